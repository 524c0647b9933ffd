package com.dalvolor.course.helper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.dalvolor.course.helper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from default config.
  public static final String MESSAGE = "I am the base apk";
  public static final String PLATFORM = "all";
  public static final String TINKER_ID = "111";
}
