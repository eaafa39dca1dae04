/*
 * Configuration key strings with no logic: hyphenated enable- flags, cdo_ prefixes for areas, and
 * plain lowercase keys.
 */
package com.calldorado.sdk.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ConfigKeys {
    public static final int STABLE = 0;
    @NotNull
    public static final ConfigKeys INSTANCE = new ConfigKeys();
    /**
     * The enable flags use hyphens, while every other key here uses underscores or no separator,
     * so a lookup must use the exact spelling.
     */
    @NotNull
    public static final String ENABLE_TUTELA = "enable-tutela";
    @NotNull
    public static final String ENABLE_UMLAUT = "enable-umlaut";
    @NotNull
    public static final String ENABLE_OS = "enable-os";
    @NotNull
    public static final String ENABLE_CELLREBEL = "enable-cellrebel";

    /**
     * The cdo_ prefixes name the wic, aftercall, ads, thirdparty and callerid areas; the other
     * keys are plain words.
     */
    @NotNull
    public static final String WIC_PREFIX = "cdo_wic";
    @NotNull
    public static final String AFTERCALL_PREFIX = "cdo_aftercall";
    @NotNull
    public static final String ADS_PREFIX = "cdo_ads";
    @NotNull
    public static final String TEST = "test";
    @NotNull
    public static final String TEST_DEVICE = "test_device";
    @NotNull
    public static final String CACHE = "cache";
    @NotNull
    public static final String AD_PLACEMENT = "ad_placement";
    @NotNull
    public static final String AD_PLACEMENT_FIRST = "ad_placement_first";
    @NotNull
    public static final String THIRD_PARTY_PREFIX = "cdo_thirdparty";
    @NotNull
    public static final String ENABLE_QBIC = "enable-qbic";
    @NotNull
    public static final String CALLERID_PREFIX = "cdo_callerid";
    @NotNull
    public static final String PUBLIC = "public";
    @NotNull
    public static final String CORE = "core";
    @NotNull
    public static final String DAILY_PING = "dailyping";
    /**
     * rightleft and topdown are single lowercase words with no separator.
     */
    @NotNull
    public static final String RIGHT_LEFT = "rightleft";
    @NotNull
    public static final String TOP_DOWN = "topdown";
    /**
     * WATERFALL_TEST differs from WATERFALL only by the _test suffix, like TEST_DEVICE after TEST.
     */
    @NotNull
    public static final String WATERFALL = "waterfall";
    @NotNull
    public static final String WATERFALL_TEST = "waterfall_test";
}
