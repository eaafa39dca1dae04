/*
 * Loads AppLovin MAX native ads for one ad profile and puts the rendered view into a FrameLayout
 * that the host reads through getContainer. cancel starts a load, which either waits for AppLovin
 * to initialize or reports that it is not initialized. performAdLoad then builds a fresh
 * MaxNativeAdLoader, attaches the revenue and ad listeners, and picks a layout from the profile's
 * template. The inner NativeAdListener receives the results, may rebuild the view to fit the media
 * aspect ratio, and reports success, failure, clicks and revenue to the AdLoaderCallback. The
 * destroyed flag is shared state: show2 sets it and tears everything down, cancel clears it, and
 * each callback returns early while it is set.
 */
package com.calldorado.base.providers.applovin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.calldorado.ads_base.R
import com.calldorado.base.SdkSettings
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.BannerLoader
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.calldorado.base.providers.AppLovinManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * callback and adProfile are plain constructor parameters, so the callback and adProfile used
 * inside the methods below are the BannerLoader members, not these parameters.
 */
class AppLovinNativeBiddingLoader(context: Context, callback: AdLoaderCallback, adProfile: AdProfileModel) : BannerLoader(context, callback, adProfile) {

    private val logTag: String = "7.0_AppLovinNativeBiddingLoader"
    override val tag: String get() = logTag

    var ratio = ""
    /**
     * Set to true by show2 and to false by cancel. It blocks performAdLoad and every listener
     * callback, and isReady returns it as is.
     */
    private var destroyed: Boolean = false
    /**
     * The container is owned by this loader. Each successful load clears it before adding the new
     * view, so it holds at most one ad view.
     */
    private val adContainer: ViewGroup = FrameLayout(context)
    override fun isLoading(): Boolean {
        return false
    }

    override fun getContainer(): ViewGroup {
        return adContainer
    }

    override fun getPlacementKey(): String? {
        return null
    }

    /**
     * Sets destroyed first so that late SDK callbacks are ignored. It then destroys the current ad
     * through the loader, destroys the loader itself and empties the container. Exceptions are
     * only logged.
     */
    override fun show2() {
        try {
            destroyed = true
            currentAd?.let {
                nativeAdLoader?.destroy(it)
            }
            currentAd = null
            nativeAdLoader?.destroy()
            nativeAdLoader = null
            adContainer.removeAllViews()
        } catch (th2: Exception) {
            Logger2.debug(tag, "destroy Exception: " + th2.message)
        }
    }

    /**
     * Returns the destroyed flag, so this is true from a call to show2 until the next cancel.
     */
    override fun isReady(): Boolean {
        return destroyed
    }

    /**
     * Replaced on every performAdLoad and null after show2.
     */
    private var nativeAdLoader: MaxNativeAdLoader? = null


    /**
     * Clears destroyed before loading. Without this step, a load after show2 would be skipped by
     * performAdLoad and every listener callback would be dropped.
     */
    override fun cancel() {
        destroyed = false
        Logger2.debug(tag, "loadAd")
        loadAd()
    }


    /**
     * The ad currently shown. It is released through the loader when a newer ad arrives or when
     * show2 runs.
     */
    private var currentAd: MaxAd? = null

    /**
     * Diagnostic text built in onNativeAdLoaded and appended to the error message when that
     * handler throws.
     */
    private var waterfallMessage = ""
    private fun loadAd() {
        if (!AppLovinManager.instance.isInitialized()) {
            Logger2.debug(tag, "applovin is not yet initialized")
            // Initialization is launched on the main dispatcher whatever waitForInit says, so it
            // proceeds in both branches below.
            CoroutineScope(Dispatchers.Main).launch {
                Logger2.debug(tag, "trying to initialize applovin")
                val time = System.currentTimeMillis()
                // The completion block measures the milliseconds since just before initialize and
                // passes them to onProviderInitialized. It loads an ad only when waitForInit is
                // true. Otherwise this attempt ends with the error below and loads nothing once
                // initialized.
                AppLovinManager.instance.initialize(context, adProfile.adRetry) {
                    Logger2.debug(tag, "applovin is now initialized")
                    val time2 = System.currentTimeMillis()
                    if (adProfile.waitForInit) {
                        performAdLoad()
                    }
                    callback.onProviderInitialized(this@AppLovinNativeBiddingLoader, "applovin", (time2 - time))
                }
            }

            // With waitForInit the caller gets no result here. Success or failure arrives later
            // through NativeAdListener, after the init callback has run performAdLoad.
            if (adProfile.waitForInit) {
                Logger2.debug(tag, "just wait for init")
            } else {
                Logger2.debug(tag, "returning onAdLoaderFailed")
                // Reported at once, before the launched initialization can finish, with code 1 and
                // the profile's ad unit.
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
            }
        } else {
            performAdLoad()
        }
    }

