// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): a loaded native ad (the stand-in never loads one).
package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;

public interface MaxNativeAd {
    float getMediaContentAspectRatio();
    MaxNativeAdImage getMainImage();

    interface MaxNativeAdImage {
        Drawable getDrawable();
    }
}
