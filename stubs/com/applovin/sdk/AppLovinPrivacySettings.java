// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): the privacy flags, kept in memory.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static boolean doNotSell;
    private static boolean hasUserConsent;
    private static boolean ageRestrictedUser;

    private AppLovinPrivacySettings() {}

    public static void setDoNotSell(boolean value, Context context) { doNotSell = value; }
    public static void setHasUserConsent(boolean value, Context context) { hasUserConsent = value; }
    public static void setIsAgeRestrictedUser(boolean value, Context context) { ageRestrictedUser = value; }
}
