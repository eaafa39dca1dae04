package com.mp3.mp3cutter.Utils

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.calldorado.lookup.LookupLauncher
import com.calldorado.lookup.LookupProvider
import com.calldorado.lookup.Feature
import com.calldorado.lookup.Success
import com.calldorado.lookup.Signal
import com.calldorado.lookup.Failure
import com.calldorado.optin.OptinManager
import com.calldorado.optin.ThirdPartyConstants
import com.calldorado.sdk.SdkFacade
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
    private val statuses: List<Signal> = listOf(
        Signal.ERROR_TOO_MANY_REDIRECTS,
        Signal.MESSAGE_NOTIFICATION,
        Signal.FILE_ALREADY_DOWNLOADED,
        Signal.DROP_TABLE_IF_EXISTS_CONVERSATIONS,
        Signal.MAIN_MATCHED_SUBSTRINGS
    )

    fun start(context: Context) {
        val condition = ThirdPartyManager.isProviderActive(context, ThirdPartyConstants.Providers.OUTLOGIC)
        Log.d("OutLogicHelper", "Condition for starting is $condition")
        if (condition) {
            // start returns at once without waiting for the lookup to finish.
            CoroutineScope(Dispatchers.Default).launch {
                // The lookup module's own start (store, alarm, job) comes with the app's start of it.
                LookupProvider.awaitService().attachApplication(context.applicationContext as Application)
                LookupLauncher.launchLookupForListWithOptions(
                    context,
                    Feature.DAU_TIMESTAMP_OF_LAST_RUN,
                    getStatuses()
                )
            }
        } else {
            // LookupLauncher.launchLookup runs on the calling thread; only the wait is moved off it, and its result is
            // discarded.
            val def = LookupLauncher.launchLookup(context)
            CoroutineScope(Dispatchers.Default).launch {
                def.await()
            }
        }
    }

    fun sendInAppEvents(context: Context) {
        // Nothing is sent at all while the provider is inactive, even if permission or consent
        // exists.
        if (ThirdPartyManager.isProviderActive(context, ThirdPartyConstants.Providers.OUTLOGIC)) {
            SdkFacade.sendEvent(
                dailyInitDataPartnerKey,
                "IN_APP_EVENT"
            )
            // Only coarse location is checked here.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                SdkFacade.sendEvent(
                    outlogicLocationKey,
                    "IN_APP_EVENT"
                )

            }
            if (OptinManager.LegalLinks.hasLegalConsent(context)) {
                SdkFacade.sendEvent(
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
            // There is no else branch, so a result that is neither Failure nor Success never invokes the
            // callback.
            when (LookupLauncher.launchLookupForListWithOptions(
                context,
                Feature.STRUCTURED_FORMATTING,
                getStatuses()
            ).await()) {
                is Failure -> CoroutineScope(Dispatchers.Main).launch {
                    callback.onResult(false)
                }
                is Success -> CoroutineScope(Dispatchers.Main).launch {
                    callback.onResult(true)
                }
            }
        }
    }

    /**
     * Every caller gets the same read-only list instance.
     */
    fun getStatuses(): List<Signal> {
        return statuses
    }

}
