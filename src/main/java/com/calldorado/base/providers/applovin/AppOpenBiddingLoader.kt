/*
 * Adapts AppLovin app open ads to the BannerLoader contract: cancel starts a load, show2 sets the
 * destroyed flag, and isLoading shows the ad. When AppLovin is not initialized, cancel launches
 * initialization on the main dispatcher. With waitForInit the load starts after init completes;
 * otherwise an error is reported at once and no load is started. startLoad builds a fresh
 * AppOpenActivity for each attempt, sending load results to callback and displays and clicks to
 * listener. The destroyed flag, shared by these methods, decides whether startLoad launches
 * anything.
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

class AppOpenBiddingLoader(context: Context, listener: AdLoaderCallback, model: AdProfileModel) :
    BannerLoader(context, listener, model) {

    /**
     * Null until the first startLoad runs. Each load replaces it, so isLoading always targets the
     * latest attempt.
     */
    private var activity: AppOpenActivity? = null

    // Set once the loader is destroyed; blocks further load attempts
    private var destroyed: Boolean = false

    private val logTag = "7.0_AppLovinAppOpenBiddingLoader"

    private var label: String = ""

    private val container: ViewGroup = FrameLayout(context)

    // Starts the load, initializing AppLovin first when needed
    override fun cancel() {
        // Clearing the flag lets a loader marked by show2 load again.
        destroyed = false
        Logger2.debug(tag, "loadAd")

        if (!AppLovinManager.instance.isInitialized) {
            Logger2.debug(tag, "applovin is not yet initialized")
            // Init completion reports its duration through onProviderInitialized; starting at
            // 1000 ms and finishing at 1450 ms gives 450.
            CoroutineScope(Dispatchers.Main).launch {
                Logger2.debug(tag, "trying to initialize applovin")
                val startTimingMillis = System.currentTimeMillis()
                AppLovinManager.instance.initialize(context, adProfile.adRetry) {
                    Logger2.debug(tag, "applovin is now initialized")

                    val endTimingMillis = System.currentTimeMillis()
                    val millisDiff = endTimingMillis - startTimingMillis
                    // Init completion starts the load only with waitForInit. In both cases it
                    // reports the init duration.
                    if (adProfile.waitForInit) {
                        startLoad()
                    }
                    callback.onProviderInitialized(this@AppOpenBiddingLoader, "applovin", millisDiff)
                }
            }
            // Without waitForInit the error is reported right away. The initialization that was
            // launched still reports through onProviderInitialized.
            if (!adProfile.waitForInit) {
                Logger2.debug(tag, "returning onAdLoaderFailed")
                callback.onAdError(
                    this, CalldoradoAdsError(
                        1,
                        "1###not initialized###isAppLovinInitialized returned false",
                        "applovin", "applovin", adProfile.adUnit
                    )
                )
            } else {
                Logger2.debug(tag, "just wait for init")
            }
        } else {
            startLoad()
        }
    }

    fun startLoad() {
        // Checked only when the attempt is launched, so show2 does not stop a load already in
        // progress.
        if (!destroyed) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    Logger2.debug(tag, "performing the loadAd attempt")
                    // Each load replaces the previous activity; a display maps to
                    // listener.onAdImpression and a click to listener.onAdClicked.
                    activity = AppOpenActivity(
                        object : AppLovinLoadCallback {
                            override fun onStart() {
                                listener?.onAdImpression()
                            }

                            override fun onResult(loader: AppOpenBiddingLoader) {
                                listener?.onAdClicked(loader)
                            }
                        }
                    )
                    // callback receives load success or failure with this loader as source.
                    activity?.loadAd3(
                        context,
                        callback,
                        adProfile,
                        this@AppOpenBiddingLoader
                    )

                } catch (e: Exception) {
                    // Failures here are only logged, so callback hears nothing about this attempt.
                    Logger2.debug(tag, "loadAd Exception " + e.message)
                }
            }
        }
    }

    // Destroys the loader
    override fun show2() {
        try {
            destroyed = true
        } catch (e: Exception) {
            Logger2.debug(tag, "destroy Exception: ${e.message}")
        }
    }

    override val tag: String
        get() = logTag

    override fun getContainer(): ViewGroup? {
        return null
    }

    override fun getPlacementKey(): String? {
        return null
    }

    override fun isReady(): Boolean {
        return destroyed
    }

    // Shows the app open ad if it is ready
    override fun isLoading(): Boolean {
        return try {
            // Before any startLoad, activity is null; the !! throws and the catch returns false.
            activity!!.showIfReady()
        } catch (e: Exception) {
            false
        }
    }
}
