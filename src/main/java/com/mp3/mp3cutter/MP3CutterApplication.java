/*
 * Application entry point that sets up multidex and Firebase in every process. Only in the main
 * process does it also set up WorkManager, the caller-ID SDK, a local delete-data receiver and
 * tracking. onCreate logs an app_process event whose process_name is "main" or "other". When the
 * SDK broadcasts its delete-my-data action, deleteDataReceiver clears third-party tracking data,
 * then starts an eligibility query and refreshes the SDK. Failures at either step are sent to the
 * SDK as error events and do not propagate.
 */
package com.mp3.mp3cutter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.calldorado.optin.OptinManager;
import com.calldorado.sdk.SdkFacade;
import com.calldorado.sdk.logging.CdoLogger;
import com.cellrebel.sdk.workers.TrackingManager;
import com.google.firebase.FirebaseApp;
import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.Utils.OutLogicHelper;
import com.mp3.thirdParties.FirebaseEventBroadcastReceiver;
import com.mp3.thirdParties.ThirdPartyManager;

import java.util.HashMap;

public class MP3CutterApplication extends MultiDexApplication {
    public static final String TAG = "MP3CutterApplication";

    public static final String APP_PROCESS_EVENT = "app_process";
    public static final String PROCESS_NAME_KEY = "process_name";
    public static final String IN_APP_EVENT_NAME = "IN_APP_EVENT";
    public static final String STAT_ERROR_EVENT = "CDO_STAT_V7_ERROR";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext because it needs the attached base
        // context to load the secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is initialized before the process check, so it runs in every process, including
        // the branch that only logs.
        FirebaseApp.initializeApp(this.getApplicationContext());
        Bundle bundle = new Bundle();
        if (AppUtils.isMainProcess()) {
            // Manual initialization with minimum logging level 4, the value of
            // android.util.Log.INFO, so WorkManager drops its lower-priority logs.
            WorkManager.initialize(this, new Configuration.Builder().setMinimumLoggingLevel(4).build());
            SdkFacade.isCallerIdActive(this);
            // Caller ID is switched on only when legal consent is already recorded; without
            // consent this code leaves the setting unchanged.
            if (OptinManager.LegalLinks.hasLegalConsent(this)) {
                SdkFacade.setCallerIdEnabled(this, true);
            }
            // Listen for the SDK's delete-my-data request
            LocalBroadcastManager.getInstance(this).registerReceiver(deleteDataReceiver, new IntentFilter("CDO_SETTINGS_DELETE_MY_DATA_APP"));
            TrackingManager.init(this,"YOUR_CELLREBEL_CLIENT_KEY");
            Log.d(TAG, "onCreate: main process");
            bundle.putString(PROCESS_NAME_KEY, "main");
        } else {
            Log.d(TAG, "onCreate: not main process");
            bundle.putString(PROCESS_NAME_KEY, "other");
        }
        // Runs after both branches, and the bundle holds whichever process_name the branch set.
        FirebaseEventBroadcastReceiver.logEvent(this, APP_PROCESS_EVENT, bundle);
    }

    /**
     * As an instance field it is created before onCreate registers it. It is registered only in
     * the main process and only with LocalBroadcastManager, so it receives in-app broadcasts
     * alone.
     */
    public BroadcastReceiver deleteDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                // A broadcast with no action makes getAction() return null, and the resulting
                // NullPointerException is handled by the catch below.
                if (intent.getAction().equals("CDO_SETTINGS_DELETE_MY_DATA_APP")) {
                    CdoLogger.debug(TAG, "onReceive: cleaning in app third parties (OpenSignal|Elnezo|CellRebel)");
                    // Clearing is asynchronous; the next step runs from its callback with the same
                    // context.
                    ThirdPartyManager.clearTrackingData(context, booleanResult -> onThirdPartiesCleared(context, booleanResult));
                }
            } catch (Exception e) {
                // An exception with no message is reported as the string "null", so the message
                // parameter always has a value.
                String message = e.getMessage() == null ? "null" : e.getMessage();
                HashMap params = new HashMap<>();
                params.put("message", message);
                SdkFacade.sendEventWithParams(MP3CutterApplication.getTag() + " BroadcastReceiver.onReceive Exception", MP3CutterApplication.STAT_ERROR_EVENT, params);

            }
        }

        private void onThirdPartiesCleared(Context context, boolean booleanResult) {
            try {
                OutLogicHelper outLogicHelper = new OutLogicHelper();
                outLogicHelper.queryEligibility((booleanResult1 -> onDeleteFinished(booleanResult1)), context);

                // refresh runs right after queryEligibility is called, not from its callback, so
                // it does not wait for the query result.
                SdkFacade.refresh();
            } catch (Exception e) {
                String message = e.getMessage() == null ? "null" : e.getMessage();
                HashMap params = new HashMap<>();
                params.put("message", message);
                SdkFacade.sendEventWithParams(MP3CutterApplication.getTag() + " BroadcastReceiver.onReceive.ThirdParties.deleteUserData Exception", MP3CutterApplication.STAT_ERROR_EVENT, params);
            }
        }

        private void onDeleteFinished(boolean booleanResult1) {
            // Nothing to do once the check completes.
        }

    };


    /**
     * Static accessor used as the prefix of the error event names sent from the receiver.
     */
    public static String getTag() {
        return TAG;
    }
}
