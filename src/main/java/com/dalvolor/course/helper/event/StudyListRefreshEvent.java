package com.dalvolor.course.helper.event;

/**
 * 刷新研学列表
 */
public class StudyListRefreshEvent {
}
