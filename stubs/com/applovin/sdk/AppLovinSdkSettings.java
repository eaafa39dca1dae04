// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): SDK settings with extra parameters.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();

    public AppLovinSdkSettings(Context context) {}

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }
}
