/*
 * Marks the user as upgraded in OptinPrefs when a package-replaced broadcast arrives, either the
 * general one or the one for this app's own package. Other actions and a null intent only log.
 */
package com.calldorado.optin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calldorado.optin.OptinPrefs;

public class OptinUpgradeReceiver extends BroadcastReceiver {
    public static final String TAG = "OptinUpgradeReceiver";
    public static final String ACTION_PACKAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";
    public static final String ACTION_MY_PACKAGE_REPLACED = "android.intent.action.MY_PACKAGE_REPLACED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive()");

        // No package name is read from the intent here, so a PACKAGE_REPLACED broadcast sets the
        // flag just as MY_PACKAGE_REPLACED does.
        if (intent != null && (ACTION_PACKAGE_REPLACED.equals(intent.getAction()) || ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction()))) {
            Log.d(TAG, "onReceive() UPGRADE_INTENT");
            OptinPrefs.getInstance(context).setUserUpgraded(true);
        }
    }
}
