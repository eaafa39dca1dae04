// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): a loaded ad (the stand-in never loads one).
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    MaxAdWaterfallInfo getWaterfall();
    double getRevenue();
    String getNetworkName();
    String getNetworkPlacement();
    MaxAdFormat getFormat();
    String getAdUnitId();
    MaxNativeAd getNativeAd();
}
