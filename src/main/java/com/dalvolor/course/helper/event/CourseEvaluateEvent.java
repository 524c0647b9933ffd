package com.dalvolor.course.helper.event;

/**
 * 课程互动
 */
public class CourseEvaluateEvent {
}
