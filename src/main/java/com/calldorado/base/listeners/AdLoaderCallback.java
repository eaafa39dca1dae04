package com.calldorado.base.listeners;

import android.os.Bundle;

import com.calldorado.base.loaders.AdLoader2;
import com.calldorado.base.models.CalldoradoAdsError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loader outcomes. adLoader is nullable on revenue params, reward, error and revenue events, but
 * declared non-null for load success and provider initialized.
 */
public interface AdLoaderCallback {
    void onAdRevenueParams(@Nullable AdLoader2 adLoader, @NotNull Bundle params);

    void onReward(@Nullable AdLoader2 adLoader, int amount, @NotNull String label);

    void onAdLoaderSuccess(@NotNull AdLoader2 adLoader, @NotNull String details);

    void onProviderInitialized(@NotNull AdLoader2 adLoader, @NotNull String provider, long initTime);

    void onAdError(@Nullable AdLoader2 adLoader, @NotNull CalldoradoAdsError error);

    void onRevenuePaid(@Nullable AdLoader2 adLoader, double revenue, @NotNull String source);
}
