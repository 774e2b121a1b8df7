package com.zaltavio.davidjeremiahdailydevotionsapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaltavio.davidjeremiahdailydevotionsapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3612270;
  public static final String VERSION_NAME = "1136.0";
}
