/*
 * Holds a student's id, name and avatar, Serializable with a fixed serialVersionUID so it can sit
 * inside a serialized CourseEvaluateBean's target_user list.
 */
package com.dalvolor.course.helper.bean;

import java.io.Serializable;

/**
 * A student named in an evaluation.
 */
public class CourseEvaluateUserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String user_id;
    private String user_name;
    private String user_avatar;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }
}
