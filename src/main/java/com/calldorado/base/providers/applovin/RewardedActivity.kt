/*
 * Loads and shows an AppLovin MAX rewarded ad for AppLovinRewardedBiddingLoader and relays the
 * SDK's listener calls. loadAd5 records the listener, profile and loader, then obtains a
 * MaxRewardedAd through getInstance for the ad unit, the shared SDK and the context. It registers
 * this object as listener and starts loading. Load outcomes and rewards reach the AdLoaderCallback
 * with the loader as source, while displays and clicks reach the AppLovinShowCallback given at
 * construction. show only succeeds once the SDK reports the ad ready.
 */
package com.calldorado.base.providers.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.calldorado.base.providers.AppLovinManager

class RewardedActivity(private val callback: AppLovinShowCallback) : Activity(), MaxRewardedAdListener {

    private val logTag = "7.0_AppLovinRewardedBiddingLoader"
    private var profileModel: AdProfileModel? = null
    private lateinit var context: Context
    private var rewardedAd: MaxRewardedAd? = null
    private var loaderListener: AdLoaderCallback? = null
    private var loadedAd: MaxAd? = null
    /**
     * Written only with 0.0 in this class.
     */
    private var bidPrice: Double = 0.0
    private lateinit var loader: AppLovinRewardedBiddingLoader


    fun loadAd5(
        context: Context,
        loaderListener: AdLoaderCallback,
        adProfileModel: AdProfileModel,
        loader: AppLovinRewardedBiddingLoader
    ) {
        profileModel = adProfileModel
        this.loaderListener = loaderListener
        this.context = context
        this.loader = loader

        // context must be an Activity. Otherwise the cast throws and rewardedAd keeps its previous
        // value.
        rewardedAd = MaxRewardedAd.getInstance(
            adProfileModel.adUnit,
            AppLovinManager.instance.sdk,
            context as Activity
        )
        // The listener is set before loadAd so the load callbacks reach this object.
        rewardedAd!!.setListener(this)
        rewardedAd!!.loadAd()
    }

    /**
     * Returns false when the ad is not ready or showing throws, including when no ad has been
     * created; the failure is logged.
     */
    fun show(): Boolean {
        try {
            if (rewardedAd!!.isReady) {
                rewardedAd!!.showAd()
                return true
            }
        } catch (e: Exception) {
            Logger2.debug(logTag, e.message.toString())
        }
        return false
    }

    /////////////// Callback methods from applovin below


    override fun onAdLoadFailed(p0: String?, p1: MaxError?) {
        // Reports error code 1 with a fixed message; the MaxError detail is dropped.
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
            loaderListener!!.onAdLoaderSuccess(loader, "no details on rewardeds")
            bidPrice = 0.0
        } catch (e: Exception) {
            Logger2.debug(logTag, e.message.toString())
        }
    }

    override fun onAdDisplayed(p0: MaxAd) {
        // A display is forwarded as onStart. Hiding, display failure and video start or completion
        // forward nothing.
        callback.onStart()
    }

    override fun onAdHidden(p0: MaxAd) {

    }

    override fun onAdClicked(p0: MaxAd) {
        // Passes the loader stored by loadAd5, so the click is attributed to that loader.
        callback.onResult(loader)
    }

    override fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {

    }

    /**
     * Passes the reward amount and label to onReward. A null reward sends nothing.
     */
    override fun onUserRewarded(p0: MaxAd?, p1: MaxReward?) {
        p1?.let {
            loaderListener!!.onReward(
                loader,
                it.amount,
                it.label
            )
        }
    }

    override fun onRewardedVideoStarted(p0: MaxAd?) {

    }

    override fun onRewardedVideoCompleted(p0: MaxAd?) {

    }
}
