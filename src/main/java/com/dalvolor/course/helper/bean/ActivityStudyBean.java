/*
 * Holds one row whose fields serve two uses. The user_* fields describe a student, while title,
 * summary, content, counts and time describe an experience post. Every field has only a getter.
 */
package com.dalvolor.course.helper.bean;

/**
 * A class student (user_*) or a research experience post.
 */
public class ActivityStudyBean {
    private String id;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String title;
    private String summary;
    private String content;
    private int view_count;
    private int like_count;
    /**
     * is_like is an int flag, not a boolean, and stays 0 when unset.
     */
    private int is_like;
    private String post_time;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public int getView_count() {
        return view_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getPost_time() {
        return post_time;
    }
}
