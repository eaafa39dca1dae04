/*
 * Callback with an onStart signal and an onResult that delivers an InterstitialBiddingLoader.
 */
package com.calldorado.base.providers.applovin;

import org.jetbrains.annotations.NotNull;

public interface AppLovinStateCallback {
    void onResult(@NotNull InterstitialBiddingLoader interstitialBiddingLoader);

    void onStart();
}
