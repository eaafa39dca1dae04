/*
 * Shows a card only when it is enabled and call-log permission is missing. Example: enabled true
 * with the permission granted returns false.
 */
package com.calldorado.sdk.ui.ui.aftercall.composables;

import android.content.Context;

import com.calldorado.sdk.util.SdkDeviceUtils;

import org.jetbrains.annotations.NotNull;

public final class CardVisibility {
    public static final boolean isVisibleWithPermission(@NotNull Context context, boolean isEnabled) {
        return isEnabled && !SdkDeviceUtils.INSTANCE.hasCallLogPermission(context);
    }
}
