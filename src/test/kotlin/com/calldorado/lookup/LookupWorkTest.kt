package com.calldorado.lookup

import android.app.AlarmManager
import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calldorado.lookup.backend.LookupBackendServer
import com.calldorado.lookup.emendate.LookupStatus
import com.calldorado.lookup.message.ipc.payload.RequestParcel
import com.calldorado.lookup.message.ipc.payload.remote.RemoteProxy
import com.calldorado.lookup.rules.LookupRequestService
import com.calldorado.lookup.scanner.LookupEngine
import com.calldorado.lookup.services.SendingMsgService
import com.calldorado.lookup.services.SettingService
import com.calldorado.lookup.session.parcel.StringParcel
import com.calldorado.lookup.session.parcel.request.Denial
import com.calldorado.lookup.settings.control.retry.RetryController
import com.calldorado.lookup.state.LowKind
import com.calldorado.lookup.state.base.NetworkingEntity
import com.calldorado.lookup.state.mode.ModeOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The module's start (attachApplication) sets its job and alarm, whose work stores, uploads and prunes. */
@RunWith(RobolectricTestRunner::class)
class LookupWorkTest {
    private lateinit var backend: LookupBackendServer
    private lateinit var context: Context

    @Before
    fun setUp() {
        backend = LookupBackendServer.start()
        context = ApplicationProvider.getApplicationContext()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.putString(LookupEngine.BASE_URL_META_DATA, backend.baseUrl())
        RetryController.retryCount = 0
        ReminderDb.instance = null
        LookupRequestService.attachApplication(context as Application)
        waitFor { context.getSystemService(JobScheduler::class.java).allPendingJobs.isNotEmpty() }
    }

    @After
    fun tearDown() = backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    private fun <T> db(block: ReminderDb.() -> T): T = runBlocking(Dispatchers.IO) { ReminderDb.instance!!.block() }

    /** Runs the job the start scheduled, as JobScheduler would. */
    private fun runJob() {
        val job = context.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(SettingService::class.java.name, job.service.className)
        val service = Robolectric.buildService(SettingService::class.java).create().get()
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val params = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JobParameters::class.java)
        assertTrue(service.onStartJob(params as JobParameters))
        waitFor { shadowOf(service).isJobFinished }
    }

    @Test
    fun theJobStoresThePermissionReportAndSendsItOnTheNextUploadMarkingIt() {
        backend.setRefusing(true)
        runJob()
        val held = db { getConverterDao().getNotEmbeddedTop(10) }
        assertEquals(1, held.size)
        assertEquals(0, backend.uploads("photo_meta").size())

        backend.setRefusing(false)
        runJob()
        val sent = backend.uploads("photo_meta")
        assertEquals(2, sent.size())
        assertEquals("imperfect", sent[0].asJsonObject["ellipsis"].asString)
        assertTrue(db { getConverterDao().getNotEmbeddedTop(10) }.isEmpty())
    }

    @Test
    fun retentionDeletesUploadedRowsOlderThanTheCacheTtl() {
        val now = System.currentTimeMillis()
        val old = now - RetryController.settings.cacheTtl - 60_000
        fun row(dau: Long) = NetworkingEntity(0L, "wifi", dau, ModeOn.instance, dau, "s", true, LowKind.instance)
        db { getContactDao().insertAllReturnIds(listOf(row(old), row(now))) }
        runJob()
        val left = db { getContactDao().getTopByDau(10) }
        assertEquals(listOf(now), left.map { (it as NetworkingEntity).appDau })
    }

    @Test
    fun theAlarmRunsTheWorkAndRecordsTheRun() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()
        assertNotNull(alarm)
        context.sendBroadcast(shadowOf(alarm!!.operation).savedIntent)
        waitFor { backend.uploads("photo_meta").size() == 1 }
        val status = db { getTagDao().getTopByDau(1) }.single() as LookupStatus
        assertNotNull(status.lastRunMillis)
    }

    @Test
    fun theBoundServiceAnswersARequestWithTheBackendsRefresh() {
        val binder = Robolectric.buildService(SendingMsgService::class.java).create().get()
            .onBind(Intent(context, SendingMsgService::class.java))
        val answer = GlobalScope.async(Dispatchers.IO) { RemoteProxy(binder).requestPayload(RequestParcel(Denial("refresh"))) }
        waitFor { answer.isCompleted }
        assertEquals(Event8.instance.code.toString(), (answer.getCompleted()!!.content as StringParcel).value)
        assertEquals(listOf("/76211"), backend.paths())
    }
}
