/*
 * Runs an ad waterfall, which walks an ordered list of ad profiles and asks each profile's loader
 * for an ad until one succeeds, all fail, or the run is paused or cancelled. start stores the
 * profiles and the AdRequest, sets index 0 and calls executeAdLoading. That method checks the
 * profile's hour conditions, builds a loader through AdLoaderFactory and arms one Timer per
 * attempt. The loader callbacks or the timer then either end the waterfall or advance the index
 * and call executeAdLoading again. Two state fields, the waterfall LoadState and the per-ad
 * RequestStatus, change only through setters that report each change to the request's listener.
 * Callbacks and the timer thread lock on the instance before acting on the REQUESTED state.
 */
package com.calldorado.ads.adsapi

import android.content.Context
import android.os.Bundle
import com.calldorado.ads.adsapi.models.AdLoaderFactory
import com.calldorado.ads.adsapi.models.AdRequest
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.AdLoader2
import com.calldorado.base.logging.FirebaseEventBroadcaster
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.AdProvider
import com.calldorado.base.models.CalldoradoAdsError
import com.calldorado.base.providers.applovin.AppLovinNativeBiddingLoader
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * One instance runs one waterfall: once it reaches a final state, start returns without doing
 * anything. The context is handed to AdLoaderFactory and to the impression broadcaster.
 */
