/*
 * Ad view backed by an InterstitialLoader. attachActivity casts CAdView's loader to that type and
 * passes the given activity, which may be null, to its loadAd.
 */
package com.calldorado.base.views;

import android.app.Activity;
import android.content.Context;

import com.calldorado.base.loaders.InterstitialLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityAdView extends CAdView {
    public ActivityAdView(@NotNull Context context, @NotNull InterstitialLoader interstitialLoader) {
        super(context, interstitialLoader);
    }

    public final void attachActivity(@Nullable Activity activity) {
        ((InterstitialLoader) getLoader()).loadAd(activity);
    }
}
