/*
 * Adds no-op ready, banner-response and view-ready callbacks; unlike the abstract siblings, this
 * class can be instantiated directly.
 */
package com.calldorado.base.listeners;

import com.calldorado.ads.adsapi.BannerAdView;
import com.calldorado.base.views.LoaderAdView;

import org.jetbrains.annotations.Nullable;

public class FullAdListener extends AdListener2 {

    public void onAdReady() {
    }

    public void onAdResponse(@Nullable BannerAdView bannerAdView) {

    }

    public void onViewReady(@Nullable LoaderAdView loaderAdView) {}
}
