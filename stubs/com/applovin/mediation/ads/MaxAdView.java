// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): a banner/MREC view; loadAd answers "no fill" and the view stays empty.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public final class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {}
    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }
    public void stopAutoRefresh() {}

    public void loadAd() {
        MaxErrorImpl.postNoFill(error -> {
            if (!destroyed && listener != null) listener.onAdLoadFailed(adUnitId, error);
        });
    }

    public void destroy() { destroyed = true; }
}
