/*
 * Thin instance wrapper that forwards each call to static OptinUtils helpers or to the OptinPrefs
 * singleton, holding no state of its own.
 */
package com.calldorado.optin;

import android.content.Context;

public class OptinFacade {

    public String getAppName(final Context context) {
        return OptinUtils.getAppName(context);
    }

    public String getFormattedTitle(Context context) {
        return OptinUtils.getFormattedTitle(context);
    }

    /**
     * Increments the stored opt-in count, which isFirstStep compares with 1.
     */
    public void resetState(final Context context) {
        OptinPrefs.getInstance(context).incrementOptinCount();
    }

    public boolean isDeviceLocked(final Context context) {
        return OptinUtils.isDeviceLocked(context);
    }

    /**
     * Returns whatever markFlagShown reports for the key.
     */
    public boolean hasPreference(final Context context,
                                 final String key) {
        return OptinPrefs.getInstance(context).markFlagShown(key);
    }

    public boolean isAppUpdated(final Context context) {
        return OptinUtils.isAppUpdated(context);
    }

    public boolean isFirstStep(final Context context) {
        return OptinUtils.isFirstStep(context);
    }
}
