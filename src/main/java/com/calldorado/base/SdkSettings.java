/*
 * Reads the API token and app key from the app's manifest meta-data, reports whether the default
 * locale is right-to-left, and switches all logging on or off. It also holds two process-wide
 * flags, enabled and initialized. Both flags are static fields, so the instance setters called on
 * INSTANCE write the same values that the public static fields expose.
 */
package com.calldorado.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.calldorado.base.logging.Logger2;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkSettings {
    @NotNull
    public static final SdkSettings INSTANCE = new SdkSettings();
    public static boolean enabled = false;
    public static boolean initialized = false;

    @Nullable
    public final String getApiToken(@NotNull Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Bundle.getString returns null when this key is absent. A manifest with no meta-data
            // leaves metaData null, so this call throws and ends in the catch block. Callers can
            // therefore receive a token, null for a missing key, or "" for any exception.
            String apiToken = applicationInfo.metaData.getString("com.calldorado.apiToken");
            return apiToken;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Nullable
    public final String getAppKey(@NotNull Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Works like getApiToken with a different meta-data key: null means the key is absent,
            // and "" means the lookup threw.
            String appKey = applicationInfo.metaData.getString("com.calldorado.appKey");
            return appKey;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Depends only on the default locale, not on any view or configuration. For example, an Arabic
     * default locale returns true.
     */
    public static boolean isLayoutRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void setLoggingEnabled(@NotNull Context context, boolean enabled) {
        Logger2 logger = Logger2.getInstance(context);
        logger.setAllEnabled(enabled);
    }

    public final boolean getInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

}
