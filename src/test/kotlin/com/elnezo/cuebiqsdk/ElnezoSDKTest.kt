package com.elnezo.cuebiqsdk

import android.Manifest
import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.elnezo.backend.ElnezoBackendServer
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver
import com.elnezo.cuebiqsdk.service.FlushService
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.google.android.gms.location.LocationResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ElnezoSDKTest {

    private lateinit var app: Application
    private lateinit var backend: ElnezoBackendServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        backend = ElnezoBackendServer.start()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString(API_BASE_URL_META_DATA, backend.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Each test has its own application and files: install the SDK's state for this one.
        arCurrentContextual.set(null)
        arCurrentInjected.set(null)
        ElnezoSDK.setUp(app)
        // Google Play services is not on the host, so the device's advertising id is given here.
        arCurrentContextual.set(currentContextual.copy(gaid = { GAID.Available("gaid-1", GAID.Status.Enabled) }))
    }

    @After
    fun tearDown() {
        drain()
        backend.stop()
    }

    /** Waits until the SDK's thread has run everything submitted so far. */
    private fun drain() {
        val latch = CountDownLatch(1)
        current.executeOperation { latch.countDown() }
        assertTrue(latch.await(30, TimeUnit.SECONDS))
    }

    private fun awaitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    private fun status(): SDKStatus = SDKStatusAccessor.standard.get().success()!!

    private fun initializeWithConsent() {
        ElnezoSDK.updateRegulationConsent(app, true, ElnezoSDK.RegulationConsentFlow.Publisher, "I agree")
        ElnezoSDK.initialize(app)
        drain()
        awaitUntil("consent, GAID and location status synchronized") {
            val sync = status().consent.serverSynchronizationStatus
            sync.synchronizedGAID == SynchronizedGAID.Sent
                    && sync.synchronizedLocationStatus is SynchronizedLocationStatus.Known
                    && sync.synchronizedRegulationStatus is RegulationStatus.Answered
        }
    }

    @Test
    fun initializationWithConsentSyncsTheBackendAndWithdrawalSendsTheNewStatus() {
        initializeWithConsent()

        val consent = backend.posted("/consent/").single()
        assertEquals("/consent/70007/${app.packageName}/gaid-1", consent.path)
        assertTrue(consent.body, consent.body.contains("\"granted\":true") && consent.body.contains("I agree"))
        assertTrue(backend.posted("/tracking/70007/gaid-1").single().body.contains("Enabled"))
        val location = backend.posted("/location-status/70007/${app.packageName}/gaid-1").single().body
        assertTrue(location, location.contains("ENABLED") && location.contains("GRANTED_ALWAYS"))
        assertEquals("settings pulled from the backend", 20, status().settings.sdkSettings.flushParams.maxBufferSize)
        assertTrue("location collection attached", currentContextual.isLocationReceiverAttached())

        ElnezoSDK.updateRegulationConsent(app, false)
        drain()
        awaitUntil("withdrawn consent sent") { backend.posted("/consent/").size == 2 }
        assertTrue(backend.posted("/consent/").last().body.contains("\"granted\":false"))
        assertFalse("location collection detached", currentContextual.isLocationReceiverAttached())
    }

    private fun locationBroadcast(latitude: Double) = Intent(app, CoverageReceiver::class.java).putExtra(
        "com.google.android.gms.location.EXTRA_LOCATION_RESULT",
        LocationResult.create(listOf(Location("fused").apply {
            this.latitude = latitude
            longitude = 9.19
            accuracy = 12f
            time = 1_700_000_000_000
        })))

    @Test
    fun coverageReceiverBuffersLocationsAndSchedulesTheFlush() {
        CoverageReceiver().onReceive(app, locationBroadcast(45.46))
        drain()

        assertEquals(45.46, status().infoList.list.single().latitude, 0.0)
        assertTrue(app.getSystemService(JobScheduler::class.java)!!.getPendingJob(FlushService.jobId) != null)
    }

    @Test
    fun flushServiceSendsTheBufferedLocations() {
        initializeWithConsent()
        CoverageReceiver().onReceive(app, locationBroadcast(41.9))
        drain()

        val service = Robolectric.setupService(FlushService::class.java)
        assertTrue(service.onStartJob(null))
        drain()

        val sent = backend.posted("/collection/70007/${app.packageName}/gaid-1").single().body
        assertTrue(sent, sent.contains("41.9"))
        assertTrue(status().infoList.list.isEmpty())
        assertTrue(shadowOf(service).isJobFinished)
    }

    @Test
    fun aNewAdvertisingIdIsSentAndThePreviousOneDisabled() {
        initializeWithConsent()
        arCurrentContextual.set(currentContextual.copy(gaid = { GAID.Available("gaid-2", GAID.Status.Enabled) }))

        ElnezoSDK.initialize(app)
        drain()

        awaitUntil("previous GAID disabled") { backend.posted("/tracking/70007/gaid-1").size == 2 }
        assertTrue(backend.posted("/tracking/70007/gaid-2").single().body.contains("Enabled"))
        assertTrue(backend.posted("/tracking/70007/gaid-1").last().body.contains("Disabled"))
        assertEquals("consent not sent again", 1, backend.posted("/consent/").size)
    }

    @Test
    fun withoutAnAppKeyNothingIsSentNorCollected() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.remove(APP_KEY_META_DATA)

        ElnezoSDK.updateRegulationConsent(app, true)
        ElnezoSDK.initialize(app)
        drain()

        assertTrue(backend.posted("/").isEmpty())
        assertFalse(currentContextual.isLocationReceiverAttached())
    }
}
