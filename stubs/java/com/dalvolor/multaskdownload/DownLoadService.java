// Stand-in for the maker's multi-task download library: the service that owns the one DownLoadManager.
package com.dalvolor.multaskdownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownLoadService extends Service {
    private static DownLoadManager sDownLoadManager;

    /** The manager is made on first use, so screens get it even when the service has not been created. */
    public static synchronized DownLoadManager getDownLoadManager() {
        if (sDownLoadManager == null) {
            sDownLoadManager = new DownLoadManager();
        }
        return sDownLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getDownLoadManager().setContext(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
