package com.calldorado.base.listeners;

import com.calldorado.base.views.ActivityAdView;

import org.jetbrains.annotations.Nullable;

/**
 * Interstitial hook with a no-op default, like BannerListener.
 */
public abstract class InterstitialListener extends AdListener2 {
    public void onInterstitialResponse(@Nullable ActivityAdView activityAdView) {}
}
