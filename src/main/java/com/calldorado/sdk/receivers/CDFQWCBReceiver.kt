/*
 * Flips two debug flags in the private "cdo_preferences" file when a broadcast with a matching
 * action arrives. Each branch reads the stored boolean, writes its negation with apply and shows
 * the new value in a toast. The first branch also switches both logging settings to that same new
 * value.
 */
package com.calldorado.sdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.calldorado.base.SdkSettings
import com.calldorado.sdk.logging.CdoLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CDFQWCBReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent == null || context == null) return

        val prefs = context.getSharedPreferences("cdo_preferences", Context.MODE_PRIVATE)
        // The action match ignores case, so "CFGQWCB" also toggles, and other actions do nothing.
        if ("cfgQWCB".equals(intent.action, ignoreCase = true)) {
            CoroutineScope(Dispatchers.Default).launch {
                val qwcbOn = prefs.getBoolean("isCfgQwcbOn", false);
                prefs.edit().putBoolean("isCfgQwcbOn", !qwcbOn).apply()
                // Both logging switches get the negated value, so a stored false turns logging on.
                CdoLogger.getInstance(context).setLoggingEnabled(!qwcbOn)
                SdkSettings.setLoggingEnabled(context, !qwcbOn)
                // Toasts are shown from the main thread, so the work leaves the background
                // dispatcher here.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "isCfgQWCB=${!qwcbOn}", Toast.LENGTH_SHORT).show()
                }
            }
        } else if ("ccpaQWCB".equals(intent.action, ignoreCase = true)) {
            CoroutineScope(Dispatchers.Default).launch {
                val ccpaQWCB = prefs.getBoolean("isDebugCCPAUser", false);
                prefs.edit().putBoolean("isDebugCCPAUser", !ccpaQWCB).apply()
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "ccpaQWCB=${!ccpaQWCB}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
