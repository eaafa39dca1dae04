/*
 * Batch loading callbacks: start, failure with an array of errors, and success with the loading
 * loader, which may be null.
 */
package com.calldorado.base.listeners;

import com.calldorado.base.loaders.AdLoader2;
import com.calldorado.base.models.CalldoradoAdsError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdBatchListener {
    void onBatchStart();
    void onBatchFailed(@NotNull CalldoradoAdsError[] adError);
    void onBatchLoaded(@Nullable AdLoader2 loadedAdLoader);
}
