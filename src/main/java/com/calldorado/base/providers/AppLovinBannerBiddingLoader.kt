/*
 * Loads a 300x250 dp AppLovin MAX MREC ad view and passes its load, failure, click and revenue
 * events to the AdLoaderCallback. cancel() starts the work: it clears the destroyed flag, then
 * loads at once if AppLovinManager reports the SDK initialized, or starts initialization on the
 * main thread. In that second case, adProfile.waitForInit decides whether the load happens after
 * init or an error is reported right away. loadBannerAd() builds a new MaxAdView on the main
 * thread, attaches its listeners and calls loadAd(). show2() sets destroyed and destroys the view,
 * and the reporting callbacks check destroyed first so nothing is reported after that.
 */
package com.calldorado.base.providers

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLovinBannerBiddingLoader(
    context: Context, listener: AdLoaderCallback,
    model: AdProfileModel
) : BannerLoader(context, listener, model) {
    override val tag: String = "7.0_AppLovinBannerBiddingLoader"

    /**
     * Replaced on each loadBannerAd() run and returned by getContainer(); it stays null until the
     * first load coroutine runs.
     */
    private var adView: MaxAdView? = null
    /**
     * Shared gate: cancel() sets it false and show2() sets it true. loadBannerAd and the reporting
     * listener callbacks return early while it is true.
     */
    private var destroyed: Boolean = false

    override fun isReady(): Boolean {
        // Returns the destroyed flag as it stands, so this is true only after show2() and false
        // again once cancel() runs.
        return destroyed
    }

    /**
     * Always false; no in-flight load state is kept.
     */
    override fun isLoading(): Boolean {
        return false
    }

    override fun show2() {
        try {
            // The flag is set before destroy() so any callback the SDK fires during teardown is
            // already ignored.
            destroyed = true
            adView?.destroy()
        } catch (e: Exception) {
            // A failure in destroy() is only printed; the flag stays true either way.
            e.printStackTrace()
        }
    }

    override fun getContainer(): ViewGroup? {
        Logger2.debug(tag, "getAdView()")
        // The MaxAdView itself serves as the container, or null before any load.
        return adView
    }

    fun getAdHeight(): Int {
        // The same 250 as the dp height given to the view's layout params in loadBannerAd, but
        // returned as a raw number, not converted to pixels.
        return 250
    }

    override fun cancel() {
        // Cleared first because loadBannerAd does nothing while destroyed is true.
        destroyed = false

        if (!AppLovinManager.instance.isInitialized()) {
            Logger2.debug(tag, "applovin is not yet initialized")
            // Initialization runs in a new main-thread coroutine, so the waitForInit check below
            // runs before init completes.
            CoroutineScope(Dispatchers.Main).launch {
                Logger2.debug(tag, "trying to initialize applovin")
                val startTime = System.currentTimeMillis()
                AppLovinManager.instance.initialize(context, adProfile.adRetry) {
                    Logger2.debug(tag, "applovin is now initialized")
                    val endTime = System.currentTimeMillis()
                    // With waitForInit the load happens here. Without it the error has already
                    // been sent below, so no load is attempted.
                    if (adProfile.waitForInit) {
                        loadBannerAd()
                    }
                    // Reports the elapsed init time in milliseconds, for example start 1000 and
                    // end 1350 gives 350.
                    callback.onProviderInitialized(this@AppLovinBannerBiddingLoader, "applovin", endTime.minus(startTime))
                }
            }
            // When not waiting, error code 1 is reported at once. Initialization still goes on and
            // calls onProviderInitialized later.
            if (!adProfile.waitForInit) {
                Logger2.debug(tag, "returning onAdLoaderFailed")
                callback.onAdError(
                    this,
                    CalldoradoAdsError(
                        1,
                        "1###not initialized###isAppLovinInitialized returned false",
                        "applovin",
                        "applovin",
                        adProfile.adUnit
                    )
                )
            } else {
                Logger2.debug(tag, "just wait for init")
            }
        } else {
            loadBannerAd()
        }
    }

    fun loadBannerAd() {
        // Checked only at call time; the flag can change before the coroutine body runs.
        if (!destroyed) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    Logger2.debug(tag, "performing the loadAd attempt")

                    // Each call creates a new view and overwrites the previous adView reference.
                    adView = MaxAdView(adProfile.adUnit, MaxAdFormat.MREC, AppLovinManager.instance.sdk, context)

                    adView!!.setRevenueListener { ad ->
                        Logger2.debug(tag, "onAdRevenuePaid")
                        if (destroyed) return@setRevenueListener
                        if (ad != null) {
                            // Negative revenue is clamped to 0.0, so -0.01 becomes 0.0; zero and
                            // positive values pass unchanged.
                            val revenue = if (
                                (ad.revenue.compareTo(0.0)) < 0
                            ) 0.0 else ad.revenue
                            // Network name and placement are joined with one space, for example
                            // name "X" and placement "p1" give "X p1".
                            val source = ad.networkName + " " + ad.networkPlacement
                            callback.onRevenuePaid(this@AppLovinBannerBiddingLoader, revenue, source)
                        }
                    }

                    adView!!.setListener(object : MaxAdViewAdListener {
                        override fun onAdLoaded(ad: MaxAd) {
                            try {
                                Logger2.debug(tag, "onAdLoaded")
                                if (destroyed) return
                                callback.onAdLoaderSuccess(this@AppLovinBannerBiddingLoader, AppLovinManager.instance.describeAd(ad))
                                // Auto-refresh is stopped after a successful load so the view
                                // keeps this one ad.
                                adView!!.stopAutoRefresh()
                            } catch (e: Exception) {
                                Logger2.debug(tag, "onAdLoaded Exception: " + e.message)
                            }

                        }

                        override fun onAdHidden(ad: MaxAd?) {
                            Logger2.debug(tag, "onAdHidden")
                        }

                        override fun onAdClicked(ad: MaxAd) {
                            Logger2.debug(tag, "onAdClicked")
                            if (destroyed) return
                            listener?.onAdClicked(this@AppLovinBannerBiddingLoader)
                        }

                        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                            Logger2.debug(tag, "onAdLoadFailed")
                            if (destroyed) return
                            try {
                                val message = AppLovinManager.instance.describeError(error)
                                // A null error gives code 0.
                                val code: Int = error?.code ?: 0
                                Logger2.debug(tag, "$code $message")
                                callback.onAdError(
                                    this@AppLovinBannerBiddingLoader,
                                    CalldoradoAdsError(
                                        code,
                                        message,
                                        "applovin",
                                        "applovin",
                                        adProfile.adUnit
                                    )
                                )
                                // Refresh is stopped after a failure too, so the view does not
                                // retry on its own.
                                adView!!.stopAutoRefresh()
                            } catch (e: Exception) {
                                // If building or sending the error throws, a code 1 error with the
                                // exception message is sent instead.
                                callback.onAdError(
                                    this@AppLovinBannerBiddingLoader,
                                    CalldoradoAdsError(
                                        1,
                                        "onAdLoaderFailed Exception " + e.message,
                                        "applovin",
                                        "applovin",
                                        adProfile.adUnit
                                    )
                                )
                                adView!!.stopAutoRefresh()
                            }

                        }

                        // Same handling as a load failure, with the prefix "onAdDisplayFailed
                        // Exception" used if reporting throws.
                        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                            Logger2.debug(tag, "onAdDisplayFailed")
                            if (destroyed) return
                            try {
                                val message = AppLovinManager.instance.describeError(error)
                                val code = error?.code ?: 0
                                Logger2.debug(tag, "$code $message")
                                callback.onAdError(
                                    this@AppLovinBannerBiddingLoader,
                                    CalldoradoAdsError(
                                        code,
                                        message,
                                        "applovin",
                                        "applovin",
                                        adProfile.adUnit
                                    )
                                )
                                adView!!.stopAutoRefresh()
                            } catch (e: Exception) {
                                callback.onAdError(
                                    this@AppLovinBannerBiddingLoader,
                                    CalldoradoAdsError(
                                        1,
                                        "onAdDisplayFailed Exception " + e.message,
                                        "applovin",
                                        "applovin",
                                        adProfile.adUnit
                                    )
                                )
                                adView!!.stopAutoRefresh()
                            }

                        }

                        override fun onAdDisplayed(ad: MaxAd?) {
                            Logger2.debug(tag, "onAdDisplayed")
                        }

                        override fun onAdCollapsed(ad: MaxAd) {
                            Logger2.debug(tag, "onAdCollapsed")
                        }

                        override fun onAdExpanded(ad: MaxAd) {
                            Logger2.debug(tag, "onAdExpanded")
                        }
                    })

                    // 300x250 dp converted to pixels for the current display density.
                    val width: Int = AppLovinSdkUtils.dpToPx(context, 300)
                    val height: Int = AppLovinSdkUtils.dpToPx(context, 250)
                    adView!!.layoutParams = FrameLayout.LayoutParams(width, height)

                    adView!!.loadAd()
                } catch (e: Exception) {
                    // Exceptions during setup or loadAd() are only logged; no onAdError reaches
                    // the callback.
                    Logger2.debug(tag, "loadAd Exception " + e.message)
                }

            }
        }
    }


    override fun getPlacementKey(): String? {
        // This loader supplies no placement key.
        return null
    }
}
