/*
 * Callback with an onStart signal and an onResult that delivers an AppOpenBiddingLoader.
 */
package com.calldorado.base.providers.applovin;

import org.jetbrains.annotations.NotNull;

public interface AppLovinLoadCallback {
    void onResult(@NotNull AppOpenBiddingLoader appOpenBiddingLoader);

    void onStart();
}
