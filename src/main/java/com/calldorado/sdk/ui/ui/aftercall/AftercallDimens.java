/*
 * Single shared holder of the aftercall layout sizes: spacing and avatar values in dp, read
 * through getters, and one rounded card shape built once when the class loads.
 */
package com.calldorado.sdk.ui.ui.aftercall;

import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AftercallDimens {
    @NotNull
    public static final RoundedCornerShape cardShape;
    /** Values in dp. */
    public static final float innerSpacing = 4f;
    @NotNull
    public static final AftercallDimens INSTANCE = new AftercallDimens();
    public static final float smallSpacing = 10f;
    /**
     * Same value as innerSpacing, but changing one does not change the other.
     */
    public static final float tinySpacing = 4f;
    public static final float avatarSize = 85f;
    public static final int stabilityBits = 0;

    public final float getInnerSpacing() {
        return innerSpacing;
    }

    @NotNull
    public final RoundedCornerShape getCardShape() {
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
        // All four corners share this one size of 16, so the card shape is the same at every
        // corner.
        float b = 16f;
        cardShape = RoundedCornerShapeKt.RoundedCornerShape(CornerSizeKt.CornerSize(b));
    }
}
