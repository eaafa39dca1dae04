/*
 * Binder handed to clients of the foreground service so they can reach the running service object.
 * It keeps the service only through a weak reference, so the binder never keeps the service in
 * memory by itself.
 */
package com.calldorado.sdk.services;

import android.os.Binder;

import androidx.compose.animation.ExperimentalAnimationApi;
import androidx.compose.material.ExperimentalMaterialApi;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.ExperimentalComposeUiApi;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@StabilityInferred(parameters = 0)
public final class ServiceBinder extends Binder {
    public static final int stabilityBits = 8;
    @Nullable
    public WeakReference<CalldoradoForegroundService> serviceReference;

    @ExperimentalMaterialApi
    public final void setService(@Nullable CalldoradoForegroundService calldoradoForegroundService) {
        try {
            this.serviceReference = new WeakReference<>(calldoradoForegroundService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public final CalldoradoForegroundService getService() {
        CalldoradoForegroundService calldoradoForegroundService = null;
        try {
            WeakReference<CalldoradoForegroundService> weakReference = this.serviceReference;
            if (weakReference != null) {
                // Yields null when the service has been collected or when setService was passed
                // null.
                calldoradoForegroundService = weakReference.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calldoradoForegroundService;
    }
}
