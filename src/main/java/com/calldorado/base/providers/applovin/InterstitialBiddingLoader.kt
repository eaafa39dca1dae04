/*
 * Loads an AppLovin interstitial, first starting AppLovinManager if it is not yet initialized.
 * Loading begins in cancel(), which calls startLoad() right away when the SDK is ready. Otherwise
 * it launches initialization and either loads once init completes or reports an error at once,
 * depending on adProfile.waitForInit. startLoad() builds an InterstitialActivity whose callbacks
 * forward to the base listener, then hands itself to loadAd4. A shared destroyed flag is set by
 * show2(), cleared by cancel() and read by isReady(); it blocks startLoad() while true.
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

class InterstitialBiddingLoader(context: Context,callback: AdLoaderCallback, adProfile: AdProfileModel):
    BannerLoader(context, callback, adProfile){

    override val tag: String = "7.0_AppLovinInterstitialBiddingLoader"
    var activity: InterstitialActivity? = null
    /**
     * While true, startLoad() does nothing and isReady() returns true.
     */
    private var destroyed: Boolean = false

    private val container: ViewGroup = FrameLayout(context)
    var lastError: String = ""

    // Shows the loaded interstitial; false when there is none or showing failed
    override fun isLoading(): Boolean = try {
            // A null activity throws here, and the catch turns that into false.
            activity!!.show()
        } catch (e: Exception) {
            false
        }

    override fun isReady(): Boolean = destroyed

    fun startLoad() {
        if (!destroyed) {
            // Each call launches in a new scope that this class never cancels.
            CoroutineScope(Dispatchers.Main).launch {

                try {
                    Logger2.debug(tag, "performing the loadAd attempt")

                    // A fresh instance replaces any earlier one on every attempt. Its onStart maps
                    // to an impression and its onResult to a click carrying the loader.
                    activity = InterstitialActivity(object : AppLovinStateCallback {
                        override fun onStart() {
                            listener?.onAdImpression()
                        }
                        override fun onResult(adView: InterstitialBiddingLoader) {
                            listener?.onAdClicked(adView)
                        }
                    })

                    activity?.loadAd4(context, callback, adProfile, this@InterstitialBiddingLoader)


                } catch (e: Exception) {
                    // Failures here are only logged; no error callback is raised.
                    Logger2.debug(tag, "loadAd Exception ${e.message}")
                }
            }
        }
    }

    override fun show2() {
        try {
            // This only sets the flag, so later startLoad() calls are skipped.
            destroyed = true
        } catch (e: Exception) {
            Logger2.debug(tag, "destroy Exception: ${e.message}")
        }
    }

    override fun getPlacementKey(): String? = null

    override fun getContainer(): ViewGroup? {
        return  null
    }

    override fun cancel() {
        // Clears the flag so startLoad() can run again.
        destroyed = false
        Logger2.debug(tag, "loadAd")

        if (!AppLovinManager.instance.isInitialized()) {
            Logger2.debug(tag, "applovin is not yet initialized")

            CoroutineScope(Dispatchers.Main).launch {
                Logger2.debug(tag, "trying to initialize applovin")

                // For example, a start of 1000 and an end of 1250 report 250 ms to
                // onProviderInitialized.
                val startTime = System.currentTimeMillis()
                AppLovinManager.instance.initialize(context, adProfile.adRetry) {
                    Logger2.debug(tag, "applovin is now initialized")
                    val endTime = System.currentTimeMillis()
                    // Without waitForInit the error was already sent, so no load follows init,
                    // though onProviderInitialized still fires.
                    if (adProfile.waitForInit) {
                        startLoad()
                    }
                    callback.onProviderInitialized(this@InterstitialBiddingLoader, "applovin", endTime - startTime)
                }
            }

            // Without waiting for init the load fails right away
            if (!adProfile.waitForInit) {
                Logger2.debug(tag, "returning onAdLoaderFailed")
                // launch returns without waiting, so this error is sent while initialization is
                // still pending.
                callback.onAdError(this, CalldoradoAdsError(1, "1###not initialized###isAppLovinInitialized returned false", "applovin", "applovin", adProfile.adUnit))
            } else {
                Logger2.debug(tag, "just wait for init")
            }

        } else {
            // When the SDK is already initialized, no onProviderInitialized call is made.
            startLoad()
        }
    }

}
