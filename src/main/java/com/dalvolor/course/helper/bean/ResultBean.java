package com.dalvolor.course.helper.bean;

/**
 * Result of a write call.
 */
public class ResultBean {
    private boolean status;
    private String id;

    public boolean isStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
