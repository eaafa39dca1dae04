/*
 * Keeps one live ad request and at most one cached ad request per zone name, and decides for each
 * loadAd call whether to reuse one of them or build a new one. init reads the waterfall config
 * from DoraSDK and passes it to setConfig, which stores each zone's profiles in the repository on
 * the main dispatcher and starts the connectivity monitor. loadAd then checks the live map, the
 * cache and the config flag, in that order, and sets a status on the request it returns. Network
 * changes pause or restart the waterfalls of live requests only. Listener defaults send events
 * through processEventData, which tags each event, forwards in-app events to DoraSDK and passes
 * every event to the simple listener.
 */
package com.calldorado.ads.adsapi

import android.content.Context
import android.os.Bundle
import com.calldorado.ads.adsapi.models.AdRequest
import com.calldorado.ads.adsapi.models.AdRequestStatus
import com.calldorado.base.SdkSettings
import com.calldorado.base.listeners.ReadyCallbackHolder
import com.calldorado.base.logging.Logger2
import com.calldorado.base.network.NetworkConnectivityMonitor
import com.calldorado.base.network.NetworkState
import com.calldorado.base.repository.AdProfilesRepository
import com.calldorado.doralytics.sdk.DoraSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

object AdsAPI {
    /**
     * Zone handed out the next time loadAd gets "in_app"; it flips between in_app_1 and in_app_2
     * on each such call.
     */
    private var inAppZoneName = "in_app_1";
    /**
     * Cleared at the start of setConfig and set only after every zone has been stored. Until then
     * loadAd returns unstarted WATERFALL_NO_CONFIG requests.
     */
    private var configAvailable = false;
    /**
     * Set only after initConnectivityManager has registered its callback; while it is false,
     * isNetworkAvailable reports false whatever the real network state.
     */
    private var networkManagerReady = false;
    /**
     * Holds the exception caught by setConfig's outer catch.
     */
    private var lastConfigError: Exception? = null;
    private var connectivityManager: NetworkConnectivityMonitor? = null;
    /**
     * When true, loadAd cancels a live unfinished waterfall that a valid cached request replaces.
     * The optional config key cache_prioritized overrides it.
     */
    private var cachePrioritized = true;
    /**
     * Per zone, requests that already succeeded and were later displaced or used. A new put
     * replaces the old entry, and invalid ones are set to null instead of being removed.
     */
    private val cachedAdRequests = mutableMapOf<String, AdRequest?>();
    /**
     * Live request per zone. pauseWaterfalls, startOrResumeWaterfalls and cancelWaterfalls walk
     * only this map and skip null values.
     */
    private val adRequests = mutableMapOf<String, AdRequest?>();
    private val adProfileRepository = AdProfilesRepository();
    /**
     * Called for every event in processEventData; the default only logs until
     * setSimpleEventsListener replaces it.
     */
    private var simpleEventsListener: (mapEventsData:HashMap<String, String>) -> Unit = {
        Logger2.debug("7.0_AdsAPI", "mSimpleEventsListener not set")
    }

