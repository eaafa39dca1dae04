/*
 * Adds banner-closed and banner-response callbacks, both empty by default, to the base listener.
 */
package com.calldorado.base.listeners;

import com.calldorado.ads.adsapi.BannerAdView;

import org.jetbrains.annotations.Nullable;

public abstract class BannerListener extends AdListener2 {
    public void onBannerClosed() {}
    public void onBannerResponse(@Nullable BannerAdView bannerAdView) {}
}
