/*
 * Times analytics events with two timestamps in the SharedPreferences file "app_dau":
 * saveCurrentTime stores now, saveMidnightTime stores the coming local midnight, and
 * hasTenMinutesPassed and isPastMidnight compare a caller's time against them. The report methods
 * send named events through SdkFacade. An unsaved value reads as 0, so both checks return true for
 * any present-day time.
 */
package com.mp3.mp3cutter.app_session_logs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calldorado.sdk.SdkFacade;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

public final class SessionLogger {

    @NotNull
    public final Context context;

    /**
     * Truncates now to 00:00:00.000 in the default time zone, then adds a day, so 23:59 and 00:01
     * on the same date both give that date's following midnight; Calendar rolls month and year
     * ends over.
     */
    public final long nextMidnightMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1); // Move to next day at 00:00

        return calendar.getTimeInMillis(); // Return next midnight timestamp
    }

    public final long getMidnightTime() {
        SharedPreferences prefs = context.getSharedPreferences("app_dau", 0);
        return prefs.getLong("midnight_time", 0L);
    }

    public final long getCurrentTime() {
        SharedPreferences prefs = context.getSharedPreferences("app_dau", 0);
        return prefs.getLong("current_time", 0L);
    }


    /**
     * Integer division truncates: 599,999 ms elapsed gives 9 minutes and false, 600,000 gives 10
     * and true; a time before the stored one gives a negative count and false.
     */
    public final boolean hasTenMinutesPassed(long currentTime) {

        Log.d("SessionLogs", "Minutes -> " + ((currentTime - getCurrentTime()) / 1000) / 60);

        if ((((currentTime - getCurrentTime()) / 1000) / 60) >= 10) {
            return true;
        } else {
            return false;
        }


    }

    public final boolean isPastMidnight(long currentTime) {

        Log.d("SessionLogs", "Days -> " + (currentTime - nextMidnightMillis()));


        // Strictly after: a time equal to the stored midnight returns false.
        if (currentTime - getMidnightTime() > 0) {
            return true;
        } else {
            return false;
        }
    }


    public final void reportDauEvent() {
        SdkFacade.sendEvent("app_dau", "IN_APP_EVENT");
    }


    public final void reportSessionEvent() {
        SdkFacade.sendEvent("app_session", "IN_APP_EVENT");
    }

    public final void saveCurrentTime() {
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = this.context.getSharedPreferences("app_dau", 0).edit();
        editor.putLong("current_time", currentTime);
        editor.apply();
    }

    public final void saveMidnightTime() {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("app_dau", 0).edit();
        editor.putLong("midnight_time", nextMidnightMillis());
        editor.apply();
    }

    public SessionLogger(@NotNull Context context) {
        this.context = context;
    }
}
