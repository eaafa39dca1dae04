/*
 * Reacts to the broadcasts this receiver gets. Every broadcast registers the daily alarm. Only
 * ACTION_MY_PACKAGE_REPLACED goes on to flag the user as upgraded and to re-enable caller ID when
 * there is legal consent. That action also runs a one-time migration guarded by
 * dau_3rd_party_user_reloaded.
 */
package com.mp3.thirdParties;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calldorado.optin.OptinManager;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.sdk.SdkFacade;

public class UpgradeReceiver extends BroadcastReceiver {

    public static String TAG = UpgradeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm is registered before the action check, so any broadcast this receiver gets
        // makes sure the alarm exists.
        ThirdPartyInitializer.registerAlarm(context);
        String action = intent.getAction();
        boolean updated = Intent.ACTION_MY_PACKAGE_REPLACED.equals(action);
        if (!updated) {
            return;
        }

        OptinPrefs.getInstance(context).setUserUpgraded(true);
        if (OptinManager.LegalLinks.hasLegalConsent(context)) {
            SdkFacade.setCallerIdEnabled(context, true);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (!prefs.getBoolean("dau_3rd_party_user_reloaded", false)) {
            Log.d(TAG, "onReceive: migrating user ");

            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

            // Migration turns personalized ads on and starts the third parties only with coarse
            // location granted and legal consent; accepted_key records this for later upgrades.
            if(permission == PackageManager.PERMISSION_GRANTED
                    && OptinManager.LegalLinks.hasLegalConsent(context)){
                prefs.edit().putBoolean("accepted_key", true).commit();
                Log.d(TAG, "onReceive: conditions accepted");
                OptinManager.LegalLinks.setPersonalizedAds(context, true);
                ThirdPartyManager.startAll(context, "upgrade");
            }

            // The flag is set whether or not the conditions held, so the migration runs once and
            // later upgrades take the else branch.
            prefs.edit().putBoolean("dau_3rd_party_user_reloaded", true).apply();

        } else  {
            Log.d(TAG, "onReceive: no need for migration, trying to start third parties");
            if (prefs.getBoolean("accepted_key", false)) {
                OptinManager.LegalLinks.setPersonalizedAds(context, true);
            }
            ThirdPartyManager.startAll(context, "upgrade");
        }
    }
}
