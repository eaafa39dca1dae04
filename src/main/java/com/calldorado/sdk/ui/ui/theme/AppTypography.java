/*
 * Builds a Material Typography once, when the class loads. One style is replaced with bodyStyle,
 * made from size 16 and a chosen font family and weight; every other style stays at its library
 * default.
 */
package com.calldorado.sdk.ui.ui.theme;

import androidx.compose.material.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.d0;
import androidx.compose.ui.text.font.i1;
import androidx.compose.ui.text.font.t0;
import androidx.compose.ui.unit.w;

import org.jetbrains.annotations.NotNull;

public final class AppTypography {
    @NotNull
    public static final Typography typography;

    static {
        i1 fontFamily = d0.c.b();
        t0 fontWeight = t0.c.m();
        long fontSize = w.m(16);
        // Default-argument constructors: the int masks mark the parameters left at their defaults.
        TextStyle bodyStyle = new TextStyle(0L, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null,
                0L, null, null, null, null, 0L, null, 262105, null);
        // bodyStyle is the tenth argument, the body1 slot, since the first argument is the default
        // font family. The null arguments are placeholders that the mask marks as defaulted.
        typography = new Typography(null, null, null, null, null, null, null, null, null, bodyStyle, null, null, null,
                null, 15871, null);
    }

    @NotNull
    public static final Typography getTypography() {
        return typography;
    }
}
