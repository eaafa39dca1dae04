/*
 * Decides whether a periodic lookup run may go ahead, and clears a scheduled broadcast alarm.
 * checkAndRun first requires the interval to have passed since status.lastRunMillis, then asks
 * SettingStore for eligibility. Only then does it invoke the callback with a timestamped copy of
 * the status. cancelAlarm works on its own: it cancels the matching PendingIntent and clears the
 * stored alarm id.
 */
package com.calldorado.lookup.r.job.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.calldorado.lookup.common.SendingReceiver
import com.calldorado.lookup.dao.IntentFactory
import com.calldorado.lookup.emendate.LookupStatus
import com.calldorado.lookup.emendate.SettingStore
import com.calldorado.lookup.services.SettingService

class AlarmScheduler(
    private val context: Context,
    private val intervalMillis: Long,
    private val callback: suspend (LookupStatus) -> Unit
) {

    suspend fun runIfEligible(
        store: SettingStore,
        currentCount: Int,
        now: Long,
        status: LookupStatus
    ): Boolean {
        val eligible = store.isEligible(currentCount, now, SettingService::class.java)
        if (eligible) {
            // Stamps wall-clock time rather than the passed-in now, so the next isIntervalElapsed
            // check measures from this run.
            val updated = status.copy(lastRunMillis = System.currentTimeMillis())
            callback(updated)
        }
        return eligible
    }

    fun cancelAlarm() {
        try {
            val service = context.applicationContext.getSystemService(Context.ALARM_SERVICE)
            val am = service as? AlarmManager
            if (am != null) {
                // Android 12 (API 31) and later require an explicit mutability flag on a
                // PendingIntent.
                val flags = if (Build.VERSION.SDK_INT >= 31) {
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_CANCEL_CURRENT
                }
                // The action string and request code 285 must match those used when the alarm was
                // set, or cancel finds no PendingIntent.
                val intent = IntentFactory.create(context, 285.toString(), SendingReceiver::class.java)
                val pi = PendingIntent.getBroadcast(context, 285, intent, flags)
                am.cancel(pi)
            }
        } catch (t: Throwable) {
            // Cancelling is best effort; failures are ignored.
        }

        val store = SettingStore(context)
        val alarmId = store.readAlarmId()
        if (alarmId != null) {
            store.setAlarmId(null)
        }
    }

    fun isIntervalElapsed(status: LookupStatus): Boolean {
        val last = status.lastRunMillis
        val delta = if (last != null) {
            System.currentTimeMillis() - last
        } else {
            null
        }
        // A missing last run counts as elapsed; for example, an interval of 60000 with a run 30000
        // ms ago gives false.
        return delta == null || delta >= intervalMillis
    }

    suspend fun checkAndRun(
        now: Long,
        status: LookupStatus
    ): Boolean {
        val store = SettingStore(context)
        val currentCount = store.fetchCount().toInt()
        if (!isIntervalElapsed(status)) return false
        return runIfEligible(store, currentCount, now, status)
    }

    suspend fun runAfterDelay(now: Long, status: LookupStatus) {
        checkAndRun(now, status)
    }
}