    // Each default hands its event, named as in AdEventsKt, on to processEventData.
    interface AdRequestListener {
        fun onAdProviderInitialized(AdRequest: AdRequest,adNetwork: HashMap<String, String>) { AdEventsKt.adProviderInitialized(this, AdRequest, adNetwork) }
        fun onAdSuccess(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adSuccess(this, AdRequest, params) }
        fun onAdFailed(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adFailed(this, AdRequest, params) }
        fun onAdDisplayError(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adDisplayError(this, AdRequest, params) }
        fun onWaterfallFailed(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.waterfallFailed(this, AdRequest, params) }
        fun onAdLoaded(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adLoaded(this, AdRequest, params) }
        fun onAdClickedReturned(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adClickedReturned(this, AdRequest, params) }
        fun onAdRewarded(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adRewarded(this, AdRequest, params) }
        fun onAdRevenue(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adRevenue(this, AdRequest, params) }
        fun onAdRequested(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adRequested(this, AdRequest, params) }
        fun onAdBundleEvent(AdRequest: AdRequest,params: Bundle) { AdEventsKt.adBundleEvent(this, AdRequest, params) }
        fun onAdDisplayed(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adDisplayed(this, AdRequest, params) }
        fun onAdClicked(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adClicked(this, AdRequest, params) }
        fun onWaterfallSuccess(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.waterfallSuccess(this, AdRequest, params) }
        fun onAdImpression(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adImpression(this, AdRequest, params) }
        fun onAdClosed(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adClosed(this, AdRequest, params) }
        fun onWaterfallPaused(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.waterfallPaused(this, AdRequest, params) }
        fun onAdError(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adError(this, AdRequest, params) }
        fun onAdCancelled(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adCancelled(this, AdRequest, params) }
        fun onAdViewed(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adViewed(this, AdRequest, params) }
        fun onWaterfallStarted(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.waterfallStarted(this, AdRequest, params) }
        fun onAdOverlayClicked(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adOverlayClicked(this, AdRequest, params) }
        fun onAdTimeout(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.adTimeout(this, AdRequest, params) }
        fun onWaterfallError(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.waterfallError(this, AdRequest, params) }
        fun onWaterfallResumed(AdRequest: AdRequest,params: HashMap<String, String>) { AdEventsKt.waterfallResumed(this, AdRequest, params) }
        fun onWaterfallCancelled(AdRequest: AdRequest,options:HashMap<String, String>) { AdEventsKt.waterfallCancelled(this, AdRequest, options) }
    }
    /**
     * Preferences are read first so the logging switch is set before DoraSDK starts. The config is
     * read in the callback after DoraSDK init completes.
     */
    @JvmStatic
    fun init(context: Context)
    {
        initPreferences(context)
        DoraSDK.init(
            context,
            SdkSettings.INSTANCE.getApiToken(context),
            SdkSettings.INSTANCE.getAppKey(context)
        ) {
            val configValue = DoraSDK.getConfigValue(
                "cdo_ads",
                "waterfall",
                ""
            )
            // An empty value counts as no config: setConfig is not called, configAvailable stays
            // false and loadAd returns WATERFALL_NO_CONFIG requests.
            if (configValue.isNotEmpty()) {

                // A malformed value makes the JSONObject constructor throw JSONException inside
                // this callback, before setConfig runs.
                setConfig(
                    JSONObject(configValue),
                    context
                )
            }
        }
    }


