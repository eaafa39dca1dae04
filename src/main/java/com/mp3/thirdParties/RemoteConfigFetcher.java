/*
 * Loads Firebase Remote Config and, after each successful fetch, copies the re-opt-in settings
 * into default SharedPreferences and may start all third parties. The first fetchRemoteConfig call
 * with no instance goes through initRemoteConfig. That method sets a zero minimum fetch interval
 * and the XML defaults, and its completion listener calls fetchRemoteConfig again. By then
 * remoteConfig is set, so the second call fetches and activates. The static remoteConfig field is
 * the state shared across these steps.
 */
package com.mp3.thirdParties;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calldorado.optin.OptinManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import mp3.audio.video.cutter.ringtone.maker.R;

public class RemoteConfigFetcher {

    public static final String TAG = "e";

    public static FirebaseRemoteConfig remoteConfig;

    public static void fetchRemoteConfig(Context context) {
        if (remoteConfig != null) {
            // The listener fires whether the fetch succeeds or fails; onFetchComplete checks
            // which.
            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onFetchComplete(context, task));
        } else {
            initRemoteConfig(context);
        }
    }

    public static void onFetchComplete(Context context, Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "fetchRemoteConfigData: OS_ENABLE = " + remoteConfig.getBoolean("os_enable"));
            Log.d(TAG, "fetchRemoteConfigData: OS_CONDITIONS = " + remoteConfig.getString("os_conditions"));
            Log.d(TAG, "fetchRemoteConfigData: CU_CONDITIONS = " + remoteConfig.getString("cu_conditions"));
            Log.d(TAG, "fetchRemoteConfigData: CU_ENABLE = " + remoteConfig.getString("cu_enabled"));
            Log.d(TAG, "fetchRemoteConfigData: REOPTIN_DAYS = " + remoteConfig.getString("reoptin_days"));
            Log.d(TAG, "fetchRemoteConfigData: REOPTIN_HOURS_INTERVAL = " + remoteConfig.getString("reoptin_hours_interval"));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString("reoptin_days", remoteConfig.getString("reoptin_days")).apply();
            prefs.edit().putString("reoptin_hours_interval", remoteConfig.getString("reoptin_hours_interval")).apply();

            // A fetch starts the third parties only while OptinManager reports the opt-in screen
            // as not shown.
            if (context != null && !OptinManager.isOptinShown()) {
                ThirdPartyManager.startAll(context, "Firebase");
            }
        } else {
            Log.d(TAG, "Firebase fetch failed");
        }
    }

    public static void initRemoteConfig(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        // A minimum interval of 0 sends every fetchAndActivate to the server instead of serving it
        // from the cache.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).addOnCompleteListener(task -> onDefaultsSet(context, task));
    }

    public static void onDefaultsSet(Context context, Task<Void> task) {
        RemoteConfigFetcher.fetchRemoteConfig(context);
    }
}
