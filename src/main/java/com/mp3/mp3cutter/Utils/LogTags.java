/*
 * Holds the single constant tag string used for log messages.
 */
package com.mp3.mp3cutter.Utils;

import org.jetbrains.annotations.NotNull;

public final class LogTags {

    @NotNull
    public static final String TAG = "OutLogicHelper";
}
