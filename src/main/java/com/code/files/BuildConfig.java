package com.code.files;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.radio";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0";
  public static final String SERVER_URL = "https://radio-panel.example/apiv2app-panel/";
  public static final int VERSION_CODE = 1;
  public static final String API_KEY = "YOUR_API_KEY";
}
