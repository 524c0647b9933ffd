package com.dalvolor.course.helper.event;

/**
 * APP端课程年级筛选
 */
public class GradeRefreshEvent {
}
