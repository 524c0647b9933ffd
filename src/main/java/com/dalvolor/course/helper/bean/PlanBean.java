package com.dalvolor.course.helper.bean;

import java.util.List;

/**
 * A week timetable: one list of lessons per weekday, all of the same length.
 */
public class PlanBean {
    private List<CourseBean> day1;
    private List<CourseBean> day2;
    private List<CourseBean> day3;
    private List<CourseBean> day4;
    private List<CourseBean> day5;

    public List<CourseBean> getDay1() {
        return day1;
    }

    public List<CourseBean> getDay2() {
        return day2;
    }

    public List<CourseBean> getDay3() {
        return day3;
    }

    public List<CourseBean> getDay4() {
        return day4;
    }

    public List<CourseBean> getDay5() {
        return day5;
    }
}
