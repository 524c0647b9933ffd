package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.mvp.contract.CourseResourceContract;

/**
 * @className CourseResourceModel
 */
public class CourseResourceModel extends CoursePlanModel implements CourseResourceContract.Model {
}
