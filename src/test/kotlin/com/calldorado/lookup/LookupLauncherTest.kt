package com.calldorado.lookup

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calldorado.lookup.backend.LookupBackendServer
import com.calldorado.lookup.scanner.LookupEngine
import com.calldorado.lookup.settings.control.retry.RetryController
import kotlinx.coroutines.Deferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lookup the app starts (OutLogicHelper) through LookupLauncher to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LookupLauncherTest {
    private lateinit var backend: LookupBackendServer
    private lateinit var context: Context

    // The statuses OutLogicHelper passes to every lookup
    private val statuses = listOf(
        Signal.ERROR_TOO_MANY_REDIRECTS, Signal.MESSAGE_NOTIFICATION, Signal.FILE_ALREADY_DOWNLOADED,
        Signal.DROP_TABLE_IF_EXISTS_CONVERSATIONS, Signal.MAIN_MATCHED_SUBSTRINGS
    )

    @Before
    fun setUp() {
        backend = LookupBackendServer.start()
        context = ApplicationProvider.getApplicationContext()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.putString(LookupEngine.BASE_URL_META_DATA, backend.baseUrl())
        RetryController.retryCount = 0
    }

    @After
    fun tearDown() = backend.stop()

    /** Waits for the lookup, running the main looper it uses meanwhile. */
    private fun <T> Deferred<T>.awaitOnMain(): T {
        val end = System.currentTimeMillis() + 20_000
        while (!isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return getCompleted()
    }

    // What OutLogicHelper.queryEligibility reports: Success -> true, Failure -> false
    private fun eligible(result: DomainRequestBase) = when (result) {
        is Success -> true
        is Failure -> false
    }

    @Test
    fun lookupForListReachesTheBackendAndSucceeds() {
        val events = mutableListOf<Event>()
        val result = LookupLauncher.launchLookupForListWithOptions(
            context, Feature.STRUCTURED_FORMATTING, statuses, LookupCallback { events.add(it) }
        ).awaitOnMain()

        assertTrue(eligible(result))
        result as Success
        assertEquals(Feature.STRUCTURED_FORMATTING, result.type)
        assertEquals(Origin.CONVERSATION_THREAD_ID, result.origin)
        assertEquals(statuses.toSet(), result.signals.toSet())
        assertEquals(listOf("/71030", "/74468"), backend.paths())
        assertEquals(5, backend.record()!!.getAsJsonArray("samples").size())
        assertEquals(listOf<Event>(Event8.instance), events)

        // A second lookup for the same rules reuses the record the backend keeps
        assertTrue(eligible(LookupLauncher.launchLookupForListWithOptions(context, Feature.STRUCTURED_FORMATTING, statuses).awaitOnMain()))
        assertEquals(listOf("/71030", "/74468", "/71030"), backend.paths())
    }

    @Test
    fun lookupFailsWhenTheBackendRefuses() {
        backend.setRefusing(true)
        val result = LookupLauncher.launchLookupForListWithOptions(context, Feature.STRUCTURED_FORMATTING, statuses).awaitOnMain()
        assertTrue(result is Failure)
        assertEquals(false, eligible(result))
    }

    @Test
    fun launchLookupReturnsItsEvent() {
        assertSame(Event8.instance, LookupLauncher.launchLookup(context).awaitOnMain())
        backend.setRefusing(true)
        // A refused prefetch falls back to the default limit
        assertSame(Event6.instance, LookupLauncher.launchLookup(context).awaitOnMain())
    }

    @Test
    fun lookupsStopOnceTheRetryBudgetIsSpent() {
        backend.setRefusing(true)
        repeat(RetryController.settings.retryCount) { LookupLauncher.launchLookup(context).awaitOnMain() }
        val before = backend.paths().size
        assertTrue(LookupLauncher.launchLookupForListWithOptions(context, Feature.STRUCTURED_FORMATTING, statuses).awaitOnMain() is Failure)
        assertEquals(before, backend.paths().size)
    }
}
