package com.calldorado.optin.pages;

import android.app.Activity;
import android.util.Log;

import com.calldorado.optin.AutoStartHelper;
import com.calldorado.optin.OptinPrefs;

/**
 * Decides whether the autostart page applies to the current device.
 */
public class ChinesePageHelper {

    /**
     * Always true on other devices. On autostart manufacturers it is true only once the
     * ctaChineseFirst flag has been cleared.
     */
    public static boolean needsAutostartPrompt(Activity context) {
        // Check if this is a manufacturer device that requires autostart configuration
        if (AutoStartHelper.getInstance(context).isAutoStartManufacturer(context)) {
            return !OptinPrefs.getInstance(context).isCtaChineseFirst();
        }
        return true;
    }

    public static boolean shouldShowChinesePage(Activity context) {
        Log.d("ChinesePageHelper", "shouldShow: " + OptinPrefs.getInstance(context).isCtaChineseFirst());
        // Requires both an autostart manufacturer and the ctaChineseFirst flag still being set.
        return AutoStartHelper.getInstance(context).isAutoStartManufacturer(context) && OptinPrefs.getInstance(context).isCtaChineseFirst();
    }
}
