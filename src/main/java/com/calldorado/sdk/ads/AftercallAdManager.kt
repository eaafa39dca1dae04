/*
 * Builds and tracks ad loaders for each after-call area: expanded or light, weather, news topics
 * and news details. loadAftercallAds reads the injected UI config, rebuilds the loader lists with
 * numbered zone names and flips a Compose visibility flag. Other methods then look loaders up by
 * zone to observe their state, report a one-time fill stat or push the expanded ad to the
 * background. startReloadTimer schedules a delayed background reload, and cancelReloadTimer
 * cancels it and clears the stored shown timestamp.
 */
package com.calldorado.sdk.ads

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import com.calldorado.ads.adsapi.models.AdRequest
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.ui.ui.AfterCallUiConfig.AdPlacement
import com.calldorado.sdk.ui.ui.AfterCallUiConfig.AfterCallMode
import com.calldorado.sdk.ui.ui.aftercall.CardType
import com.calldorado.sdk.ui.ui.aftercall.ExpandedAftercallCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.inject

class AftercallAdManager : KoinAccess {

    private val tag = AftercallAdManager::class.simpleName

    /**
     * These flags are process-wide, not per instance; logAdShownOnce sets each one after that
     * zone's first fill stat, and only resetFlags clears them again.
     */
    companion object {
        var weatherLoaded = false
        var newsTopicsLoaded = false
        var newsDetailsLoaded = false
        var expandedAftercallLoaded = false
        fun resetFlags() {
            expandedAftercallLoaded = false
            weatherLoaded = false
            newsDetailsLoaded = false
            newsTopicsLoaded = false
        }
    }

    /**
     * Both dependencies are resolved lazily through Koin on first access.
     */
    private val uiConfig: AfterCallUiConfig by inject()
    private val preferences: PreferenceStore by inject()
    val expandedLoaders = ArrayList<AftercallAdLoader>()
    val weatherLoaders = ArrayList<AftercallAdLoader>()
    val newsLoaders = ArrayList<AftercallAdLoader>()
    val newsDetailsLoaders = ArrayList<AftercallAdLoader>()
    /**
     * Toggled, not set, at the end of every loadAftercallAds call, so each load changes the value
     * a Compose reader sees.
     */
    private val visibilityState = mutableStateOf(false)
    /**
     * Holds the one pending reload; startReloadTimer cancels it before scheduling another.
     */
    private var reloadJob: Job? = null

    /**
     * A request without a loader reports empty ad_key and provider, and waterfall_message is
     * always sent empty.
     */
    private fun sendAdFillStats(adRequest: AdRequest, zone: String, loadType: String = "") {
        CalldoradoSdk.sendStat(
            "cdo_ad_activity_fill",
            "CDO_STAT_V7_AD",
            hashMapOf(
                "call_id" to CalldoradoSdk.getCustomPrefix(),
                "zone" to zone,
                "waterfall_id" to adRequest.waterfallId,
                "loadtype" to loadType,
                "waterfall_index" to adRequest.waterfall.index.toString(),
                "waterfall_message" to "",
                "waterfall_time_total" to adRequest.waterfall.totalTime.toString(),
                "waterfall_time_running" to adRequest.waterfall.runningTime.toString(),
                "ad_key" to (adRequest.loader?.adKey ?: ""),
                "provider" to (adRequest.loader?.adProviderName ?: ""),
            )
        )
    }

    /**
     * Has no effect unless background reload is enabled; the zeroed timestamp makes the next
     * startReloadTimer skip its since-last-viewed check.
     */
    fun cancelReloadTimer() {
        if (uiConfig.isBackgroundReloadEnabled) {
            reloadJob?.cancel()
            preferences.putLong2("ad_load_aftercall_ad_shown_timestamp", 0L)
        }
    }

    /**
     * Sends two stats per load: the waterfall start, then a preload or postload marker tagged with
     * the call id.
     */
    private fun logInitStats(isPostload: Boolean) {
        CalldoradoSdk.sendStat("ad_limit_waterfall_start", "CDO_STAT_V7_AD")
        CalldoradoSdk.sendStat(
            if (isPostload) {
                "cdo_ad_postload_initialized"
            } else {
                "cdo_ad_preload_initialized"
            }, "CDO_STAT_V7_AD", hashMapOf("call_id" to CalldoradoSdk.getCustomPrefix())
        )
    }

