// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): the global request settings.
package com.google.android.gms.ads;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
