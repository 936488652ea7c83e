package com.elsanix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elsanix.taiwan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taiwan";
  public static final int VERSION_CODE = 179;
  public static final String VERSION_NAME = "2.3.3";
  public static final boolean IDEAS_FREE = true;
}
