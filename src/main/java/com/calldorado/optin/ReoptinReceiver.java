/*
 * Handles broadcasts delivered to this receiver by writing one debug log line only; it starts no
 * other work.
 */
package com.calldorado.optin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReoptinReceiver extends BroadcastReceiver {

    public static final String TAG = "w";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: reoptin notifications blocked!");
    }
}
