/*
 * Runs SDK migration work in the foreground after an app update. onCreate checks once whether the
 * config request is stale. That check chooses between migrating user settings and legacy
 * preferences, or moving any DataStore entries into preferences. onStartCommand posts an ongoing
 * notification, enters the foreground, and launches a main-thread coroutine that runs the tasks
 * and then stops the service and removes the notification. Every step catches its own exceptions
 * and only prints them.
 */
package com.calldorado.sdk.receivers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.DeveloperFeatureHandler
import com.calldorado.sdk.util.SdkMigrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpgradeForegroundService : Service() {

    /**
     * Fixed in onCreate for the lifetime of this instance and read only by runUpgradeTasks.
     */
    private var isEnabled = false

    private fun createNotificationChannel4() {
        try {
            // Notification channels exist only from O onward, so older versions skip channel
            // creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name =
                    applicationContext.getString((AppResources.AppStrings.notification_channel_name))
                val description =
                    applicationContext.getString(AppResources.AppStrings.notification_channel_description)
                val importance = NotificationManager.IMPORTANCE_DEFAULT

                val channel =
                    NotificationChannel(CHANNEL_ID, name, importance).apply {
                        setShowBadge(false)
                        setVibrationPattern(longArrayOf(0))
                        enableVibration(true)
                    }

                // Register the channel with the system
                val notificationManager: NotificationManager =
                    getSystemService(NotificationManager::class.java)
                // Creating a channel that already has this ID does not add a second one, so
                // repeated starts are harmless.
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the service, drops foreground state along with its notification, and then cancels the
     * notification by ID as well.
     */
    private fun stopServiceAfterUpgrade() {
        try {

            stopSelf()
            stopForeground(true)
            cancelNotification()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun buildNotification(): Notification {
        return try {

            // The channel is registered before building the notification, because on O and later
            // the notification is posted to that channel.
            createNotificationChannel4()

            // Create the notification builder
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(AppResources.AppDrawables.notification_icon)
                .setContentTitle(applicationContext.getString(AppResources.AppStrings.notification_title))
                .setContentText(applicationContext.getString(AppResources.AppStrings.notification_text))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVibrate(null)
                .build()

        } catch (ex: Exception) {
            ex.printStackTrace()
            // A bare Notification is returned on failure, so startForeground still receives an
            // object.
            Notification()
        }
    }

    /**
     * Any exception skips every remaining step. In that case startThirdParties, saveCurrentVersion
     * and initLogging do not run for this start.
     */
    private suspend fun runUpgradeTasks() {
        try {
            if (isEnabled) {
                SdkMigrator.migrateUserSettings(applicationContext)
                SdkMigrator.migrateLegacyPreferences(applicationContext)
                SdkMigrator.cancelDauWorkers(applicationContext)
                SdkMigrator.deleteNotificationChannels(applicationContext)
            } else if (SdkMigrator.hasDataStoreEntries(applicationContext)) {
                SdkMigrator.migrateDataStoreToPrefs(applicationContext)
                // DataStore is cleared only after its entries are copied into preferences.
                SdkMigrator.clearDataStore(applicationContext)
                SdkMigrator.cancelStoredEventsWorker(applicationContext)
            }

            DeveloperFeatureHandler.startThirdParties(applicationContext)
            SdkMigrator.saveCurrentVersion()
            DeveloperFeatureHandler.initLogging(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }


    private fun cancelNotification() {
        try {
            // Errors while cancelling are swallowed without printing.
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel(NOTIFICATION_ID)
        } catch (ignore: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before onStartCommand, so the handler is initialized and isEnabled is set before
        // any tasks execute.
        DeveloperFeatureHandler.initialize(applicationContext)
        isEnabled = SdkMigrator.isConfigRequestStale(applicationContext)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return try {
            val notification = buildNotification()
            // A service started with startForegroundService must call startForeground soon, so
            // this runs before any migration work.
            startForeground(NOTIFICATION_ID, notification)

            // The tasks run after onStartCommand has returned. stopServiceAfterUpgrade follows
            // only when runUpgradeTasks completes.
            CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
                try {
                    runUpgradeTasks()
                    stopServiceAfterUpgrade()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            super.onStartCommand(intent, flags, startId)
        } catch (e: Exception) {
            e.printStackTrace()
            // If building the notification or entering the foreground throws, the coroutine is not
            // launched and this start mode is returned.
            START_STICKY_COMPATIBILITY
        }
    }

    companion object {
        /**
         * The same ID is used by startForeground and cancelNotification, so both refer to one
         * notification.
         */
        private const val NOTIFICATION_ID = 66223
        private const val CHANNEL_ID = "54264"
    }
}
