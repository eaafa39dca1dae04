/*
 * Posts a reminder notification when this broadcast arrives. onReceive reads the
 * "reminder_content" extra and calls createChannel so the channel exists. It then builds a
 * notification that, when tapped, opens CallerIDActivity with an "actype" extra of "notification".
 * The channel id given to NotificationChannel and to NotificationCompat.Builder is the same
 * literal, so the two must change together. Both methods catch every Exception and only print its
 * stack trace, so any failure silently drops the channel or the notification.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.calldorado.sdk.AppResources
import com.calldorado.sdk.ui.CallerIDActivity

import java.util.Random

class ReminderBroadcastReceiver : BroadcastReceiver() {

    fun createChannel(context: Context) {
        try {
            // Notification channels exist only from API 26, so on older versions nothing is
            // registered and NotificationCompat ignores the builder's channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                val name = "Reminders"
                val descriptionText = "Create reminders easily."
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel("24269", name, importance)
                mChannel.description = descriptionText
                mChannel.setShowBadge(false)

                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                val notificationManager = context
                    .getSystemService(NotificationManager::class.java)
                // This runs on every broadcast; creating a channel whose id already exists does
                // not reset the importance the user may have changed.
                notificationManager.createNotificationChannel(mChannel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * FLAG_IMMUTABLE used below needs API 23, which this annotation declares for the caller.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing extra gives null, which is passed straight to setContentText.
            val note: String? = intent.getStringExtra("reminder_content")

            // On API 26 and later, a notification posted to a channel that was never created is
            // not shown, so this must run before notify.
            createChannel(context)

            // Create an Intent for the activity you want to start
            val resultIntent = Intent(context, CallerIDActivity::class.java)
            resultIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_FROM_BACKGROUND
            resultIntent.putExtra("actype", "notification")

            // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one
            // PendingIntent. Its extras are refreshed each time, but they are identical here
            // anyway.
            val resultPendingIntent = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(context, "24269")
                .setSmallIcon(AppResources.AppDrawables.notificationIcon)
                .setContentTitle(context.getString(AppResources.AppStrings.reminderNotificationTitle))
                .setContentIntent(
                    resultPendingIntent
                )
                .setContentText(note)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            val notificationManager = NotificationManagerCompat.from(context)
            // A random id in 0 until Int.MAX_VALUE lets each reminder stand as its own
            // notification. Two reminders replace each other only if their ids collide.
            notificationManager.notify(Random().nextInt(Int.MAX_VALUE), builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
