/*
 * Names the app's folders under external storage and creates them on demand.
 */
package com.dalvolor.course.helper.config;

import android.os.Environment;

import java.io.File;

/**
 * Local storage directories of the app (each ends in "/").
 */
public class FilePathConfig {

    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CourseHelper/";
    public static final String CACHE_PDF_PATH = ROOT_PATH + "cache/pdf/";

    public static void create() {
        // mkdirs also creates missing parent folders, and leaves an existing folder as it is.
        new File(CACHE_PDF_PATH).mkdirs();
        new File(PhtotoConfig.MY_CAMERA_PATH).mkdirs();
    }
}
