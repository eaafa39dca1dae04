package com.calldorado.sdk

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.providers.contacts.CallLogProvider
import com.android.providers.contacts.ContactsProvider
import com.calldorado.sdk.ads.AftercallAdManager
import com.calldorado.sdk.localDB.dao.LastCallerDao
import com.calldorado.sdk.localDB.model.LastCallModel
import com.calldorado.sdk.services.CalldoradoForegroundService
import com.calldorado.sdk.ui.CallerIDActivity
import com.calldorado.sdk.ui.ui.aftercall.cards.reminder.ReminderBroadcastReceiver
import mp3.audio.video.cutter.ringtone.maker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = SdkTestSupport.backend(app)
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    private val online = mutableSetOf<ConnectivityManager.NetworkCallback>()
    private var service: ServiceController<CalldoradoForegroundService>? = null

    @After
    fun stopBackend() = backend.stop()

    /** The SDK as the app starts it, opted in, with caller ID on, the given after-call cards and cdo_app settings. */
    private fun start(cards: String, appConfig: String = "{}") {
        SdkTestSupport.start(app, """{"cdo_wic": {"enable_callerid": true}, "cdo_aftercall": {"card_list": "$cards"}, "cdo_app": $appConfig}""")
        ShadowSettings.setCanDrawOverlays(true)
        SdkFacade.setCallerIdEnabled(app, true)
    }

    /** Runs the main looper a frame at a time; the phone reports its network to each callback as it registers. */
    private fun waitFor(condition: () -> Boolean) = SdkTestSupport.waitFor {
        val callbacks = shadowOf(connectivity).networkCallbacks
        online.retainAll(callbacks)
        connectivity.activeNetwork?.let { net -> callbacks.filter(online::add).forEach { it.onAvailable(net) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        compose.waitForIdle()
        condition()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes(false).isNotEmpty()

    /** The texts in the windows drawn over other apps (the test rule finds only resumed activities' content). */
    private fun overlayTexts() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        .mapNotNull { ((it as? ViewGroup)?.getChildAt(0) as? ViewRootForTest)?.semanticsOwner }
        .flatMap { it.getAllSemanticsNodes(false) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * The phone's PHONE_STATE broadcast. The receiver binds the call service, which the system runs
     * (one instance per call, gone after idle); true when the service was started.
     */
    private fun phoneState(state: String, number: String): Boolean {
        val controller = service ?: Robolectric.buildService(CalldoradoForegroundService::class.java).create().also {
            service = it
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, CalldoradoForegroundService::class.java), it.get().onBind(Intent()))
        }
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
        shadowOf(Looper.getMainLooper()).idle()
        // the host records a foreground start twice; the system delivers it once
        val started = generateSequence { shadowOf(app).nextStartedService }.toList().firstOrNull()
        started?.let { controller.get().onStartCommand(it, 0, 1) }
        shadowOf(Looper.getMainLooper()).idle()
        if (state == TelephonyManager.EXTRA_STATE_IDLE) service = controller.destroy().let { null }
        return started != null
    }

    /** A ringing call starts the service; the overlay shows the name the server knows, or spam; only the app hears of the caller. */
    @Test
    fun ringingCallShowsTheCallerInTheOverlay() {
        start("native_field", """{"should_broadcast_call": true}""")
        assertTrue(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4520304050"))
        waitFor { "Anna Berg" in overlayTexts() }
        val told = shadowOf(app).broadcastIntents.filter { it.action == "INTENT_TO_CLIENT_SEARCH_ACTION" }
        assertEquals(listOf(app.packageName), told.map { it.`package` }.distinct())
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4520304050")
        waitFor { overlayTexts().isEmpty() }

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4511112222")
        waitFor { "Spam" in overlayTexts() }
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4511112222")
    }

    /** The after-call and the overlay follow the newest call, not the first one stored. */
    @Test
    fun lastCallerIsTheNewestCall() {
        start("")
        val dao = org.koin.java.KoinJavaComponent.get<LastCallerDao>(LastCallerDao::class.java)
        kotlin.concurrent.thread {
            dao.insertOrReplace(LastCallModel(callId = "first", callStarted = 1000))
            dao.insertOrReplace(LastCallModel(callId = "second", callStarted = 2000))
        }.join()
        var last: LastCallModel? = null
        dao.observeLastCaller().observeForever { last = it }
        waitFor { last != null }
        assertEquals("second", last!!.callId)
    }

    /** Each news article's ad is looked up as the newest news-details loader. */
    @Test
    fun newsDetailsAdIsTheNewestLoader() {
        start("")
        val ads = org.koin.java.KoinJavaComponent.get<AftercallAdManager>(AftercallAdManager::class.java)
        ads.loadNewsDetails(app)
        ads.loadNewsDetails(app)
        assertEquals(ads.newsDetailsLoaders.single(), ads.findLoaderByZone("news_details"))
    }

    /** A second idle broadcast after the call has ended is ignored: no service, no second after-call. */
    @Test
    fun repeatedIdleIsIgnored() {
        start("settings")
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4520304050")
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4520304050")
        assertEquals(CallerIDActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4520304050"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** A missed call from a contact ends in the after-call with the caller and the configured cards. */
    @Test
    fun afterCallShowsCallerAndCards() {
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        app.contentResolver.insert(ContactsContract.Data.CONTENT_URI,
            ContentValues().apply { put("display_name", "Mum"); put("number", "+45 40 50 60 70") })
        start("native_field,ad,summary,greetings,missed_call,news_technology,quick_reply,reminder,settings,weather_current")

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4540506070")
        waitFor { "Mum" in overlayTexts() }
        app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, "+4540506070"); put(CallLog.Calls.CACHED_NAME, "Mum")
            put(CallLog.Calls.DATE, System.currentTimeMillis()); put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE)
        })
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4540506070")
        val aftercall = shadowOf(app).nextStartedActivity
        assertEquals("expanded_aftercall", aftercall.getStringExtra("actype"))

        var activity: CallerIDActivity? = null
        ActivityScenario.launch<CallerIDActivity>(aftercall).onActivity { activity = it }
        waitFor { shown("Mum") && shown("Mum (1)") && shown("Call summary") && shown("Phones get longer battery life") }
        waitFor { shown("Calls with Mum this month: 1") }
        waitFor { activity!!.findViewById<View>(R.id.addRingtoneLayout) != null }
        activity!!.findViewById<View>(R.id.addRingtoneLayout).performClick()
        val main = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == "com.mp3.mp3cutter.view.activity.MainActivity" }
        assertEquals(2, main.getIntExtra("open_from_intent", 0))
    }

    /** A reminder set on the after-call schedules an alarm; firing it posts the notification that reopens it. */
    @Test
    fun reminderSchedulesAlarmAndNotifies() {
        start("reminder")
        SdkFacade.resetLatestCall(app)
        ActivityScenario.launch<CallerIDActivity>(shadowOf(app).nextStartedActivity)
        waitFor { shown("Touch to set a reminder") }
        val before = System.currentTimeMillis()
        compose.onNodeWithText("Touch to set a reminder").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Call Mum back")
        compose.onNodeWithText("Set").performScrollTo().performClick()

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        var alarm: org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm? = null
        waitFor {
            alarm = alarms.scheduledAlarms.firstOrNull {
                shadowOf(it.operation).savedIntent.component?.className == ReminderBroadcastReceiver::class.java.name
            }
            alarm != null
        }
        // the time picker starts half an hour from when the card opened
        assertTrue(alarm!!.triggerAtTime in before + 30 * 60_000 - 60_000..System.currentTimeMillis() + 30 * 60_000)
        assertEquals("Call Mum back", shadowOf(alarm!!.operation).savedIntent.getStringExtra("reminder_content"))

        alarms.fireAlarm(alarm!!)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.any { it.channelId == "24269" } }
        val notification = notifications.allNotifications.first { it.channelId == "24269" }
        assertEquals("Call Mum back", notification.extras.getString(Notification.EXTRA_TEXT))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(CallerIDActivity::class.java.name, opens.component?.className)
        assertEquals("notification", opens.getStringExtra("actype"))
    }
}