    /**
     * Returns a request whose status tells the caller what it got: CACHED_AD_AVAILABLE,
     * AD_AVAILABLE, WATERFALL_RUNNING, WATERFALL_NO_NETWORK, WATERFALL_NO_CONFIG, or the status
     * set by startNewAdRequest. The given listener is attached to whichever request is returned.
     */
    @JvmStatic
    fun loadAd(
        context: Context,
        zoneStrParameter: String,
        externalIdStr: String,
        allowCache: Boolean,
        adRequestListener: AdRequestListener
    ): AdRequest? {
        Logger2.debug("7.0_AdsAPI", "loadAd")
        var zoneStr = zoneStrParameter;
        // Alternate between the two in-app zones
        if (zoneStrParameter == "in_app") {
            zoneStr = inAppZoneName;
            inAppZoneName = (if (zoneStr == "in_app_1")
                "in_app_2"
            else
                "in_app_1");
        }
        // getAdRequest may move a used request into the cache or drop an invalid one, so this is
        // either an unused, valid live request or null.
        var adRequest: AdRequest? = getAdRequest(zoneStr);
        var cacheUsed = true;
        try {

            // No live request: a cached request is accepted only if its waterfall succeeded and
            // its ad is still valid.
            if (adRequest == null && allowCache) {
                Logger2.debug("7.0_AdsAPI", "No current ad request. Looking for cached ad request")
                var cachedAdRequest : AdRequest? = getCachedAdRequest(zoneStr)
                if (cachedAdRequest == null) {
                    Logger2.debug("7.0_AdsAPI", "No cached ad request found")
                    cacheUsed = false;
                } else if (!(cachedAdRequest.waterfall.isSuccess() && cachedAdRequest.isAdValid)) {
                    Logger2.debug("7.0_AdsAPI", "Cached ad request found was not successfull")
                    cacheUsed = false;
                } else {
                    Logger2.debug("7.0_AdsAPI", "Cached ad request FOUND")
                    adRequest = cachedAdRequest;
                }
            } else if (adRequest != null && allowCache) {
                if (adRequest.waterfall.isSuccess()) {
                    Logger2.debug("7.0_AdsAPI", "Current ad request with status SUCCESS")
                    cacheUsed = false;
                } else {
                    Logger2.debug("7.0_AdsAPI", "Current ad request found but is was not SUCCESSFULL Yet. Looking for cached ad request")

                    var cachedAdRequest : AdRequest? = getCachedAdRequest(zoneStr)
                    if (cachedAdRequest == null) {
                        Logger2.debug("7.0_AdsAPI", "No cached ad request found")
                        cacheUsed = false;
                    } else if (!(cachedAdRequest.waterfall.isSuccess() && cachedAdRequest.isAdValid)) {
                        Logger2.debug("7.0_AdsAPI", "Cached ad request found was not successfull")
                        cacheUsed = false;
                    } else {
                        Logger2.debug("7.0_AdsAPI", "Valid cached ad request FOUND")
                        // With cachePrioritized false, the live waterfall keeps running in
                        // adRequests and may still finish for a later call.
                        if (cachePrioritized) adRequest.waterfall.cancel2();
                        adRequest = cachedAdRequest;
                    }
                }
            } else {
                // When allowCache is false the cache is never consulted, even if it holds a valid
                // ad.
                cacheUsed = false;
            }
            // The cache is used only when one of the branches above accepted a cached request; any
            // other request is classified by its waterfall state.
            if ((cacheUsed && adRequest != null)) {
                Logger2.debug("7.0_AdsAPI", "Returning CACHED_AD_AVAILABLE");
                adRequest!!.adRequestListener = adRequestListener;
                adRequest.status = AdRequestStatus.CACHED_AD_AVAILABLE;
            } else if (adRequest != null) {
                if (adRequest.waterfall.isRunning()) {
                    Logger2.debug("7.0_AdsAPI", "Returning WATERFALL_RUNNING");
                    adRequest.adRequestListener = adRequestListener;
                    adRequest.status = AdRequestStatus.WATERFALL_RUNNING;
                } else if (adRequest.waterfall.isPaused && !isNetworkAvailable()) {
                    Logger2.debug("7.0_AdsAPI", "Returning WATERFALL_PAUSED");
                    adRequest.adRequestListener = adRequestListener;
                    adRequest.status = AdRequestStatus.WATERFALL_NO_NETWORK;
                } else if (adRequest.waterfall.isPaused && isNetworkAvailable()) {
                    Logger2.debug("7.0_AdsAPI", "Returning WATERFALL_RUNNING");
                    // startOrResumeWaterfalls resumes every paused request in adRequests, not just
                    // this zone's.
                    startOrResumeWaterfalls();
                    adRequest.adRequestListener = adRequestListener;
                    adRequest.status = AdRequestStatus.WATERFALL_RUNNING;
                } else if (adRequest.waterfall.isSuccess()) {
                    Logger2.debug("7.0_AdsAPI", "Returning AD_AVAILABLE");
                    adRequest.adRequestListener = adRequestListener;
                    adRequest.status = AdRequestStatus.AD_AVAILABLE;
                } else {
                    // Any other state, such as a waterfall that finished without success, is
                    // dropped so that the block below starts a fresh request. The old one stays in
                    // adRequests until setAdRequest overwrites it.
                    if (adRequest.waterfall.isFinished()) {
                        Logger2.debug("7.0_AdsAPI", "adrequest was finished. Start new instead")
                    } else {
                        Logger2.debug("7.0_AdsAPI", "adrequest had status " + adRequest.getLoaderState().name + ". Start new instead")
                    }
                    adRequest = null;
                }
            }
            if (adRequest == null) {
                // Without config the request is neither stored nor started, so each call in this
                // state builds another unstarted object.
                if (configAvailable) {
                    Logger2.debug("7.0_AdsAPI", "Starting NEW ad request")
                    adRequest =
                        startNewAdRequest(context, zoneStr, externalIdStr, adRequestListener);
                } else {
                    Logger2.debug("7.0_AdsAPI", "No ad request available and no config available")
                    adRequest = AdRequest(
                        context,
                        zoneStr,
                        externalIdStr = externalIdStr,
                        adRequestListener = adRequestListener
                    );
                    adRequest.status = AdRequestStatus.WATERFALL_NO_CONFIG;
                }
            }
        } catch (e: java.lang.Exception) {
            // An exception from any step above marks the current request REQUEST_ERROR and reports
            // the message through its waterfall.
            Logger2.debug("7.0_AdsAPI", "prepareAd Exception " + e.message)
            adRequest!!.status = AdRequestStatus.REQUEST_ERROR
            adRequest!!.waterfall.reportError("prepareAd Exception " + e.message)
        }
        return adRequest;
    }

