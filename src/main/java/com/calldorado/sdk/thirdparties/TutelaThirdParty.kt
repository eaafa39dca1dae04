/*
 * Wraps the SDK reached through SDKFactory.getTheSDK(), turning its textual running state into
 * ServiceState and using that state to decide whether to start or stop data collection. shutdown
 * starts collection when the state is NOT_RUNNING or STOPPING, first registering a receiver that
 * unregisters itself once the deployment-key status reports success. refresh stops collection when
 * the state is RUNNING, STARTING or SCHEDULED, and isSupported clears data by calling refresh. The
 * inherited enabled flag records this instance's last successful start or stop and appears in
 * toString.
 */
package com.calldorado.sdk.thirdparties

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.calldorado.c1o.sdk.framework.SDKFactory
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.logging.CdoLogger
import java.util.HashMap

class TutelaThirdParty : ThirdPartySdk() {

    companion object {
        val logTag: String
            get() = LOG_TAG
        private const val LOG_TAG = "7.0_Tutela"
        val deploymentKey: String
            get() = "YOUR_TUTELA_DEPLOYMENT_KEY"

    }


    override fun initialize2(context: Context?) {

    }

    /**
     * Returns true whenever refresh returns normally. Because refresh logs and swallows its own
     * exceptions, the false branch is reached only if an exception escapes it.
     */
    override fun isSupported(context: Context): Boolean {
        CdoLogger.debug(LOG_TAG, "Trying to clear data and stop Tutela")
        return try {
            refresh(context)
            true
        } catch(e: Exception) {
            false
        }
    }


    /**
     * Each instance owns one receiver, and ThirdPartiesManager builds a new TutelaThirdParty per
     * start, so every start registers a separate receiver.
     */
    private val statusReceiver = TutelaInitReceiver()

    class TutelaInitReceiver : BroadcastReceiver() {

        // A missing extra counts as failure. On success the receiver unregisters itself through
        // the SDK; on failure it stays registered for later broadcasts.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val wasInitiliaztionSuccessfull =
                    intent.getBooleanExtra("SdkDeploymentKeyStatusExtra", false)
                if (wasInitiliaztionSuccessfull) {
                    CdoLogger.debug(
                        logTag,
                        "Tutela Initialization done. Starting Data Collection"
                    )


                    SDKFactory.getTheSDK().unRegisterReceiver(context, this)

                } else {
                    CdoLogger.debug(
                        logTag, "Tutela Initialization not done. INITIALIZATION_COMPLETE_EXTRA = false"
                    )
                }

            } catch (exception: Exception) {
                CdoLogger.debug(
                    logTag, "Tutela initializationReceiver Exception ${exception.message}")
            }
        }

    }

    /**
     * True when the state is NOT_RUNNING or STOPPING, which is the condition under which shutdown
     * starts collection. getState already maps errors and unknown text to NOT_RUNNING, and this
     * catch also answers true.
     */
    override fun hasConsent(context: Context): Boolean {
        return try {
            getState(context) == ServiceState.NOT_RUNNING || getState(context) == ServiceState.STOPPING
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }


    /**
     * RUNNING, STARTING and SCHEDULED count as loaded. NOT_RUNNING, STOPPING or a failure give
     * false, so refresh leaves those states alone.
     */
    override fun isLoaded(context: Context): Boolean {
        return try {
            when (getState(context)) {
                ServiceState.RUNNING, ServiceState.STARTING, ServiceState.SCHEDULED -> {
                    true
                }
                else -> {
                    false
                }
            }
        } catch (exception: Exception) {
            false
        }
    }

    override fun shutdown(context: Context) {
        CdoLogger.debug(LOG_TAG, "startThirdParty")
        try {
            // With no SDK instance the call only logs and sends a tutela_unavailable event, and
            // enabled is left unchanged.
            if (SDKFactory.getTheSDK() == null) {
                CdoLogger.debug(
                    logTag, "tutela unavailable"
                )
                CalldoradoSdk.sendStatEvent(
                    "tutela_unavailable", "CDO_STAT_V7_ERROR", HashMap<String, String>()
                )

            } else {
                CdoLogger.debug(
                    logTag, "Tutela current State: ${getState(context)}"
                )
                // Example: "Stopping" maps to STOPPING, so initialization runs again, while
                // "Running" skips it and logs that Tutela is already active.
                if (hasConsent(context)) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction("SdkDeploymentKeyBroadcast")

                    intentFilter.addAction("SdkDeploymentKeyStatusExtra")


                    // Registered on the application context before initialize, so the receiver is
                    // in place before initialization begins.
                    SDKFactory.getTheSDK()
                        .registerReceiver(
                            context.getApplicationContext(),
                            this.statusReceiver,
                            intentFilter
                        )

                    SDKFactory.getTheSDK()
                        .initialize(context.getApplicationContext(), deploymentKey)

                    SDKFactory.getTheSDK().startDataCollection(context)

                    // Set only after all three SDK calls return; an exception from any of them
                    // skips this and goes to the catch below.
                    enabled = true
                    CdoLogger.debug(
                        logTag, "Tutela Initialize Called"
                    )
                } else {
                    CdoLogger.debug(logTag, "Tutela already active")
                }
            }
        } catch (exception: Exception) {
            CdoLogger.debug(
                logTag, "startThirdParty Exception ${exception.message}"
            )
            exception.printStackTrace()
            // exception.message may be null, and toString() then puts the text "null" into the
            // event.
            CalldoradoSdk.sendStatEvent(
                "tutela_initialize_error", "CDO_STAT_V7_ERROR", hashMapOf("message" to exception.message.toString())
            )

        }

    }

    /**
     * enabled becomes false only when the SDK was loaded. Exceptions are logged and not rethrown,
     * so callers cannot tell a failed stop from a successful one.
     */
    override fun refresh(context: Context) {
        CdoLogger.debug(LOG_TAG, "stopThirdParty")
        try {
            if (isLoaded(context)) {
                CdoLogger.debug(
                    logTag, "stopping service"
                )

                SDKFactory.getTheSDK().stopDataCollection(context.applicationContext)

                enabled = false
            } else {
                CdoLogger.debug(logTag, "service is not active")
            }
        } catch (exception: Exception) {
            CdoLogger.debug(logTag, "stopThirdParty Exception ${exception.message}")
            exception.printStackTrace()
        }

    }


    /**
     * Matches the SDK's state text exactly. Any other text, such as different casing, or a thrown
     * exception maps to NOT_RUNNING, which hasConsent treats as startable.
     */
    private fun getState(context: Context): ServiceState {
        return try {
            when (SDKFactory.getTheSDK().getRunningState(context)) {
                "Running" -> {
                    ServiceState.RUNNING
                }
                "Not Running" -> {
                    ServiceState.NOT_RUNNING
                }
                "Starting" -> {
                    ServiceState.STARTING
                }
                "Stopping" -> {
                    ServiceState.STOPPING
                }
                "Scheduled" -> {
                    ServiceState.SCHEDULED
                }
                else -> {
                    ServiceState.NOT_RUNNING
                }
            }

        } catch (e: Exception) {
            ServiceState.NOT_RUNNING
        }
    }

    override fun getName(): String = "Tutela"
    override fun getVersion(): String = "12.1.16"

    /**
     * Example output: "Tutela (isStarted=true)" after shutdown has started collection.
     */
    override fun toString(): String {
        return "${getName()} (isStarted=$enabled)"
    }

}