    /**
     * Only loaders present now are registered, so loaders created by a later loadAftercallAds need
     * another call; news-details loaders are never registered here.
     */
    fun attachLifecycle(owner: LifecycleOwner) {
        expandedLoaders.forEach { it.registerLifecycleObserver(owner.lifecycle) }
        weatherLoaders.forEach { it.registerLifecycleObserver(owner.lifecycle) }
        newsLoaders.forEach { it.registerLifecycleObserver(owner.lifecycle) }
    }

    fun setVisibilityState(value: Boolean) {
        visibilityState.value = value
    }

    fun startReloadTimer(adRequest: AdRequest) {
        val adProfile = adRequest.loader?.adProfile
        val fails = uiConfig.consecutiveReloadFails
        val maxRetriesBackgroundReload = uiConfig.backgroundReloadMaxRetries
        // A max of 0 turns the retry limit off; otherwise scheduling stops once consecutive
        // failures reach it, e.g. max 3 with 3 fails returns.
        if (maxRetriesBackgroundReload != 0 && maxRetriesBackgroundReload <= fails) return

        // Defaults to one hour when the ad profile has no expiration
        val expiration = (adProfile?.expiration ?: 3600000L) - uiConfig.backgroundReloadBeforeExpiration
        val adShownTimestamp =
            preferences.getLong("ad_load_aftercall_ad_shown_timestamp", 0L)

        val backgroundReloadSinceLastAdViewed = uiConfig.backgroundReloadSinceLastAdViewed

        // The delay is the profile expiration minus the configured lead time, e.g. 3600000 - 60000
        // = 3540000 ms; anything under one second schedules nothing.
        if (expiration < 1000L) {
            return
        }

        // A zero timestamp skips this check; e.g. shown at 1000000 with a 600000 window, now
        // 1200000 and expiration 3540000, 1600000 <= 4740000 returns without scheduling.
        if (adShownTimestamp != 0L && adShownTimestamp + backgroundReloadSinceLastAdViewed <= System.currentTimeMillis() + expiration) {
            CdoLogger.debug(tag, "startReloadTimerForACZone: AC ad reload limit reached")
            return
        }

        reloadJob?.cancel()
        // Each call launches on a fresh Main-dispatcher scope and keeps only the job, so
        // cancelling goes through reloadJob alone; after the delay only an expanded_aftercall
        // loader is moved to the background.
        reloadJob = CoroutineScope(Dispatchers.Main).launch {
            delay(expiration.toLong())
            CdoLogger.debug(tag, "startReloadTimerForACZone: reloading AC ad now")
            expandedLoaders.find { it.zone == "expanded_aftercall" }?.onBackground()
        }
    }

    fun moveExpandedToBackground() {
        val loader = expandedLoaders.find {
            it.zone == "expanded_aftercall"
        }
        // No-op when no expanded_aftercall loader exists, e.g. after a light-mode load.
        loader?.requestAd(false, "background")
    }

    /**
     * Groups are searched in order expanded, weather, news, news details, and the first loader
     * with a matching zone wins; null when none matches.
     */
    fun findLoaderByZone(zone: String): AftercallAdLoader? {
        return expandedLoaders.find {
            it.zone == zone
        } ?: weatherLoaders.find {
            it.zone == zone
        } ?: newsLoaders.find {
            it.zone == zone
        } ?: newsDetailsLoaders.find {
            it.zone == zone
        }
    }

    fun countAdCardsForMode(placement: AdPlacement, cards: ArrayList<ExpandedAftercallCard>): Int {
        // Sticky placement always needs exactly one ad loader whatever the cards; otherwise each
        // AD_CARD counts, e.g. three ad cards give 3.
        return if (placement == AdPlacement.STICKY) {
            1
        } else {
            cards.count { it.cardType == CardType.AD_CARD }
        }
    }

    fun countAdCardTypes(cardTypes: ArrayList<CardType>): Int {
        return cardTypes.count { it == CardType.AD_CARD }
    }

    fun getVisibilityState(): Boolean = visibilityState.value

    fun isExpandedAdReady(): Boolean {
        // Returns the loader's pendingAdLoad flag, or false when no expanded_aftercall loader
        // exists.
        return expandedLoaders.find { it.zone == "expanded_aftercall" }?.pendingAdLoad
            ?: false
    }

