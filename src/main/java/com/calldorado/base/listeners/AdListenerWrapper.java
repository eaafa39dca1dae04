/*
 * Wraps a replaceable, possibly null FullAdListener alongside four no-op hooks for messages,
 * errors, request status and progress.
 */
package com.calldorado.base.listeners;

import com.calldorado.base.AdStatus;
import com.calldorado.base.models.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdListenerWrapper {
    @Nullable
    public FullAdListener listener;

    public AdListenerWrapper(@Nullable FullAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    public final FullAdListener getListener() {
        return listener;
    }

    public final void setListener(@Nullable FullAdListener fullAdListener) {
        listener = fullAdListener;
    }

    /**
     * None of these hooks forwards anything to listener, so a subclass that needs forwarding must
     * do it itself.
     */
    public void onMessage(@NotNull String message) {}

    public void onAdError(@NotNull AdError error) {}

    public void onRequest(@NotNull AdStatus adRequest) {}

    public void onProgress(int percent, int total) {}
}
