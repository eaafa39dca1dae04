// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): a failed load.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
    String getMessage();
    MaxAdWaterfallInfo getWaterfall();
}
