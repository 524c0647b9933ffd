/*
 * Turns a homework status number into its display label; a number outside 0..3 gets null from the
 * map.
 */
package com.dalvolor.course.helper.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels of the homework status 0..3.
 */
public class HomeWorkStatusConfig {

    public static final Map<Integer, String> HomeWorkSatus = new HashMap<>();

    static {
        HomeWorkSatus.put(0, "待审核");
        HomeWorkSatus.put(1, "进行中");
        HomeWorkSatus.put(2, "已截止");
        HomeWorkSatus.put(3, "已退回");
    }
}
