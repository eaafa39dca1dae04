/*
 * Decides whether the overlay opt-in page is needed, and reports the live overlay permission
 * state.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinUtils;

public class OverlayPermissionHelper {
    public static String LOG_TAG = OverlayPermissionHelper.class.getSimpleName();

    /**
     * Returns true only if the permission is missing, SYSTEM_ALERT_WINDOW is held per OptinUtils,
     * the target SDK is at least 23, and either the device runs API 29+ or no request was stored.
     * For example, on API 28 after one request it returns false.
     */
    public static boolean needsOverlayPermission(Activity activity) {
        OptinPrefs optinPrefs = OptinPrefs.getInstance(activity);
        int buildSdkInt = Build.VERSION.SDK_INT;
        // Always attempt overlay permission request on API 29+
        return !Settings.canDrawOverlays(activity) && OptinUtils.hasPermission(activity,
                Manifest.permission.SYSTEM_ALERT_WINDOW) && OptinUtils.getTargetSdkVersion(activity) >= 23
                && (buildSdkInt >= 29 || !optinPrefs.isOverlayRequested());
    }

    public static boolean hasOverlayPermission(Activity activity) {
        boolean b = Settings.canDrawOverlays(activity);
        return b;
    }
}
