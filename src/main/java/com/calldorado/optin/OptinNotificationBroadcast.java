package com.calldorado.optin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Target of the missing-permission reminder: a tap on the notification reopens the opt-in flow.
 * OptinActivity learns from OptinPrefs.isFromNotification that it was opened from here.
 */
public class OptinNotificationBroadcast extends BroadcastReceiver {

    public static final String TAG = "OptinNotificationBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: from notification = " + intent.getBooleanExtra(OptinUtils.fromNotificationKey, false));
        Intent optin = new Intent(context, OptinActivity.class);
        optin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(optin);
    }
}
