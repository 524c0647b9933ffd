/*
 * Holds an answer with its author, role, images, counts and the current user's vote state. List
 * rows reuse it to carry the question's id, title and asker avatar in the q_* fields. Only the two
 * vote statuses have setters, so a screen can change the user's vote locally while every other
 * field stays as received.
 */
package com.dalvolor.course.helper.bean;

import java.util.List;

/**
 * An answer to a question; list rows also carry the question fields q_*.
 */
public class AnswerBean {
    private String id;
    private String q_id;
    private String q_title;
    private String q_user_avatar;
    private String content;
    private List<String> pic;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String role_name;
    private String post_time;
    /**
     * The three counts are strings, not numbers, so any arithmetic needs parsing, which fails on a
     * null or non-numeric value.
     */
    private String agree_count;
    private String against_count;
    private String comment_count;
    /**
     * Both statuses are int flags that stay 0 when unset.
     */
    private int agree_status;
    private int against_status;

    public String getId() {
        return id;
    }

    public String getQ_id() {
        return q_id;
    }

    public String getQ_title() {
        return q_title;
    }

    public String getQ_user_avatar() {
        return q_user_avatar;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic() {
        return pic;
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

    public String getRole_name() {
        return role_name;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getAgree_count() {
        return agree_count;
    }

    public String getAgainst_count() {
        return against_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public int getAgree_status() {
        return agree_status;
    }

    public void setAgree_status(int agree_status) {
        this.agree_status = agree_status;
    }

    public int getAgainst_status() {
        return against_status;
    }

    public void setAgainst_status(int against_status) {
        this.against_status = against_status;
    }
}
