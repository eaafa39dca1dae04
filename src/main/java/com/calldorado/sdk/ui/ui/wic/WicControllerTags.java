/*
 * Holds only the log tag string for the controller code.
 */
package com.calldorado.sdk.ui.ui.wic;

import org.jetbrains.annotations.NotNull;

public final class WicControllerTags {
    @NotNull
    public static final String TAG = "WicController";
}
