/*
 * Holds the SDK's process-wide entry points in a companion object: Koin startup, analytics
 * initialization, caller-ID lookup, event and stat reporting, config reads and blocking-screen
 * handling. startKoin must run first, because it stores appContext and starts the Koin container
 * from which preferences, uiComponent and the search client are lazily injected. initSdk then
 * starts DoraSDK with the app key, API token and version params and sets device details as custom
 * params, while runConfigCallback finishes clid setup once configs are ready. Most public methods
 * catch their exceptions and print or report them instead of throwing, returning fallbacks such as
 * 0, false or an empty string.
 */
package com.calldorado.sdk

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.calldorado.doralytics.sdk.DoraSDK
import com.calldorado.doralytics.sdk.base.DoraEventValue
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.network.search.SearchApiClient
import com.calldorado.sdk.network.search.CDOSearchNetworkModel
import com.calldorado.sdk.network.search.CDOSearchResponseModel
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.util.SdkDeviceUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * CalldoradoSdk is the central object that initializes and manages the SDK
 */
class CalldoradoSdk {
    /**
     * Receives the outcome of searchCallerId; at most one of its two methods is called per search,
     * and neither is called when searchCallerId throws before the request is enqueued.
     */
    interface SearchCallback {
        /**
         * Called only for a successful HTTP response with a body, using the name, formatted number
         * and spam flag from its searchResultModel.
         */
        fun onSearchResult(name: String, formattedPhone: String, spam: Boolean)

        /**
         * message can be null, since it may come from a Throwable that carries no message.
         */
        fun onSearchError(message: String?)
    }

/**
 * Notified from runConfigCallback when DoraSDK reports configs ready, before the cdo_custom values
 * are applied as custom params.
 */
interface ConfigReadyListener {
    fun onConfigReady()
}

    /**
     * Returns the KoinApplication stored by startKoin; calling this before startKoin has run fails
     * rather than returning null.
     */
    fun requireKoinApplication(): KoinApplication {
        return checkNotNull(koinApplication) { "Koin has not started yet" }
    }

