/*
 * Loads an AppLovin rewarded ad through a RewardedActivity, and first initializes AppLovinManager
 * on the main thread if it is not yet initialized. cancel() starts the work: if the SDK is ready
 * it calls startLoadAd directly. Otherwise it launches initialization and, depending on
 * adProfile.waitForInit, either loads once init finishes or reports error code 1 at once. The
 * destroyed flag is shared state: cancel clears it, show2 sets it, startLoadAd returns early while
 * it is set, and isReady returns it.
 */
package com.calldorado.base.providers.applovin

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.calldorado.base.providers.AppLovinManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLovinRewardedBiddingLoader(
    context: Context, callback: AdLoaderCallback, adProfile: AdProfileModel
) : BannerLoader(context, callback, adProfile) {
    private val loaderTag = "7.0_AppLovinRewardedBiddingLoader"
    val frame: ViewGroup
    var activity: RewardedActivity? = null
    var pendingError = ""
    /**
     * Set by show2 and cleared by cancel; while true, startLoadAd does nothing.
     */
    var destroyed = false

    init {
        frame = FrameLayout(context)
    }


    /**
     * Only sets destroyed, so any later startLoadAd call, including one queued behind pending
     * initialization, returns without loading.
     */
    override fun show2() {
        try {
            destroyed = true
        } catch (e: Exception) {
            Logger2.debug(tag, "destroy Exception: " + e.message)
        }
    }

    override fun cancel() {
        // Cleared first so that a load started here is not blocked by an earlier show2.
        destroyed = false
        Logger2.debug(tag, "loadAd")
        if (!AppLovinManager.instance.isInitialized) {
            Logger2.debug(tag, "applovin is not yet initialized")
            // Initialization runs in a separate main-thread coroutine, so the waitForInit branch
            // below runs before init completes and cancel returns at once.
            CoroutineScope(Dispatchers.Main).launch {
                Logger2.debug(tag, "trying to initialize applovin")
                // Start time for the init duration; for example, ts 1000 and a completion at 1350
                // report 350 ms to onProviderInitialized.
                val ts = System.currentTimeMillis()
                AppLovinManager.instance.initialize(
                    context, adProfile.adRetry
                ) {
                    Logger2.debug(tag, "applovin is now initialized")
                    val now = System.currentTimeMillis()
                    // Loads here only when waitForInit is set; otherwise the error below has
                    // already been reported and no load follows init.
                    if (adProfile.waitForInit) startLoadAd()
                    callback.onProviderInitialized(
                        this@AppLovinRewardedBiddingLoader,
                        "applovin",
                        now - ts
                    )
                }
            }
            if (adProfile.waitForInit) {
                Logger2.debug(tag, "just wait for init")
            } else {
                Logger2.debug(tag, "returning onAdLoaderFailed")
                // Error code 1 goes to the callback synchronously, while initialization keeps
                // running in the background.
                callback.onAdError(
                    this, CalldoradoAdsError(
                        1,
                        "1###not initialized###isAppLovinInitialized returned false",
                        "applovin",
                        "applovin",
                        adProfile.adUnit
                    )
                )
            }
        } else startLoadAd()
    }

    fun startLoadAd() {
        if (destroyed) return
        // The load itself is posted to the main thread, so destroyed is checked only when
        // startLoadAd is called, not when the coroutine runs.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                Logger2.debug(tag, "performing the loadAd attempt")
                // The show callbacks forward to listener: onStart becomes an impression and
                // onResult becomes a click carrying the loader.
                activity = RewardedActivity(object : AppLovinShowCallback {
                    override fun onStart() {
                        listener?.onAdImpression()
                    }

                    override fun onResult(result: AppLovinRewardedBiddingLoader) {
                        listener?.onAdClicked(result)
                    }
                })
                activity!!.loadAd5(context, callback, adProfile, this@AppLovinRewardedBiddingLoader)
            } catch (e: java.lang.Exception) {
                Logger2.debug(tag, "loadAd Exception " + e.message)
            }
        }
    }

    override val tag: String
        get() = loaderTag

    override fun getContainer(): ViewGroup? {
        return null
    }

    override fun isReady(): Boolean {
        return destroyed
    }

    override fun getPlacementKey(): String? {
        return null
    }

    /**
     * Returns the result of activity.show(); when activity is still null, the !! throws and the
     * catch returns false.
     */
    override fun isLoading(): Boolean {
        return try {
            activity!!.show()
        } catch (e: Exception) {
            false
        }
    }
}
