/*
 * Loads and shows an Ad Manager interstitial. cancel starts a load on the main thread.
 * DfpInterstitialLoadCallback then stores the ad in interstitialAd and reports success, and
 * isLoading shows it when context is an Activity. show2 sets destroyed, cancel clears it, and
 * isReady returns it.
 */
package com.calldorado.ads.dfp

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.models.AdProfileModel
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "7.0_DFPInterstitialLoader"

class DfpInterstitialLoader(context: Context, callback: AdLoaderCallback, adProfile: AdProfileModel) : BannerLoader(context, callback, adProfile) {
    internal lateinit var interstitialAd: AdManagerInterstitialAd
    internal var destroyed = false
    /**
     * The load callback attaches this as the full-screen callback of each loaded ad.
     */
    internal val callback2 = DfpFullScreenCallback(this, adProfile)


    override fun getContainer(): ViewGroup? {
        return null
    }

    override fun getPlacementKey(): String? {
        return null
    }

    override fun isReady(): Boolean = destroyed

    /**
     * Must run only after a load has stored interstitialAd, because reading the lateinit field
     * earlier throws.
     */
    override fun isLoading(): Boolean {
            // Shows the loaded interstitial when the context is an activity
            if (context is Activity) {
                (context as? Activity)?.let { interstitialAd.show(it) }
                return true
            }
            return false
        }

    override fun show2() {
        destroyed = true
    }

    override fun cancel() {
        CoroutineScope(Dispatchers.Main).launch {
            destroyed = false
            val adRequest = AdManagerAdRequest.Builder().build()
            // A new callback is created for each load, and it reads destroyed again when the ad
            // arrives.
            AdManagerInterstitialAd.load(context, adProfile.adUnit, adRequest, DfpInterstitialLoadCallback(this@DfpInterstitialLoader))
        }
    }
}
