package com.dalvolor.course.helper.config;

import com.dalvolor.course.helper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File extension (lower case, no dot) to type code: 1 word, 2 excel, 3 ppt, 4 pdf, 5 video, 6 zip,
 * 7 image. ICON_MAP.get(code - 1) is the icon of a type.
 */
public class FileTypeConfig {

    public static final Map<String, Integer> FILE_TYPE_MAP = new HashMap<>();
    public static final List<Integer> ICON_MAP = new ArrayList<>(Arrays.asList(
            R.mipmap.res_icon_word, R.mipmap.res_icon_excel, R.mipmap.res_icon_ppt, R.mipmap.res_icon_pdf,
            R.mipmap.res_icon_video, R.mipmap.res_icon_zip, R.mipmap.res_icon_image));

    static {
        put(1, "doc", "docx");
        put(2, "xls", "xlsx");
        put(3, "ppt", "pptx");
        put(4, "pdf");
        put(5, "mp4");
        put(6, "zip", "rar");
        put(7, "jpg", "jpeg", "png", "gif");
    }

    private static void put(int code, String... extensions) {
        for (String ext : extensions) {
            FILE_TYPE_MAP.put(ext, code);
        }
    }
}
