package com.dalvolor.course.helper.event;

/**
 * 课程作业列表
 */
public class RefreshCourseHomeworkListEvent {
}
