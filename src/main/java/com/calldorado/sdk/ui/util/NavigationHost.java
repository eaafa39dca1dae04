/*
 * Contract for a host that takes a Context, exposes its NavHostController, and reacts to pause,
 * reload, refresh and stop calls.
 */
package com.calldorado.sdk.ui.util;

import android.content.Context;

import androidx.navigation.NavHostController;

import org.jetbrains.annotations.NotNull;

public interface NavigationHost {
    void attachContext(@NotNull Context context);

    @NotNull
    NavHostController getNavController();

    void onPause();

    void onReload();

    void onRefresh();

    void onStop();
}
