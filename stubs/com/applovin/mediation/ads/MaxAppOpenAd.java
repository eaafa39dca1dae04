// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): an app-open ad; loadAd answers "no fill", so it is never ready.
package com.applovin.mediation.ads;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public final class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, AppLovinSdk sdk) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() {
        MaxErrorImpl.postNoFill(error -> { if (listener != null) listener.onAdLoadFailed(adUnitId, error); });
    }

    public boolean isReady() { return false; }

    public void showAd() {}
}
