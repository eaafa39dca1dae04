/*
 * A WorkManager worker that gathers a flat string map and sends it as one stat event each time it
 * runs. The map covers partner consent and location, fixed library version strings, after-call
 * settings flags and granted permissions. doWork calls the four map builders in turn, merges their
 * results into one params map and adds the after-call shown flag. Each builder catches its own
 * exceptions and returns an empty or blank map, so one failure does not drop the others. After
 * sending, the worker clears the stored flag, may restart Umlaut, and always returns success.
 */
package com.calldorado.sdk.thirdparties

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.util.SdkDeviceUtils
import com.qualityinfo.InsightCore
import org.koin.core.component.inject

class DAUReportWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams), KoinAccess {

    /**
     * Both fields are Koin Lazy values, resolved on first .value access, so the store and the
     * config are looked up only when a method actually needs them.
     */
    private val preferences = inject<PreferenceStore>()
    private val settings = inject<AfterCallUiConfig>()

    override fun doWork(): Result {
        // Here we collect all wanted DAU metrics then shred them off to the neverending abyss
        // of Stat events
        try {
            // The four builders use distinct keys, so putAll never overwrites an entry and the
            // merge order does not change the result.
            val params: HashMap<String, String> = HashMap()

            val dau = getDauMap()
            val lib = getLibVersions()
            val settings = getSettingsParameters()
            val permis = getPermissionParameters()
            val wasACShownToday = isAcShownToday()
            params.putAll(dau)
            params.putAll(lib)
            params.putAll(settings)
            params.putAll(permis)
            // The flag is read here, before resetAcShownToday clears it further down; reading it
            // after the reset would always report false.
            params.put("count_as_active_user", wasACShownToday.toString())



            CdoLogger.debug("DAUReportWorker", "sendDAUEvents $params")
            CalldoradoSdk.sendStatEvent("cdo_client_info", "CDO_STAT_V7_DATA", params)

            CalldoradoSdk.sendFirebaseEvent("active_users_cdo", "active_users_reported_once_a_day")
            // The reset is reached only if the stat and Firebase sends did not throw; after an
            // earlier exception the flag stays set and the next run still sees it.
            resetAcShownToday()


            reportInsightFailure()

            // Retention events are sent only when every earlier step completed without an
            // exception.
            CalldoradoSdk.sendRetentionEvents()

        } catch (e: Exception) {
            CalldoradoSdk.sendStatEvent(
                "catched_error",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "doWork.CoroutineScope.launch Exception " + e.message)
            )
        }



