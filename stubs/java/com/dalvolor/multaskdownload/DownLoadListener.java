// Stand-in for the maker's multi-task download library: callbacks of DownLoadManager, always on the main thread.
package com.dalvolor.multaskdownload;

import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

public interface DownLoadListener {
    void onStart(SQLDownLoadInfo sqlDownLoadInfo);

    void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    void onSuccess(SQLDownLoadInfo sqlDownLoadInfo);

    void onError(SQLDownLoadInfo sqlDownLoadInfo);
}
