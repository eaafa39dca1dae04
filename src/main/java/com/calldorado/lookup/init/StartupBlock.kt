package com.calldorado.lookup.init

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import com.calldorado.lookup.ReminderDb
import com.calldorado.lookup.common.SendingReceiver
import com.calldorado.lookup.dao.IntentFactory
import com.calldorado.lookup.emendate.SettingStore
import com.calldorado.lookup.services.SettingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The module's start: opens the store and sets the alarm and the job that run its work. */
class StartupBlock(private val context: Context, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = context.applicationContext
        withContext(Dispatchers.IO) { ReminderDb.holder.openDatabase(app, false) }
        val code = SendingReceiver.REQUEST_CODE
        val intent = IntentFactory.create(app, code.toString(), SendingReceiver::class.java)
        val alarm = PendingIntent.getBroadcast(app, code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + SendingReceiver.INTERVAL_MILLIS,
            SendingReceiver.INTERVAL_MILLIS, alarm
        )
        SettingStore(app).setAlarmId(code)
        val job = JobInfo.Builder(SettingService.JOB_ID, ComponentName(app, SettingService::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPeriodic(SendingReceiver.INTERVAL_MILLIS)
            .build()
        (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
    }
}
