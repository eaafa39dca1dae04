/*
 * Loads a banner AdView. cancel destroys any earlier view, builds a new one and, on the main
 * thread, sets its unit id, size and DfpAdListener before loading a request from createAdRequest.
 * show2 sets destroyed and destroys the view, isReady returns that flag, and getContainer returns
 * the view held in adView.
 */
package com.calldorado.ads.dfp

import android.content.Context
import com.calldorado.base.SdkSettings
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DfpAdViewLoader(context: Context, callback: AdLoaderCallback, adProfile: AdProfileModel) : BannerLoader(context, callback, adProfile) {
    private val testAdUnitId = "/6499/example/banner"
    private var adView: AdView? = null
    private var destroyed = false
    override fun cancel() {
        // Cleared on every new load, so isReady returns false from here until the next show2.
        destroyed = false
        adView?.let { previous ->
            CoroutineScope(Dispatchers.Main).launch {
                previous.destroy()
            }
        }
        val view = AdView(context)
        try {
            // Example: with SdkSettings.initialized true the request uses testAdUnitId, and with
            // it false it uses adProfile.adUnit. The error below always reports adProfile.adUnit.
            val adUnitId: String = if (SdkSettings.initialized) {
                testAdUnitId
            } else adProfile.adUnit

            CoroutineScope(Dispatchers.Main).launch {
                view.adUnitId = adUnitId
                with(view) {

                    setAdSize(getAdSize(adProfile))
                    setAdListener(DfpAdListener(context, this@DfpAdViewLoader))
                    loadAd(createAdRequest(context, adProfile))

                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            callback.onAdError(null, CalldoradoAdsError(
                    null,
                    e.message, null, "dfp", adProfile.adUnit
            ))
        }
        // Stored before the launched block runs, so getContainer returns the new view right away,
        // before its ad has loaded.
        adView = view
    }

    override fun show2() {
        destroyed = true
        CoroutineScope(Dispatchers.Main).launch {
            adView?.destroy()
        }
    }

    override fun getPlacementKey(): String? = null

    override fun isReady(): Boolean {
        return destroyed
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun getContainer(): AdView? = adView
}
