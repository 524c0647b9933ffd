// Stand-in for the maker's multi-task download library: the directory that finished downloads are kept in.
package com.dalvolor.multaskdownload.dbcontrol;

import android.os.Environment;

public class FileHelper {
    /** Download directory (no trailing slash). A task's file is "(id)fileName" inside it. */
    public static String dowloadFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/multaskdownload";
}
