// Stand-in for the maker's multi-task download library: one download task as the app's lists show it.
package com.dalvolor.multaskdownload;

public class TaskInfo {
    String taskID;
    String url;
    String fileName;
    String id;
    String fileType;
    String title;
    String postTime;
    String isOfficial;
    String userName;
    long fileSize;
    long downFileSize;
    boolean onDownloading;
    boolean downloadComplete;

    TaskInfo copy() {
        TaskInfo t = new TaskInfo();
        t.taskID = taskID;
        t.url = url;
        t.fileName = fileName;
        t.id = id;
        t.fileType = fileType;
        t.title = title;
        t.postTime = postTime;
        t.isOfficial = isOfficial;
        t.userName = userName;
        t.fileSize = fileSize;
        t.downFileSize = downFileSize;
        t.onDownloading = onDownloading;
        t.downloadComplete = downloadComplete;
        return t;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getFile_type() {
        return fileType;
    }

    public String getPost_time() {
        return postTime;
    }

    public String getIs_official() {
        return isOfficial == null ? "" : isOfficial;
    }

    public String getUser_name() {
        return userName;
    }

    /** Total size in bytes as a string of digits, null while it is not known. */
    public String getFile_size() {
        return fileSize > 0 ? String.valueOf(fileSize) : null;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownFileSize() {
        return downFileSize;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public int getProgress() {
        return fileSize > 0 ? (int) (downFileSize * 100 / fileSize) : 0;
    }

    public boolean isOnDownloading() {
        return onDownloading;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }
}
