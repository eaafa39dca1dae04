/*
 * Loads and shows one AppLovin MAX app open ad for AppOpenBiddingLoader and relays the SDK's
 * listener calls. loadAd3 stores the listener, profile and loader, then builds a MaxAppOpenAd with
 * this object as its listener and starts loading. Load success and failure go to the
 * AdLoaderCallback with the loader as source. Display and click go to the AppLovinLoadCallback
 * passed to the constructor. showIfReady can only succeed after loadAd3 has created the ad.
 */
package com.calldorado.base.providers.applovin

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.calldorado.base.providers.AppLovinManager

class AppOpenActivity(private val callback: AppLovinLoadCallback) : Activity(), LifecycleObserver, MaxAdListener {

    private val logTag = "7.0_AppLovinAppOpenBiddingLoader"
    private var profileModel: AdProfileModel? = null
    private lateinit var  context: Context
    private var appOpenAd: MaxAppOpenAd? = null
    private var loaderListener: AdLoaderCallback? = null
    private var loadedAd: MaxAd? = null
    /**
     * Written only with 0.0 in this class.
     */
    private var bidPrice: Double = 0.0
    private lateinit var loader: AppOpenBiddingLoader

    fun loadAd3(
            context: Context,
            loaderListener: AdLoaderCallback,
            adProfileModel: AdProfileModel,
            loader: AppOpenBiddingLoader
    ) {
        profileModel = adProfileModel
        this.loaderListener = loaderListener
        this.context = context
        this.loader = loader

        // Nothing is loaded until the AppLovin SDK is available
        AppLovinManager.instance.sdk?.let { sdk ->
            appOpenAd = MaxAppOpenAd(profileModel!!.adUnit, sdk)
            appOpenAd?.setListener(this)
            appOpenAd?.loadAd()
        }
    }

    fun showIfReady(): Boolean {
        try {
            // If loadAd3 has not created the ad, or the SDK was missing, the !! throws and the
            // catch returns false.
            if (appOpenAd!!.isReady) {
                appOpenAd!!.showAd()
                return true
            }
        } catch (e: Exception) {
            Logger2.debug(logTag, "${e.message}")
        }
        return false
    }

    /////////////// Callback methods from applovin below


    override fun onAdLoadFailed(p0: String?, p1: MaxError?) {
        // Relies on loadAd3 having set loaderListener and profileModel. Reports error code 1 and
        // appends the MaxError message when there is one.
        loaderListener!!.onAdError(
            loader, CalldoradoAdsError(
                1,
                "onAdLoadFailed error" + (p1?.message ?: ""), "applovin", "applovin", profileModel!!.adUnit)
        )
    }


    override fun onAdLoaded(p0: MaxAd) {
        try {
            loadedAd = p0
            // Loading is reported as a success; bidPrice stays 0.0 because no price is read
            // from the ad.
            loaderListener!!.onAdLoaderSuccess(loader, "no details on AppOpens")
            bidPrice = 0.0
        } catch (e: Exception) {
            Logger2.debug(logTag, e.message.toString())
        }
    }

    override fun onAdDisplayed(p0: MaxAd) {
        // A display becomes an impression on the owning loader's listener.
        callback.onStart()
    }

    override fun onAdHidden(p0: MaxAd) {

    }

    override fun onAdClicked(p0: MaxAd) {
        // Passes the loader stored by loadAd3, so the click is attributed to that loader.
        callback.onResult(loader)
    }

    override fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {

    }

}
