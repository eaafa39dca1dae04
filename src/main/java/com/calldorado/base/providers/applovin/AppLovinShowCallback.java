/*
 * Callback with an onStart signal and an onResult that delivers an AppLovinRewardedBiddingLoader.
 */
package com.calldorado.base.providers.applovin;

import org.jetbrains.annotations.NotNull;

public interface AppLovinShowCallback {
    void onResult(@NotNull AppLovinRewardedBiddingLoader appLovinRewardedBiddingLoader);

    void onStart();
}
