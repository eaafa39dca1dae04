/*
 * Loads an after-call ad for a single zone and publishes its display state through a StateFlow for
 * the UI to collect. Construction fires the first request from the init block, and the AdRequest
 * that AdsAPI returns is reported as a stat at once; a cached ad, or a fresh one in postload mode,
 * is applied straight away. Later outcomes arrive through adsCallback: a success may apply the ad,
 * and an error, cancel or failure drops to Idle if nothing was shown yet. A click switches state
 * according to the configured click behaviour. For the expanded zone with background reload on,
 * each outcome restarts the manager's reload timer and updates a consecutive-failure count, and
 * the caller must register the lifecycle observer so the ad view gets pause, resume and destroy.
 */
package com.calldorado.sdk.ads

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calldorado.ads.adsapi.AdsAPI
import com.calldorado.ads.adsapi.models.AdRequest
import com.calldorado.ads.adsapi.models.AdRequestStatus
import com.calldorado.base.views.CAdView
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.ui.ui.AfterCallUiConfig.AdClickBehaviour
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject

/**
 * loadOnCreate only enables the cache when uiState also has the ad cache enabled, and isPostload
 * decides whether a fresh ad is shown as soon as it arrives; property initializers run top to
 * bottom before the init block below.
 */
class AftercallAdLoader(val context: Context, val zone: String, private var isPostload: Boolean, loadOnCreate: Boolean) : KoinAccess {
    private val logTag: String? = AftercallAdLoader::class.simpleName

    private val uiState by inject<AfterCallUiConfig>()
    private val adsManager by inject<AftercallAdManager>()
    private val aftercallView by inject<AfterCallViewModel>()
    private val preferences by inject<PreferenceStore>()

    /**
     * Read once at construction, so later changes to the setting do not affect this loader.
     */
    private val adDisplayMode = uiState.adClickBehaviour

    /**
     * Starts as Loading, becomes Success when a view is applied, Idle when a waterfall ends with
     * nothing shown, and PermanentOverlay or FailedState after a click.
     */
    private val adStateFlow = MutableStateFlow<AdState>(AdState.LoadingState)
    val adStateReadOnly: StateFlow<AdState> get() = adStateFlow
    /**
     * Passed as allowCache both for the first request and for LOAD_NEW reloads.
     */
    private val shouldLoadOnCreate = loadOnCreate && uiState.isAdCacheEnabled

    /**
     * Becomes true once applyAdRequest builds a view without throwing, and only a LOAD_NEW click
     * clears it.
     */
    private var adLoaded: Boolean = false
    private var isReloading: Boolean = false
    /**
     * Set by onBackground and cleared by every waterfall outcome, so a success during this window
     * is deferred instead of shown.
     */
    private var inBackground: Boolean = false
    /**
     * Set when a waterfall succeeds in the background; nothing in this class clears it.
     */
    var pendingAdLoad: Boolean = false

    private var adView: CAdView? = null
    var currentAdRequest: AdRequest? = null
    var loadReason: String? = null

    /**
     * Replaces currentAdRequest each time, then reports the request's immediate status, which may
     * apply a cached or fresh ad synchronously.
     */
    fun requestAd(allowCache: Boolean, loadType: String = "") {
        currentAdRequest = AdsAPI.loadAd(context, zone, CalldoradoSdk.getCustomPrefix(), allowCache, adsCallback)

        currentAdRequest?.let { adRequest -> reportWaterfallStats(adRequest, zone, loadType) }
    }

