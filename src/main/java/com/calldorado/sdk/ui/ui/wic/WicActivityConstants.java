/*
 * Holds the log tag and the stop-activity string, with a getter that returns that same constant.
 */
package com.calldorado.sdk.ui.ui.wic;

import org.jetbrains.annotations.NotNull;

public final class WicActivityConstants {
    @NotNull
    public static final String STOP_ACTIVITY = "stop_activity";
    @NotNull
    public static final String TAG = "WicActivity";

    @NotNull
    public static final String getStopActivity() {
        return STOP_ACTIVITY;
    }
}
