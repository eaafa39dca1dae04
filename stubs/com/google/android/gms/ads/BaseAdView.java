// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): the banner view; loadAd answers "no fill" through the listener, and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public BaseAdView(Context context) { super(context); }
    public BaseAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(error -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