    /**
     * Maps the request's status to a stat event name, applying the ad as a side effect for
     * available statuses.
     */
    private fun reportWaterfallStats(adRequest: AdRequest, zone: String, loadType: String = "") {
        var message = "no message"
        val eventName = when (adRequest.status) {
            AdRequestStatus.UN_INITIALIZED -> {
                message = "uninitializes"
                "cdo_waterfall_error"
            }
            AdRequestStatus.WATERFALL_STARTED -> {
                when {
                    // isReloading is checked first, so after a LOAD_NEW click a started waterfall
                    // reports as a reload even in postload mode.
                    isReloading -> "cdo_ad_reload_started"
                    isPostload -> "cdo_ad_postload_started"
                    else -> "cdo_ad_preload_started"
                }
            }
            AdRequestStatus.AD_AVAILABLE -> {
                // A fresh ad is shown here only for postload; preload waits for
                // onWaterfallSuccess, while a cached ad is always shown at once.
                if (isPostload) applyAdRequest(adRequest, "fresh")
                "cdo_waterfall_fresh_available"
            }
            AdRequestStatus.CACHED_AD_AVAILABLE -> {
                applyAdRequest(adRequest, "cached")
                "cdo_waterfall_cached_available"
            }
            AdRequestStatus.WATERFALL_NO_NETWORK -> {
                // An empty message is sent when the waterfall is not paused.
                message = if (adRequest.waterfall.isPaused) "waterfall paused" else ""
                "cdo_waterfall_no_network"
            }
            AdRequestStatus.WATERFALL_NO_CONFIG -> {
                message = "no config"
                "cdo_waterfall_error"
            }
            AdRequestStatus.REQUEST_ERROR -> {
                message = "request error"
                "cdo_waterfall_error"
            }
            AdRequestStatus.WATERFALL_RUNNING -> "cdo_waterfall_already_started"
            else -> {
                message = "loadAd did not return"
                "cdo_waterfall_error"
            }
        }
        CalldoradoSdk.sendStat(
            eventName,
            "CDO_STAT_V7_AD",
            hashMapOf(
                "call_id" to CalldoradoSdk.getCustomPrefix(),
                "zone" to zone,
                "waterfall_id" to adRequest.waterfallId,
                "loadtype" to loadType.ifEmpty { "postload" },
                "message" to message,
                "waterfall_index" to adRequest.waterfall.currentIndex.toString(),
                "waterfall_message" to adRequest.waterfall.statusMessage,
                "waterfall_time_total" to adRequest.waterfall.totalTime.toString(),
                "waterfall_time_running" to adRequest.waterfall.runningTime.toString(),
                "ad_key" to (adRequest.loader?.adKey ?: ""),
                "provider" to (adRequest.loader?.adProviderName ?: ""),
            )
        )
    }

    /**
     * The reason is "cached", "fresh" or "post" depending on which path applied the request.
     */
    private fun applyAdRequest(adRequest: AdRequest, loadReason: String = "") {
        this.loadReason = loadReason

        CdoLogger.debug(logTag, "loadAdFromAdRequest")
        try {
            CdoLogger.debug(logTag, "setting adView")
            adView = adRequest.buildAdView()
            if (adView == null) CdoLogger.debug(
                logTag,
                "adView is null"
            ) else {
                CdoLogger.debug(logTag, "adView is NOT null")
                // Success is emitted only when both the view and its container exist, with
                // impressionDelay defaulting to 0 when there is no loader.
                adView?.container?.let {
                    adStateFlow.value =
                        AdState.Success(it, adRequest.loader?.impressionDelay ?: 0L)
                }
            }

            if (adLoaded.not()) {
                adLoaded = true
            }
        } catch (e: Exception) {
            CdoLogger.debug(logTag, "loadAdFromAdRequest Exception ${e.message}")
        }
    }

    /**
     * Drops the zone's current request, then loads again without cache and with loadType
     * "background".
     */
    fun onBackground() {
        uiState.saveBackgroundReloadTime()
        AdsAPI.removeAdRequest(zone)

        inBackground = true
        requestAd(false, "background")
    }

    /**
     * Called on error, cancel and failure; it moves to Idle only if no ad was ever applied, so a
     * shown ad stays up.
     */
    private fun onForeground() {
        inBackground = false
        if (adLoaded.not()) adStateFlow.value = AdState.IdleState
    }