    fun loadAftercallAds(
        context: Context,
        isPostload: Boolean,
        isReloading: Boolean,
        force: Boolean = false
    ) {
        logInitStats(isPostload)
        val mode = uiConfig.isAftercallEnabled
        val adPlacement = uiConfig.aftercallAdPlacement
        val expandedCards = uiConfig.aftercallCards
        val expandedAdCardCount =
            countAdCardsForMode(placement = adPlacement, cards = expandedCards)
        // Any card whose type id starts with weather enables the weather zone.
        val weatherEnabled = expandedCards.any { it.cardType.id.startsWith("weather") }
        val newsEnabled = expandedCards.any { it.cardType == CardType.NEWS_CARD }
        val isExpandWeatherEnabled = uiConfig.isExpandWeatherEnabled
        val isExpandNewsEnabled = uiConfig.isExpandNewsEnabled
        val weatherAdCardCount = countAdCardTypes(uiConfig.weatherCards)
        // ONLY_EXPANDED uses expanded_aftercall zones; every other mode uses light_aftercall.
        val expandedZone = if (mode == AfterCallMode.ONLY_EXPANDED) {
            "expanded_aftercall"
        } else {
            "light_aftercall"
        }

        expandedLoaders.clear()
        // With force, existing weather and news loaders are kept and not recreated below; only the
        // expanded group is rebuilt.
        if (!force) {
            weatherLoaders.clear()
            newsLoaders.clear()
        }

        addLoaders(
            context,
            expandedLoaders,
            expandedAdCardCount,
            expandedZone,
            isPostload,
            isReloading
        )

        // Weather zone(s)
        if (weatherEnabled && isExpandWeatherEnabled && !force) {
            addLoaders(
                context,
                weatherLoaders,
                weatherAdCardCount,
                "weather",
                isPostload,
                isReloading
            )
        }

        // News topics: single ad request
        if (newsEnabled && isExpandNewsEnabled && !force) {
            // News topics get one loader however many news cards are configured.
            newsLoaders.add(
                AftercallAdLoader(
                    context,
                    "news_topics",
                    isPostload,
                    isReloading
                )
            )
        }

        setVisibilityState(!getVisibilityState())
    }

    private fun addLoaders(
        context: Context,
        loaders: ArrayList<AftercallAdLoader>,
        count: Int,
        baseZone: String,
        preload: Boolean,
        isReloading: Boolean
    ) {
        // Zone names are numbered from the second loader on, e.g. count 3 with weather gives
        // weather, weather_2, weather_3; count 0 adds nothing. The list is appended to, so callers
        // clear it first.
        repeat(count) { index ->
            val zone = if (index == 0) baseZone else "${baseZone}_${index + 1}"
            loaders.add(AftercallAdLoader(context, zone, preload, isReloading))
        }
    }

    fun loadNewsDetails(context: Context) {
        // Replaces any earlier news-details loader with a single new one.
        newsDetailsLoaders.clear()
        newsDetailsLoaders.add(AftercallAdLoader(context, "news_details", true, false))
    }

    fun logAdShownOnce(zone: String) {
        val loader = findLoaderByZone(zone)
        val adRequest = loader?.currentAdRequest
        val loadType = loader?.loadReason

        // Nothing is sent unless the loader has both a current request and a load reason; only the
        // four base zones are matched, so zones such as weather_2 or light_aftercall send no fill
        // stat.
        if (loadType != null && adRequest != null) {
            when (zone) {
                "news_details" -> {
                    if (!newsDetailsLoaded) {
                        sendAdFillStats(adRequest, zone, loadType)
                        newsDetailsLoaded = true
                    }
                }

                "weather" -> {
                    if (!weatherLoaded) {
                        sendAdFillStats(adRequest, zone, loadType)
                        weatherLoaded = true
                    }
                }

                "news_topics" -> {
                    if (!newsTopicsLoaded) {
                        sendAdFillStats(adRequest, zone, loadType)
                        newsTopicsLoaded = true
                    }
                }

                "expanded_aftercall" -> {
                    if (!expandedAftercallLoaded) {
                        sendAdFillStats(adRequest, zone, loadType)
                        expandedAftercallLoaded = true
                    }
                }
            }
        }
    }

    /**
     * Null when no loader in any group has the zone.
     */
    fun observeAdByZone(zone: String): StateFlow<AdState>? {
        return findLoaderByZone(zone)?.adStateReadOnly
    }
}
