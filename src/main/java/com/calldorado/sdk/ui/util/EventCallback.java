/*
 * Callback contract for lifecycle notifications, plus strings for reported errors and logged
 * events.
 */
package com.calldorado.sdk.ui.util;

import org.jetbrains.annotations.NotNull;

public interface EventCallback {
    void onCreated();

    void onDestroyed();

    void onErrorReported(@NotNull String str);

    void onEventLogged(@NotNull String str);

    void onResumed();
}