    companion object : KoinAccess {

        /**
         * Looks up a phone number through the search service and reports the result through
         * callback. The config check and the key checks answer synchronously with an error;
         * otherwise the call is enqueued and this method returns before any result arrives.
         */
        fun searchCallerId(phone: String, useForeground: Boolean = false, callback: SearchCallback) {
            try {


                // Checked first so a disabled config answers the caller without reading keys or
                // touching the network; reading uiComponent resolves it from Koin, so startKoin
                // must already have run.
                if (!uiComponent.isCallerIdEnabled) {
                    CdoLogger.debug("searchCDO", "searchCDO: caller id is disabled by the config")
                    callback.onSearchError("Caller ID lookup is disabled by the cdo config")
                    return
                }

                // Resolved lazily from Koin when searchApiClient is first used on the next line.
                val searchApiClient: SearchApiClient by inject()
                // useForeground only selects which service instance makes the call; the request
                // body and response handling are the same for both.
                val searchService = searchApiClient.let {
                    if (useForeground) it.getSearchServiceWithExecutor() else it.getSearchService()
                }
                // getClientKey returns an empty string instead of throwing, so a search can still
                // be sent when the client key cannot be read.
                val clientKey = getClientKey()
                val appKey = SdkDeviceUtils.readAppKey(appContext)
                val apiToken = SdkDeviceUtils.readApiToken(appContext)
                // On this path the callback gets an error and no request is made.
                if (appKey == null || apiToken == null) {
                    CdoLogger.debug(
                        "searchCDO",
                        "searchCDO: invalid appKey or apiToken, cannot search"
                    )
                    callback.onSearchError("Invalid appKey or apiToken, cannot search")
                    return
                }
                // enqueue makes the call asynchronous; the methods below run later, on the thread
                // Retrofit delivers callbacks to.
                searchService.search(
                    apiToken,
                    CDOSearchNetworkModel(
                        clientKey,
                        appKey,
                        phone
                    )
                )
                    .enqueue(object : Callback<CDOSearchResponseModel> {
                        override fun onResponse(
                            call: Call<CDOSearchResponseModel>,
                            response: Response<CDOSearchResponseModel>
                        ) {
                            // A non-2xx status reports the HTTP status message instead of trying
                            // to read a body.
                            if (response.isSuccessful) {
                                val searchResponseModel = response.body()
                                // A successful response without a body is reported as an error
                                // rather than passing empty values to onSearchResult.
                                if (searchResponseModel != null) {
                                    val resultModel = searchResponseModel.searchResultModel
                                    callback.onSearchResult(
                                        resultModel.name,
                                        resultModel
                                            .formattedPhone,
                                        resultModel.isSpam
                                    )
                                } else {
                                    callback.onSearchError("Server response not valid")
                                }
                            } else {
                                callback.onSearchError(response.message())
                            }
                        }

                        // Network and conversion failures arrive here instead of in onResponse.
                        override fun onFailure(call: Call<CDOSearchResponseModel>, t: Throwable) {
                            callback.onSearchError(t.message)
                        }
                    })
            } catch (e: Exception) {
                // Only exceptions thrown before or while enqueueing reach this catch; they are
                // printed and the callback gets no call at all.
                e.printStackTrace()
            }
        }

        /**
         * Reports 7, 14 and 30 day milestones counted from the app's first install time, each
         * once, guarded by one stored flag per milestone. Several can fire in one call: an app
         * installed 31 days ago with no flags set sends all three events.
         */
        fun sendRetentionEvents() {
            try {
                val was7DaysRetentionEventSent =
                    preferences.getBoolean("was_7_day_retention_reported", false)
                val was14DaysRetentionEventSent =
                    preferences.getBoolean("was_14_day_retention_reported", false)
                val was30DaysRetentionEventSent =
                    preferences.getBoolean("was_30_day_retention_reported", false)
                val currentTimeStamp = System.currentTimeMillis()
                val packageInfo = appContext.packageManager
                    .getPackageInfo(appContext.packageName, 0)
                // Integer division by the milliseconds in one day truncates: an install 6.9 days
                // old gives 6, so the 7-day event waits, while 864,000,000 ms gives exactly 10 and
                // sends only the 7-day event.
                val daysAgo = (currentTimeStamp - packageInfo.firstInstallTime) / (24 * 60 * 60 * 1000)
                if (daysAgo >= 7 && !was7DaysRetentionEventSent) {
                    sendFirebaseEvent("cdo_7days_retention", "user_active_at_least_7days")
                    // sendFirebaseEvent catches its own errors, so the flag is set even when no
                    // receiver got the event, and later calls skip this milestone.
                    preferences.putBoolean2("was_7_day_retention_reported", true)
                }
                if (daysAgo >= 14 && !was14DaysRetentionEventSent) {
                    sendFirebaseEvent("cdo_14days_retention", "user_active_at_least_14days")
                    preferences.putBoolean2("was_14_day_retention_reported", true)
                }
                if (daysAgo >= 30 && !was30DaysRetentionEventSent) {
                    sendFirebaseEvent("cdo_30days_retention", "user_active_at_least_30days")
                    preferences.putBoolean2("was_30_day_retention_reported", true)
                }
            } catch (e: Exception) {
                // Failures such as the package lookup are reported as an error stat instead of
                // being thrown to the caller.
                sendStat(
                    name = "catched_error", type = "CDO_STAT_V7_ERROR", extra = hashMapOf<String, String>("message" to "Calldoradoapplication sendFirebaseEventCdoActiveTime Exception " + e.message)
                )
            }
        }

        /**
         * Function will make the external statistics integrations receive a specified firebaseEvent
         *
         * @param [eventName] name of the event you wish to be treated as
         * @param [fullMessage] the full text sent along with the event
         */
        fun sendFirebaseEvent(eventName: String, fullMessage: String = "") {
            // Nothing is sent unless hasCustomEventReceiver agrees; when it does, each receiver
            // resolved for the action gets its own broadcast, and an empty receiver list sends
            // nothing.
            try {
                val intent = Intent("custom_firebase_event")
                val infoList = appContext.packageManager.queryBroadcastReceivers(intent, 0)
                if (SdkDeviceUtils.hasCustomEventReceiver(appContext)) {
                    // The same Intent is reused across passes; the extras are rewritten with the
                    // same values and only the component changes, so every receiver gets identical
                    // extras.
                    for (info in infoList) {
                        val packageName = info.activityInfo.applicationInfo.packageName
                        val activityName = info.activityInfo.name
                        val componentName = ComponentName(packageName, activityName)
                        intent.putExtra("eventName", eventName)
                        intent.putExtra("fullText", fullMessage)
                        // An explicit component delivers the broadcast to one receiver only, which
                        // is why one broadcast is sent per resolved receiver.
                        intent.component = componentName
                        appContext.sendBroadcast(intent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns at once; the event is built and sent on an IO coroutine. The extra map passed in
         * is changed by that coroutine, gaining up_speed, down_speed and, when an advertising id
         * is stored, adid.
         */
        fun sendStat(
            name: String,
            type: String,
            extra: HashMap<String, String> = HashMap(),
            revenue: Double = 0.0
        ) {
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val bandwidthInfo = SdkDeviceUtils.getBandwidthInfo(appContext)
                        val gaId = preferences.getString("advertising_id", "")
                        extra["up_speed"] = bandwidthInfo.upSpeed.toString()
                        extra["down_speed"] = bandwidthInfo.downSpeed.toString()
                        // When no advertising id has been stored, the adid key is left out of the
                        // extras.
                        if (gaId.isNotBlank()) {
                            extra["adid"] = gaId
                        }
                        if (revenue > 0.0) {
                            // Revenue is sent as whole millionths of a dollar: 0.0025 becomes
                            // 2500, and toLong truncates any remaining fraction.
                            val doraEventValue =
                                DoraEventValue((revenue * 1000000).toLong(), "USD")
                            DoraSDK.sendEvent(name, type, doraEventValue, extra)
                        } else {
                            DoraSDK.sendEvent(name, type, extra)
                        }
                        CdoLogger.debug(
                            "Send stat",
                            "Stat name = $name, type = $type, extras = $extra"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        /**
         * Function for getting the current client key
         *
         * @return [String] representing the clientKey. Returns an empty string if the key can't be fetched
         */
        fun getClientKey(): String {
            return try {
                // The same key is used in search requests and in the b1- clid fallback built
                // during init.
                DoraSDK.getClientKey()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Function for retrieving an int configuration value from downloaded configurations.
         *
         * @param [configGroup] name of configuration group
         * @param [configField] the config param to fetch
         * @param [default] the default value to be returned in case the field isn't found
         *
         * @return The requested integer, or 0 if the value can't be fetched
         */
        fun getConfigInt(configGroup: String, configField: String, default: Int): Int {
            return try {
                DoraSDK.getConfigValue(
                    configGroup,
                    configField,
                    default
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // An exception yields 0 here rather than the caller's default value.
                0
            }
        }

        /**
         * Function for retrieving a Long configuration value from downloaded configurations.
         *
         * @param [configGroup] name of configuration group
         * @param [configField] the config param to fetch
         * @param [default] the default value to be returned in case the field isn't found
         *
         * @return The requested Long, or 0 if the value can't be fetched
         */
        fun getConfigLong(configGroup: String, configField: String, default: Long): Long {
            return try {
                DoraSDK.getConfigValue(
                    configGroup,
                    configField,
                    default
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // As with getConfigInt, an exception yields 0 here, not the caller's default.
                0
            }
        }

        /**
         * Function for retrieving a String configuration value from downloaded configurations.
         *
         * @param [configGroup] name of configuration group
         * @param [configField] the config param to fetch
         * @param [default] the default value to be returned in case the field isn't found
         *
         * @return The requested String, or an empty string if the value can't be fetched
         */
        fun getConfigString(configGroup: String, configField: String, default: String): String {
            return try {
                DoraSDK.getConfigValue(
                    configGroup,
                    configField,
                    default
                )
            } catch (e: Exception) {
                // An exception yields an empty string here, not the caller's default.
                e.printStackTrace()
                ""
            }
        }

        /**
         * Function for retrieving a boolean configuration value from downloaded configurations.
         *
         * @param [configGroup] name of configuration group
         * @param [configField] the config param to fetch
         * @param [default] the default value to be returned in case the field isn't found
         *
         * @return The requested boolean, or false if the value can't be fetched
         */
        fun getConfigBoolean(
            configGroup: String,
            configField: String,
            default: Boolean
        ): Boolean {
            return try {
                DoraSDK.getConfigValue(
                    configGroup,
                    configField,
                    default
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // An exception yields false here, not the caller's default.
                false
            }
        }

        /**
         * Function for storing the blocking state and, if given, the blocking activity class name
         *
         * @param [isRoot] the blocking state to store
         * @param [rootErrorClassName] class name of the blocking activity, stored when not null
         */
        fun setBlockingState(isRoot: Boolean, rootErrorClassName: String?) {
            try {
                preferences.putBoolean2(
                    "pref_blocking_state",
                    isRoot
                )
                // A null class name leaves any earlier stored name in place, so
                // openBlockingActivity keeps using it.
                rootErrorClassName?.let {
                    try {
                        preferences.putString2(
                            "pref_blocking_activity_class_name",
                            it
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }

        /**
         * Function for refreshing the downloaded configurations
         */
        fun updateConfigs() {
            try {
                // Errors are only printed; no result or completion signal is given to the caller.
                DoraSDK.updateConfigs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Runs when DoraSDK signals that configs are ready during initSdk. It notifies the
         * listener first, then copies every value of the cdo_custom config group into the custom
         * params.
         */
        private fun runConfigCallback(listener: ConfigReadyListener?, legacyClid: String, context: Context, legacyClidUsed: Ref.BooleanRef) {
            listener?.onConfigReady()
            val configMap = DoraSDK.getConfigGroupMap("cdo_custom")
            DoraSDK.setCustomParams(configMap)
            // With no clid in the server config, one is set locally: the legacy clid when present,
            // else b1- plus the client key, so with no legacy clid and client key abc the value is
            // b1-abc. The fresh-install handshake is reported only when the config already has a
            // clid.
            if (!configMap.containsKey("clid")) {
                DoraSDK.setCustomParam("clid", legacyClid.ifBlank { "b1-${DoraSDK.getClientKey()}" })
            } else if (SdkDeviceUtils.isFreshInstall(context)) {
                // This reads preferences from Koin, so startKoin must have run before configs
                // become ready.
                SdkDeviceUtils.reportFirstHandshake(preferences)
            }
            // Tells initSdk, if it has not yet reached its clid check, that clid was already
            // handled here.
            legacyClidUsed.element = true
        }

        /**
         * Starts DoraSDK with the stored API token, app key and version params, then sets device
         * and version details as custom params. The config callback may run during or after init;
         * the clid fallback below applies only if it has not run by the time that check is
         * reached.
         */
        fun initSdk(
            context: Context,
            listener: ConfigReadyListener?
        ) {
            try {
                val versionInfo = SdkDeviceUtils.getAppVersionInfo(context)
                // A Ref so the init lambda and this method share one mutable flag.
                val legacyClidUsed = Ref.BooleanRef()

                val legacyClid = SdkDeviceUtils.getLegacyClid(context)

                val params = hashMapOf(
                    "bnid" to "apk-7.0.18.1119",
                    "app_version_name" to versionInfo.versionName,
                    "app_version_code" to versionInfo.versionCode
                )

                // Only a non-blank legacy clid is passed as an init param.
                if (legacyClid.isNotBlank()) {
                    params["clid"] = legacyClid
                }

                val apiToken = SdkDeviceUtils.readApiToken(context)
                val appKey = SdkDeviceUtils.readAppKey(context)

                // The lambda runs runConfigCallback when DoraSDK reports configs ready, sharing
                // legacyClidUsed with the check below.
                DoraSDK.init(context, apiToken, appKey, params) {
                    runConfigCallback(listener, legacyClid, context, legacyClidUsed)
                }

                // Keys put more than once keep only their last value, so each key appears once in
                // the map sent below.
                val customParams = HashMap<String, String>().apply {
                    put("package", context.packageName)
                    put("os_version", "${Build.VERSION.SDK_INT}")
                    put("manufacturer", Build.MANUFACTURER)
                    put("model", Build.MODEL)
                    put("version", "7.0.18.1119")
                    put("optin_version", SdkDeviceUtils.getOptinVersion(context))
                    put("app_version_code", versionInfo.versionCode)
                    put("app_version", versionInfo.versionName)
                    put("country", SdkDeviceUtils.getNetworkCountryIso2(context))
                    put("bnid", "apk-7.0.18.1119")
                    put("app_version_name", versionInfo.versionName)
                    put("app_version_code", versionInfo.versionCode)
                }

                if (!legacyClidUsed.element) {
                    // Takes clid from the cdo_custom config when present, otherwise the same
                    // legacy or b1- fallback that runConfigCallback uses.
                    customParams["clid"] = DoraSDK.getConfigValue("cdo_custom", "clid", legacyClid.ifBlank {"b1-${DoraSDK.getClientKey()}"})
                }

                // Applied after DoraSDK.init, so these values go to the started SDK.
                DoraSDK.setCustomParams(customParams)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Function for opening the BlockingActivity
         *
         * @param [context] Context context
         */
        fun openBlockingActivity(context: Context) {
            try {
                // Falls back to the default blocking activity class when setBlockingState never
                // stored a name.
                val activityName: String = preferences.getString(
                    "pref_blocking_activity_class_name",
                    "com.calldorado.blocking.activity.CDODefaultBlockingActivity"
                )
                // A class name that cannot be loaded throws here; the catch below prints it and no
                // activity is started.
                val clazz = Class.forName(activityName)
                val intent = Intent(context, clazz)
                intent.putExtra("fromCalldorado", true)
                context.startActivity(intent)
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }

        /**
         * sendStatEvent and logEvent forward to sendStat, logEvent with a fresh empty extra map,
         * and sendEvent forwards to sendFirebaseEvent with an empty full text.
         */
        fun sendStatEvent(name: String, type: String, extra: HashMap<String, String> = HashMap()) = sendStat(name, type, extra)

        fun sendEvent(name: String) = sendFirebaseEvent(name)

        fun logEvent(name: String, type: String) = sendStat(name, type)

        fun configBoolValue(configGroup: String, configField: String, default: Boolean) =
            getConfigBoolean(configGroup, configField, default)

        /**
         * customPrefix is only stored and returned here; it starts empty and lives in memory, so
         * it resets with the process.
         */
        fun getCustomPrefix(): String {
            return customPrefix
        }

        fun setCustomPrefix(prefix: String) {
            customPrefix = prefix
        }

        /**
         * DoraSDK errors are printed and swallowed, as in setCustomParams.
         */
        fun setCustomParam(key: String, value: String) {
            try {
                DoraSDK.setCustomParam(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setCustomParams(params: HashMap<String, String>) {
            try {
                DoraSDK.setCustomParams(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Function for initializing Koin DI, stopping an already running instance first
         *
         * @param [context] Context context
         */
        @SuppressLint("StaticFieldLeak")
        fun startKoin(context: Context) {
            // Keeps the application context rather than the caller's, so an Activity passed in is
            // not held by this static field.
            appContext = context.applicationContext
            // Koin allows one global start at a time, so a running instance is stopped first and a
            // second startKoin call restarts instead of throwing.
            if (GlobalContext.getOrNull() != null) {
                stopKoin()
            }
            GlobalContext.startKoin {
                // Stored so requireKoinApplication can return it later.
                koinApplication = this
                androidLogger()
                androidContext(context.applicationContext)
            }
        }

        /**
         * Injected lazily: resolved from Koin on first access, so reading it before startKoin
         * fails.
         */
        val preferences: PreferenceStore by inject()

        /**
         * Also resolved lazily, on first read in searchCallerId.
         */
        val uiComponent: AfterCallUiConfig by inject()

        /**
         * Changed only through setSdkInitialized; nothing else in this object writes it.
         */
        private var sdkInitialized: Boolean = false

        private var customPrefix = ""

        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context

        /**
         * Assigned inside the startKoin block; being lateinit, reading it earlier throws.
         */
        lateinit var koinApplication: KoinApplication

        fun isSdkInitialized(): Boolean {
            return sdkInitialized
        }

        fun setSdkInitialized(initialized: Boolean) {
            sdkInitialized = initialized
        }
    }
}
