/*
 * Loads and shows an AppLovin MAX interstitial for InterstitialBiddingLoader and relays the SDK's
 * listener calls. loadAd4 records the listener, profile and loader, then creates a
 * MaxInterstitialAd from the ad unit, the shared SDK and the context. It registers this object as
 * listener and starts loading. Load outcomes reach the AdLoaderCallback with the loader as source,
 * while displays and clicks reach the AppLovinStateCallback given at construction. show only
 * succeeds once the SDK reports the ad ready.
 */
package com.calldorado.base.providers.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.calldorado.base.providers.AppLovinManager

class InterstitialActivity(private val callback: AppLovinStateCallback) : Activity(), MaxAdListener {

    private val logTag = "7.0_AppLovinInterstitialBiddingLoader"
    private var profileModel: AdProfileModel? = null

    private lateinit var context: Context
    private var interstitialAd: MaxInterstitialAd? = null
    private lateinit var loader: InterstitialBiddingLoader
    private var loaderListener: AdLoaderCallback? = null
    private var loadedAd: MaxAd? = null
    /**
     * Written only with 0.0 in this class.
     */
    private var bidPrice: Double = 0.0


    fun loadAd4(
        context: Context,
        loaderListener: AdLoaderCallback,
        adProfileModel: AdProfileModel,
        loader: InterstitialBiddingLoader
    ) {
        profileModel = adProfileModel
        this.loaderListener = loaderListener
        this.context = context
        this.loader = loader
        // context must be an Activity. Any other Context makes the cast throw before the listener
        // is set or loading starts.
        interstitialAd = MaxInterstitialAd(
            profileModel!!.adUnit,
            AppLovinManager.instance.sdk,
            context as Activity
        )
        interstitialAd?.setListener(this)
        interstitialAd?.loadAd()
    }

    /**
     * Returns false when the ad is not ready or showing throws, including when no ad has been
     * created; the failure is logged.
     */
    fun show(): Boolean {
        try {
            if (interstitialAd!!.isReady) {
                interstitialAd!!.showAd()
                return true
            }
        } catch (e: Exception) {
            Logger2.debug(logTag, e.message.toString())
        }
        return false
    }

    /////////////// Callback methods from applovin below


    override fun onAdLoadFailed(p0: String?, p1: MaxError?) {
        // Reports error code 1 with a fixed message. Unlike the app open path, the MaxError detail
        // is not included.
        loaderListener!!.onAdError(
            loader, CalldoradoAdsError(
                1,
                "onAdLoadFailed Error", "applovin", "applovin", profileModel!!.adUnit)
        )
    }


    override fun onAdLoaded(p0: MaxAd) {
        try {
            loadedAd = p0
            // Loading is reported as a success; bidPrice stays 0.0 because no price is read
            // from the ad.
            loaderListener!!.onAdLoaderSuccess(loader, "no details on interstitials")
            bidPrice = 0.0
        } catch (e: Exception) {
            Logger2.debug(logTag, e.message.toString())
        }
    }

    override fun onAdDisplayed(p0: MaxAd) {
        // Display and click are the only events forwarded to the state callback; hiding and
        // display failure report nothing.
        callback.onStart()
    }

    override fun onAdHidden(p0: MaxAd) {

    }

    override fun onAdClicked(p0: MaxAd) {
        // Passes the loader stored by loadAd4, so the click is attributed to that loader.
        callback.onResult(loader)
    }

    override fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {

    }
}
