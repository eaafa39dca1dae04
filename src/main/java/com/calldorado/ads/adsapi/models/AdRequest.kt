/*
 * Models one ad request for a zone. It runs an AdWaterfall over a list of ad profiles, exposes the
 * loader that the current waterfall holds, builds the ad view from that loader, and turns view and
 * loader callbacks into named events for AdsAPI.AdRequestListener. Callers start the waterfall
 * first, through start or startWaterfall, which stamps every profile with this zone. They then
 * call buildAdView, which attaches visibility tracking and starts the load. trackEvent records the
 * first occurrence of each event name for the "is_first" field, and the first click sets
 * clickedTime, which makes isAdValid false. Most getters catch exceptions and return a default.
 */
package com.calldorado.ads.adsapi.models

import android.content.Context
import com.calldorado.ads.adsapi.AdWaterfall
import com.calldorado.ads.adsapi.AdsAPI
import com.calldorado.ads.adsapi.BannerAdView
import com.calldorado.ads.adsapi.LoadState
import com.calldorado.ads.adsapi.RequestStatus
import com.calldorado.base.AdEventCallback
import com.calldorado.base.AdOverlayController
import com.calldorado.base.VisibilityTracker
import com.calldorado.base.listeners.AdListener2
import com.calldorado.base.listeners.BannerListener
import com.calldorado.base.loaders.AdLoader2
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.calldorado.base.views.CAdView
import java.util.Locale

/**
 * As a data class, equals, hashCode and copy use only these constructor properties; the waterfall,
 * counters, timestamps and event flags are left out.
 */
