/*
 * Holds a single tag name, with a getter and no setter.
 */
package com.dalvolor.course.helper.bean;

/**
 * A question tag.
 */
public class TagBean {
    private String tag_name;

    public String getTag_name() {
        return tag_name;
    }
}
