/*
 * Ad view for a NativeLoader that keeps its own typed reference to the loader. Each getContainer
 * call wraps the loader's view in a fresh RelativeLayout and hands that wrapper to the visibility
 * tracker and overlay controller taken from CAdView.
 */
package com.calldorado.base.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.calldorado.base.AdOverlayController;
import com.calldorado.base.VisibilityTracker;
import com.calldorado.base.loaders.NativeLoader;
import com.calldorado.base.logging.Logger2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoaderAdView extends CAdView {
    @NotNull
    public final NativeLoader loader;

    public LoaderAdView(@NotNull Context context, @NotNull NativeLoader loader2) {
        super(context, loader2);
        this.loader = loader2;
    }

    @Override
    @Nullable
    public ViewGroup getContainer() {
        // A new wrapper is built on every call, so calling again moves the loader's view out of
        // the previous wrapper into this one.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        try {
            View container = this.loader.getContainer();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(13);
            if (container != null) {
                container.setLayoutParams(layoutParams);
            }
            // An Android view can have only one parent, so it is detached first; otherwise addView
            // would throw.
            if (container != null) {
                ViewParent parent = container.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(container);
                }
            }
            relativeLayout.addView(container);
            VisibilityTracker callback = getCallback();
            if (callback != null) {
                callback.attach(relativeLayout);
            }
            AdOverlayController listener = getListener();
            if (listener != null) {
                listener.attach(relativeLayout);
            }
        } catch (Exception e) {
            Logger2.debug("CAdView", "getView Exception " + e.getMessage());
        }
        return relativeLayout;
    }

    @NotNull
    public final NativeLoader getLoader2() {
        return this.loader;
    }
}
