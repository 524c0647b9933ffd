package com.dalvolor.course.helper.event;

/**
 * 课程回顾
 */
public class CourseRecordEvent {
}
