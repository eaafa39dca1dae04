/*
 * Handles phone call state broadcasts: it initializes the feature handler, may record opt-in
 * acceptance, drops repeated idle broadcasts, and for opted-in users passes the original broadcast
 * on to the foreground service or the search repository. onReceive stores its Context in a field
 * before calling the helpers, and the helpers return early while that field is null. The last seen
 * call state lives in the companion object, so it persists across receiver instances.
 */
package com.calldorado.sdk.receivers

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.DeveloperFeatureHandler
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.services.CalldoradoForegroundService
import com.calldorado.sdk.services.ServiceBinder
import com.calldorado.sdk.ui.repository.SearchRepository
import com.calldorado.sdk.util.canShowOverlay
import com.calldorado.sdk.util.hasOverlayPermission
import com.calldorado.sdk.util.hasPermission
import org.koin.core.component.inject

/**
 * Broadcast receiver for phone state changes.
 */
class PhoneStateReceiver : BroadcastReceiver(), KoinAccess {

    companion object {
        /**
         * Because this starts as idle, an idle broadcast that arrives before any other state
         * counts as a duplicate and is dropped.
         */
        var lastCallState: String = TelephonyManager.EXTRA_STATE_IDLE
    }

    /**
     * This field is overwritten at the start of every onReceive, and startOptInIfPermitted and
     * startForegroundServiceCompat do nothing while it is null.
     */
    private var context: Context? = null

    private val preferences: PreferenceStore by inject()
    private val repository: SearchRepository by inject()

    /**
     * Uses the application context because a receiver's own context refuses bindService.
     * BIND_AUTO_CREATE creates the service if it is not running. The connection makes one
     * forceForeground call with the wrapped intent and then unbinds itself.
     */
    @RequiresApi(26)
    private fun bindForegroundService(context: Context, intent: Intent) {
        try {
            val appContext = context.applicationContext
            val conn = object : ServiceConnection {

                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    try {
                        if (binder is ServiceBinder) {
                            // If getService returns null, no foreground call is made, but the
                            // service is still unbound below.
                            binder.getService()?.forceForeground(intent)
                        }
                        // This is the only unbind, so the binding lasts only until the first
                        // connection callback.
                        appContext.unbindService(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {}
            }
            appContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks opt-in as accepted only when it is not yet accepted and READ_PHONE_STATE is granted;
     * otherwise it does nothing.
     */
    private fun startOptInIfPermitted() {
        this.context?.let {
            if (!preferences.getBoolean("pref_optin_acceptance", false) &&
                hasPermission(it, Manifest.permission.READ_PHONE_STATE)
            ) {
                DeveloperFeatureHandler.setOptinAccepted(CalldoradoSdk.appContext, true)
            }
        }
    }

    private fun startForegroundServiceCompat(intentExtra: Intent) {
        try {
            val context = this.context ?: return

            val intent = Intent(context, CalldoradoForegroundService::class.java)
            // The original broadcast travels as EXTRA_INTENT so the service sees the call state
            // extras.
            intent.putExtra(Intent.EXTRA_INTENT, intentExtra)

            // Below O the service is started plainly. From O up to R it is bound. On S and later
            // it is bound only with overlay permission, and without that permission the event goes
            // nowhere.
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ->
                    context.startService(intent)

                Build.VERSION.SDK_INT < Build.VERSION_CODES.S || hasOverlayPermission(context) ->
                    bindForegroundService(context, intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        try {
            this.context = context

            context?.let {
                DeveloperFeatureHandler.initialize(it)
            }

            startOptInIfPermitted()

            // This is read after startOptInIfPermitted, so an acceptance recorded during this
            // broadcast already applies.
            val optInAccepted = preferences.getBoolean("pref_optin_acceptance", false)

            val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                ?: TelephonyManager.EXTRA_STATE_IDLE

            // An idle state repeating the last known state is ignored
            val duplicate =
                listOf(state == lastCallState, state == TelephonyManager.EXTRA_STATE_IDLE)
                    .all { it }

            // Only repeated idle states are skipped. For example, last IDLE and now IDLE is
            // dropped, last RINGING and now IDLE passes, and last OFFHOOK and now OFFHOOK also
            // passes.
            if (!duplicate) {
                val overlayAllowed = canShowOverlay(context)

                // The state is updated even without opt-in, so the duplicate check follows every
                // non-duplicate broadcast.
                lastCallState = state

                if (optInAccepted) {
                    if (overlayAllowed) {
                        startForegroundServiceCompat(intent)
                    } else {
                        forwardToRepository(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun forwardToRepository(intent: Intent) {
        repository.handleIntent(intent, false)
    }
}
