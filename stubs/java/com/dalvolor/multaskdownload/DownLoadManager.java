// Stand-in for the maker's multi-task download library: downloads each task's URL into FileHelper.dowloadFilePath.
package com.dalvolor.multaskdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Tasks download on background threads into "(id)fileName.tmp", renamed to "(id)fileName" when complete.
 * With breakpoint support a stopped task resumes with an HTTP Range from the bytes already written.
 * The task list of each user is kept in a small JSON file next to the downloads. Listener calls run on
 * the main thread; a finished download calls onProgress and then onSuccess, and broadcasts ACTION_COMPLETE
 * with the task's "id" once the service has handed over its context.
 */
public class DownLoadManager {
    private static final String TAG = "DownLoadManager";
    private static final int START = 0, PROGRESS = 1, STOP = 2, SUCCESS = 3, ERROR = 4;
    private static final String ACTION_COMPLETE = "download_complete";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });
    /** Tasks of the current user in the order they were added. Guarded by this. */
    private final LinkedHashMap<String, TaskInfo> mTasks = new LinkedHashMap<>();
    /** taskID to the token of its running download; the download stops once its token is gone. */
    private final HashMap<String, Object> mRunning = new HashMap<>();
    private volatile DownLoadListener mListener;
    private volatile boolean mSupportBreakpoint;
    private String mUserId = "";
    private volatile Context mContext;

    DownLoadManager() {
    }

    void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setSupportBreakpoint(boolean supportBreakpoint) {
        mSupportBreakpoint = supportBreakpoint;
    }

    /** Keeps one listener; each call replaces the previous one. */
    public void setAllTaskListener(DownLoadListener listener) {
        mListener = listener;
    }

    /** Stops the current user's downloads and loads the task list of userId. */
    public synchronized void changeUser(String userId) {
        mRunning.clear();
        if (!mUserId.isEmpty()) {
            save();
        }
        mUserId = String.valueOf(userId);
        load();
    }

    public synchronized int addTask(String taskID, String url, String fileName, String id, String fileType,
                                    String title, String postTime, String isOfficial, String userName) {
        TaskInfo t = mTasks.get(taskID);
        if (t != null) {
            if (t.downloadComplete && finalFile(t).exists()) {
                post(SUCCESS, t);
            } else {
                t.downloadComplete = false;
                startTask(taskID);
            }
            return 0;
        }
        t = new TaskInfo();
        t.taskID = taskID;
        t.url = url;
        t.fileName = fileName;
        t.id = id;
        t.fileType = fileType;
        t.title = title;
        t.postTime = postTime;
        t.isOfficial = isOfficial;
        t.userName = userName;
        mTasks.put(taskID, t);
        startTask(taskID);
        return 1;
    }

    /** A new list of copies on each call. */
    public synchronized ArrayList<TaskInfo> getAllTask() {
        ArrayList<TaskInfo> list = new ArrayList<>();
        for (TaskInfo t : mTasks.values()) {
            list.add(t.copy());
        }
        return list;
    }

    public synchronized void startTask(String taskID) {
        final TaskInfo t = mTasks.get(taskID);
        if (t == null || mRunning.containsKey(taskID)) {
            return;
        }
        final Object token = new Object();
        mRunning.put(taskID, token);
        t.onDownloading = true;
        save();
        post(START, t);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(t, token);
            }
        });
    }

    public synchronized void stopTask(String taskID) {
        TaskInfo t = mTasks.get(taskID);
        if (t == null) {
            return;
        }
        mRunning.remove(taskID);
        t.onDownloading = false;
        save();
        post(STOP, t);
    }

    /** Drops the task and its partial file; a finished file is left to the caller. */
    public synchronized void deleteTask(Context context, String id) {
        Iterator<TaskInfo> it = mTasks.values().iterator();
        while (it.hasNext()) {
            TaskInfo t = it.next();
            if (id != null && (id.equals(t.id) || id.equals(t.taskID))) {
                mRunning.remove(t.taskID);
                partFile(t).delete();
                it.remove();
            }
        }
        save();
    }

    private void download(TaskInfo t, Object token) {
        File part = partFile(t);
        HttpURLConnection conn = null;
        try {
            part.getParentFile().mkdirs();
            long done = mSupportBreakpoint && part.exists() ? part.length() : 0;
            conn = (HttpURLConnection) new URL(t.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && done > 0) {
                finish(t, token, done, done);
                return;
            }
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + t.url);
            }
            if (code != 206) {
                done = 0;
            }
            String length = conn.getHeaderField("Content-Length");
            long total = length == null ? 0 : done + Long.parseLong(length.trim());
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part, done > 0);
            try {
                progress(t, token, done, total);
                byte[] buf = new byte[16384];
                long lastPost = System.nanoTime();
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (!isCurrent(t, token)) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (System.nanoTime() - lastPost > 300000000L) {
                        lastPost = System.nanoTime();
                        progress(t, token, done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total > 0 && done < total) {
                throw new IOException("connection closed at " + done + " of " + total);
            }
            finish(t, token, done, done);
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + t.url, e);
            synchronized (this) {
                if (mRunning.get(t.taskID) == token) {
                    mRunning.remove(t.taskID);
                    t.onDownloading = false;
                    save();
                    post(ERROR, t);
                }
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private synchronized boolean isCurrent(TaskInfo t, Object token) {
        return mRunning.get(t.taskID) == token;
    }

    private synchronized void progress(TaskInfo t, Object token, long done, long total) {
        if (mRunning.get(t.taskID) != token) {
            return;
        }
        boolean sizeChanged = t.fileSize != total;
        t.downFileSize = done;
        t.fileSize = total;
        if (sizeChanged) {
            save();
        }
        post(PROGRESS, t);
    }

    private synchronized void finish(TaskInfo t, Object token, long done, long total) throws IOException {
        if (mRunning.get(t.taskID) != token) {
            return;
        }
        File target = finalFile(t);
        target.delete();
        if (!partFile(t).renameTo(target)) {
            throw new IOException("cannot rename to " + target);
        }
        mRunning.remove(t.taskID);
        t.downFileSize = done;
        t.fileSize = total;
        t.onDownloading = false;
        t.downloadComplete = true;
        save();
        post(PROGRESS, t);
        post(SUCCESS, t);
        Context context = mContext;
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_COMPLETE).putExtra("id", t.id));
        }
    }

    /** Hands a snapshot of the task to the listener that is set when the main thread runs it. */
    private void post(final int kind, TaskInfo t) {
        final SQLDownLoadInfo info = new SQLDownLoadInfo(t.taskID, t.id, t.downFileSize, t.fileSize);
        final boolean breakpoint = mSupportBreakpoint;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownLoadListener l = mListener;
                if (l == null) {
                    return;
                }
                switch (kind) {
                    case START:
                        l.onStart(info);
                        break;
                    case PROGRESS:
                        l.onProgress(info, breakpoint);
                        break;
                    case STOP:
                        l.onStop(info, breakpoint);
                        break;
                    case SUCCESS:
                        l.onSuccess(info);
                        break;
                    default:
                        l.onError(info);
                        break;
                }
            }
        });
    }

    private static File finalFile(TaskInfo t) {
        return new File(FileHelper.dowloadFilePath, "(" + t.id + ")" + t.fileName);
    }

    private static File partFile(TaskInfo t) {
        return new File(finalFile(t).getPath() + ".tmp");
    }

    private File listFile() {
        return new File(FileHelper.dowloadFilePath, ".tasks_" + mUserId.replaceAll("[^A-Za-z0-9_-]", "_") + ".json");
    }

    private void save() {
        try {
            JSONArray list = new JSONArray();
            for (TaskInfo t : mTasks.values()) {
                list.put(new JSONObject().put("taskID", t.taskID).put("url", t.url).put("fileName", t.fileName)
                        .put("id", t.id).put("fileType", t.fileType).put("title", t.title).put("postTime", t.postTime)
                        .put("isOfficial", t.isOfficial).put("userName", t.userName).put("fileSize", t.fileSize)
                        .put("complete", t.downloadComplete));
            }
            File f = listFile();
            f.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(f);
            try {
                out.write(list.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot save the task list", e);
        }
    }

    private void load() {
        mTasks.clear();
        File f = listFile();
        if (!f.exists()) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = new FileInputStream(f);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            JSONArray list = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                TaskInfo t = new TaskInfo();
                t.taskID = o.optString("taskID");
                t.url = o.optString("url");
                t.fileName = o.optString("fileName");
                t.id = o.optString("id");
                t.fileType = o.optString("fileType", null);
                t.title = o.optString("title", null);
                t.postTime = o.optString("postTime", null);
                t.isOfficial = o.optString("isOfficial", null);
                t.userName = o.optString("userName", null);
                t.fileSize = o.optLong("fileSize");
                t.downloadComplete = o.optBoolean("complete");
                t.downFileSize = t.downloadComplete ? t.fileSize : partFile(t).length();
                mTasks.put(t.taskID, t);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read the task list", e);
        }
    }
}
