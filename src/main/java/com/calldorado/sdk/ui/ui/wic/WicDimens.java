/*
 * Supplies two fixed sizes and a drawable resource id as static constants. They are set once in
 * the static initializer and read through instance getters on the singleton INSTANCE; the inner
 * size is 10 less than the outer.
 */
package com.calldorado.sdk.ui.ui.wic;

import androidx.compose.runtime.internal.StabilityInferred;

import com.calldorado.sdk.AppResources;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class WicDimens {
    public static final int COLOR_RESOURCE;
    public static final float INNER_SIZE;
    @NotNull
    public static final WicDimens INSTANCE = new WicDimens();
    public static final float OUTER_SIZE;
    public static final int STABLE = 0;

    static {
        OUTER_SIZE = 65f;
        INNER_SIZE = 55f;
        // Despite its name, this field holds a drawable resource id, not a color value.
        COLOR_RESOURCE = AppResources.AppDrawables.wic_drawable;
    }

    public final float getOuterSize() {
        return OUTER_SIZE;
    }

    public final float getInnerSize() {
        return INNER_SIZE;
    }

    public final int getColorResource() {
        return COLOR_RESOURCE;
    }
}
