/*
 * Supplies the app's Material shapes. The constructor takes small, medium and large shapes in that
 * order, given rounded corners of size 4, 16 and 0, so large shapes have square corners.
 */
package com.calldorado.sdk.ui.ui.theme;

import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;

import org.jetbrains.annotations.NotNull;

public final class AppShapes {
    /**
     * Put custom app shapes here
     */
    @NotNull
    public static final Shapes shapes = new Shapes(RoundedCornerShapeKt.RoundedCornerShape(CornerSizeKt.CornerSize(4f)), RoundedCornerShapeKt.RoundedCornerShape(CornerSizeKt.CornerSize(16f)), RoundedCornerShapeKt.RoundedCornerShape(CornerSizeKt.CornerSize(0f)));

    @NotNull
    public static final Shapes getShapes() {
        return shapes;
    }
}
