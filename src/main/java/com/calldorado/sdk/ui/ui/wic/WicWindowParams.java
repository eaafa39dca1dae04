/*
 * Base for overlay window setup: subclasses supply the ComposeView and its layout parameters,
 * while the shared final getWindowType picks the window type from the running API level.
 */
package com.calldorado.sdk.ui.ui.wic;

import android.os.Build;
import android.view.WindowManager;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.platform.ComposeView;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public abstract class WicWindowParams {
    public static final int STABLE = 0;

    @NotNull
    public abstract ComposeView getComposeView();

    @NotNull
    public abstract WindowManager.LayoutParams getLayoutParams();

    // Overlay window type: TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ERROR before.
    public final int getWindowType() {
        // Being final, this choice can't be overridden by subclasses; only the device's API level
        // decides it.
        if (Build.VERSION.SDK_INT >= 26) {
            return 2038;
        }
        return 2010;
    }
}
