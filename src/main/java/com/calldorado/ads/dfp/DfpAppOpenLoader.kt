/*
 * Loads and shows an App Open ad through Google Mobile Ads. cancel starts a portrait AppOpenAd
 * load on the main thread, DfpAppOpenLoadCallback stores the loaded ad and reports success or an
 * error to callback, and isLoading shows the stored ad. The destroyed flag links them: cancel
 * clears it, show2 sets it, and a load that completes while it is set is reported as an error. One
 * DfpAppOpenCallback, built in the constructor, is attached to every loaded ad.
 */
package com.calldorado.ads.dfp

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DfpAppOpenLoader : BannerLoader {
    companion object {
        const val LOG_TAG = "7.0_DFPAppOpenLoader"
    }

    private var appOpenAd: AppOpenAd? = null
    private var destroyed = false
    /**
     * Shared by every ad this loader loads. onAdLoaded attaches it before checking the flag or the
     * context, so ads that end in an error report still carry it.
     */
    private val fullScreenCallback: DfpAppOpenCallback

    constructor(context: Context, callback: AdLoaderCallback, adProfileModel: AdProfileModel) : super(context, callback, adProfileModel) {
        fullScreenCallback = DfpAppOpenCallback(adProfileModel)
    }

    /**
     * With an Activity context, this shows appOpenAd when one is stored and returns true whether
     * or not one was. With any other context it shows nothing and returns false.
     */
    override fun isLoading(): Boolean {
        return if (context is Activity) {
            val activity = context as? Activity

            if (activity != null) {
                appOpenAd?.show(activity)
            }
            true
        } else false
    }

    override fun cancel() {
        CoroutineScope(Dispatchers.Main).launch {
            // Cleared inside the launched block, so a show2 call made before the block runs is
            // overwritten and the new load can still report success.
            destroyed = false
            val request = AdManagerAdRequest.Builder().build()
            AppOpenAd.load(context, adProfile.adUnit, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    DfpAppOpenLoadCallback())
        }
    }

    /**
     * Only sets the flag. A load still in flight then reports onAdError instead of
     * onAdLoaderSuccess. isReady returns this flag.
     */
    override fun show2() {
        destroyed = true
    }

    override fun getPlacementKey(): String? = null

    override fun getContainer(): ViewGroup? = null

    override fun isReady(): Boolean {
        return destroyed
    }

    private inner class DfpAppOpenLoadCallback : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            Logger2.debug(tag, "Ad was loaded.")

            ad.fullScreenContentCallback = fullScreenCallback
            // Checked when the load completes, not when it starts. Example: cancel and then show2
            // before the ad arrives leads to the error branch below with code 1.
            if (!destroyed) {
                // appOpenAd is set only on this path, so a non-Activity context never stores an ad
                // and isLoading has nothing to show.
                if (context is Activity) {
                    appOpenAd = ad
                    callback.onAdLoaderSuccess(this@DfpAppOpenLoader, "no details on AppOpens")
                } else {
                    callback.onAdError(this@DfpAppOpenLoader,
                            CalldoradoAdsError(1,
                                    "AdLoaderFailed, context is not an activity context, cant show AppOpen",
                                    "dfp", "dfp", adProfile.adUnit
                            ))
                }
            } else {
                callback.onAdError(this@DfpAppOpenLoader, CalldoradoAdsError(
                        1,
                        "AdLoaderFailed, loader was destroyed before ad loaded",
                        "dfp", "dfp", adProfile.adUnit
                ))
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Logger2.debug(tag, "onAdFailedToLoad: $loadAdError")
            // Example: code 3 with message "No fill" gives "3###No fill###" followed by the
            // responseInfo text, which becomes "null" when there is no response info.
            val errorString = loadAdError.code.toString() + "###" +
                    loadAdError.message + "###" + loadAdError.responseInfo

            callback.onAdError(this@DfpAppOpenLoader, CalldoradoAdsError(
                    loadAdError.code, errorString,
                    loadAdError.domain, "dfp", adProfile.adUnit
            ))
        }


    }

    /**
     * Maps events onto the listener: dismissal calls onBannerClosed, impression calls
     * onAdImpression, click calls onAdClicked. Each call is skipped while listener is null.
     */
    private inner class DfpAppOpenCallback(private val adProfile: AdProfileModel) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger2.debug(tag, "Ad dismissed fullscreen content.")
            listener?.onBannerClosed()
        }

        /**
         * Unlike the other events here, a show failure goes to callback rather than listener, so
         * it is reported the same way as a load failure.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger2.error(tag, "Ad failed to show fullscreen content.")

            // Takes the unit from adProfile, the same object, so it matches the profile given at
            // construction.
            callback.onAdError(this@DfpAppOpenLoader, CalldoradoAdsError(
                    adError.code, adError.code.toString() + "###" + adError.message, adError.domain,
                    "dfp", adProfile.adUnit
            ))
        }

        override fun onAdImpression() {
            Logger2.debug(tag, "Ad recorded an impression.")
            listener?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            Logger2.debug(tag, "Ad showed fullscreen content.")
        }

        override fun onAdClicked() {
            Logger2.debug(tag, "Ad was clicked.")
            listener?.onAdClicked(this@DfpAppOpenLoader)
        }


    }
}
