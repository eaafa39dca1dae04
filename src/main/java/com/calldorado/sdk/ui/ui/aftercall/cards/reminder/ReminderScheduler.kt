/*
 * Keeps a single reminder through the injected ReminderDao and sets or cancels a wake-up alarm
 * that sends ReminderBroadcastReceiver the reminder text. Each public method launches a coroutine
 * on the main dispatcher, reads the latest stored reminder, and then acts on the alarm manager or
 * on reminderState. The PendingIntent request code is the reminder's reminderId, so a cancel
 * matches the alarm that was scheduled for the same id. addReminder replaces every stored reminder
 * with the new one, and reminderState is changed only by loadReminderState.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.localDB.dao.ReminderDao
import com.calldorado.sdk.localDB.model.RemindersModel
import com.calldorado.sdk.ui.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ReminderScheduler(val context: Context) : KoinAccess {
    private val dao: ReminderDao by inject()
    /**
     * Compose state: UI reading it recomposes when loadReminderState sets Success or Empty, and it
     * starts as an empty Content.
     */
    val reminderState: MutableState<Resource<RemindersModel>> = mutableStateOf(Resource.Content())

    private fun cancelReminder(reminder: RemindersModel?) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

        alarmManager?.let {
            val reminderIntent = Intent(context, ReminderBroadcastReceiver::class.java)
            // With no stored reminder there is no id to rebuild the PendingIntent, so no alarm is
            // touched.
            if (reminder != null) {
                // Same context, request code and target class as in scheduleReminder, so the
                // system matches the earlier PendingIntent, since extras are ignored in intent
                // matching.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    reminder.reminderId,
                    reminderIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                it.cancel(pendingIntent)
            }
        }
    }

    private fun scheduleReminder(reminder: RemindersModel?) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        alarmManager?.let {
            val reminderIntent = Intent(context, ReminderBroadcastReceiver::class.java)
            // FLAG_UPDATE_CURRENT replaces this extra on any existing PendingIntent with the same
            // reminderId.
            reminderIntent.putExtra("reminder_content", reminder?.reminderText)
            if (reminder != null) {
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    reminder.reminderId,
                    reminderIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                // RTC_WAKEUP reads reminderTime as wall-clock epoch milliseconds, and this variant
                // may fire while the device is idle.
                it.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    reminder.reminderTime,
                    pendingIntent
                )
            }
        }
    }

    fun addReminder(time: Long, text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // Clearing first leaves the new row as the only one, and getLatest then reads it back
            // so the alarm uses its stored reminderId.
            dao.deleteAll()
            dao.insert(RemindersModel(time, text))
            val reminder = dao.getLatest()
            scheduleReminder(reminder)
        }
    }

    fun loadReminderState() {
        CoroutineScope(Dispatchers.Main).launch {
            // Pruning runs before the read, so the state reflects only what remains.
            dao.deleteOlderThan(System.currentTimeMillis())
            val reminder = dao.getLatest()
            reminderState.value = reminder?.run { Resource.Success(this) } ?: Resource.Empty
        }
    }

    fun clearReminder() {
        CoroutineScope(Dispatchers.Main).launch {
            val reminder = dao.getLatest()
            // Cancel comes before deleteAll because the reminderId is needed to rebuild the
            // PendingIntent.
            cancelReminder(reminder)
            dao.deleteAll()
        }
    }
}
