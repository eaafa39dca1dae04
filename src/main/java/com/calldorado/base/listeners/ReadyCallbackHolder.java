/*
 * Keeps one process-wide ready callback in a static field; setting a new one replaces the old, and
 * invoking does nothing while unset.
 */
package com.calldorado.base.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadyCallbackHolder {
    @NotNull
    public static final ReadyCallbackHolder INSTANCE = new ReadyCallbackHolder();

    @Nullable
    public static Function0<Unit> readyCallback;

    public final void setReadyCallback(@NotNull Function0<Unit> readyCallback) {
        ReadyCallbackHolder.readyCallback = readyCallback;
    }

    public static void invokeReadyCallback() {
        // Reads the field once into a local, so the null check and the call act on the same
        // reference.
        Function0<Unit> currentReadyCallback = readyCallback;
        if (currentReadyCallback != null) {
            currentReadyCallback.invoke();
        }
    }
}
