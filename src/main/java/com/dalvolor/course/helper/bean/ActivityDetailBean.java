/*
 * Extends the fields of ResearchActivityBean with the detail text, the type name, the experience
 * and comment counts, and two float scores. It also holds the user's join and experience flags,
 * all exposed only through getters.
 */
package com.dalvolor.course.helper.bean;

/**
 * A research activity with its detail and the user's state in it.
 */
public class ActivityDetailBean extends ResearchActivityBean {
    private String content;
    private String type_name;
    private int is_join;
    private int has_experience;
    /**
     * avg_score and score are held apart; like every primitive here, an unset one stays 0.
     */
    private float avg_score;
    private float score;
    private int experience_count;
    private int comment_count;

    public String getContent() {
        return content;
    }

    public String getType_name() {
        return type_name;
    }

    public int getIs_join() {
        return is_join;
    }

    public int getHas_experience() {
        return has_experience;
    }

    public float getAvg_score() {
        return avg_score;
    }

    public float getScore() {
        return score;
    }

    public int getExperience_count() {
        return experience_count;
    }

    public int getComment_count() {
        return comment_count;
    }
}
