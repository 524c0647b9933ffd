package com.dalvolor.course.helper.event;

/**
 * A file fetched by AppTools.DownloadFile is saved at file_path.
 */
public class DownLoadFileEvent {
    private String file_path;

    public DownLoadFileEvent(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_path() {
        return file_path;
    }
}
