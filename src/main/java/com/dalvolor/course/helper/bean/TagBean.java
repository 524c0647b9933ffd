package com.dalvolor.course.helper.bean;

/**
 * A question tag.
 */
public class TagBean {
    private String tag_id;
    private String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
