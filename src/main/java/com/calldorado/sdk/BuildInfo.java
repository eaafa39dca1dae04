/*
 * Compile-time constants describing this build: application id, build type, version strings of the
 * SDK and its modules, package and display names of two partner libraries, a debug switch and a
 * build stamp. Because they are static final primitives or strings, the compiler inlines them into
 * callers, so changing one needs those callers recompiled.
 */
package com.calldorado.sdk;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.calldorado.sdk";

    public static final String BUILD_TYPE = "release";

    public static final String SDK_VERSION = "22.0.0.2";

    public static final String CORE_VERSION = "6.12.0.0";

    public static final String UI_VERSION = "22.0.0.2";

    public static final String ANALYTICS_VERSION = "11.9.0";

    public static final String LIB_VERSION = "22.0.0";

    public static final String MEDIATION_VERSION = "6.12.0";

    /**
     * Text to show in place of a version that cannot be given.
     */
    public static final String NOT_AVAILABLE_VERSION = "n/a";

    public static final String TUTELA_PACKAGE = "com.tutelatechnologies";

    public static final String TUTELA_NAME = "Tutela";

    public static final String PARTNER_SDK_VERSION = "12.1.16";

    public static final String UMLAUT_PACKAGE = "com.umlaut";

    public static final String UMLAUT_NAME = "Umlaut";

    public static final boolean DEBUG = false;

    public static final String BUILD_STAMP = "20230301124918_fused21";

    public static final String FUSED_VERSION = "7.0.18.1119";
}
