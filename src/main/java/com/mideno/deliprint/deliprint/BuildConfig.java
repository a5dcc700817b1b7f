package com.mideno.deliprint.deliprint;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mideno.deliprint.deliprint";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 315;
  public static final String VERSION_NAME = "3.1.5.0";
  // Fields from default config.
  public static final String ENV = "test";
  public static final String PROXY_ADDRESS = "192.168.0.139";
  public static final boolean PROXY_ENABLED = Boolean.parseBoolean("false");
}
