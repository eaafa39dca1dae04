/*
 * Handles the daily alarm broadcast that ThirdPartyInitializer.registerAlarm schedules. Each
 * delivery sends OutLogicHelper's in-app events and stamps the current time under
 * LAST_RUN_TIMESTAMP_KEY. When ThirdPartyManager.isProviderActive reports CELLREBEL active, it
 * also sends the daily events through SdkFacade. The stored timestamp is what
 * ThirdPartyInitializer.wasRunToday reads to choose whether the next registration starts a day
 * later or within minutes.
 */
package com.mp3.thirdParties;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calldorado.optin.ThirdPartyConstants;
import com.calldorado.sdk.SdkFacade;
import com.mp3.mp3cutter.Utils.OutLogicHelper;

import java.util.Calendar;

public class DAUAlarmReceiver extends BroadcastReceiver {
    public static final String TAG = DAUAlarmReceiver.class.getSimpleName();
    public static final String IN_APP_EVENT_TYPE = "IN_APP_EVENT";
    public static final String DAILY_INIT_APP_DATA_KEY = "daily_init_app_data";
    public static final String DAILY_INIT_PARTNER_OS_KEY = "daily_init_data_partner_os";
    public static final String DAU_OS_LOCATION_KEY = "dau_os_location";
    public static final String DAU_OS_CONSENT_KEY = "dau_os_consent";
    public static final String DAU_CU_LOCATION_KEY = "dau_cu_location";
    public static final String DAU_CU_CONSENT_KEY = "dau_cu_consent";
    public static final String DAU_CELLREBEL_LOCATION_KEY = "dau_cellrebel_location";
    public static final String DAILY_INIT_PARTNER_CU_KEY = "daily_init_data_partner_cu";

    public static final String DAILY_INIT_PARTNER_CELLREBEL_KEY = "daily_init_data_partner_cellrebel";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "DAUAlarm broadcast received, starting alarm");
        new OutLogicHelper().sendInAppEvents(context);
        // Writing the stamp before the provider check means the run counts for wasRunToday even
        // when no CellRebel event is sent; apply() stores it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(ThirdPartyInitializer.LAST_RUN_TIMESTAMP_KEY, Calendar.getInstance().getTimeInMillis()).apply();
        Log.d(TAG, "onReceive: ");
        // The remote flag checked here is os_enable, because ProviderConfig.fromProvider has no
        // CELLREBEL case and falls to its default.
        if (ThirdPartyManager.isProviderActive(context, ThirdPartyConstants.Providers.CELLREBEL)) {
            Log.d(TAG, "onReceive: CellRebel DAU");
            SdkFacade.sendEvent(DAILY_INIT_APP_DATA_KEY, IN_APP_EVENT_TYPE);
            SdkFacade.sendEvent(DAILY_INIT_PARTNER_CELLREBEL_KEY, IN_APP_EVENT_TYPE);
            int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            // 0 equals PackageManager.PERMISSION_GRANTED, so the location event goes out only when
            // fine location is granted; the two events above go regardless.
            if (locationPermission == 0){
                SdkFacade.sendEvent(DAU_CELLREBEL_LOCATION_KEY, IN_APP_EVENT_TYPE);
            }
        }
    }
}
