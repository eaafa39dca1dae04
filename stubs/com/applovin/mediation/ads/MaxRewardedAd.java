// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): a rewarded ad; loadAd answers "no fill", so nothing is shown and no reward is granted.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public final class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }

    public void loadAd() {
        MaxErrorImpl.postNoFill(error -> { if (listener != null) listener.onAdLoadFailed(adUnitId, error); });
    }

    public boolean isReady() { return false; }

    public void showAd() {}
}
