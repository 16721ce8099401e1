package com.lorribex.fyh.activity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorribex.fengyuehui.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fyhdm";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "3.1.4";
}
