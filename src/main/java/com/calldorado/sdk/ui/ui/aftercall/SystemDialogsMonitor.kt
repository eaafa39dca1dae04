/*
 * Watches the close-system-dialogs broadcast and calls a listener only when the broadcast's reason
 * extra equals homekey. Call register with a listener to create a receiver and register it through
 * the held context, and call unregister to detach it. The receiver reads the listener field each
 * time a broadcast arrives.
 */
package com.calldorado.sdk.ui.ui.aftercall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.calldorado.sdk.logging.CdoLogger

class SystemDialogsMonitor(val context: Context) {

    interface CloseDialogListener {
        fun onCloseSystemDialogs()
    }

    companion object {
        const val TAG = "hg"
    }

    private var listener: CloseDialogListener? = null
    private var receiver: SystemDialogReceiver? = null
    val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)

    /**
     * Each call creates a new receiver and overwrites the field, so calling it twice leaves the
     * earlier receiver registered with no reference left to unregister it.
     */
    fun register(newListener: CloseDialogListener?) {
        listener = newListener
        receiver = SystemDialogReceiver()
        context.registerReceiver(receiver, filter)
    }

    /**
     * Errors from unregistering are swallowed and the receiver field is not cleared, so a repeated
     * call just ends in the caught exception.
     */
    fun unregister() {
        receiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: Exception) {
                // receiver was not registered
            }
        }
    }

    inner class SystemDialogReceiver : BroadcastReceiver() {
        val reasonKey = "reason"
        val globalActionsReason = "globalactions"
        val recentAppsReason = "recentapps"
        val homeKeyReason = "homekey"
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra(reasonKey)
                if (reason != null) {
                    CdoLogger.error(TAG, "action:$action,reason:$reason")

                    if (listener != null) {
                        when (reason) {
                            homeKeyReason -> {
                                listener?.let { it.onCloseSystemDialogs() }
                            }
                        }
                    }

                }

            }
        }
    }
}
