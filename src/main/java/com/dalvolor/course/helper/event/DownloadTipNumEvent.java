package com.dalvolor.course.helper.event;

/**
 * The download task list changed (id of the task concerned).
 */
public class DownloadTipNumEvent {
    private String id;

    public DownloadTipNumEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