class AdWaterfall(
    val context: Context
) {
    companion object {
        /**
         * Used as the log tag, and prefixed to the messages set when pause or resume throws.
         */
        const val TAG = "7.0_Waterfall"
    }

    // UUID string to identify this waterfall
    val waterfallId = UUID.randomUUID().toString()

    // timestamp when the waterfall was started
    private var startTime: Long = 0

    // timestamp when the waterfall stopped running
    private var endTime: Long = 0

    // timestamp when the waterfall was paused
    private var pausedAt: Long = 0

    // total duration of paused state
    private var pausedDuration: Long = 0

    // timestamp when the ad request was initialized
    private var adStartTime: Long = 0

    // timestamp when the ad request was completed or cancelled
    private var adEndTime: Long = 0

    /**
     * Null until start stores it. Its adRequestListener receives every ad and waterfall event, and
     * its zoneStr becomes the "zone" parameter.
     */
    private var zone: AdRequest? = null
    /**
     * Set by start. setIndex and advanceIndex read it inside try blocks, so a read before start
     * gives false instead of throwing out.
     */
    private lateinit var profiles: List<AdProfileModel>
    /**
     * Assigned profiles[index] in executeAdLoading before areConditionsMet reads it, so
     * areConditionsMet must not be called before the first attempt.
     */
    private lateinit var currentProfile: AdProfileModel
    /**
     * Replaced on each attempt. isCurrentAdLoader compares callback loaders against it, and its
     * adKey and provider name go into every event.
     */
    var adLoader: AdLoader2? = null
        private set
    /**
     * The most recently armed timeout task. Until the first one is armed, stopTimeoutTimers throws
     * inside its own try, which only logs the error.
     */
    private lateinit var timeoutTask: TimerTask
    /**
     * Last amount passed to onReward, sent as the "reward" parameter.
     */
    private var reward: Int = 0

    // revenue value of an ad
    private var revenue = 0.0

    // time it took to initialize the ad provider
    private var initTime: Long = 0

    // current waterfall state
    private var waterfallState: LoadState = LoadState.NOT_STARTED

    // current ad request state
    private var adState: RequestStatus = RequestStatus.NOT_STARTED

    // current processing index
    var index: Int = -1
        /**
         * Starts at -1 and becomes 0 in start. It is written only by setIndex, which accepts a
         * value only if it is below profiles.size.
         */
        private set

    // a free description
    private var message: String = ""

    // flags for events that are fired once per waterfall
    private var waterfallEventFlags = hashMapOf(
        "started" to false,
        "failed" to false,
        "success" to false,
        "cancelled" to false,
        "paused" to false,
        "resumed" to false,
        "error" to false,
        "cached" to false
    )

    // flags for events that are fired once per ad
    private var adEventFlags = hashMapOf(
        "error" to false,
        "requested" to false,
        "success" to false,
        "failed" to false,
        "timeout" to false,
        "cancelled" to false,
        "revenue" to false
    )

    /**
     * Measures from adStartTime to adEndTime, or to now while adEndTime is still 0. Example: start
     * 1_000 and now 1_500 with no end gives 500. resetAdState and the request step both restart
     * adStartTime.
     */
    val adDuration: Long
        // calculates ad duration
        get() {
            var duration: Long = 0
            if (adStartTime > 0) {
                if (adEndTime > 0) {
                    duration = adEndTime - adStartTime
                } else {
                    duration = System.currentTimeMillis() - adStartTime
                }
            }
            return duration
        }

    // calculates the total time the waterfall was running
    val waterfallRunningTime: Long
        get() {
            // Subtracts the time spent paused. Example: startTime 10_000, now 25_000 and
            // pausedDuration 4_000 give 11_000. pausedDuration grows only in resume, so while
            // paused the current pause still counts as running time.
            var duration: Long = 0
            if (startTime > 0) {
                if (endTime > 0) {
                    duration = endTime - startTime - pausedDuration
                } else {
                    duration = System.currentTimeMillis() - startTime - pausedDuration
                }
            }
            return duration
        }

    // calculates the total time since the waterfall started, including pauses
    val waterfallTotalTime: Long
        get() {
            // Same span as waterfallRunningTime but without subtracting pauses, so with the
            // numbers above it gives 15_000.
            var duration: Long = 0
            if (startTime > 0) {
                duration = if (endTime > 0) {
                    endTime - startTime
                } else {
                    System.currentTimeMillis() - startTime
                }
            }
            return duration
        }


    // read by the request, AdsAPI and the after-call ad stats
    val currentIndex: Int get() = index
    val statusMessage: String get() = message
    val totalTime: Long get() = waterfallTotalTime
    val runningTime: Long get() = waterfallRunningTime
    val loadState: LoadState get() = waterfallState

    /**
     * ends the waterfall with an error: message, ERROR state and its event
     */
    fun reportError(errorMessage: String) {
        // The message is set first so the ERROR event carries it. The event fires only if the
        // state was not already ERROR.
        setMessage(errorMessage)
        setWaterfallState(LoadState.ERROR)
    }

    /**
     * pause the waterfall
     */
    fun pause() {
        try {
            // Only a STARTED or RESUMED waterfall can pause. pausedAt is stored for resume to turn
            // into pausedDuration.
            if (isRunning()) {
                pausedAt = System.currentTimeMillis()
                setWaterfallState(LoadState.PAUSED)
                if (adState == RequestStatus.REQUESTED) {
                    // if an ad request is in progress it has to be cancelled
                    setAdState(RequestStatus.CANCELLED)
                }
            }
        } catch (e: Exception) {
            Logger2.debug(TAG, "pause Exception " + e.message)
            setMessage(TAG + "pause Exception " + e.message)
            // Reports an error event without changing state, so the waterfall stays in whatever
            // state it had.
            reportWaterfallEvent("error")
        }
    }


    /**
     * reports an ad state event to the request listener
     */
    private fun reportAdEvent(event: String) {
        try {
            // Keys arrive as enum names such as "REQUESTED" and are lowercased to match the flag
            // map and the when branches.
            val key = event.toLowerCase(Locale.ROOT)
            val isFirst: Boolean
            // check whether it's the first time the event is fired
            if (adEventFlags.containsKey(key)) {
                // isFirst is true only the first time a key listed in adEventFlags is reported
                // since the last resetAdState. Keys outside the map, such as provider_initialized
                // or reward, always report false.
                isFirst = adEventFlags[key] == false
                adEventFlags[key] = true
            } else {
                isFirst = false
            }

            // For example, RequestStatus.REQUESTED yields the name "cdo_ad_requested".
            val name = "cdo_ad_" + key

            val zoneName = zone?.zoneStr ?: ""
            val adKey: String = adLoader?.adKey ?: ""
            val adProviderName: String = adLoader?.adProviderName ?: ""

            // These parameters are shared by every ad event. Some branches add their own key, such
            // as init_time, reward or revenue.
            val params = hashMapOf<String, String>(
                "zone" to zoneName,
                "waterfall_id" to waterfallId,
                "waterfall_index" to index.toString(),
                "waterfall_message" to this.message,
                "waterfall_time_total" to waterfallTotalTime.toString(),
                "waterfall_time_running" to waterfallRunningTime.toString(),
                "ad_time_total" to adDuration.toString(),
                "ad_key" to adKey,
                "provider" to adProviderName,
                "is_first" to isFirst.toString(),
                "name" to name
            )

            // Keys with no branch here, such as "not_started" or "revenue_params", still update
            // flags but reach no listener method.
            when (key) {
                "provider_initialized" -> {
                    params["init_time"] = "" + this.initTime
                    zone!!.adRequestListener
                        .onAdProviderInitialized(zone!!, params)
                }
                "reward" -> {
                    params["reward"] = "" + this.reward
                    zone!!.adRequestListener.onAdRewarded(zone!!, params)
                }
                "error" -> {
                    zone!!.adRequestListener.onAdError(zone!!, params)
                }
                "requested" -> {
                    zone!!.adRequestListener.onAdRequested(zone!!, params)
                }
                "success" -> {
                    // The aspect ratio is added only to success events.
                    addAspectRatio(adLoader, params)
                    zone!!.adRequestListener.onAdSuccess(zone!!, params)
                }
                "failed" -> {
                    zone!!.adRequestListener.onAdFailed(zone!!, params)
                }
                "timeout" -> {
                    zone!!.adRequestListener.onAdTimeout(zone!!, params)
                }
                "cancelled" -> {
                    zone!!.adRequestListener.onAdCancelled(zone!!, params)
                }
                "revenue" -> {
                    params["revenue"] = "" + this.revenue
                    zone!!.adRequestListener.onAdRevenue(zone!!, params)
                }
            }
        } catch (e: Exception) {
            // Any exception, including from zone!! when no request is stored yet, is printed and
            // swallowed so reporting never breaks the state changes.
            e.printStackTrace()
        }
    }

    private fun reportWaterfallEvent(event: String) {
        try {
            // Uses the same first-time flag scheme as reportAdEvent, with names like
            // "cdo_waterfall_started". ad_time_total is left out.
            val key = event.toLowerCase(Locale.ROOT)
            val isFirst: Boolean
            // check whether it's the first time the event is fired
            if (waterfallEventFlags.containsKey(key)) {
                isFirst = waterfallEventFlags[key] == false
                waterfallEventFlags[key] = true
            } else {
                isFirst = false
            }

            val name = "cdo_waterfall_$key"

            val zoneName = zone?.zoneStr ?: ""
            val adKey: String = adLoader?.adKey ?: ""
            val adProviderName: String = adLoader?.adProviderName ?: ""

            val params = hashMapOf<String, String>(
                "zone" to zoneName,
                "waterfall_id" to waterfallId,
                "waterfall_index" to index.toString(),
                "waterfall_message" to this.message,
                "waterfall_time_total" to waterfallTotalTime.toString(),
                "waterfall_time_running" to waterfallRunningTime.toString(),
                "ad_key" to adKey,
                "provider" to adProviderName,
                "is_first" to isFirst.toString(),
                "name" to name
            )

            when (key) {
                "paused" -> {
                    zone!!.adRequestListener.onWaterfallPaused(zone!!, params)
                }


                "cached" -> {
                }
                "started" -> {
                    zone!!.adRequestListener.onWaterfallStarted(zone!!, params)
                }
                "cancelled" -> {
                    zone!!.adRequestListener.onWaterfallCancelled(zone!!, params)
                }
                "resumed" -> {
                    zone!!.adRequestListener.onWaterfallResumed(zone!!, params)
                }
                "success" -> {
                    zone!!.adRequestListener.onWaterfallSuccess(zone!!, params)
                }
                "failed" -> {
                    zone!!.adRequestListener.onWaterfallFailed(zone!!, params)
                }
                "error" -> {
                    zone!!.adRequestListener.onWaterfallError(zone!!, params)
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * starts or continues the waterfall
     * @param newProfiles ad profiles to check
     */
    fun start(
        newProfiles: List<AdProfileModel>,
        zone: AdRequest,
    ) {
        try {
            // A running waterfall ignores start, and a paused one resumes, which drops the newly
            // passed profiles and zone. A finished one cannot be restarted.
            if (isRunning()) {
                return
            }

            if (isPaused) {
                resume()
                return
            }

            if (isFinished()) {
                return
            }

            // Reached only from a state that is neither running, paused nor finished, normally
            // NOT_STARTED.
            this.profiles = newProfiles
            this.zone = zone

            val listSize = profiles.size
            // An empty list ends the waterfall in ERROR with startTime still 0, so cancel2 later
            // returns early.
            if (listSize > 0) {
                // Set before the STARTED event so that event's timing parameters count from here.
                // cancel2 uses startTime > 0 to tell whether a run began.
                this.startTime = System.currentTimeMillis()
                if (setIndex(0)) {
                    setWaterfallState(LoadState.STARTED)
                } else {
                    setMessage("waterfall index 0 could not be set")
                    setWaterfallState(LoadState.ERROR)
                }
            } else {
                setMessage("waterfall has no profiles")
                setWaterfallState(LoadState.ERROR)
            }

            // Checked again so the ERROR paths above never begin loading.
            if (isRunning()) {
                executeAdLoading()
            }

        } catch (e: Exception) {
            // Any exception ends the waterfall in ERROR, carrying the exception message if it has
            // one.
            e.message?.let { setMessage(it) }
            setWaterfallState(LoadState.ERROR)
        }

    }

    /**
     * resumes a paused Waterfall instance
     */
    fun resume() {
        try {
            // only resume if the Waterfall is in the correct state
            if (waterfallState == LoadState.PAUSED) {
                // Adds the pause to the total. Example: paused at 20_000 and resumed at 23_000
                // adds 3_000. pausedAt is cleared so a later pause starts fresh.
                if (pausedAt > 0) {
                    pausedDuration += System.currentTimeMillis() - pausedAt
                }
                pausedAt = 0L
                setWaterfallState(LoadState.RESUMED)
                // Reloads the current index from scratch, since pause cancelled any request that
                // was still pending.
                executeAdLoading()
            }
        } catch (e: Exception) {
            Logger2.debug(TAG, "resume Exception " + e.message)
            setMessage(TAG + "resume Exception " + e.message)
            reportWaterfallEvent("error")
        }
    }

    /**
     * stops the timeout timers to stop waiting for timeouts
     */
    private fun stopTimeoutTimers() {
        try {
            // The task built in executeAdLoading overrides cancel to also cancel its own Timer,
            // which ends that timer's thread.
            timeoutTask.cancel()
        } catch (e: java.lang.Exception) {
            Logger2.debug(TAG, "stopTimeoutTimers Exception " + e.message)
        }
    }

    /**
     * adds the media aspect ratio of AppLovin ads with template 3 to the event parameters
     */
    private fun addAspectRatio(loader: AdLoader2?, params: HashMap<String, String>) {
        // All four checks must hold: loader present, provider named applovin, the native bidding
        // loader type and template 3. A blank ratio is left out.
        if (loader != null && loader.adProfile.provider == AdProvider.applovin.name
            && loader is AppLovinNativeBiddingLoader && loader.adProfile.template == 3
        ) {
            val aspectRatio = loader.ratio
            if (aspectRatio.isNotBlank()) {
                params["media_aspect_ratio"] = aspectRatio
            }
        }
    }

    /**
     * stops ad loading and any timeout timers
     * switches its state to cancelled
     */
    fun cancel2() {
        //Currently Cancelling a waterfall if a final state has been reached is not allowed
        if (isFinished() || startTime <= 0L) {
            return
        }
        // cancel2 does nothing when already final or when start never set startTime. Otherwise the
        // timer is stopped first so it cannot start the next profile.
        stopTimeoutTimers()
        // Only an ad with no result yet becomes CANCELLED, while SUCCESS, FAILED or TIMEOUT stay
        // as they are. The CANCELLED waterfall state counts as finished, so later callbacks stop
        // the chain.
        if (adState == RequestStatus.NOT_STARTED || adState == RequestStatus.REQUESTED) {
            setAdState(RequestStatus.CANCELLED)
        }
        setWaterfallState(LoadState.CANCELLED)
    }

    /**
     * checks ad profile conditions
     * @return true if conditions are met
     */
    fun areConditionsMet(): Boolean {
        // check if conditions are defined

        if (currentProfile.conditions.isNotEmpty()) {
            // conditions are met by default
            var conditionsMet = true
            // split by ;
            val tokens: List<String> = currentProfile.conditions.split(";")
            // Format is "variable:v1,v2;variable:..." for example "hours:8,9,10". Tokens without
            // exactly one colon, with an empty value or with an unknown variable are skipped, and
            // each hours token overwrites the result, so the last one decides.
            for (token in tokens) {
                // variable, value
                val keys = token.split(":")
                // there must be exactly one variable and one value
                if (keys.size == 2) {
                    val variable = keys[0]
                    val valueString = keys[1]
                    if (valueString.isNotEmpty()) {
                        // split by comma
                        val value: List<String> = valueString.split(",")
                        when (variable) {
                            "hours" -> {
                                // check if the current hour in UTC is inside the given list
                                val cal = Calendar.getInstance()
                                // HOUR_OF_DAY in UTC is 0 to 23 and becomes a string without
                                // padding, so "9" matches but "09" never does. With "hours:8,9,10"
                                // at 09:30 UTC the result is true.
                                cal.timeZone = TimeZone.getTimeZone("UTC")
                                conditionsMet = value.contains(cal[Calendar.HOUR_OF_DAY].toString())
                            }
                        }
                    }
                }
            }
            return conditionsMet
        }
        // Profiles without conditions always pass.
        return true
    }

    /**
     * resets the ad state,
     * checks for conditions
     * and loads an ad for the current index
     */
    private fun executeAdLoading() {

        // Called from start, from resume, and again by the callbacks and the timer thread. Failing
        // profiles without a pending request, for conditions, a missing loader or an exception,
        // move on through nested calls on the same thread.
        Logger2.debug(TAG, "executeAdLoading")

        try {
            // reset ad times
            resetAdState()

            // set ad state to not started
            setAdState(RequestStatus.NOT_STARTED)

            // Covers a cancel or final state reached before this attempt began. The attempt is
            // marked CANCELLED without touching the waterfall state.
            if (isFinished()) {
                Logger2.debug(TAG, "Waterfall is already finished")
                setAdState(RequestStatus.CANCELLED)
                return
            }

            // the current profile currentProfile is only there so I don't have to write waterfall.profiles[waterfall.index] all the time
            currentProfile = profiles[index]

            // check if AdProfile conditions are met
            if (!this.areConditionsMet()) {
                // A failed condition counts as a FAILED ad for this profile, and the next index is
                // tried.
                setMessage("conditions not met")
                setAdState(RequestStatus.FAILED)

                // start next ad if possible
                if (isFinished() || isPaused) {
                    // Stops the chain if another thread finished or paused the waterfall
                    // meanwhile.
                    return
                }
                // When no index remains, the waterfall ends FAILED.
                if (advanceIndex()) {
                    executeAdLoading()
                } else {
                    setWaterfallState(LoadState.FAILED)
                }
            } else {

                // get the AdLoader object from an AdProfile
                currentProfile.requestTime = System.currentTimeMillis()
                // The returned loader is built with this callback object. A null result is handled
                // below as ERROR.
                adLoader = AdLoaderFactory.createAdLoader(
                    context,
                    currentProfile,
                    object : AdLoaderCallback {
                        override fun onProviderInitialized(
                            loader: AdLoader2,
                            provider: String,
                            initTime: Long
                        ) {
                            Logger2.debug(TAG, "$provider initialized in $initTime")
                            // Stored so the provider_initialized event can send it as init_time.
                            this@AdWaterfall.initTime = initTime
                            reportAdEvent("provider_initialized")
                        }

                        override fun onAdError(loader: AdLoader2?, error: CalldoradoAdsError) {
                            Logger2.debug(TAG, "onAdLoaderFailed")
                            // Set before the current-loader check, so even a stale callback moves
                            // adEndTime.
                            adEndTime = System.currentTimeMillis()
                            // Loaders are matched by adUnit, so a stale callback only reports a
                            // "failed" event and changes no state.
                            if (!isCurrentAdLoader(loader)) {
                                reportAdEvent("failed")
                                Logger2.debug(TAG, "not current ad loader")
                                return
                            }
                            // Shares the lock with the success callback and the timer, so only one
                            // of them acts while the state is REQUESTED.
                            synchronized(this@AdWaterfall) {
                            // Only a pending request advances the chain. After a timeout or
                            // cancel, the error is just reported as "failed".
                            if (adState == RequestStatus.REQUESTED) {
                                // stop timeout timer
                                stopTimeoutTimers()

                                // The message is stored before FAILED is set, so the failed event
                                // carries the loader's error text.
                                error.message?.let { setMessage(it) }
                                setAdState(RequestStatus.FAILED)

                                // start next element of the ad loading chain
                                if (isFinished() || isPaused) {
                                    return
                                }
                                if (advanceIndex()) {
                                    executeAdLoading()
                                } else {
                                    setWaterfallState(LoadState.FAILED)
                                }
                            } else {
                                reportAdEvent("failed")
                            }
                            }
                        }

                        override fun onAdLoaderSuccess(loader: AdLoader2, details: String) {
                            Logger2.debug(TAG, "onAdLoaderSuccess")
                            adEndTime = System.currentTimeMillis()
                            // The details are stored before the checks, so whatever success event
                            // follows carries them.
                            this@AdWaterfall.message = details
                            if (!isCurrentAdLoader(loader)) {
                                reportAdEvent("success")
                                Logger2.debug(TAG, "not current ad loader")
                                return
                            }
                            synchronized(this@AdWaterfall) {
                            // A pending request ends both the ad and the whole waterfall in
                            // SUCCESS.
                            if (adState == RequestStatus.REQUESTED) {
                                // stop timeout timer
                                stopTimeoutTimers()
                                setAdState(RequestStatus.SUCCESS)
                                setWaterfallState(LoadState.SUCCESS)
                            } else {
                                // A late success after timeout or failure is still reported unless
                                // the waterfall was cancelled. The waterfall state does not
                                // change.
                                if (!isCancelled()) {
                                    setMessage("onAdLoaderSuccess but state is not REQUESTED")
                                    reportAdEvent("success")
                                }
                                Logger2.debug(
                                    TAG,
                                    "onAdLoaderSuccess but state is not REQUESTED"
                                )

                            }
                            }
                        }

                        override fun onRevenuePaid(
                            loader: AdLoader2?,
                            revenue: Double,
                            providerName: String
                        ) {
                            // Stored for the "revenue" parameter. The message records amount and
                            // provider name.
                            this@AdWaterfall.revenue = revenue
                            Logger2.debug(TAG, "$revenue from $providerName")
                            message = "$revenue $providerName"
                            reportAdEvent("revenue")
                        }

                        override fun onAdRevenueParams(loader: AdLoader2?, params: Bundle) {
                            Logger2.debug(TAG, "onAdRevenueParams: $params")
                            message = "onAdRevenueParams: $params"
                            reportAdEvent("revenue_params")
                            // Forwards the provider's revenue bundle unchanged as an
                            // "ad_impression" event.
                            FirebaseEventBroadcaster.instance
                                .broadcastEvent(context, "ad_impression", params)
                        }

                        override fun onReward(loader: AdLoader2?, amount: Int, label: String) {
                            // The amount is stored in reward and reported as a reward event.
                            reward = amount
                            Logger2.debug(TAG, "$amount from $label")
                            this@AdWaterfall.message = "$amount $label"
                            reportAdEvent("reward")
                        }

                    })

                // check for loader
                if (adLoader == null) {
                    // A profile whose provider gets no loader is marked ERROR, and the next index
                    // is tried. The log line below runs after that call, so the index it prints
                    // may already have moved.
                    setMessage("No AdLoader is available for provider ${currentProfile.provider}")
                    setAdState(RequestStatus.ERROR)
                    if (advanceIndex()) {
                        executeAdLoading()
                    } else {
                        setWaterfallState(LoadState.FAILED)
                    }
                    Logger2.debug(TAG, "No AdLoader is available for index $index provider ${currentProfile.provider}")
                } else {
                    // Stops any earlier timer before arming a new one, and restarts adStartTime so
                    // adDuration measures from the request.
                    stopTimeoutTimers()
                    adStartTime = System.currentTimeMillis()
                    Logger2.debug(TAG, "Calling loadAd for index $index provider ${currentProfile.provider}")
                    // Cleared before REQUESTED is set, so the requested event carries an empty
                    // message.
                    clearMessage()
                    setAdState(RequestStatus.REQUESTED)

                    // start timer to monitor timeout event
                    Logger2.debug(
                        TAG,
                        "starting timeout monitor in coroutine with " + currentProfile.timeout.baseMilliseconds + " ms. for " + currentProfile.nickname + " ad with key " + currentProfile.adUnit
                    )

                    // Each attempt gets its own non-daemon Timer. Because cancel is overridden,
                    // stopping the task also stops the Timer.
                    val mAdTimer = Timer("adTimeMonitor", false)
                    val mAdTimerTask: TimerTask = object : TimerTask() {
                        override fun cancel(): Boolean {
                            mAdTimer.cancel()
                            return super.cancel()
                        }

                        // Runs on the timer thread. stopTimeoutTimers cancels the stored task,
                        // which is this one unless a newer attempt replaced it.
                        override fun run() {
                            // stop timeout timer
                            stopTimeoutTimers()
                            synchronized(this@AdWaterfall) {
                            // Acts only if no callback has settled the request first. On timeout
                            // it moves to the next index on this thread, while still holding the
                            // lock.
                            if (adState == RequestStatus.REQUESTED) {
                                Logger2.debug(
                                    TAG,
                                    "mAdTimer hit. adding timeout"
                                )
                                getLoader()!!.show2()
                                setAdState(RequestStatus.TIMEOUT)

                                // start ad request for next element of the waterfall
                                val newIndexFound = advanceIndex()
                                if (newIndexFound) {
                                    executeAdLoading()
                                } else {
                                    setWaterfallState(LoadState.FAILED)
                                }
                            } else {
                                Logger2.debug(
                                    TAG,
                                    "mAdTimer hit but ignored becuase AdloadingState = " + adState.name
                                )
                            }
                            }
                        }
                    }
                    // The delay is the profile's timeout.baseMilliseconds. For example, 5000 fires
                    // five seconds after the request.
                    mAdTimer.schedule(
                        mAdTimerTask,
                        currentProfile.timeout.baseMilliseconds
                    )
                    // Stored so the callbacks, pause and cancel2 can stop this timer.
                    setTimeoutTask(mAdTimerTask)
                    adLoader!!.cancel()
                }
            }
        } catch (e: Exception) {
            // Any exception marks this profile ERROR and tries the next one. When none remain, the
            // message is replaced before FAILED is reported.
            setMessage("Error caught during executeAdLoading " + e.message)
            setAdState(RequestStatus.ERROR)
            Logger2.debug(TAG, message)

            // start next ad if possible
            if (advanceIndex()) {
                executeAdLoading()
            } else {
                setMessage("No more elements left in Waterfall")
                setWaterfallState(LoadState.FAILED)
            }

        }
    }

    /**
     * sets the waterfall index if it is valid
     * @param newIndex
     * @return true if index is valid
     */
    private fun setIndex(newIndex: Int): Boolean {
        // Returns false when newIndex is not below profiles.size, or when profiles is still unset,
        // which throws inside the try.
        return try {
            val profilesSize = profiles.size
            if (profilesSize > newIndex) {
                index = newIndex
                true
            } else {

                false
            }
        } catch (e: Exception) {

            false
        }
    }

    /**
     * increases the waterfall index if it is valid
     * @return true if index is valid
     */
    private fun advanceIndex(): Boolean {
        // Example: with 3 profiles and index 1 it moves to 2 and returns true. At index 2 the
        // check 3 > 3 fails, so it returns false.
        return try {
            val profilesSize = profiles.size
            if (profilesSize > index + 1) {
                setIndex(index + 1)
                true
            } else {
                false
            }
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * sets the ad state and reports it if it has changed
     * @param state AdState
     */
    private fun setAdState(state: RequestStatus) {
        try {
            Logger2.debug(TAG, state.name)
            // Reports only real changes, so setting the same state twice fires a single event.
            if (adState != state) {
                adState = state
                reportAdEvent(state.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * sets the waterfall state and reports it if it has changed
     * @param state AdWaterfallLoadState
     */
    private fun setWaterfallState(state: LoadState) {
        try {
            Logger2.debug(TAG, state.name)
            // Reports only real changes, so repeated failures still produce just one waterfall
            // event.
            if (waterfallState != state) {
                waterfallState = state
                reportWaterfallEvent(state.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * the waterfall is paused
     * @return true if so
     */
    val isPaused: Boolean
        get() = waterfallState == LoadState.PAUSED

    /**
     * the waterfall is running
     * @return true if so
     */
    fun isRunning(): Boolean {
        // PAUSED and NOT_STARTED do not count as running, so pause and start treat them
        // differently.
        return waterfallState == LoadState.STARTED || waterfallState == LoadState.RESUMED
    }


    fun isError(): Boolean {
        return waterfallState == LoadState.ERROR
    }

    fun isCancelled(): Boolean {
        return waterfallState == LoadState.CANCELLED
    }

    fun isFailed(): Boolean {
        return waterfallState == LoadState.FAILED
    }

    fun isSuccess(): Boolean {
        return waterfallState == LoadState.SUCCESS
    }

    /**
     * the waterfall has finished, either has an ad been loaded or an error occurred
     * @return true if so
     */
    fun isFinished(): Boolean {
        // PAUSED is not among the final states, so a paused waterfall can still resume or be
        // cancelled.
        return waterfallState == LoadState.ERROR || waterfallState == LoadState.SUCCESS || waterfallState == LoadState.FAILED || waterfallState == LoadState.CANCELLED
    }

    /**
     * the given ad loader is the currently processed one
     * @param loader   ad loader
     * @return true if so
     */
    private fun isCurrentAdLoader(loader: AdLoader2?): Boolean {
        try {
            // If either loader or the stored adLoader is null, the exception is caught and the
            // result is false, so such callbacks count as stale.
            return loader!!.adProfile.adUnit == adLoader!!.adProfile.adUnit
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * resets the timer values
     */
    private fun resetAdState() {
        // Writes adState directly without reporting, and recreates the flags so isFirst starts
        // over for each attempt.
        adState = RequestStatus.NOT_STARTED
        adStartTime = System.currentTimeMillis()
        adEndTime = 0
        adEventFlags = hashMapOf(
            "error" to false,
            "requested" to false,
            "success" to false,
            "failed" to false,
            "timeout" to false,
            "cancelled" to false,
            "revenue" to false
        )
    }

    private fun clearMessage() {
        setMessage("")
    }

    private fun getLoader(): AdLoader2? {
        return adLoader
    }

    private fun setTimeoutTask(timeoutTask: TimerTask) {
        this.timeoutTask = timeoutTask
    }

    /**
     * Only stores the text. It is sent with the next ad or waterfall event.
     */
    private fun setMessage(message: String) {
        this.message = message
    }


}
