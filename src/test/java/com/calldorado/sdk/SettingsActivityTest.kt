package com.calldorado.sdk

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calldorado.sdk.ui.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The facade opens the settings, a switch is stored, delete my data goes to the app and the spinner ends on refresh. */
    @Test
    fun switchesPersistAndDeleteMyDataRoundTrip() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SdkTestSupport.start(app, "{}")
        val received = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent.action)
            }
        }, IntentFilter("CDO_SETTINGS_DELETE_MY_DATA_APP"))

        // the app's menu opens the settings from its activity
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SdkFacade.clearCache(host)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component?.className)
        ActivityScenario.launch<SettingsActivity>(started)

        compose.onNodeWithText("Missed calls").performClick()
        compose.waitForIdle()
        assertFalse(app.getSharedPreferences("cdo_preferences", Context.MODE_PRIVATE).getBoolean("pref_switch_missed_call", true))

        compose.onNodeWithText("Delete my data").performClick()
        compose.waitForIdle()
        assertEquals(listOf("CDO_SETTINGS_DELETE_MY_DATA_APP"), received)
        compose.onNodeWithContentDescription("deleting").assertExists()

        SdkFacade.refresh()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("deleting").assertDoesNotExist()
    }
}
