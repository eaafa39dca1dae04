package com.calldorado.lookup.resolver

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calldorado.lookup.backend.LookupBackendServer
import com.calldorado.lookup.db.DefaultCallbackHolder
import com.calldorado.lookup.init.LookupInitializer
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.policy.remote.CloudApi
import com.calldorado.lookup.rules.CodeKindA
import com.calldorado.lookup.rules.CodeKindC
import com.calldorado.lookup.rules.ConfigSnapshot
import com.calldorado.lookup.rules.RuleSetB
import com.calldorado.lookup.rules.RuleSetE
import com.calldorado.lookup.scanner.LookupEngine
import com.calldorado.lookup.storage.SharedPrefsCache
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The resolver picks the record to publish from the store's records and the backend's. */
@RunWith(RobolectricTestRunner::class)
class LookupResolverTest {
    private lateinit var backend: LookupBackendServer
    private lateinit var resolver: LookupResolver
    private lateinit var cache: SharedPrefsCache

    @Before
    fun setUp() {
        backend = LookupBackendServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.putString(LookupEngine.BASE_URL_META_DATA, backend.baseUrl())
        // The host has no Play services: their ad-id service can't be bound.
        shadowOf(context as Application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        LookupInitializer.initialize(context)
        cache = runBlocking { SharedPrefsCache().loadPrefs() }
        resolver = LookupResolver(Store(cache), CloudApi(context, cache), ConfigSnapshot(true, 0L, true, 1, 0L, false))
    }

    @After
    fun tearDown() = backend.stop()

    private fun record(start: Long, end: Long, interval: Long, category: com.calldorado.lookup.rules.Category, level: com.calldorado.lookup.rules.Measurable) =
        ScanRecord2(start, end, emptyArray(), interval, category, level, null, null)

    private fun resolve(): LookupOutcome {
        val outcomes = mutableListOf<LookupOutcome>()
        val holder = DefaultCallbackHolder().apply { callback = { outcome: LookupOutcome -> outcomes += outcome } }
        runBlocking { resolver.resolve(holder) }
        return outcomes.single()
    }

    @Test
    fun resolvePicksTheRecordToPublish() {
        // No current record and none at the backend.
        assertTrue((resolve() as Failure).error is java.net.UnknownHostException)

        // The current record (kept under the lookup timeout) in category B; the store holds an
        // exact match (B, level C) and a level-A record of a category that may follow (E).
        val levelA = record(0L, 0L, 1000L, RuleSetE.instance, CodeKindA.instance)
        cache.persist(record(0L, 0L, 1000L, RuleSetB.instance, CodeKindC.instance))
        cache.persist(levelA)
        cache.persist(record(7665L, 500L, 0L, RuleSetB.instance, CodeKindA.instance))
        assertEquals(levelA, (resolve() as LookupSuccess).value)

        // A current record that ends past the selected record's interval has expired: it is
        // published again with the next schedule (level C).
        val expired = record(7665L, 5000L, 0L, RuleSetB.instance, CodeKindA.instance)
        cache.persist(expired)
        assertEquals(expired.copy(scheduleType = CodeKindC.instance.size), (resolve() as LookupSuccess).value)
    }
}
