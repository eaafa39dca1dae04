/*
 * Holds one process-wide AppLovin SDK instance in static fields and builds diagnostic strings for
 * MAX ads and errors. On first use, initialize creates the SDK with fixed privacy flags and a key
 * read from manifest meta-data. It then either runs the caller's callback at once or queues it and
 * starts SDK initialization, and the completion handler onSdkInitialized runs and clears the
 * queue. getSdk stays null until initialize or setSdk sets it. describeAd and describeError
 * flatten waterfall data into text joined by ### and ... separators.
 */
package com.calldorado.base.providers;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import com.calldorado.base.logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLovinManager {
    @Nullable
    public static AppLovinSdk sdk;
    public static boolean initRequested;
    @NotNull
    public static final AppLovinManager INSTANCE = new AppLovinManager();
    @NotNull
    public static final AppLovinManager instance = INSTANCE;
    @NotNull
    public static final String logTag = "7.0_initializeAppLovin";
    /**
     * Appended by describeAd after the latency field; describeError leaves it out.
     */
    @NotNull
    public static String extraInfo = "";
    /**
     * Callbacks waiting for SDK initialization, drained in insertion order by onSdkInitialized.
     */
    @NotNull
    public static ArrayList<Function0<Unit>> pendingCallbacks = new ArrayList<>();

    private AppLovinManager() {
    }

    /**
     * Runs every queued callback once and then empties the queue. A later initialize call on the
     * already initialized SDK invokes its callback directly instead.
     */
    public static final void onSdkInitialized(AppLovinSdkConfiguration it) {
        String str = logTag;
        Logger2.debug(str, "Applovin initializeSdk returned");
        Logger2.debug(str, it.toString());
        for (Function0<Unit> function0 : pendingCallbacks) {
            function0.invoke();
        }
        pendingCallbacks.clear();
    }

    /**
     * Produces name###testName###latency###extraInfo### followed by one
     * network...state...latency...error entry per response, with no separator between entries. For
     * example, waterfall W, test T, 120 ms, extraInfo x and one network N with state S, 40 ms and
     * no error give W###T###120###x###N...S...40...no errors. Any exception becomes an error
     * string instead of propagating.
     */
    @NotNull
    public final String describeAd(@Nullable MaxAd ad) {
        if (ad != null) {
            try {
                String str = ad.getWaterfall().getName() + "###";
                String string = str + ad.getWaterfall().getTestName() + "###";
                String string2 = string + ad.getWaterfall().getLatencyMillis() + "###";
                String string3 = string2 + extraInfo + "###";
                for (MaxNetworkResponseInfo response : ad.getWaterfall().getNetworkResponses()) {
                    string3 = string3 + response.getMediatedNetwork() + "..." + response.getAdLoadState() + "..." + response.getLatencyMillis();
                    string3 = string3 + (response.getError() != null ? "..." + response.getError() : "...no errors");
                }
                return string3;
            } catch (Exception e) {
                e.printStackTrace();
                return "Could not generate string, error: " + e.getMessage();
            }
        } else {
            return "ad was null";
        }
    }

    /**
     * Uses the same layout as describeAd but without extraInfo, and tolerates a missing waterfall.
     * In that case name and test name read no waterfall, latency reads null and no entries follow,
     * giving no waterfall###no waterfall###null###.
     */
    @NotNull
    public final String describeError(@Nullable MaxError error) {
        if (error != null) {
            try {
                StringBuilder sb = new StringBuilder();
                MaxAdWaterfallInfo waterfall = error.getWaterfall();
                String name = waterfall == null ? null : waterfall.getName();
                String str2 = "no waterfall";
                sb.append(name == null ? str2 : name);
                sb.append("###");
                String sb2 = sb.toString();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(sb2);
                MaxAdWaterfallInfo waterfall2 = error.getWaterfall();
                String testName = waterfall2 == null ? null : waterfall2.getTestName();
                sb3.append(testName == null ? str2 : testName);
                sb3.append("###");
                String sb4 = sb3.toString();
                StringBuilder sb5 = new StringBuilder();
                sb5.append(sb4);
                MaxAdWaterfallInfo waterfall3 = error.getWaterfall();
                sb5.append(waterfall3 == null ? null : Long.valueOf(waterfall3.getLatencyMillis()));
                sb5.append("###");
                String string = sb5.toString();
                MaxAdWaterfallInfo waterfall4 = error.getWaterfall();
                // Without a waterfall there are no network responses to list
                for (MaxNetworkResponseInfo response : waterfall4 == null ? Collections.<MaxNetworkResponseInfo>emptyList() : waterfall4.getNetworkResponses()) {
                    String string2 = string + response.getMediatedNetwork() + "..." + response.getAdLoadState() + "..." + response.getLatencyMillis();
                    if (response.getError() != null) {
                        str2 = "..." + response.getError();
                    } else {
                        str2 = "...no errors";
                    }
                    string = string2 + str2;
                }
                return string;
            } catch (Exception e) {
                e.printStackTrace();
                return "Could not generate string, error: " + e.getMessage();
            }
        } else {
            return "ad was null";
        }
    }

    /**
     * Reads this app's cdo.applovin.sdk.key meta-data entry. Non-string values are converted with
     * String.valueOf, and a missing entry or any lookup failure, including absent meta-data,
     * yields null.
     */
    public final String getSdkKey(Context context) {
        String str;
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get("cdo.applovin.sdk.key");
            str = value == null ? null : String.valueOf(value);
        } catch (Exception unused) {
            str = null;
        }
        return str;
    }

    /**
     * Privacy flags and settings are applied only when no SDK exists yet, so later calls reuse the
     * first instance and ignore a different disableAutoRetry value.
     */
    public final void initialize(@NotNull Context context, boolean disableAutoRetry, @NotNull Function0<Unit> callback) {
        if (sdk == null) {
            AppLovinPrivacySettings.setDoNotSell(true, context);
            AppLovinPrivacySettings.setHasUserConsent(true, context);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context);
            AppLovinSdkSettings appLovinSdkSettings = null;
            // When disableAutoRetry is false, the settings carry an extra parameter listing the
            // MREC and native format labels; when it is true, null settings are passed to
            // getInstance.
            if (!disableAutoRetry) {
                AppLovinSdkSettings appLovinSdkSettings2 = new AppLovinSdkSettings(context);
                appLovinSdkSettings2.setExtraParameter("disable_auto_retry_ad_formats", MaxAdFormat.MREC.getLabel() + "," + MaxAdFormat.NATIVE.getLabel());
                appLovinSdkSettings = appLovinSdkSettings2;
            }
            sdk = AppLovinSdk.getInstance(getSdkKey(context), appLovinSdkSettings, context);
            AppLovinSdk appLovinSdk = sdk;
            if (appLovinSdk != null) {
                appLovinSdk.setMediationProvider("max");
            }
        }
        AppLovinSdk appLovinSdk2 = sdk;
        if (appLovinSdk2 != null) {
            // Until initialization completes, every call queues its callback and calls
            // initializeSdk again, and all queued callbacks then run together from
            // onSdkInitialized. If sdk is still null at this point, the callback is neither queued
            // nor run.
            if (!appLovinSdk2.isInitialized()) {
                pendingCallbacks.add(callback);
                appLovinSdk2.initializeSdk(configuration -> onSdkInitialized(configuration));
                return;
            }
            Logger2.debug(logTag, "Applovin ALREADY Initialized");
            callback.invoke();
        }
    }

    /**
     * False when no SDK exists or the check throws.
     */
    public final boolean isInitialized() {
        try {
            AppLovinSdk appLovinSdk = sdk;
            if (appLovinSdk == null) {
                return false;
            }
            return appLovinSdk.isInitialized();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void showDebugger() {
        try {
            AppLovinSdk appLovinSdk = sdk;
            if (appLovinSdk != null) {
                appLovinSdk.showMediationDebugger();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public final AppLovinSdk getSdk() {
        return sdk;
    }

    @NotNull
    public final String getExtraInfo() {
        return extraInfo;
    }

    @NotNull
    public final String getLogTag() {
        return logTag;
    }

    public final void setSdk(@Nullable AppLovinSdk appLovinSdk) {
        sdk = appLovinSdk;
    }

    public final void setExtraInfo(@NotNull String str) {
        extraInfo = str;
    }
}