    /**
     * Small-header layout used for templates 1 and 2. It returns null if building the view throws,
     * and that null is then passed to loadAd.
     */
    fun createTemplateAdView(): MaxNativeAdView? {
        try {
            return MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.activity_applovin_nativeadview_template_2_smallheader)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .setTitleTextViewId(R.id.small_title_text_view)
                    .setBodyTextViewId(R.id.small_body_text_view)
                    .setAdvertiserTextViewId(R.id.small_advertiser_text_view)
                    .setIconImageViewId(R.id.small_icon_image_view)
                    .setCallToActionButtonId(R.id.small_cta_button)
                    .build(),
                context
            )
        } catch (th: Exception) {
        }
        return null
    }

    /**
     * Big-header layout with a media container, used for template 3 and for unknown template
     * values. It returns null if building the view throws.
     */
    fun createLandscapeAdView(): MaxNativeAdView? {
        try {
            return MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.activity_applovin_nativeadview_bigheader)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_content_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build(),
                context
            )
        } catch (th: Exception) {
        }
        return null
    }

    /**
     * Does nothing while destroyed. The work runs in a main-dispatcher coroutine, and an exception
     * there is only logged, so the callback gets no result for that attempt.
     */
    fun performAdLoad() {
        if (!destroyed) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    Logger2.debug(tag, "performing the loadAd attempt")
                    // A new loader is created on every attempt; the previous loader is destroyed
                    // before its reference is replaced.
                    nativeAdLoader?.destroy()
                    nativeAdLoader = MaxNativeAdLoader(adProfile.adUnit, AppLovinManager.instance.sdk, context)

                    nativeAdLoader?.setRevenueListener(object : MaxAdRevenueListener {
                        override fun onAdRevenuePaid(maxAd: MaxAd?) {
                            Logger2.debug(tag, "onAdRevenuePaid")
                            if (destroyed) {
                                return
                            }
                            maxAd?.let {
                                var revenue = maxAd.getRevenue()
                                // Negative revenue is clamped to 0.0, so both revenue callbacks
                                // receive the same non-negative value.
                                if (revenue < 0) {
                                    revenue = 0.0
                                }
                                // Network name and network placement joined by a single space.
                                val revenueReport: String =
                                    maxAd.getNetworkName() + " " + maxAd.getNetworkPlacement()
                                callback.onRevenuePaid(this@AppLovinNativeBiddingLoader, revenue, revenueReport)

                                // The currency is a fixed "USD" label, not read from the ad.
                                callback.onAdRevenueParams(
                                    this@AppLovinNativeBiddingLoader,
                                    bundleOf(
                                        "ad_platform" to "appLovin",
                                        "ad_source" to maxAd.networkName,
                                        "ad_format" to maxAd.format.label,
                                        "ad_unit_name" to maxAd.adUnitId,
                                        "value" to revenue,
                                        "currency" to "USD"
                                    )
                                )
                            }
                        }
                    })
                    nativeAdLoader?.setNativeAdListener(NativeAdListener())

                    // In right-to-left layouts the ad-choices placement extras are set on the
                    // loader before loadAd is called.
                    if (SdkSettings.isLayoutRtl()) {
                        nativeAdLoader?.setLocalExtraParameter(
                            "admob_ad_choices_placement",
                            0
                        )
                        nativeAdLoader?.setLocalExtraParameter(
                            "gam_ad_choices_placement",
                            0
                        )

                    }

                    Logger2.debug(tag, "performTheAdLoad: adprofilemodel template = ${adProfile.template}")
                    // Templates 1, 2 and 3, and unknown values, load into a prebuilt view. Template
                    // 4 loads without one and is rendered into a ratio-based view in
                    // onNativeAdLoaded.
                    when(adProfile.template) {
                        1-> {
                            nativeAdLoader?.loadAd(createTemplateAdView())
                        }
                        2 -> {
                            nativeAdLoader?.loadAd(createTemplateAdView())
                        }
                        3 -> {
                            nativeAdLoader?.loadAd(createLandscapeAdView())
                        }
                        4 -> {
                            nativeAdLoader?.loadAd()
                        }
                        else -> {
                            nativeAdLoader?.loadAd(createLandscapeAdView())
                        }
                    }




                } catch (th: Exception) {
                    Logger2.debug(tag, "loadAd Exception " + th.message)
                }
            }
        }
    }

    /**
     * Rounds the ratio to three decimals, picks a layout by range, then sets the media view's
     * dimensionRatio to the rounded value. For example, 1.7778 rounds to 1.778 and gets the
     * big-header default, 1.2004 rounds to 1.2 and gets the square layout, and 1.2005 rounds to
     * 1.201 and gets the 1.3 layout. After rounding, the inclusive ranges meet without gaps. Zero,
     * negative values and values above 1.4 fall to the default.
     */
    fun createDynamicAdView(ratio: Float): MaxNativeAdView {

        var frameLayoutTemplate = 0
        var roundedRatio = 0.0
        try {
            // roundToInt throws on NaN, so a NaN ratio is caught here and roundedRatio stays 0.0,
            // which selects the default layout.
            roundedRatio = (ratio * 1000.0).roundToInt() / 1000.0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger2.debug(tag, "getDynamicAdViewFromRation: rounded ratio = $roundedRatio")

        if (roundedRatio in 1.201..1.4) {
            frameLayoutTemplate = R.layout.activity_applovin_nativeadview_template_aspectratio1_3
            Logger2.debug(
                tag,
                "getDynamicAdViewFromRation: template " + 1.3
            )
        } else if (roundedRatio in 0.7..1.2) {
            frameLayoutTemplate = R.layout.activity_applovin_nativeadview_template_aspectratio1
            Logger2.debug(
                tag,
                "getDynamicAdViewFromRation: template " + 1
            )
        } else if (roundedRatio in 0.001..0.699) {
            frameLayoutTemplate = R.layout.activity_applovin_nativeadview_template_aspectratio0_5
            Logger2.debug(
                tag,
                "getDynamicAdViewFromRation: template " + 0.5
            )
        } else {
            frameLayoutTemplate = R.layout.activity_applovin_nativeadview_bigheader
            Logger2.debug(
                tag,
                "getDynamicAdViewFromRation: template default, 1.91"
            )
        }

        val dynamicAdView = MaxNativeAdView(
            MaxNativeAdViewBinder.Builder(frameLayoutTemplate)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_content_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build(),
            context
        )
        // The rounded value, such as "1.778", becomes the dimensionRatio only when the media
        // view's layout params are ConstraintLayout params.
        val mediaContentView2 = dynamicAdView.findViewById<LinearLayout>(R.id.media_content_view)
        val layoutParams =
            mediaContentView2.getLayoutParams() as? ConstraintLayout.LayoutParams
        layoutParams?.dimensionRatio = roundedRatio.toString()
        mediaContentView2.setLayoutParams(layoutParams)



        // Stores the rounded ratio as a string and passes it to AppLovinManager.setExtraInfo. Each
        // call overwrites the previous value.
        this.ratio = roundedRatio.toString()
        AppLovinManager.instance.setExtraInfo(this.ratio)


        return dynamicAdView

    }


    /**
     * An inner class, so it reads destroyed, currentAd, nativeAdLoader and the loader's callback.
     * performAdLoad attaches a new instance to each loader it creates.
     */
    inner class NativeAdListener : MaxNativeAdListener() {
        override fun onNativeAdClicked(ad: MaxAd) {

            Logger2.debug(tag, "onNativeAdClicked")
            // Clicks arriving after show2 are ignored. Otherwise the inherited listener is
            // notified, if one is set.
            if (destroyed) {
                return
            }

            listener?.onAdClicked(this@AppLovinNativeBiddingLoader)
        }

        /**
         * Opens the AppLovin site in a viewer app. FLAG_ACTIVITY_NEW_TASK is needed because the
         * loader's context may not be an Activity. Failures are only printed.
         */
        fun openAppLovinSite(loader: AppLovinNativeBiddingLoader, v: View) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.applovin.com"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                loader.context.startActivity(intent)
            } catch (th: Exception) {
                th.printStackTrace()
            }
        }

        override fun onNativeAdLoadFailed(
            adUnitId: String,
            errorCode: MaxError
        ) {
            // Forwards the MaxError code with the text from describeError. If building that report
            // throws, a generic code 1 error is sent instead, so the callback still gets exactly
            // one error.
            try {
                Logger2.debug(tag, "onNativeAdLoadFailed")
                if (destroyed) {
                    return
                }
                var errorMessage = AppLovinManager.instance.describeError(errorCode)
                callback.onAdError(
                    this@AppLovinNativeBiddingLoader,
                    CalldoradoAdsError(
                        errorCode.code,
                        errorMessage,
                        "applovin",
                        "applovin",
                        adProfile.adUnit
                    )
                )
            } catch (th2: Exception) {
                callback.onAdError(
                    this@AppLovinNativeBiddingLoader,
                    CalldoradoAdsError(
                        1,
                        "onAdLoaderFailed Exception " + th2.message, "applovin",
                        "applovin",
                        adProfile.adUnit
                    )
                )
            }
        }


        override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, ad: MaxAd?) {
            try {
                // Computed before the destroyed check, so it is refreshed even for an ad that is
                // then ignored.
                waterfallMessage = AppLovinManager.instance.describeAd(ad)
                Logger2.debug(tag, "onNativeAdLoaded")
                if (destroyed) {
                    return
                }

                // The previous ad is released before currentAd is replaced further down.
                currentAd?.let {
                    nativeAdLoader?.destroy(it)
                }

                var adView = maxNativeAdView
                if (adView == null) {
                    waterfallMessage += "$adView from onNativeAdLoaded is NULL"
                }

                // Template 1 narrows the icon when it has no drawable. Templates 3 and 4 replace
                // the view with one sized to the media ratio and render into it. Other templates
                // keep the view the loader returned.
                when (adProfile.template) {
                    1 -> {
                        if (adView?.iconImageView?.drawable == null) {
                            shrinkIcon(adView)
                        }
                    }
                    3, 4 -> {
                        /**
                         * Image content type can be landscape, portrait and square.
                         * In order to correctly display the ad, the returned width and height of
                         * the content needs to be used in the application layout.
                         */
                        ad?.nativeAd?.let {
                            var ratio = it.getMediaContentAspectRatio();
                            Logger2.debug(tag, "onNativeAdLoaded: media content aspect ratio = $ratio")

                            // Without a usable aspect ratio, fall back to the main image's intrinsic size
                            if (ratio.isNaN() || ratio == 0f) {
                                try {
                                    // Falls back to the main image's width divided by its height,
                                    // for example 1200 by 628 gives about 1.911. A missing image
                                    // or drawable throws on the non-null assertion, which is
                                    // caught, and the ratio stays unusable.
                                    ratio = it.mainImage?.drawable!!.intrinsicWidth.toFloat() / it.mainImage?.drawable!!.intrinsicHeight.toFloat()
                                    Logger2.debug(tag, "onNativeAdLoaded: aspect ratio is nan or 0f, intrinsic height = ${it.mainImage?.drawable?.intrinsicHeight}")
                                    Logger2.debug(tag, "onNativeAdLoaded: aspect ratio is nan or 0f, intrinsic width = ${it.mainImage?.drawable?.intrinsicWidth}")

                                } catch (t: Exception) {
                                    t.printStackTrace()
                                }
                            }
                            // A ratio that is still NaN or 0 is passed as 0.0, which
                            // createDynamicAdView maps to the big-header default.
                            if (ratio.isNaN() || ratio == 0f) {
                                adView = createDynamicAdView(0.0f)
                            } else {
                                // Calling the function that changes the layout
                                adView = createDynamicAdView(ratio)
                            }
                            if (adView == null) {
                                waterfallMessage += "adView is NULL after dynamic ratio layout change"
                            } else {
                                // render binds the ad's assets into the new ratio-specific view.
                                nativeAdLoader?.render(adView, ad);
                            }

                        }
                    }
                    else -> {

                    }
                }

                // If the layout has an ad_note text view, tapping it opens the AppLovin site.
                adView?.findViewById<TextView>(R.id.ad_note)?.let { sponsoredTextView ->
                    sponsoredTextView.setOnClickListener { openAppLovinSite(this@AppLovinNativeBiddingLoader, it) }
                }


                // currentAd is set only after the view has been prepared, so a throw above leaves
                // the previous reference in place.
                currentAd = ad

                // Clearing first keeps at most one ad view in the container.
                adContainer.removeAllViews()
                adContainer.addView(adView)


                callback.onAdLoaderSuccess(
                    this@AppLovinNativeBiddingLoader,
                    AppLovinManager.instance.describeAd(ad)
                )
            } catch (th2: Exception) {
                Logger2.debug(tag, "onNativeAdLoaded Exception " + th2.message)
                // Any exception after the destroyed check is reported as code 1, with
                // waterfallMessage appended to help diagnose view problems.
                callback.onAdError(
                    this@AppLovinNativeBiddingLoader,
                    CalldoradoAdsError(
                        1,
                        "onAdLoaderFailed Exception " + th2.message + ", waterfallmessage = $waterfallMessage",
                        "applovin",
                        "applovin",
                        adProfile.adUnit
                    )
                )
            }
        }
    }

    /**
     * Called for template 1 when the icon has no drawable. It looks up the small icon view id used
     * by the small-header binder and sets its layout width to 5. It does nothing if the view is
     * not found.
     */
    fun shrinkIcon(adView: MaxNativeAdView?) {
        Log.d(tag, "onNativeAdLoaded: asset icon is null")
        val iconLayout = adView?.findViewById<ImageView>(R.id.small_icon_image_view)
        iconLayout?.let { icon ->
            val iconParams = icon.layoutParams
            iconParams.width = 5
            icon.layoutParams = iconParams
        }
    }
}
