/*
 * Adds no-op view-ready and view-update callbacks to the base listener for view-based ads.
 */
package com.calldorado.base.listeners;

import com.calldorado.base.views.LoaderAdView;

import org.jetbrains.annotations.Nullable;

public abstract class ViewAdListener extends AdListener2 {

    public void onViewReady() {
    }

    public void onViewUpdate(@Nullable LoaderAdView loaderAdView) {
    }
}
