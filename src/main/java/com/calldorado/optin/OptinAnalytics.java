/*
 * Sends each opt-in event name to DoraSDK.sendEvent with the fixed second argument "OPTIN".
 */
package com.calldorado.optin;

import android.content.Context;

import com.calldorado.doralytics.sdk.DoraSDK;

public class OptinAnalytics {

    public static void logEvent(Context context, String eventName) {
        DoraSDK.sendEvent(eventName, "OPTIN");
    }
}
