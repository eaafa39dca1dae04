// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): the native ad loader; loadAd answers "no fill" and never renders an ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public final class MaxNativeAdLoader {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) { this.adUnitId = adUnitId; }

    public void setRevenueListener(MaxAdRevenueListener listener) {}
    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    public void setLocalExtraParameter(String key, Object value) { localExtraParameters.put(key, value); }

    public void loadAd() { loadAd(null); }

    public void loadAd(MaxNativeAdView view) {
        MaxErrorImpl.postNoFill(error -> { if (listener != null) listener.onNativeAdLoadFailed(adUnitId, error); });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) { return false; }

    public void destroy(MaxAd ad) {}

    public void destroy() {}
}
