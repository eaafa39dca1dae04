// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): an interstitial; loadAd answers "no fill", so nothing is ever ready to show.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() {
        MaxErrorImpl.postNoFill(error -> { if (listener != null) listener.onAdLoadFailed(adUnitId, error); });
    }

    public boolean isReady() { return false; }

    public void showAd() {}
}
