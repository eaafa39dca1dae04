// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): the configuration handed over after initialisation.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    @Override
    public String toString() { return "AppLovinSdkConfiguration{stand-in}"; }
}
