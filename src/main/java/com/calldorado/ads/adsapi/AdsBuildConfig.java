/*
 * Build-time constants for this library: a release build with the debug flag off.
 */
package com.calldorado.ads.adsapi;

public final class AdsBuildConfig {
   public static final boolean DEBUG = false;
   public static final String LIBRARY_PACKAGE_NAME = "com.calldorado.ads.adsapi";
   public static final String BUILD_TYPE = "release";
}
