package com.calldorado.sdk.thirdparties

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ThirdPartiesManager: KoinAccess {
    companion object {
        val logTag: String
            get() = LOG_TAG

        /**
         * Runs on a background coroutine and asks both third parties to stop and clear their data.
         * resultFunction gets true only when both report success, and it is called on the
         * coroutine's thread, not the caller's.
         */
        fun clearData(context: Context, resultFunction: (Boolean) -> Unit) {
            try {
                CoroutineScope(Dispatchers.Default).launch {
                    try {

                        // Both calls always run, even if the first reports false, so the failure
                        // event can record each outcome separately.
                        val umlautDeleted = UmlautThirdParty().isSupported(context)

                        val tutelaDeleted = TutelaThirdParty().isSupported(context)

                        if (umlautDeleted && tutelaDeleted) {
                            resultFunction.invoke(true)
                            CalldoradoSdk.sendStatEvent(
                                "data_clear_success",
                                "CDO_STAT_V7_DATA",
                                HashMap<String, String>()
                            )
                        } else {
                            resultFunction.invoke(false)
                            CalldoradoSdk.sendStatEvent(
                                "data_clear_failure",
                                "CDO_STAT_V7_DATA",
                                hashMapOf(
                                    "umlaut_cleared" to umlautDeleted.toString(),
                                    "tutela_cleared" to tutelaDeleted.toString(),
                                )
                            )

                        }
                    } catch (exception: Exception) {
                        CdoLogger.debug(
                            logTag,
                            "clearData.CoroutineScope.launch Exception ${exception.message}"
                        )
                    }
                }
            } catch (exception: Exception) {
                CdoLogger.debug(logTag, "clearData Exception ${exception.message}")
            }
        }

        /**
         * The broadcast stays inside this app process. Only receivers registered with
         * LocalBroadcastManager for this action receive it.
         */
        fun deleteMyDataInApp(context: Context) {
            try {
                val settingsIntent = Intent("CDO_SETTINGS_DELETE_MY_DATA_APP")
                LocalBroadcastManager.getInstance(context).sendBroadcast(settingsIntent);
            } catch (exception: Exception) {
                CdoLogger.debug(logTag, "deleteMyDataInApp Exception ${exception.message}")
            }
        }

        fun stopMyDataInApp(context: Context) {
            try {
                val settingsIntent = Intent("CDO_SETTINGS_STOP_MY_DATA_APP")
                LocalBroadcastManager.getInstance(context).sendBroadcast(settingsIntent);
            } catch (exception: Exception) {
                CdoLogger.debug(logTag, "deleteMyDataInApp Exception ${exception.message}")
            }
        }


        private const val LOG_TAG = "7.0_ThirdParties"

        const val DauReportTag = "DAU_REPORT_TAG"

        /**
         * Schedules a daily DAU report. KEEP means repeated calls leave any existing work with
         * this unique name untouched, so the 24-hour schedule is not reset on every call.
         */
        fun setupDauReportWorker(context: Context) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val workRequest = PeriodicWorkRequest.Builder(
                        DAUReportWorker::class.java,
                        24,
                        TimeUnit.HOURS
                    ).setInitialDelay(2, TimeUnit.MINUTES).build();

                    // This literal must stay equal to DauReportTag, or the KEEP policy stops
                    // matching the same unique work.
                    WorkManager.getInstance(context).enqueueUniquePeriodicWork("DAU_REPORT_TAG", ExistingPeriodicWorkPolicy.KEEP, workRequest)
                } catch (exception: Exception) {
                    // Failures are sent as a stat event rather than only logged, so scheduling
                    // problems show up remotely.
                    CalldoradoSdk.sendStatEvent(
                        "catched_error",
                        "CDO_STAT_V7_ERROR",
                        hashMapOf(
                            "message" to
                                    ("setupDauReportWorker Exception ${exception.message}")
                        )
                    )
                }
            }
        }
    }

    /**
     * Resolved lazily through Koin on first access.
     */
    val preferences: PreferenceStore by inject()

    enum class ThirdPartyType {
        UMLAUT, TUTELA
    }

    /**
     * Returns true if tutela is enabled via the config
     */
    fun isTutelaEnabled(): Boolean {
        // If the config read throws, this returns false, so the third party stays off.
        var enable = false
        try {
            enable =
                CalldoradoSdk.getConfigBoolean("cdo_thirdparty", "enable-tutela", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return enable
    }

    /**
     * Returns true if umlaut is enabled via the config
     */
    fun isUmlautEnabled(): Boolean {
        var enable = false
        try {
            enable =
                CalldoradoSdk.getConfigBoolean("cdo_thirdparty", "enable-umlaut", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return enable
    }

    /**
     * Checks if a specific third party can start
     * @param type Type of the third party. see [ThirdPartyType]
     * @return True if the third party is enabled and the user consented.
     * False otherwise
     */
    fun isThirdPartyAllowed(type: ThirdPartyType): Boolean {
        val ccpaOptin = preferences.getBoolean("pref_CCPA", true)
        val optInAcceptance = preferences.getBoolean("pref_optin_acceptance", false)

        when (type) {
            ThirdPartyType.TUTELA -> {
                return if (isTutelaEnabled() && ccpaOptin && optInAcceptance) {
                    true
                } else {
                    false
                }
            }

            ThirdPartyType.UMLAUT -> {
                return if (isUmlautEnabled() && ccpaOptin && optInAcceptance) {
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Each third party is checked and started independently, so one being disallowed does not
     * affect the other.
     */
    fun start(context: Context) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                if (isThirdPartyAllowed(ThirdPartyType.UMLAUT)) {
                    startUmlaut(context)
                } else {
                    CdoLogger.debug(
                        logTag,
                        "umlaut or ccpa not enabled. Umlaut not started"
                    )
                }

                if (isThirdPartyAllowed(ThirdPartyType.TUTELA)) {
                    startTutela(context)
                } else {
                    CdoLogger.debug(
                        logTag,
                        "Tutela or ccpa not enabled. Tutela not started"
                    )
                }
            }
        } catch (exception: Exception) {
            CdoLogger.debug(LOG_TAG, "start Exception ${exception.message}")
        }
    }

    /**
     * In TutelaThirdParty, shutdown is the start path: it registers the receiver, initializes the
     * SDK and starts collection.
     */
    fun startTutela(context: Context) {
        try {
            TutelaThirdParty().shutdown(context)

        } catch (exception: Exception) {
            CdoLogger.debug(LOG_TAG, "startTutela Exception ${exception.message}")
        }
    }

    fun startUmlaut(context: Context) {
        try {
            UmlautThirdParty().shutdown(context)
        } catch (exception: Exception) {
            CdoLogger.debug(LOG_TAG, "startUmlaut Exception ${exception.message}")
        }
    }

    /**
     * stopUmlaut and stopTutela each catch their own exceptions, so a failure in the first does
     * not skip the second.
     */
    fun stop(context: Context) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    stopUmlaut(context)

                    stopTutela(context)
                } catch (exception: Exception) {
                    CdoLogger.debug(
                        logTag,
                        "stop.CoroutineScope.launch Exception ${exception.message}"
                    )
                }
            }

        } catch (exception: Exception) {
            CdoLogger.debug(LOG_TAG, "stop Exception ${exception.message}")
        }
    }

    fun stopTutela(context: Context) {
        try {
            TutelaThirdParty().refresh(context)
        } catch (exception: Exception) {
            CdoLogger.debug(LOG_TAG, "stopTutela Exception ${exception.message}")
        }
    }

    /**
     * refresh is the stop path: it stops collection only when the service is loaded.
     */
    private fun stopUmlaut(context: Context) {
        try {
            UmlautThirdParty().refresh(context)
        } catch (exception: Exception) {
            CdoLogger.debug(LOG_TAG, "stopUmlaut Exception ${exception.message}")
        }
    }


}
