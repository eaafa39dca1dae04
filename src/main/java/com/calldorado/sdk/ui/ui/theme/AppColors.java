/*
 * Defines four theme colors as packed Compose color longs built from ARGB hex values, each with a
 * static getter.
 */
package com.calldorado.sdk.ui.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class AppColors {
    /**
     * Put Custom Colors here
     */
    public static final long primaryColor = ColorKt.Color(0xFFBB86FCL);
    /**
     * Like primaryColor, each value has FF in its top byte, the alpha, so all four colors are
     * fully opaque.
     */
    public static final long secondaryColor = ColorKt.Color(0xFF6200EEL);
    public static final long tertiaryColor = ColorKt.Color(0xFF3700B3L);
    public static final long backgroundColor = ColorKt.Color(0xFF03DAC5L);

    public static final long getPrimaryColor() {
        return primaryColor;
    }

    public static final long getSecondaryColor() {
        return secondaryColor;
    }

    public static final long getTertiaryColor() {
        return tertiaryColor;
    }

    public static final long getBackgroundColor() {
        return backgroundColor;
    }
}
