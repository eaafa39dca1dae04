/*
 * Base ad listener whose four callbacks all have empty bodies, so subclasses override only the
 * events they need.
 */
package com.calldorado.base.listeners;

import com.calldorado.base.loaders.AdLoader2;
import com.calldorado.base.models.CalldoradoAdsError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AdListener2 {

    public void onAdLoading() {}
    public void onAdClicked(@NotNull AdLoader2 adLoader) {}
    public void onAdFailed(@Nullable CalldoradoAdsError[] adError) {}
    public void onAdImpression() {}
}