    /**
     * Replaces any earlier cached request for the zone, so the cache holds at most one per zone.
     * Returns true unless the map write throws.
     */
    private fun putCachedAdRequest(
        zoneStr: String,
        adRequestObj: AdRequest?
    ): Boolean {
        var wasCached = false;
        try {
            cachedAdRequests[zoneStr] = adRequestObj;
            wasCached = true;
        } catch (ex: Exception) {
        }
        return wasCached;
    }

    /**
     * Sets the value to null instead of removing the key; the iteration loops skip null entries.
     */
    fun removeAdRequest(zoneStr: String) {
        adRequests[zoneStr] = null;

    }

    /**
     * Uses the same event type that processEventData gives in-app events.
     */
    @JvmStatic
    fun sendAdEvent(
        name: String
    ) {
        DoraSDK.sendEvent(name, "IN_APP_AD_EVENT");
    }

    @JvmStatic
    fun sendAdEventWithParams(
        name: String,
        params: HashMap<String, String>
    ) {
        DoraSDK.sendEvent(name, "IN_APP_AD_EVENT", params);

    }

    /**
     * Expects {"zones":[{"name":..., "profiles":[...]}]} with an optional boolean
     * cache_prioritized. A true result only means the coroutine was launched and the monitor set
     * up; parsing happens later on the main dispatcher.
     */
    fun setConfig(configObj: JSONObject, context: Context): Boolean {
        var success = false;
        // Cleared before launching, so any loadAd call made before parsing ends sees no config.
        configAvailable = false;
        try {
            CoroutineScope(Dispatchers.Main).launch {
            try {
                val zones = configObj.getJSONArray("zones");
                if (configObj.has("cache_prioritized")) {
                    cachePrioritized = configObj.getBoolean("cache_prioritized");
                }
                // An empty zones array stores nothing but still sets configAvailable to true.
                for (i in 0..zones.length() - 1) {
                    val zoneObj = zones.getJSONObject(i);
                    val zoneStr = zoneObj.getString("name");
                    // Each zone's profiles are stored as JSON array text under the zone name;
                    // getAdProfiles reads them back when a waterfall starts.
                    adProfileRepository.setZone(zoneStr, zoneObj.getJSONArray("profiles").toString());
                }
                configAvailable = true;
                Logger2.debug("7.0_AdsAPI", "all zones and config set");

            } catch (ex: Exception) {
                Logger2.debug(
                    "7.0_AdsAPI",
                    "setConfig.CoroutineScope.launch Exception " + ex.message
                )

            }
        }
            // The monitor is created only once; later calls reuse the one already listening.
            if (!isNetworkManagerReady()) initConnectivityManager(context);
            success = true;
        } catch (e: Exception) {
            Logger2.debug("7.0_AdsAPI", "setConfig Exception " + e.message)
            success = false;
            lastConfigError = e;
        }

        return success;
    }

    /**
     * A valid, successful predecessor is copied into the cache before being overwritten, so a
     * finished ad is not lost when a new request starts for the same zone.
     */
    private fun setAdRequest(
        zoneStr: String,
        adRequestObj: AdRequest?
    ): Boolean {
        var adRequestAdded = false;
        try {
            val existingAdRequest = getAdRequest(zoneStr)
            if (existingAdRequest != null && existingAdRequest.isAdValid && existingAdRequest.waterfall.isSuccess()) {
                putCachedAdRequest(zoneStr, existingAdRequest);
            }
            adRequests[zoneStr] = adRequestObj;
            adRequestAdded = true;
        } catch (ex: Exception) {
        }
        return adRequestAdded;
    }

