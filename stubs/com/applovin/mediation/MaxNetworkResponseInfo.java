// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): one mediated network's answer.
package com.applovin.mediation;

public interface MaxNetworkResponseInfo {
    String getMediatedNetwork();
    String getAdLoadState();
    long getLatencyMillis();
    MaxError getError();
}