        // Success is returned even after the catch path, so WorkManager does not retry a run whose
        // report failed.
        return Result.success()
    }

    private fun getUiLazy(): AfterCallUiConfig {
        return settings.value
    }

    fun getDauMap(): HashMap<String, String> {
        var dauU = HashMap<String, String>()
        try {

            var hasLocationTu = false
            var hasGivenConsentTu = false
            // Consent is taken to be given whenever the partner reports itself loaded, and only
            // coarse location is checked; when it is not loaded, both values stay false.
            if (TutelaThirdParty().isLoaded(applicationContext)) {
                hasGivenConsentTu = true
                hasLocationTu = SdkDeviceUtils.hasPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }

            var hasLocationP3 = false
            var hasGivenConsentP3 = false

            if (UmlautThirdParty().isLoaded(applicationContext)) {
                hasGivenConsentP3 = true
                hasLocationP3 = SdkDeviceUtils.hasPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }

            // Values are the strings "true" or "false", and consent is written under two keys. The
            // version values are fixed literals, not read from the libraries.
            dauU = hashMapOf(
                "daily_init_data_partner_tu" to hasGivenConsentTu.toString(),
                "dau_tu_location" to hasLocationTu.toString(),
                "dau_tu_consent" to hasGivenConsentTu.toString(),
                "tu_version" to "12.1.16",
                "daily_init_data_partner_p3" to hasGivenConsentP3.toString(),
                "dau_p3_location" to hasLocationP3.toString(),
                "dau_p3_consent" to hasGivenConsentP3.toString(),
                "p3_version" to "20230301124918_fused21"
            )


        } catch (ex: Exception) {
            // On an exception dauU is still the empty map, so none of these keys appear in the
            // sent params.
            CdoLogger.debug(
                TutelaThirdParty.logTag,
                "getDauMap Exception " + ex.message
            )
        }

        return dauU
    }

    fun getLibVersions(): HashMap<String, String> {
        var libV = HashMap<String, String>()
        try {

            val dfpV = "22.0.0"
            val fanV = "6.12.0"
            val moPubV = "n/a"

            // Builds one "key:value; " string with no separator after the last entry, for example
            // "dfp_version:22.0.0; fan_version:6.12.0; ...".
            val string = StringBuilder()
            string.append("dfp_version:")
            string.append(dfpV)
            string.append("; ")

            string.append("fan_version:")
            string.append(fanV)
            string.append("; ")

            string.append("mopub_version:")
            string.append(moPubV)
            string.append("; ")

            string.append("applovin_version:")
            string.append("11.9.0")
            string.append("; ")

            string.append("applovin_facebook_adapter_version:")
            string.append("6.12.0.0")
            string.append("; ")

            string.append("applovin_google_ad_manager_adapter_version:")
            string.append("22.0.0.2")
            string.append("; ")

            string.append("applovin_admob_adapter_version:")
            string.append("22.0.0.2")

            libV = hashMapOf("lib_versions" to string.toString())


        } catch (ex: Exception) {

        }

        // If building the string throws, the empty map is returned without any log or stat, and
        // lib_versions is absent from params.
        return libV
    }

    fun getSettingsParameters(): HashMap<String, String> {
        return try {
            val mcEnabled = getUiLazy().isMissedCallEnabled
            val ccEnabled = getUiLazy().isCompletedCallEnabled
            val naEnabled = getUiLazy().isNoAnswerEnabled
            val ucEnabled = getUiLazy().isUnknownCallerEnabled

            // A four-character flag string in this order: missed, completed, no answer, unknown
            // caller. For example, with only missed and unknown caller enabled the value is
            // "1001".
            hashMapOf(
                "settings_status" to boolToFlag(mcEnabled)
                        + boolToFlag(ccEnabled)
                        + boolToFlag(naEnabled)
                        + boolToFlag(ucEnabled)
            )
        } catch (e: Exception) {
            CalldoradoSdk.sendStatEvent(
                "catched_error",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "getSettingsParameters Exception " + e.message)
            )
            // The key is kept with an empty value, so the receiver sees settings_status present
            // but blank instead of missing.
            hashMapOf("settings_status" to "")
        }
    }

    fun getPermissionParameters(): HashMap<String, String> {
        return try {
            val crEnabled = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED

            val phEnabled = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED

            val afEnabled = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val acEnabled = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val cEnabled = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED

            val drwEnabled = SdkDeviceUtils.hasOverlayPermission(applicationContext)

            // Six flags in this order: call log, phone state, fine location, coarse location,
            // contacts, overlay. For example, granting only phone state and coarse location gives
            // "010100".
            hashMapOf(
                //  like 001010
                "permissions_status" to boolToFlag(crEnabled)
                        + boolToFlag(phEnabled)
                        + boolToFlag(afEnabled)
                        + boolToFlag(acEnabled)
                        + boolToFlag(cEnabled)
                        + boolToFlag(drwEnabled)
            )

        } catch (e: Exception) {
            CalldoradoSdk.sendStatEvent(
                "catched_error",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to "getPermissionParameters Exception " + e.message)
            )
            // As with settings, a failure yields a blank permissions_status after an error stat is
            // sent.
            hashMapOf("permissions_status" to "")
        }
    }

    /**
     * Always yields exactly one character, which the flag strings rely on so that each position
     * maps to one setting or permission.
     */
    fun boolToFlag(flag: Boolean): String {
        return try {
            if (flag) "1" else "0"
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * This worker only reads this key and writes false to it; a missing key reads as false.
     */
    private val preferenceKeyIsAcShownToday = "isACShownToday"

    fun isAcShownToday(): Boolean {
        return preferences.value.getBoolean(preferenceKeyIsAcShownToday, false)
    }

    /**
     * Resets the `isAcShownToday` to false.
     *
     */
    fun resetAcShownToday() {
        preferences.value.putBoolean(preferenceKeyIsAcShownToday, false)
    }

    private fun reportInsightFailure() {
        // Acts only when InsightCore reports that it is not initialized. If Umlaut is allowed, it
        // starts Umlaut with the SDK app context and records a failure stat; otherwise nothing is
        // done.
        if (!InsightCore.isInitialized()) {
            // if we have got here with Umlaut still not initialized, then it probably failed
            val thirdPartiesManager = ThirdPartiesManager()
            if (thirdPartiesManager.isThirdPartyAllowed(ThirdPartiesManager.ThirdPartyType.UMLAUT)) {
                thirdPartiesManager.startUmlaut(CalldoradoSdk.appContext)
                CalldoradoSdk.sendStatEvent("daily_init_data_partner_p3_failed", "CDO_STAT_V7_DATA")
            }
        }
    }
}