    /**
     * Returns true once the listener has been assigned.
     */
    fun setSimpleEventsListener(simpleEventsListener: (mapEventsData:HashMap<String, String>) -> Unit) : Boolean
    {
        var wasLinked = false;
        try {
            this.simpleEventsListener = simpleEventsListener;
            wasLinked = true;
        } catch (e: java.lang.Exception) {
            wasLinked = false;
            e.printStackTrace()
        }
        return wasLinked;
    }

    /**
     * The request is stored before starting so that pause, resume and cancel can reach it. Status
     * depends on the monitor: UN_INITIALIZED while it is being set up, WATERFALL_STARTED with
     * network, WATERFALL_NO_NETWORK without. In the first and last cases, startOrResumeWaterfalls
     * later starts it when the monitor reports the network available.
     */
    private fun startNewAdRequest(
        context: Context,
        zoneStr: String,
        externalIdStr: String,
        adRequestListener: AdRequestListener
    ): AdRequest? {
        var adRequest: AdRequest?;
        try {
            adRequest = AdRequest(context, zoneStr, externalIdStr = externalIdStr, adRequestListener = adRequestListener);
            setAdRequest(zoneStr, adRequest);
            if (!isNetworkManagerReady()) {
                adRequest.status = AdRequestStatus.UN_INITIALIZED;
                initConnectivityManager(context);
            } else if (isNetworkAvailable()) {
                adRequest.status = AdRequestStatus.WATERFALL_STARTED;
                CoroutineScope(Dispatchers.Main).launch {
                    // If the repository has no profiles for the zone, start is not called and the
                    // status stays WATERFALL_STARTED.
                    adProfileRepository.getAdProfiles(zoneStr)?.let { adRequest!!.start(it)};
                }

            } else {
                adRequest.status = AdRequestStatus.WATERFALL_NO_NETWORK;
            }
        } catch (e: java.lang.Exception) {
            // Any failure returns null, which loadAd then returns to its caller.
            adRequest = null
        }
        return adRequest;
    }

