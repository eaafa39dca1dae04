package com.mp3.mp3cutter.Utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.calldorado.lookup.a_2
import com.calldorado.lookup.p_2
import com.calldorado.lookup.q_2
import com.calldorado.lookup.s_2
import com.calldorado.lookup.t_2
import com.calldorado.optin.ThirdPartyConstants
import com.calldorado.sdk.c_2
import com.mp3.thirdParties.ThirdPartyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OutLogicHelper {

    // Sent whenever the OutLogic provider is active
    val dailyInitDataPartnerKey = "daily_init_data_partner_outlogic"

    // Sent only when location permission or consent has been given
    val outlogicLocationKey = "dau_outlogic_location"
    val outlogicConsentKey = "dau_outlogic_consent"

    // Statuses passed to every lookup
    private val statuses: List<s_2> = listOf(
        s_2.ERROR_TOO_MANY_REDIRECTS,
        s_2.MESSAGE_NOTIFICATION,
        s_2.FILE_ALREADY_DOWNLOADED,
        s_2.DROP_TABLE_IF_EXISTS_CONVERSATIONS,
        s_2.MAIN_MATCHED_SUBSTRINGS
    )

    fun start(context: Context) {
        val condition = ThirdPartyManager.isProviderActive(context, ThirdPartyConstants.Providers.OUTLOGIC)
        Log.d("OutLogicHelper", "Condition for starting is $condition")
        if (condition) {
            // start returns at once without waiting for the lookup to finish.
            CoroutineScope(Dispatchers.Default).launch {
                a_2.h(
                    context,
                    p_2.DAU_TIMESTAMP_OF_LAST_RUN,
                    getStatuses()
                )
            }
        } else {
            // a_2.a runs on the calling thread; only the wait is moved off it, and its result is
            // discarded.
            val def = a_2.a(context)
            CoroutineScope(Dispatchers.Default).launch {
                def.await()
            }
        }
    }

    fun sendInAppEvents(context: Context) {
        // Nothing is sent at all while the provider is inactive, even if permission or consent
        // exists.
        if (ThirdPartyManager.isProviderActive(context, ThirdPartyConstants.Providers.OUTLOGIC)) {
            c_2.m(
                dailyInitDataPartnerKey,
                "IN_APP_EVENT"
            )
            // Only coarse location is checked here.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                c_2.m(
                    outlogicLocationKey,
                    "IN_APP_EVENT"
                )

            }
            if (com.calldorado.optin.p.a_2.d(context)) {
                c_2.m(
                    outlogicConsentKey,
                    "IN_APP_EVENT"
                )
            }
        }
    }

    // Reports on the main thread whether the lookup succeeded
    fun queryEligibility(callback: ThirdPartyManager.ResultCallback, context: Context) {
        // GlobalScope ties this work to no caller lifecycle, so it keeps running after the caller
        // is gone.
        GlobalScope.launch(Dispatchers.IO) {
            // There is no else branch, so a result that is neither t_2 nor q_2 never invokes the
            // callback.
            when (a_2.h(
                context,
                p_2.STRUCTURED_FORMATTING,
                getStatuses()
            ).await()) {
                is t_2 -> CoroutineScope(Dispatchers.Main).launch {
                    callback.onResult(false)
                }
                is q_2 -> CoroutineScope(Dispatchers.Main).launch {
                    callback.onResult(true)
                }
            }
        }
    }

    /**
     * Every caller gets the same read-only list instance.
     */
    fun getStatuses(): List<s_2> {
        return statuses
    }

}
