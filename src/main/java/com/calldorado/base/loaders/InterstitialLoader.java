/*
 * Base for interstitial loaders: loadAd2 stores the listener, getAdView2 wraps this loader in a
 * new ActivityAdView, and attachView passes that view to the stored listener, doing nothing if
 * none is set. Subclasses implement loading against an Activity and showing the ad.
 */
package com.calldorado.base.loaders;

import android.app.Activity;
import android.content.Context;

import com.calldorado.base.listeners.AdListener2;
import com.calldorado.base.listeners.AdLoaderCallback;
import com.calldorado.base.listeners.InterstitialListener;
import com.calldorado.base.models.AdProfileModel;
import com.calldorado.base.views.ActivityAdView;
import com.calldorado.base.views.CAdView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class InterstitialLoader extends AdLoader2 {

    @Nullable public InterstitialListener listener;

    public InterstitialLoader(@NotNull Context context, @NotNull AdProfileModel adProfileModel, @NotNull AdLoaderCallback adLoaderCallback) {
        super(context, adProfileModel, adLoaderCallback);
    }

    @Override
    public void loadAd2(@NotNull AdListener2 adEventListener) {
        // There is no type check or catch here, unlike the banner and native loaders. A listener
        // that is not an InterstitialListener throws ClassCastException to the caller.
        setListener((InterstitialListener) adEventListener);
    }

    @Override
    @NotNull
    public CAdView getAdView2() {
        return new ActivityAdView(getContext(),this);
    }

    @Override
    public void attachView(@NotNull CAdView cAdView) {
        InterstitialListener l = getListener();
        if (l != null) {
            // A view not created by getAdView2 fails this cast, and the ClassCastException is not
            // caught.
            l.onInterstitialResponse((ActivityAdView) cAdView);
        }
    }

    @Nullable
    @Override
    public InterstitialListener getListener() {
        return listener;
    }

    public abstract void loadAd(@Nullable Activity activity);
    public abstract void showAd();

    public void setListener(@Nullable InterstitialListener listener) {
        this.listener = listener;
    }
}