    /**
     * For each live request, a paused waterfall is resumed and one that has neither finished nor
     * is running is started with its zone's profiles. Running and finished ones are left alone.
     */
    private fun startOrResumeWaterfalls() {
        Logger2.debug("7.0_AdsAPI", "startOrResumeWaterfalls")
        try {
            adRequests.forEach { mapEntry ->
                var currAdRequest: AdRequest? = mapEntry.value;
                if (currAdRequest != null) {
                    if (currAdRequest.waterfall.isPaused) {
                        currAdRequest.waterfall.resume();
                    } else if (!currAdRequest.waterfall.isFinished() && !currAdRequest.waterfall.isRunning()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            adProfileRepository.getAdProfiles(mapEntry.value!!.zoneStr)?.let { mapEntry.value!!.start(it)}
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            Logger2.debug("7.0_AdsAPI", "startOrResumeWaterfalls Exception " + e.message)
        }
    }

    /**
     * Reads a boolean from the private ad_module_prefs file, defaulting to false, and uses it to
     * switch all logging on or off.
     */
    private fun initPreferences(context: Context) {
        val sharedPrefs = context.getSharedPreferences("ad_module_prefs", Context.MODE_PRIVATE)
        val loggingEnabled = sharedPrefs.getBoolean("ad_cfg_qwcb", false)
        Logger2.getInstance(context).setAllEnabled(loggingEnabled)
    }

    /**
     * Cancels every unfinished live waterfall but leaves the entries in adRequests; cached
     * requests are not touched.
     */
    fun cancelWaterfalls() {
        Logger2.debug("7.0_AdsAPI", "cancelWaterfalls")
        try {
            adRequests.forEach { mapEntry ->
                var currAdRequest: AdRequest? = mapEntry.value;
                if (currAdRequest != null) {
                    if (!currAdRequest.waterfall.isFinished()) {
                        currAdRequest.waterfall.cancel2();
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            Logger2.debug("7.0_AdsAPI", "cancelWaterfalls Exception " + e.message)
        }
    }

    /**
     * A valid live request is marked as used by incrementing its attempts and copied into the
     * cache. The next getAdRequest call sees attemptCount above zero and removes it from the live
     * map. An invalid one is dropped and its waterfall cancelled, and null is returned.
     */
    fun takeCachedAdRequest(
        context: Context,
        zoneStr: String
    ): AdRequest? {
        var cachedAdRequest: AdRequest? = null;
        try {
            var existingAdRequest: AdRequest? = getAdRequest(zoneStr)
            if (existingAdRequest != null) {
                if (existingAdRequest.isAdValid) {
                    existingAdRequest.incrementAttempts();
                    putCachedAdRequest(zoneStr, existingAdRequest);
                    cachedAdRequest = existingAdRequest;
                } else {
                    setAdRequest(zoneStr, null)
                    existingAdRequest.waterfall.cancel2();
                }
            }
        } catch (ex: Exception) {
        }
        return cachedAdRequest;
    }

    /**
     * Returns the cached request only while its ad is valid. An invalid one is evicted by setting
     * its entry to null, and null is returned.
     */
    private fun getCachedAdRequest(
        zoneStr: String
    ): AdRequest? {
        var cachedAdRequest: AdRequest? = null;
        var cachedAdRequestObj: AdRequest? = null
        try {
            cachedAdRequestObj = cachedAdRequests[zoneStr];

        } catch (ex: Exception) {
        }
        try {
            if (cachedAdRequestObj == null || cachedAdRequestObj.isAdValid) {
                cachedAdRequest = cachedAdRequestObj;
            } else {
                cachedAdRequests[zoneStr] = null;
            }
        } catch (ex: Exception) {
        }
        return cachedAdRequest;
    }

    /**
     * Has side effects: an invalid entry is nulled, and a valid entry with attemptCount above zero
     * is moved to the cache. Example: after takeCachedAdRequest raises attempts to 1, this returns
     * null, so loadAd falls through to the cache lookup.
     */
    fun getAdRequest(
        zoneStr: String
    ): AdRequest? {
        var adRequest: AdRequest? = null;
        var adRequestObj: AdRequest? = null
        try {
            adRequestObj = adRequests[zoneStr];
        } catch (ex: Exception) {
        }
        if (adRequestObj != null) {
            try {
                if (!adRequestObj.isAdValid) {
                    adRequests[zoneStr] = null;
                    return adRequest;
                } else if (adRequestObj.attemptCount > 0) {
                    // Already used ad requests are moved to the cache
                    putCachedAdRequest(zoneStr, adRequestObj);
                    adRequests[zoneStr] = null;
                    return adRequest;
                }
            } catch (ex: Exception) {
                return adRequest;
            }
        }
        adRequest = adRequestObj;
        return adRequest;
    }

    /**
     * Network loss pauses running waterfalls and regained network starts or resumes them. If setup
     * throws, the flag stays false so the next setConfig or startNewAdRequest tries again.
     */
    private fun initConnectivityManager(context: Context) {
        try {
            connectivityManager = NetworkConnectivityMonitor(context);

            connectivityManager?.startListening { isAvailable ->
                Logger2.debug("7.0_AdsAPI", "Network changed: available = $isAvailable")
                if (isAvailable) {
                    startOrResumeWaterfalls()
                } else {
                    pauseWaterfalls()
                }
            }
            Logger2.debug("7.0_AdsAPI", "Connectivity Manager initialized.")
            networkManagerReady = true;
        } catch (ex: Exception) {
            networkManagerReady = false;
        }
    }

    // AdEventsKt's listener defaults hand their events in here
    @JvmStatic
    fun handleEvent(api: AdsAPI, mapEventsData: HashMap<String, String>): Boolean = api.processEventData(mapEventsData)

    /**
     * Events that already carry a type are passed on unchanged. Example: zone in_app_1 with name
     * cdo_ad_loaded becomes type IN_APP_AD_EVENT with name in_app_ad_loaded. An event with zone
     * call or with no zone becomes CDO_STAT_V7_AD.
     */
    private fun processEventData(mapEventsData:HashMap<String, String>): Boolean {
        var processOutcome = false;
        try {
            if (!mapEventsData.containsKey("type")) {
                if (mapEventsData.containsKey("zone")) {
                    val zoneStr = mapEventsData["zone"]
                    if (zoneStr != null && zoneStr.startsWith("in_app", ignoreCase = true)) {
                        mapEventsData["type"] = "IN_APP_AD_EVENT";

                        if (mapEventsData.containsKey("name")) {
                            if (mapEventsData["name"] != null) {
                                val eventName = mapEventsData["name"];
                                if (eventName != null && eventName.startsWith(
                                        "cdo_",
                                        ignoreCase = true
                                    )
                                ) {
                                    // replace changes every occurrence of cdo_ in the name, not
                                    // only the prefix.
                                    mapEventsData["name"] = eventName.replace(
                                        "cdo_",
                                        "in_app_"
                                    )
                                }
                            }
                        }

                    } else {
                        mapEventsData["type"] = "CDO_STAT_V7_AD"
                    }
                } else {
                    mapEventsData["type"] = "CDO_STAT_V7_AD";
                }
            }
            // Only in-app events go to DoraSDK. The type and name changes are made in the caller's
            // map, so the caller also sees them.
            if (mapEventsData["type"] == "IN_APP_AD_EVENT") {
                sendDoraEvent(mapEventsData);
            }

            // Every event reaches the simple listener, whatever its type, after its type and name
            // have been set.
            simpleEventsListener(mapEventsData)
            processOutcome = true;
        } catch (e: java.lang.Exception) {
            processOutcome = false;
            e.printStackTrace()
        }
        return processOutcome;
    }

    /**
     * Reports true only when the monitor is set up and its last known state is AVAILABLE.
     */
    private fun isNetworkAvailable(): Boolean {
        var myIsNetworkAvailable = false;
        try {
            if (networkManagerReady) {
                if (connectivityManager?.state == NetworkState.AVAILABLE) {
                    myIsNetworkAvailable = true;
                }
            }
        } catch (e: java.lang.Exception) {
            myIsNetworkAvailable = false;
            e.printStackTrace()
        }
        return myIsNetworkAvailable;
    }

    /**
     * Only running waterfalls are paused; startOrResumeWaterfalls later resumes them through their
     * isPaused state.
     */
    private fun pauseWaterfalls() {
        Logger2.debug("7.0_AdsAPI", "pauseWaterfalls")
        try {
            adRequests.forEach { mapEntry ->
                var adRequest: AdRequest? = mapEntry.value;
                if (adRequest != null) {
                    if (adRequest.waterfall.isRunning()) {
                        adRequest.waterfall.pause();
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            Logger2.debug("7.0_AdsAPI", "pauseWaterfalls Exception " + e.message)
        }
    }
    /**
     * Works on a copy so the caller's map keeps its name and type. Those two go to sendEvent as
     * separate arguments and the remaining entries as properties.
     */
    private fun sendDoraEvent(mapEventsData: HashMap<String, String>) {
        val eventProperties = HashMap<String, String>()
        eventProperties.putAll(mapEventsData)
        val name=eventProperties["name"]
        val eventType=eventProperties["type"]
        eventProperties.remove("name")
        eventProperties.remove("type")
        DoraSDK.sendEvent(name,eventType,eventProperties)
    }

    fun isNetworkManagerReady(): Boolean
    {
        return networkManagerReady;
    }

    /**
     * Stores the given flag in SdkSettings.initialized.
     */
    fun setTestDevice(isTestDevice:Boolean)
    {
        SdkSettings.initialized = isTestDevice;
    }

    /**
     * Hands the callback to ReadyCallbackHolder, which decides when it is called.
     */
    fun setAdDisplayedListener(adDisplayed: () -> Unit)
    {
        ReadyCallbackHolder.INSTANCE.setReadyCallback(adDisplayed);
    }

    @JvmStatic
    fun setCampaignListener(campaignCallback: (String) -> Unit) {
        // Wraps the callback so each campaign string from DoraSDK is forwarded to it.
        DoraSDK.setCampaignListener  {
            campaignCallback(it)
        }
    }
    /**
     * Returns the client key as DoraSDK reports it.
     */
    @JvmStatic
    fun getClientKey():String
    {
        return DoraSDK.getClientKey();
    }

}
