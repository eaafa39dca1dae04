/*
 * Flips a stored debug flag when a broadcast with action "cfgAdQWCB" arrives, matched ignoring
 * case. It reads "ad_cfg_qwcb" from "ad_module_prefs", stores the inverse, passes that value to
 * Logger2's setAllEnabled and shows it in a toast.
 */
package com.calldorado.base.logging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CDFQWCBReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends the call with no effect.
        if(intent == null || context == null) return
        if(intent.action.equals("cfgAdQWCB", true)) {
            CoroutineScope(Dispatchers.Main).launch {
                val prefs = context.getSharedPreferences("ad_module_prefs", Context.MODE_PRIVATE)
                // Example: a stored false, or a missing key, becomes true, and the logger and the
                // toast both receive true.
                val enabled = prefs.getBoolean("ad_cfg_qwcb", false)
                prefs.edit().putBoolean("ad_cfg_qwcb", !enabled).apply()

                val logger = Logger2.getInstance(context)
                logger.setAllEnabled(!enabled)

                // Show the new state on the main dispatcher
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "isCfgAdQWCB=${!enabled}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
