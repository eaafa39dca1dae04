/*
 * Stand-in for the CellRebel network-measurement SDK (not served by any registry): it keeps the client key and
 * whether tracking is on in its own preferences, measures nothing and sends nothing.
 */
package com.cellrebel.sdk.workers;

import android.content.Context;
import android.content.SharedPreferences;

public final class TrackingManager {
    private static final String PREFS = "cellrebel_tracking";

    public interface OnCompleteListener {
        void onComplete(boolean success);
    }

    private TrackingManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String clientKey) {
        prefs(context).edit().putString("client_key", clientKey).apply();
    }

    public static void startTracking(Context context) {
        prefs(context).edit().putBoolean("tracking", true).apply();
    }

    public static void stopTracking(Context context) {
        prefs(context).edit().putBoolean("tracking", false).apply();
    }

    public static boolean isTracking(Context context) {
        return prefs(context).getBoolean("tracking", false);
    }

    /** Forgets everything the stand-in holds (tracking stops) and reports success. */
    public static void clearUserData(Context context, OnCompleteListener listener) {
        boolean cleared = prefs(context).edit().clear().commit();
        if (listener != null) listener.onComplete(cleared);
    }
}
