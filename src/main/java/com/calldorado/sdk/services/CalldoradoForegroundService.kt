package com.calldorado.sdk.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.annotation.SuppressLint

import androidx.annotation.RequiresApi
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LifecycleService
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

import com.calldorado.ads.adsapi.AdsAPI
import com.calldorado.ads.adsapi.models.AdRequest
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.DeveloperFeatureHandler
import com.calldorado.sdk.NotificationHelper
import com.calldorado.sdk.SdkFacade
import com.calldorado.sdk.ads.AftercallAdManager
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.localDB.model.Contact
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.repository.RepositoryResult
import com.calldorado.sdk.ui.repository.SearchRepository
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.ui.ui.AfterCallUiConfig.AftercallMode.DISABLED
import com.calldorado.sdk.ui.ui.AfterCallUiConfig.AftercallMode.ONLY_EXPANDED
import com.calldorado.sdk.ui.ui.wic.WicController
import com.calldorado.sdk.util.EmergencyNumberHelper
import com.calldorado.sdk.util.SdkDeviceUtils

import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
internal class CalldoradoForegroundService : LifecycleService(), SavedStateRegistryOwner, KoinAccess {

    companion object {
        const val LOG_TAG = "PhoneCallService"
        /**
         * The same id is used to post, update, cancel and start foreground, so each call replaces
         * or removes the one notification.
         */
        const val NOTIFICATION_ID = 56213
        const val CHANNEL_ID = "19213"

        /**
         * Only CallStarted and CallEnded act; every other state, including null, is ignored.
         */
        private fun dispatchRepositoryState(service: CalldoradoForegroundService, state: RepositoryResult?) = when (state) {
            is RepositoryResult.CallStarted -> service.callStarted(state.incomingCall)
            is RepositoryResult.CallEnded -> service.callEnded(state.showAftercall)
            else -> Unit
        }

        /**
         * Any change of the search result, including to null, rebuilds the notification so its
         * text follows the current number.
         */
        private fun onCallInfoChanged(service: CalldoradoForegroundService, callInfo: Contact?) {
            service.updateNotification()
        }
    }

