package com.dalvolor.course.helper.bean;

/**
 * A resource type tab, also a research activity type.
 */
public class ResourceTypeBean {
    private String id;
    private String name;

    public ResourceTypeBean() {
    }

    public ResourceTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
