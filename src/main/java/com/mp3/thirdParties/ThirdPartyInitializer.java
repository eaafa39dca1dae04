/*
 * Schedules the repeating daily broadcast to DAUAlarmReceiver and chooses its first trigger time.
 * registerAlarm asks isAlarmRegistered whether a matching PendingIntent exists. If none does, it
 * sets an inexact RTC_WAKEUP alarm that repeats every 24 hours. The first trigger is a day from
 * now when wasRunToday finds that the receiver's stored timestamp falls on today's date, and two
 * minutes from now otherwise.
 */
package com.mp3.thirdParties;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

public class ThirdPartyInitializer {

    public static final String TAG = "a";

    public static final String LAST_RUN_TIMESTAMP_KEY = "dau_timestamp_of_last_run";

    public static boolean wasRunToday(SharedPreferences prefs) {
        boolean condition = false;

        long millis = prefs.getLong(LAST_RUN_TIMESTAMP_KEY, 0);
        // A stored 0, which is the default when the key is missing, means no run yet and yields
        // false.
        if (millis != 0) {
            Calendar today = Calendar.getInstance();
            Calendar lastRun = Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis());
            lastRun.setTimeInMillis(millis);

            // Both day-of-year and year must match, so 1 January of two different years does not
            // count as the same day.
            if (today.get(Calendar.DAY_OF_YEAR) == lastRun.get(Calendar.DAY_OF_YEAR) &&
                    today.get(Calendar.YEAR) == lastRun.get(Calendar.YEAR)
            ) {
                condition = true;
            }
        }

        return condition;
    }

    public static void registerAlarm(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (!isAlarmRegistered(context)) {
            Log.d(TAG, "registerAlarm: ");

            Intent broadcastIntent = new Intent(context, DAUAlarmReceiver.class);
            // isAlarmRegistered looks up this same request code 0 and explicit Intent, so both
            // must stay in step for the duplicate check to work.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (wasRunToday(prefs)) {
                Log.d(TAG, "registerAlarm: add a day to the alarm");
                // 3600000 * 24 is 86,400,000 ms, one day, used as both the delay past now and the
                // repeat interval; it fits in an int.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (3600000 * 24), (3600000 * 24), pendingIntent);
            } else {
                // run alarm in 2 minutes
                calendar.add(Calendar.MINUTE, 2);
                Log.d(TAG, "registerAlarm: add some minutes to alarm");

                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * (3600 * 24), pendingIntent);
            }


            Log.d(TAG, "registerAlarm: date = " + DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString());
        } else {
            Log.d(TAG, "registerAlarm: already registered");
        }
    }

    public static boolean isAlarmRegistered(Context context) {
        Intent broadcastIntent = new Intent(context, DAUAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);

        return pendingIntent != null;
    }
}
