/*
 * Holds a medal's id, name, icon, type and description, plus the giver's name and the students an
 * evaluation names. It is Serializable so it can go into an Intent extra, and the fixed
 * serialVersionUID keeps serialized forms readable across compatible field changes.
 */
package com.dalvolor.course.helper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A medal of the catalogue, or an evaluation given with it.
 */
public class CourseEvaluateBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String medal_id;
    private String medal_name;
    private String medal_icon;
    private int type;
    private String description;
    private String user_name;
    /**
     * Each named student is itself Serializable, so the whole list serializes with this object; a
     * null list stays null.
     */
    private List<CourseEvaluateUserBean> target_user;

    public String getMedal_id() {
        return medal_id;
    }

    public String getMedal_name() {
        return medal_name;
    }

    public String getMedal_icon() {
        return medal_icon;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getUser_name() {
        return user_name;
    }

    public List<CourseEvaluateUserBean> getTarget_user() {
        return target_user;
    }
}
