package com.calldorado.sdk

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.calldorado.sdk.receivers.CDFQWCBReceiver
import com.calldorado.sdk.receivers.UpgradeForegroundService
import com.calldorado.sdk.receivers.UpgradeReceiver
import com.calldorado.sdk.thirdparties.DAUReportWorker
import com.calldorado.sdk.workers.StoredEventsCommitWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The DAU report and stored-events workers run and send their stats. */
    @Test
    fun workersSendTheirStats() {
        SdkTestSupport.start(app, "{}")
        val executor = Executors.newSingleThreadExecutor()
        val dau = TestWorkerBuilder.from(app, DAUReportWorker::class.java, executor).build()
        assertEquals(ListenableWorker.Result.success(), dau.doWork())
        val commit = TestWorkerBuilder.from(app, StoredEventsCommitWorker::class.java, executor).build()
        assertEquals(ListenableWorker.Result.success(), commit.doWork())
        SdkTestSupport.waitFor { SdkTestSupport.eventStored("cdo_client_info") && SdkTestSupport.eventStored("cdo_aftercall_commit") }
    }

    /** An app update starts the migration service, which records the SDK version and keeps the app's own channels. */
    @Test
    fun upgradeReceiverRunsMigrationService() {
        SdkTestSupport.start(app, "{}")
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.createNotificationChannel(NotificationChannel("host", "Host", NotificationManager.IMPORTANCE_LOW))
        // the host app initialises WorkManager in its Application (the tests run on the plain one)
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        UpgradeReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val started = shadowOf(app).nextStartedService
        assertEquals(UpgradeForegroundService::class.java.name, started.component?.className)
        Robolectric.buildService(UpgradeForegroundService::class.java, started).create().startCommand(0, 1)
        val prefs = app.getSharedPreferences("cdo_preferences", Context.MODE_PRIVATE)
        SdkTestSupport.waitFor { prefs.getInt("cdo_version", 0) == 70181119 }
        assertEquals("Host", notifications.getNotificationChannel("host")?.name)
    }

    /** The debug toggle flips SDK logging on and off. */
    @Test
    fun debugToggleFlipsLogging() {
        SdkTestSupport.start(app, "{}")
        val prefs = app.getSharedPreferences("cdo_preferences", Context.MODE_PRIVATE)
        CDFQWCBReceiver().onReceive(app, Intent("cfgQWCB"))
        SdkTestSupport.waitFor { prefs.getBoolean("isCfgQwcbOn", false) }
        SdkTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "isCfgQWCB=true" }
        CDFQWCBReceiver().onReceive(app, Intent("cfgQWCB"))
        SdkTestSupport.waitFor { !prefs.getBoolean("isCfgQwcbOn", true) }
        assertTrue(Toast::class.java.isInstance(ShadowToast.getLatestToast()))
    }
}
