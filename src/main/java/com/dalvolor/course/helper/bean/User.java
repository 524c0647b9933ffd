package com.dalvolor.course.helper.bean;

/**
 * Answer of DDApi/auth/mobileapplogin: the same shape as UserTokenBean.
 */
public class User extends UserTokenBean {
}
