package com.calldorado.optin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.calldorado.optin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cdo7Base";
  public static final String FLAVOR_PRODUCT = "cdo7";
  public static final String FLAVOR_DIMENSION = "base";
  public static final String VERSION_NAME = "cdo7";
  public static final boolean ENABLE_LOGGING = false;
  public static final String SOURCE_TAG = "none";
  public static final String FLAVOR_BASE = "base";
}
