// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): banner/MREC view events.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
