// Stand-in for the Umlaut InsightCore network-measurement SDK, which no registry serves: keeps the
// started state the SDK wrapper reads; measures nothing.
package com.qualityinfo;

import android.content.Context;

public final class InsightCore {
    private static boolean initialized;
    private static boolean collecting;

    private InsightCore() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
        collecting = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized boolean isCollecting() {
        return collecting;
    }

    public static synchronized void stop(Context context) {
        collecting = false;
    }
}
