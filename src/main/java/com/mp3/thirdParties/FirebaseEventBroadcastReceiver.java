package com.mp3.thirdParties;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Receives the modules' "custom_firebase_event" broadcasts (extras eventName, and eventParams or fullText) and logs
 * each as a Firebase Analytics event of the app.
 */
public class FirebaseEventBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "FirebaseEventReceiver";
    public static final String ACTION = "custom_firebase_event";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        String eventName = intent.getStringExtra("eventName");
        if (eventName == null || eventName.isEmpty()) return;
        Bundle params = intent.getBundleExtra("eventParams");
        if (params == null) {
            params = new Bundle();
            String fullText = intent.getStringExtra("fullText");
            if (fullText != null && !fullText.isEmpty()) params.putString("fullText", fullText);
        }
        logEvent(context, eventName, params);
    }

    public static void logEvent(Context context, String eventName, Bundle params) {
        Log.d(TAG, "logEvent: " + eventName);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }
}
