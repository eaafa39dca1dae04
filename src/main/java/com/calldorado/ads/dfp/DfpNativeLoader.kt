package com.calldorado.ads.dfp

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.calldorado.base.SdkSettings
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.dfp.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads one Google native ad and renders it into adContainer. cancel() starts a load, and show2()
 * marks the loader destroyed and releases the ad.
 */
class DfpNativeLoader(context: Context, callback: AdLoaderCallback, adProfile: AdProfileModel) :
    BannerLoader(context, callback, adProfile) {
    var nativeAd: NativeAd? = null
    private var destroyed = false
    var adContainer: LinearLayout = LinearLayout(context)
    private val adUnitId = "/6499/example/native"

    /**
     * An ad that arrives after show2() is destroyed at once and never stored, so a late response
     * leaves nothing to release.
     */
    private fun handleLoadedAd(nativeAd: NativeAd) {
        if (destroyed) {
            nativeAd.destroy()
            return
        }
        this.nativeAd?.destroy()
        this.nativeAd = nativeAd

        // Runs only after nativeAd is set, so every asset read below sees this ad.
        buildNativeLayout() // Build a native layout dynamically
    }

    @SuppressLint("InflateParams")
    fun buildNativeLayout() {
        // Inflate the native ad layout.
        val adView = LayoutInflater.from(context).inflate(
            R.layout.dfp_native_layout, null, false
        )
        val nativeAdView: NativeAdView = adView.findViewById(R.id.native_ad_view)

        // Set each asset view. Most assets aren't guaranteed to be present in all
        // native ads, so make sure to check whether each one is null before
        // recording its impression and populating it with your custom view's
        // native ad view.
        // Set the headline view.
        val headlineView: TextView = adView.findViewById(R.id.ad_headline)
        headlineView.text = nativeAd?.headline
        nativeAdView.headlineView = headlineView

        // Set the advertiser if it's not empty.
        val adAdvertiserView: TextView = adView.findViewById(R.id.ad_advertiser)
        // The advertiser view is registered only when the text is non-empty. Otherwise it is
        // hidden and left unregistered.
        if (nativeAd?.advertiser?.isNotEmpty() == true) {
            adAdvertiserView.text = nativeAd?.advertiser
            nativeAdView.advertiserView = adAdvertiserView
        } else {
            adAdvertiserView.visibility = View.GONE // Hide the advertiser view if not needed.
        }

        // Set the body view.
        val bodyView: TextView = adView.findViewById(R.id.ad_body)
        bodyView.text = nativeAd?.body
        nativeAdView.bodyView = bodyView

        // Set the call to action view.
        val callToActionView: Button = adView.findViewById(R.id.ad_call_to_action)
        callToActionView.text = nativeAd?.callToAction
        nativeAdView.callToActionView = callToActionView

        // Set the media view.
        val mediaView: MediaView = adView.findViewById(R.id.ad_media)
        // The media view is registered only when the ad has media content.
        if (nativeAd?.mediaContent != null) {
            mediaView.setMediaContent(nativeAd?.mediaContent)
            nativeAdView.mediaView = mediaView
        } else {
            mediaView.visibility = View.GONE // Hide the media view if not needed.
        }

        // Hide the ad choices view when the ad comes from the AdMob adapter.
        // Check if the ad adapter is from DFP.
        val adapterClassName = nativeAd?.responseInfo?.mediationAdapterClassName
        // Ads served through the AdMob adapter get the ad choices view hidden. This literal is the
        // same as ADMOB_ADAPTER_CLASS.
        if (adapterClassName == "com.google.ads.mediation.admob.AdMobAdapter") {
            // Log that this is the DFP native layout.
            Logger2.debug(tag, "buildNativeLayout: DFP layout")
            adView.findViewById<View>(R.id.ad_choices).visibility = View.GONE // Hide the ad choices view if not needed.
        }

        // Associate the NativeAdView with the nativeAd. This allows the NativeAdView
        // to record the impression and handle any click events.
        nativeAd?.let {
            // Binding lets the NativeAdView record the impression and clicks. Nothing is bound
            // when nativeAd is null.
            nativeAdView.setNativeAd(it)
        }

        // Remove all views from your layout and add the current ad view.
        adContainer.removeAllViews()
        adContainer.addView(adView.rootView)
    }

    override fun show2() {
        // Set before the ad is destroyed, so a response still in flight is discarded by
        // handleLoadedAd.
        destroyed = true
        // destroy() is posted to the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            nativeAd?.destroy()
        }
    }

    companion object {
        const val ADMOB_ADAPTER_CLASS = "com.google.ads.mediation.admob.AdMobAdapter"
    }

    override fun cancel() {
        // Cleared so the response to this request is kept.
        destroyed = false
        // Once SdkSettings is initialized, the fixed adUnitId is used instead of the profile's ad
        // unit.
        val adToLoad = if (SdkSettings.initialized) {
            adUnitId
        } else {
            adProfile.adUnit
        }
        AdLoader.Builder(context, adToLoad).forNativeAd { ad: NativeAd ->
            handleLoadedAd(ad)
        }.withAdListener(DfpAdListener(context, this))
            .withNativeAdOptions(
                NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                    .build()
            ).build().loadAd(AdManagerAdRequest.Builder().build())
    }

    override fun getContainer(): LinearLayout {
        return adContainer
    }

    override fun getPlacementKey(): String? {
        return null
    }

    /**
     * True only from show2() until the next cancel().
     */
    override fun isReady(): Boolean = destroyed
    override fun isLoading(): Boolean = false
}
