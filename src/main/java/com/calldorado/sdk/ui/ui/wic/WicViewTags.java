/*
 * Holds only the log tag string for the view code.
 */
package com.calldorado.sdk.ui.ui.wic;

import org.jetbrains.annotations.NotNull;

public final class WicViewTags {
    @NotNull
    public static final String TAG = "WicVIew";
}
