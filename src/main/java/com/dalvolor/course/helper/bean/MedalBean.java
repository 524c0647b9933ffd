/*
 * Groups the medals of one dimension under its id and name, each medal being a CourseEvaluateBean.
 */
package com.dalvolor.course.helper.bean;

import java.util.ArrayList;

/**
 * One evaluation dimension with its medals.
 */
public class MedalBean {
    private String id;
    private String name;
    private ArrayList<CourseEvaluateBean> medal_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CourseEvaluateBean> getMedal_list() {
        return medal_list;
    }
}
