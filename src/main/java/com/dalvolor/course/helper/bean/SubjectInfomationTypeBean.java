/*
 * Holds the id and name of one information column, read only through its getters.
 */
package com.dalvolor.course.helper.bean;

/**
 * An information column (tab).
 */
public class SubjectInfomationTypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
