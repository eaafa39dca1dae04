/*
 * Starts UpgradeForegroundService only for ACTION_MY_PACKAGE_REPLACED, ignoring every other
 * action. ContextCompat uses startForegroundService from O onward and startService before O, and
 * any failure is only printed.
 */
package com.calldorado.sdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Listens for package replacements (app updates) and starts
 * [UpgradeForegroundService] to run [com.calldorado.sdk.util.SdkMigrator] logic.
 */
class UpgradeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
                val serviceIntent = Intent(context, UpgradeForegroundService::class.java)
                ContextCompat.startForegroundService(context, serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