data class AdRequest(
    val context: Context,
    val zoneStr: String = "",
    var adListenerObj: AdListener2? = null,
    var allowCache: Boolean = false,
    var externalIdStr: String = "",
    var adRequestListener: AdsAPI.AdRequestListener) {

    companion object {
        const val LOG_TAG = "7.0_AdRequest"
    }

    /**
     * The private setter means only startWaterfall replaces this, and it builds a fresh
     * AdWaterfall on every call.
     */
    var waterfall = AdWaterfall(context)
        private set
    /**
     * This reads through to the current waterfall on every access, so it changes when
     * startWaterfall swaps the waterfall.
     */
    val loader: AdLoader2?
        get() = waterfall.adLoader
    var state = RequestStatus.NOT_STARTED
        get() = try {
            field
        } catch (e: Exception) {
            RequestStatus.NOT_STARTED
        }
        private set
    var statusMessage = ""
        private set
    /**
     * buildAdView raises this by one on each call that obtains a non-null view from the loader.
     */
    var attemptCount = 0
        private set

    /**
     * This is set at construction, and ensureTimestamp only fills it when it is zero, so an
     * existing timestamp is never moved.
     */
    private var createdAt: Long = System.currentTimeMillis()
    var clickedTime: Long = 0
        private set

    /**
     * The ad is valid while its age is below the profile's expiration and it has never been
     * clicked. For example, with an expiration of 1,800,000 ms, the ad is valid 1,000,000 ms after
     * creation but invalid at 2,000,000 ms, and invalid at any age once clickedTime is non-zero.
     */
    val isAdValid: Boolean
        get() {
            return try {
                if (createdAt == 0L)
                    false
                else {
                    // When there is no loader, profile or expiration, this falls back to 60 × 60 ×
                    // 1000 = 3,600,000 ms, which is one hour.
                    val expiration = loader?.adProfile?.expiration ?: (60 * 60 * 1000L)
                    (System.currentTimeMillis() - createdAt) < expiration && clickedTime == 0L
                }
            } catch (e: Exception) {
                false
            }
        }

    var status = AdRequestStatus.UN_INITIALIZED

    /**
     * Keys are lower case because trackEvent lowercases names before the lookup. "paused" is
     * tracked here but has no listener call in trackEvent.
     */
    private var eventFlags: HashMap<String, Boolean> = hashMapOf(
        "displayed" to false,
        "viewed" to false,
        "loaded" to false,
        "closed" to false,
        "impression" to false,
        "error" to false,
        "clicked" to false,
        "clickedreturned" to false,
        "paused" to false,
        "resumed" to false,
        "overlay_clicked" to false
    )

    fun getListener(): AdsAPI.AdRequestListener {
        return adRequestListener
    }

    /**
     * Update state based on event name and send event to listener
     */
    fun trackEvent(eventName: String, message: String = "") {
        try {
            var isFirst = false

            val eventName2 = eventName.lowercase(Locale.getDefault())

            if (eventFlags.containsKey(eventName2)) {
                // isFirst is true only on the first call with a known name. A name that is not a
                // key here always reports is_first as "false" and is never recorded.
                isFirst = eventFlags[eventName2] == false
                eventFlags[eventName2] = true
            }

            val adKey = loader?.adKey ?: ""

            val map = hashMapOf(
                "zone" to zoneStr,
                "waterfall_id" to waterfallId,
                "waterfall_index" to waterfall.index.toString(),
                "message" to message,
                "ad_key" to adKey,
                "provider" to (loader?.adProviderName ?: ""),
                "is_first" to isFirst.toString()
            )
            // For example, trackEvent("Clicked") produces the name "cdo_ad_clicked".
            map["name"] = "cdo_ad_$eventName2"
            // "resumed" and "paused" only update their flags. Names not listed in this when block
            // produce no listener call, although their map has already been built.
            when (eventName2) {
                "loaded" -> getListener().onAdLoaded(this, map)
                "impression" -> getListener().onAdImpression(this, map)
                "displayed" -> getListener().onAdDisplayed(this, map)
                "viewed" -> getListener().onAdViewed(this, map)
                "resumed" -> {}
                "clicked" -> {
                    // Only the first click sets the time, so later clicks do not move it. Once it
                    // is set, isAdValid stays false.
                    if (isFirst) clickedTime = System.currentTimeMillis()
                    getListener().onAdClicked(this, map)
                }
                "closed" -> getListener().onAdClosed(this, map)
                "error" -> getListener().onAdError(this, map)
                "overlay_clicked" -> getListener().onAdOverlayClicked(this, map)
            }
        } catch (e: Exception) {
            // Exceptions thrown by the listener callbacks are also caught and printed here, so a
            // failing listener never reaches the caller.
            e.printStackTrace()
        }
    }

    fun ensureTimestamp(): Boolean {
        return try {
            if (createdAt == 0L) {
                createdAt = System.currentTimeMillis()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun start(sm_profiles: List<AdProfileModel>) {
        startWaterfall(sm_profiles)
    }

    fun startWaterfall(adProfileModels: List<AdProfileModel>) {
        try {
            // This mutates the caller's profile objects, so they keep this zone after the call.
            adProfileModels.forEach {
                it.zone = zoneStr
            }
            // Replacing the waterfall drops the previous run, so loader, waterfallId and
            // getLoaderState all reflect only the latest run.
            waterfall = AdWaterfall(context) // start a new one
            waterfall.start(adProfileModels, this);
        } catch (e: Exception) {
            // On failure the waterfall is marked ERROR, and the listener hears about it through
            // onWaterfallError with the exception message.
            Logger2.debug(LOG_TAG, "startWaterfall Exception ${e.message}")
            // If the AdWaterfall constructor itself threw, the field still holds the previous
            // waterfall, and that instance is the one that receives the error.
            waterfall.reportError("AdRequest startWaterfall Exception ${e.message}")
            adRequestListener.onWaterfallError(this, hashMapOf(
                "message" to "AdRequest startWaterfall Exception ${e.message}"))
        }
    }

    /**
     * This returns null when there is no loader or the loader gives no view. Only for a non-null
     * view does it count an attempt, wire up the callbacks and call loadAd2. Each call therefore
     * adds fresh callbacks and starts another load.
     */
    fun buildAdView(): CAdView? {
        return try {
            var view = loader?.getAdView2()
            // This callback maps visibility callbacks onto events. onAdTimeout sends "viewed" with
            // the visible milliseconds as the message, for example "1500".
            val cb = object : AdEventCallback {
                override fun onAdShown() {
                    try {
                        trackEvent("displayed")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdResumed() {
                    try {
                        trackEvent("resumed")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdPaused() {
                    try {
                        trackEvent("paused")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdTimeout(visibleMillis: Long) {
                    try {
                        trackEvent("viewed", visibleMillis.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            view?.let {
                incrementAttempts()
                view.attachCallback(VisibilityTracker(cb))
                view.config = cb
                // When the loader is null, the view's ad listener is set to null, so overlay
                // clicks are not tracked.
                view.setAdListener(loader?.let { it1 -> AdOverlayController(it1) {
                    trackEvent("overlay_clicked")
                } })

                loader?.loadAd2(object : BannerListener() {
                    override fun onAdLoading() {
                        super.onAdLoading()
                        try {
                            trackEvent("clicked")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onAdClicked(ad: AdLoader2) {
                        super.onAdClicked(ad)
                        try {
                            trackEvent("clicked")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onAdFailed(err: Array<out CalldoradoAdsError?>?) {
                        super.onAdFailed(err)
                        try {
                            // contentDeepToString flattens the error array into the message, and a
                            // null array becomes "null".
                            trackEvent("error", err.contentDeepToString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        try {
                            trackEvent("impression")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onBannerClosed() {
                        super.onBannerClosed()
                        try {
                            trackEvent("closed")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onBannerResponse(banner: BannerAdView?) {
                        super.onBannerResponse(banner)
                        try {
                            trackEvent("loaded")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }

            view
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * If reading the load state throws, this reports NOT_STARTED.
     */
    fun getLoaderState(): LoadState {
        return try {
            waterfall.loadState
        } catch (e: Exception) {
            LoadState.NOT_STARTED
        }
    }

    /**
     * Every event map carries this value, and it is empty when reading the waterfall's id throws.
     */
    val waterfallId: String
        get() = try {
            waterfall.waterfallId
        } catch (e: Exception) {
            ""
        }

    fun incrementAttempts() {
        attemptCount++
    }


}
