package com.calldorado.sdk.ui.ui.aftercall;

import androidx.compose.foundation.shape.n;
import androidx.compose.foundation.shape.o;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.h_2;

import org.jetbrains.annotations.NotNull;

/**
 * Fixed spacing, avatar size and card shape shared by the aftercall UI.
 */
@StabilityInferred(parameters = 0)
public final class AftercallDimens {
    @NotNull
    public static final n cardShape;
    /**
     * innerSpacing and tinySpacing are both built from 4 but are separate fields; changing one
     * leaves the other as is.
     */
    public static final float innerSpacing = h_2.g(4);
    @NotNull
    public static final AftercallDimens INSTANCE = new AftercallDimens();
    public static final float smallSpacing = h_2.g((float) 10);
    public static final float tinySpacing = h_2.g((float) 4);
    public static final float avatarSize = h_2.g((float) 85);
    public static final int stabilityBits = 0;

    public final float getInnerSpacing() {
        return innerSpacing;
    }

    @NotNull
    public final n getCardShape() {
        return cardShape;
    }

    public final float getSmallSpacing() {
        return smallSpacing;
    }

    public final float getTinySpacing() {
        return tinySpacing;
    }

    public final float getAvatarSize() {
        return avatarSize;
    }

    static {
        // Static fields initialize in textual order, so cardShape is assigned after INSTANCE;
        // nothing reached from the constructor may read it.
        float b = h_2.g((float) 16);
        cardShape = o.h(b);
    }
}
