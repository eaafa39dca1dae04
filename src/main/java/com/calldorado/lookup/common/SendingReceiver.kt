package com.calldorado.lookup.common

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calldorado.lookup.ReminderDb
import com.calldorado.lookup.dao.init.setup.ContextSetup
import com.calldorado.lookup.dao.policy.RunPolicy
import com.calldorado.lookup.emendate.LookupStatus
import com.calldorado.lookup.r.job.alarm.AlarmScheduler
import com.calldorado.lookup.state.UnknownKind
import com.calldorado.lookup.time.format.TimestampFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The module's alarm: when the interval since the last recorded run has passed, runs the module's
 * work and records the run (daily_picks).
 */
class SendingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pending = goAsync()
        val app = context.applicationContext
        ContextSetup.setup(app)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val runs = ReminderDb.holder.openDatabase(app, false)?.getTagDao() ?: return@launch
                val now = System.currentTimeMillis()
                val status = runs.getTopByDau(1).firstOrNull() as LookupStatus?
                    ?: LookupStatus(0L, "alarm", now, now, TimestampFormatter.format(now), false, UnknownKind.instance)
                AlarmScheduler(app, INTERVAL_MILLIS) { updated ->
                    runs.insert(updated.copy(appDau = updated.lastRunMillis!!))
                    RunPolicy.instance.evaluate(false)
                }.checkAndRun(now, status)
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        const val INTERVAL_MILLIS = AlarmManager.INTERVAL_HOUR
        const val REQUEST_CODE = 285
    }
}
