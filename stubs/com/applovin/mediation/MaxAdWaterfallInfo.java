// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): the mediation waterfall behind an answer.
package com.applovin.mediation;

import java.util.List;

public interface MaxAdWaterfallInfo {
    String getName();
    String getTestName();
    long getLatencyMillis();
    List<MaxNetworkResponseInfo> getNetworkResponses();
}