    /**
     * Without this registration the ad view is never paused, resumed or destroyed.
     */
    fun registerLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(lifecycleObserver)
    }

    private val adsCallback = object : AdsAPI.AdRequestListener {
        override fun onAdViewed(adRequest: AdRequest, customValues: HashMap<String, String>) {
            super.onAdViewed(adRequest, customValues)
            // The timestamp is written only while it is still zero, so it keeps the first view for
            // the expanded zone.
            if (isExpandedAftercall(zone) && preferences.getLong("ad_load_aftercall_ad_shown_timestamp", 0L) == 0L) {
                preferences.putLong2("ad_load_aftercall_ad_shown_timestamp", System.currentTimeMillis())
            }

            // adLimitReached guards the counter, so the event and increase happen only while the
            // flag is still false.
            aftercallView.apply {
                if (adLimitReached) return@apply
                adLimitReached = true
                CalldoradoSdk.sendFirebaseEvent("ac_ad_shown", "shown_and_counter_ok")
                increaseAdShownCounter()
            }
        }

        override fun onWaterfallSuccess(adRequest: AdRequest, customValues: HashMap<String, String>) {
            super.onWaterfallSuccess(adRequest, customValues)
            if (isExpandedAftercall(zone)) {
                // A success resets the failure count to zero and restarts the reload timer for
                // this request.
                uiState.setConsecutiveReloadFails(0)
                adsManager.startReloadTimer(adRequest)
            }
            // Postload, nothing loaded, foreground: applied as "post"; in background:
            // pendingAdLoad set; otherwise, such as preload mode, nothing is applied here.
            if (adLoaded.not() && isPostload && inBackground.not()) applyAdRequest(adRequest, "post") else if (inBackground) pendingAdLoad = true
            inBackground = false
        }

        override fun onWaterfallError(adRequest: AdRequest, customValues: HashMap<String, String>) {
            super.onWaterfallError(adRequest, customValues)
            if (isExpandedAftercall(zone)) {
                // Each waterfall error adds one, as does a failure below, and onWaterfallSuccess
                // resets it to zero, so the count is the number of errors and failures since a
                // request last got through.
                uiState.setConsecutiveReloadFails(uiState.consecutiveReloadFails + 1)
                adsManager.startReloadTimer(adRequest)
            }

            onForeground()
        }

        override fun onWaterfallCancelled(adRequest: AdRequest, customValues: HashMap<String, String>) {
            super.onWaterfallCancelled(adRequest, customValues)
            // A cancellation restarts the timer but leaves the failure count unchanged.
            if (isExpandedAftercall(zone)) {
                adsManager.startReloadTimer(adRequest)
            }

            onForeground()
        }

        override fun onWaterfallFailed(adRequest: AdRequest, customValues: HashMap<String, String>) {
            super.onWaterfallFailed(adRequest, customValues)
            if (isExpandedAftercall(zone)) {
                uiState.setConsecutiveReloadFails(uiState.consecutiveReloadFails + 1)
                adsManager.startReloadTimer(adRequest)
            }

            onForeground()
        }

        override fun onAdClicked(adRequest: AdRequest, customValues: HashMap<String, String>) {
            super.onAdClicked(adRequest, customValues)
            aftercallView.apply {
                onAdClicked()
                pendingFlag = true
                lastClickTime = System.currentTimeMillis()
            }
            // Reported as "clicked_unknown" when the request has no loader.
            val providerName = adRequest.loader?.resolveProvider() ?: "unknown"
            CalldoradoSdk.sendFirebaseEvent(
                "ad_clicked",
                "clicked_$providerName"
            )

            when (adDisplayMode) {
                AdClickBehaviour.PERMANENT_OVERLAY -> {
                    // Re-emits the current container as an overlay; with no view, only the stat is
                    // sent.
                    adView?.container?.let { adStateFlow.value = AdState.PermanentOverlay(it) }
                    CalldoradoSdk.sendStat("ad_limit_overlay_show", "CDO_STAT_V7_AD")
                }
                AdClickBehaviour.PERMANENT_SPINNER -> {
                    // Shows the failed state, so no further ad is loaded for this click.
                    adStateFlow.value = AdState.FailedState
                }
                // Clearing adLoaded lets onWaterfallSuccess show the next ad, and isReloading
                // makes later waterfall starts report as reloads.
                AdClickBehaviour.LOAD_NEW -> {
                    isReloading = true
                    adLoaded = false
                    requestAd(shouldLoadOnCreate)
                }
                else -> {}
            }
        }
    }

    /**
     * Forwards the owner's resume, pause and destroy to whichever ad view was built last.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            adView?.resume()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            adView?.destroy()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            adView?.pause()
        }
    }

    // Runs after the callback and observer above are set up
    init {
        requestAd(shouldLoadOnCreate)
    }

    /**
     * True only when background reload is enabled and the zone is exactly "expanded_aftercall".
     */
    private fun isExpandedAftercall(zone: String): Boolean {
        return uiState.isBackgroundReloadEnabled && zone == "expanded_aftercall"
    }
}
