package com.dalvolor.course.helper.config;

import com.dalvolor.course.helper.R;

/**
 * Photo picker constants: the camera output directory (no trailing "/") and the add-photo tile.
 */
public class PhtotoConfig {

    public static final String MY_CAMERA_PATH = FilePathConfig.ROOT_PATH + "camera";

    public static final int PUBLISH_ADD_PHOTO_DEFAULT = R.mipmap.icon_add_photo;
}
