// Stand-in for the maker's multi-task download library: the state of one task handed to DownLoadListener.
package com.dalvolor.multaskdownload.dbcontrol.bean;

public class SQLDownLoadInfo {
    private final String mTaskID;
    private final String mId;
    private final long mDownloadSize;
    private final long mFileSize;

    public SQLDownLoadInfo(String taskID, String id, long downloadSize, long fileSize) {
        mTaskID = taskID;
        mId = id;
        mDownloadSize = downloadSize;
        mFileSize = fileSize;
    }

    public String getTaskID() {
        return mTaskID;
    }

    public String getId() {
        return mId;
    }

    public long getDownloadSize() {
        return mDownloadSize;
    }

    public long getFileSize() {
        return mFileSize;
    }
}
