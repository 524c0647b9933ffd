/*
 * Holds a lesson review: its id, the course_id of the lesson it belongs to, its text, image urls
 * and post time, all read through getters.
 */
package com.dalvolor.course.helper.bean;

import java.util.List;

/**
 * The review of a lesson.
 */
public class CourseRecordBean {
    private String id;
    private String course_id;
    private String content;
    private List<String> pic;
    private String post_time;

    public String getId() {
        return id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getPost_time() {
        return post_time;
    }
}
