/*
 * Abstract layout description for an ad view. Subclasses supply integer width, height, margins,
 * paddings, spacing and elevation plus the container ViewGroup, while this base only holds the
 * Context passed to its constructor.
 */
package com.calldorado.base.views;

import android.content.Context;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public abstract class AdViewConfig {
    @NotNull
    public final Context context;

    public abstract int getElevation();

    public abstract int getHeight();

    public abstract int getMarginBottom();

    public abstract int getMarginTop();

    public abstract int getPaddingBottom();

    public abstract int getPaddingTop();

    public abstract int getSpacing();

    public abstract int getWidth();

    public AdViewConfig(@NotNull Context context2) {
        this.context = context2;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public abstract ViewGroup getContainer();
}
