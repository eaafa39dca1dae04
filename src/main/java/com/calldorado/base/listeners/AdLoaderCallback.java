package com.calldorado.base.listeners;

import android.os.Bundle;

import com.calldorado.base.loaders.AdLoader2;
import com.calldorado.base.models.CalldoradoAdsError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loader outcomes. adLoader is nullable on load, error and revenue events, but declared non-null
 * for impression and shown.
 */
public interface AdLoaderCallback {
    void onLoadSuccess(@Nullable AdLoader2 adLoader, @NotNull Bundle adInfo);

    void onLoadFailed(@Nullable AdLoader2 adLoader, int errorCode, @NotNull String errorMessage);

    void onImpression(@NotNull AdLoader2 adLoader, @NotNull String impressionString);

    void onAdShown(@NotNull AdLoader2 adLoader, @NotNull String adInfo, long duration);

    void onAdError(@Nullable AdLoader2 adLoader, @NotNull CalldoradoAdsError error);

    void onRevenuePaid(@Nullable AdLoader2 adLoader, double id, @NotNull String revenue);
}
