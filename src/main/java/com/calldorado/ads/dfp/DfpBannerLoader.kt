/*
 * Loads a Google Ad Manager banner. cancel clears the destroyed flag and, on the main thread,
 * builds a new AdManagerAdView with unit id, sizes and the shared adListener, then loads it.
 * adListener turns the view's events into callback results (load success or error) and listener
 * events (click, close, impression). It drops load results, clicks and opens once destroyed is
 * set. show2 sets that flag and destroys the view, isReady returns the flag, and getContainer
 * returns whatever view adManagerView holds.
 */
package com.calldorado.ads.dfp

import android.content.Context
import android.view.ViewGroup
import com.calldorado.base.SdkSettings
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DfpBannerLoader(context: Context, adProfile: AdProfileModel, callback: AdLoaderCallback) : BannerLoader(context, callback, adProfile) {
    companion object {
        const val LOG_TAG = "7.0_DFPBannerLoader"
    }

    private var destroyed = false
    /**
     * Replaced by a new view on each cancel, from inside the launched block, so until that block
     * runs it still holds the previous view or null.
     */
    var adManagerView: AdManagerAdView? = null

    /**
     * One listener serves every load of this loader. clicked is never reset, so onAdClicked reaches
     * the listener at most once per loader.
     */
    private var adListener: AdListener = object : AdListener() {
        private var clicked = false
        override fun onAdClicked() {
            Logger2.debug(tag, "onAdClicked")
            if (destroyed) {
                return
            }
            if (listener != null && !clicked) {
                clicked = true
                listener?.onAdClicked(this@DfpBannerLoader)
            }
        }

        override fun onAdClosed() {
            Logger2.debug(tag, "onAdClosed")
            // Unlike clicks and load results, close and impression events reach listener even
            // after show2 has set destroyed.
            if (listener != null) {
                listener?.onBannerClosed()
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            try {
                Logger2.debug(tag, "onAdFailedToLoad")
                if (destroyed) {
                    return
                }
                val errorString = loadAdError.code.toString() + "###" +
                        loadAdError.message + "###" + loadAdError.responseInfo
                callback.onAdError(this@DfpBannerLoader, CalldoradoAdsError(
                        loadAdError.code, errorString,
                        loadAdError.domain, "dfp", adProfile.adUnit
                ))
            } catch (exception: Exception) {
                // The check is repeated because the exception may come from building the string or
                // from the first onAdError call. A fallback error with code 1 and the exception's
                // message is then sent.
                if (destroyed) {
                    return
                }
                callback.onAdError(this@DfpBannerLoader, CalldoradoAdsError(
                        1, "onAdLoaderFailed Exception " + exception.message,
                        "dfp", "dfp", adProfile.adUnit
                ))
            }
        }

        override fun onAdImpression() {
            try {
                Logger2.debug(tag, "onAdImpression")
                listener?.onAdImpression()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAdLoaded() {
            Logger2.debug(tag, "onAdLoaded")
            if (destroyed) {
                return
            }
            // A success is reported only while the view is still held. Otherwise the error
            // uses code 1.
            if (adManagerView != null) {
                callback.onAdLoaderSuccess(this@DfpBannerLoader, "")
            } else {
                callback.onAdError(this@DfpBannerLoader, CalldoradoAdsError(
                        1, "onAdLoaded had dfpAdView = null", "dfp",
                        "dfp", adProfile.adUnit
                ))
            }
        }

        override fun onAdOpened() {
            Logger2.debug(tag, "onAdOpened")
            if (destroyed) {
                return
            }
            // Opening counts as a click when onAdClicked has not fired, so the listener still gets
            // onAdClicked once.
            if (!clicked) {
                onAdClicked()
            }
        }
    }

    override fun cancel() {
        Logger2.debug(tag, "loadAd")
        // Cleared before the view is built, so a show2 from an earlier load no longer blocks this
        // load's events.
        destroyed = false
        try {
            CoroutineScope(Dispatchers.Main).launch {
                adManagerView = AdManagerAdView(context)
                // Uses the fixed unit id while SdkSettings.initialized is true. Otherwise it
                // uses adProfile.adUnit.
                adManagerView?.adUnitId = if (SdkSettings.initialized) "/6499/example/banner" else adProfile.adUnit
                adManagerView?.setAdSizes(getAdSize(adProfile))
                adManagerView?.setAdListener(adListener)
                val adRequest = AdManagerAdRequest.Builder().build()
                adManagerView?.loadAd(adRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onAdError(this, CalldoradoAdsError(
                    null, e.message, null, "dfp", adProfile.adUnit
            ))
        }
    }

    override fun getContainer(): ViewGroup? {
            Logger2.debug(tag, "getAdView")
            return adManagerView
        }

    override fun show2() {
        Logger2.debug(tag, "destroy")
        destroyed = true
        // The flag is set first, so events from the view that arrive before this destroy runs are
        // already filtered by adListener.
        CoroutineScope(Dispatchers.Main).launch {
            adManagerView?.destroy()
        }
    }

    override fun getPlacementKey(): String? = null

    /**
     * Set by show2 and cleared by cancel, so this is true only between a show2 and the next
     * cancel.
     */
    override fun isReady(): Boolean {
        return destroyed
    }

    /**
     * Always false. Load progress is not tracked in this class.
     */
    override fun isLoading(): Boolean {
        return false
    }
}
