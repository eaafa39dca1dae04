package com.calldorado.sdk.ui.ui.theme;

import androidx.compose.foundation.shape.o;
import androidx.compose.material.Shapes;
import androidx.compose.ui.unit.h_2;

import org.jetbrains.annotations.NotNull;

public final class AppShapes {
    /**
     * Put custom app shapes here
     */
    @NotNull
    public static final Shapes shapes = new Shapes(o.h(h_2.g(4)), o.h(h_2.g(16)), o.h(h_2.g(0)));

    @NotNull
    public static final Shapes getShapes() {
        return shapes;
    }
}
