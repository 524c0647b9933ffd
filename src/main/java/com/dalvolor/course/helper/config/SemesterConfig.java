/*
 * Keeps the stages in insertion order so that a position index can be turned into a code and a
 * name.
 */
package com.dalvolor.course.helper.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The school stages (xd): code and name, in the order of R.array.semester_info.
 */
public class SemesterConfig {

    public static final LinkedHashMap<String, String> SEMESTER_CONFIG = new LinkedHashMap<>();

    static {
        SEMESTER_CONFIG.put("1", "小学");
        SEMESTER_CONFIG.put("2", "初中");
        SEMESTER_CONFIG.put("3", "高中");
    }

    public static String getKeyValue(int index) {
        // Copies the keys on each call; index 1 gives "2", and -1 or 3 gives null.
        List<String> keys = new ArrayList<>(SEMESTER_CONFIG.keySet());
        return index >= 0 && index < keys.size() ? keys.get(index) : null;
    }

    public static String getValue(int index) {
        String key = getKeyValue(index);
        // Out-of-range indexes return null here too, because the key is null.
        return key == null ? null : SEMESTER_CONFIG.get(key);
    }
}