    private val binder = ServiceBinder()
    private var lifecycleRegistry = LifecycleRegistry(this)
    private val wicManager by inject<WicController> { parametersOf(this) }
    private val repository by inject<SearchRepository>()
    private val uiConfig by inject<AfterCallUiConfig>()
    private val preferences by inject<PreferenceStore>()
    private val adsManager by inject<AftercallAdManager>()
    private var adConfig: AdRequest? = null
    private var savedStateController = SavedStateRegistryController.create(this)
    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    /**
     * The binder is returned even when super.onBind or setService throws.
     */
    override fun onBind(intent: Intent): IBinder? {
        try {
            super.onBind(intent)
            binder.setService(this)
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "onBind Exception ${e.message}")
        }
        return binder
    }

    /**
     * A failed restore or lifecycle step is only logged; listenToUpdates still runs after it.
     */
    override fun onCreate() {
        try {
            super.onCreate()
            CalldoradoSdk.updateConfigs()
            handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            if (!restoreState(/* bundle = */null)) {
                CdoLogger.debug(LOG_TAG, "performRestore returned false")
            }
            listenToUpdates()
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "onCreate Exception ${e.message}")
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            finishService()
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "onDestroy Exception ${e.message}")
        }
    }

    /**
     * If anything throws, START_NOT_STICKY is returned so the system does not recreate the service
     * after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return try {
            super.onStartCommand(intent, flags, startId)
            val incomingPhoneNumber = EmergencyNumberHelper.INSTANCE.extractIncomingNumber(intent)
            // With a null intent or no EXTRA_INTENT extra, null is passed on to handleIntent.
            val callIntent = intent?.extras?.get(Intent.EXTRA_INTENT) as Intent?
            repository.handleIntent(callIntent, true)
            // For emergency numbers the overlay is hidden and pending ad loads are cancelled
            if (EmergencyNumberHelper.INSTANCE.isEmergencyNumber(
                    applicationContext,
                    incomingPhoneNumber
                )
            ) {
                this.showWicAfterDelay()
            }
            super.onStartCommand(intent, flags, startId)
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "onStartCommand Exception ${e.message}")
            Service.START_NOT_STICKY
        }
    }

    private fun restoreState(bundle: Bundle?): Boolean {
        return try {
            savedStateController.performRestore(bundle)
            true
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "performRestore Exception ${e.message}")
            false
        }
    }

    private fun showWicAfterDelay() {
        // Only the hide waits the 1000 ms on the main thread; the notification removal and
        // waterfall cancel below run at once.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            wicManager.hide()
        }
        removeNotification()
        AdsAPI.cancelWaterfalls()
    }

    private fun removeNotification() {
        try {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "removeNotification Exception ${e.message}")
        }
    }

    /**
     * Never throws: on failure a bare notification on the same channel is returned instead.
     */
    fun getNotification(): Notification {
        return try {
            createNotificationChannel5()
            NotificationCompat.Builder(this, CHANNEL_ID).apply {
                setSmallIcon(android.R.drawable.ic_popup_sync)
                setContentTitle("Call started")
                setContentText(
                    if (repository.searchResult.value?.number.isNullOrEmpty()) {
                        "ongoing"
                    } else {
                        repository.searchResult.value?.number
                    }
                )
                // Shows elapsed time since the notification was posted.
                setUsesChronometer(true)
                // Later updates from updateNotification replace the text without sounding again.
                setOnlyAlertOnce(true)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setVibrate(null)
            }.build()
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "getNotification Exception ${e.message}")
            NotificationCompat.Builder(this, CHANNEL_ID).build()
        }
    }

    /**
     * Always returns a map; if reading the config throws, it holds at most call_id.
     */
    fun getWicParams(): HashMap<String, String> {
        var paramMap = hashMapOf<String, String>()
        try {
            paramMap = hashMapOf(
                "call_id" to CalldoradoSdk.getCustomPrefix())

            val adsEnabled = uiConfig.shouldShowContent
            val nativeFieldEnabled = uiConfig.shouldShowNativeField
            // Both flags are tested first, so the single-flag branches only match when exactly one
            // is true, e.g. ads on and native field off gives "content_only".
            when {
                adsEnabled && nativeFieldEnabled -> paramMap["wic_shown_type"] = "all"
                !adsEnabled && !nativeFieldEnabled -> paramMap["wic_shown_type"] = "pixel"
                adsEnabled -> paramMap["wic_shown_type"] = "content_only"
                nativeFieldEnabled -> paramMap["wic_shown_type"] = "native_field_only"
            }
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "getParamMapForShowWic Exception ${e.message}")
        }
        return paramMap
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun updateNotification() {
        try {
            val notificationManager = applicationContext
                .getSystemService(NotificationManager::class.java)
            // Notifying with the existing id replaces the shown notification rather than adding a
            // second one.
            notificationManager?.notify(NOTIFICATION_ID, getNotification())
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "updateNotification Exception ${e.message}")
        }
    }

    /**
     * Resets the daily ad click counters when a new day of the year is detected.
     */
    private fun resetDailyLimitsIfNewDay() {
        val currentSystemDate = Date(System.currentTimeMillis())

        val calendar = Calendar.getInstance()
        calendar.time = currentSystemDate
        val currentDay = calendar.get(Calendar.DAY_OF_YEAR)

        // The default 0 never equals a real day of year (1 to 366), so the first call ever always
        // resets the counters.
        val lastSavedDay = preferences.getInt("last_call_day_number", 0)

        // The counters and the stored day are written together, so a reset happens at most once
        // per day number.
        if (currentDay != lastSavedDay) {
            preferences.putBoolean2("is_ad_click_limit_reached", false)
            preferences.putInt2("ad_clicks_made_today", 0)
            preferences.putInt2("last_call_day_number", currentDay)
        }
    }

    @ExperimentalComposeUiApi
    private fun callStarted(incomingCall: Boolean) {
        try {
            // Any pending reload from the previous call is cancelled before this call's ads are
            // considered.
            AftercallAdManager.onCallStarted()
            adsManager.cancelReloadTimer()

            resetDailyLimitsIfNewDay()

            val disabledReasons = uiConfig.disabledReasons
            val preloadAds = uiConfig.canShowAds

            // The overlay is shown only when there is no disabled reason; otherwise only the
            // not-shown stat with those reasons is sent.
            if (disabledReasons.isEmpty()) {
                wicManager.show()
                val wicParams = getWicParams().apply {
                    // Stored as "true" or "false", since the map holds only strings.
                    put("should_preload_ad", preloadAds.toString())
                    put("should_preload_ad_reason", uiConfig.adsBlockReason)
                }
                CalldoradoSdk.sendStat(
                    "cdo_wic_shown",
                    "CDO_STAT_V7_CALL",
                    wicParams
                )
            } else {
                CalldoradoSdk.sendStat(
                    "cdo_wic_not_shown", "CDO_STAT_V7_CALL",
                    hashMapOf(
                        "call_id" to CalldoradoSdk.getCustomPrefix(),
                        "wic_not_shown_reason" to disabledReasons
                    )
                )
            }

            // Preloading depends on canShowAds alone, not on whether the overlay was shown.
            if (preloadAds) {
                preloadAds()
            }

            // The flag is set after the events, so these events fire on the first call only.
            if (repository.isFirstTimeCall()) {
                CalldoradoSdk.sendFirebaseEvent("first_time_phone_call", "")
                SdkFacade.sendEvent("first_time_phone_call", "OPTIN")
                repository.setIsFirstTimeCallDone()           }
        } catch (e: Exception) {
            // Nested so that a failure while reporting the error cannot escape callStarted.
            try {
                CdoLogger.debug(LOG_TAG, "callStarted.CoroutineScope.launch Exception ${e.message}")
                CalldoradoSdk.sendStat("callStarted Exception", "CDO_STAT_V7_ERROR", hashMapOf("message" to e.message.toString()))
            } catch (e: Exception) {
                CdoLogger.debug(LOG_TAG, "callStarted Exception ${e.message}")
            }
        }
    }

    private fun preloadAds() = try {
        adsManager.loadAftercallAds(applicationContext, false, false)
    } catch (e: Exception) {
        CalldoradoSdk.sendStat(
            "error_caught", "CDO_STAT_V7_ERROR",
            hashMapOf("message" to "${e.message}")
        )
    }

    private fun callEnded(showAftercall: Boolean) {
        try {
            wicManager.hide()
            // The notification and foreground state are cleared before the aftercall decision, so
            // a failure below leaves no notification behind.
            this.finishService()
            CalldoradoSdk.sendFirebaseEvent("phone_calls", "")
            // On Android 10 and later without overlay permission an after-call notification is
            // posted; the aftercall check below still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !SdkDeviceUtils.hasOverlayPermission(
                    applicationContext
                )
            ) {
                NotificationHelper.INSTANCE.showAfterCallNotification(CalldoradoSdk.appContext)
            }

            val number = repository.searchResult.value?.number

            // A null result or a blank uri counts as not a contact.
            val isContact = repository.searchResult.value?.uri?.isNotBlank() == true
            val isEmergency = EmergencyNumberHelper.INSTANCE.isEmergencyNumber(applicationContext, number)
            val aftercallConfig = uiConfig.isAftercallEnabled
            val showContact = uiConfig.isShowInPhonebookEnabled
            val isCallBlocked = CalldoradoSdk.isSdkInitialized()
            val statusFlow = DeveloperFeatureHandler.statusFlow.value

            try {
                // Every condition must hold; a known contact passes only when
                // shouldShowInAddressBook is true.
                val shouldAftercallBeShown =
                    uiConfig.shouldShowCallInfo
                            && !isEmergency
                            && aftercallConfig != DISABLED
                            && !isCallBlocked
                            && !statusFlow
                            && (!isContact || showContact)

                if (shouldAftercallBeShown) {
                    // ONLY_EXPANDED opens the expanded screen; every other mode that is not
                    // DISABLED opens the light one.
                    if (aftercallConfig == ONLY_EXPANDED) {
                        DeveloperFeatureHandler.showAftercall(
                            this, mode="expanded_aftercall")
                    } else {
                        DeveloperFeatureHandler.showAftercall(
                            this, mode="light_aftercall")
                    }
                } else {
                    CalldoradoSdk.sendStat(
                        "cdo_aftercall_not_shown", "CDO_STAT_V7_CALL", hashMapOf(
                            "call_id" to CalldoradoSdk.getCustomPrefix(),
                            "reason" to "${uiConfig.settingsReason}" +
                                    "emergency call = $isEmergency; " +
                                    "aftercall config should show = ${aftercallConfig != DISABLED}; " +
                                    "is call blocked = $isCallBlocked; " +
                                    "is contact and showContact is disabled = ${isContact && !showContact}"))
                }
            } catch (e: Exception) {
                CdoLogger.debug(LOG_TAG, "callEnded.CoroutineScope.launch Exception ${e.message}")
            }
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "callEnded Exception ${e.message}")
        }
    }

    private fun listenToUpdates() {
        try {
            // Both observers are bound to this service's lifecycle, so they stop delivering once
            // it is destroyed.
            repository.uiStateLiveData.observe(this) { state ->
                dispatchRepositoryState(this, state)
            }

            repository.searchResult.observe(this) {
                onCallInfoChanged(this, it)
            }
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "listenToUpdates Exception ${e.message}")
        }
    }

    private fun handleLifecycleEvent(event: Lifecycle.Event): Boolean {
        return try {
            lifecycleRegistry.handleLifecycleEvent(event)
            true
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "handleLifecycleEvent Exception ${e.message}")
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun forceForeground(intent: Intent) {
        try {
            // After startForegroundService the system expects startForeground within a short time
            // limit, so it follows directly.
            ContextCompat.startForegroundService(this, intent)
            startForeground(
                NOTIFICATION_ID,
                getNotification()
            )
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "forceForeground Exception ${e.message}")
        }
    }

    private fun createNotificationChannel5() {
        try {
            // Notification channels exist only from Android 8; on older versions the channel id is
            // ignored by the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = CHANNEL_ID
                val channelName = "To get call information"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, channelName, importance).apply {
                    setShowBadge(false)

                    vibrationPattern = longArrayOf(0)
                    enableVibration(true)
                }

                // Creating a channel that already exists does not reset the user's settings for
                // it, so calling this on every build is harmless.
                getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "createNotificationChannel Exception ${e.message}")
        }
    }

    @SuppressLint("NewApi")
    private fun finishService() {
        try {
            // STOP_FOREGROUND_DETACH leaves the notification on screen, which is why
            // removeNotification runs after stopSelf.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(Service.STOP_FOREGROUND_DETACH)
            } else {
                stopForeground(true)
            }
            stopSelf()
            removeNotification()
        } catch (e: Exception) {
            CdoLogger.debug(LOG_TAG, "finishService Exception ${e.message}")
        }
    }
}
