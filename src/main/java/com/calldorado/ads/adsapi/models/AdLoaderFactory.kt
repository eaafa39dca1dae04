/*
 * Picks a concrete ad loader from an ad profile's provider string and ad type, and returns null
 * when no pairing matches or when building the loader throws. The provider is compared with the
 * exact name of an AdProvider constant, and there are three provider branches. The dfp branch
 * covers banner, interstitial and app open. The dfp_open_bidding branch covers native and banner.
 * The applovin branch covers native, banner, interstitial, rewarded and app open. Any exception is
 * logged at debug level and swallowed, so callers only ever see a loader or null and must handle
 * the null case.
 */
package com.calldorado.ads.adsapi.models

import android.content.Context
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.loaders.AdLoader2
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.AdProvider
import com.calldorado.base.models.AdType
import com.calldorado.ads.dfp.DfpAdViewLoader
import com.calldorado.ads.dfp.DfpAppOpenLoader
import com.calldorado.ads.dfp.DfpBannerLoader
import com.calldorado.ads.dfp.DfpInterstitialLoader
import com.calldorado.ads.dfp.DfpNativeLoader
import com.calldorado.base.providers.AppLovinBannerBiddingLoader
import com.calldorado.base.providers.applovin.AppLovinNativeBiddingLoader
import com.calldorado.base.providers.applovin.AppLovinRewardedBiddingLoader
import com.calldorado.base.providers.applovin.AppOpenBiddingLoader
import com.calldorado.base.providers.applovin.InterstitialBiddingLoader

class AdLoaderFactory {
    companion object {
        /**
         * Each branch assigns the loader at most once, so the result is either one new loader or
         * null. For example, provider "dfp" with type NATIVE falls into that branch's empty else
         * and returns null, because the native DFP loader is reached only through
         * dfp_open_bidding.
         */
        fun createAdLoader(
            context: Context,
            model: AdProfileModel,
            callback: AdLoaderCallback
        ): AdLoader2? {
            var loader: AdLoader2? = null
            try {
                val provider = model.provider
                // This is a plain, case-sensitive string equality against the enum constant's
                // name. A profile whose provider differs only in case, such as "DFP", matches no
                // branch and yields null.
                if (provider == AdProvider.dfp.name) {
                    val type = model.type
                    when (type) {
                        // DfpBannerLoader takes the model before the callback, unlike every other
                        // loader built here, which takes the callback second.
                        AdType.BANNER -> loader = DfpBannerLoader(
                            context,
                            model,
                            callback
                        )

                        AdType.INTERSTITIAL -> loader = DfpInterstitialLoader(
                            context,
                            callback,
                            model
                        )

                        AdType.APPOPEN -> loader = DfpAppOpenLoader(context, callback, model)
                        else -> {}
                    }
                } else if (provider == AdProvider.dfp_open_bidding.name) {
                    val type = model.type
                    when (type) {
                        AdType.NATIVE -> loader = DfpNativeLoader(
                            context,
                            callback,
                            model
                        )

                        // Banners under open bidding are built with DfpAdViewLoader rather than
                        // DfpBannerLoader.
                        AdType.BANNER -> loader = DfpAdViewLoader(
                            context,
                            callback,
                            model
                        )

                        else -> {}
                    }
                } else if (provider == AdProvider.applovin.name) {
                    val type = model.type
                    when (type) {
                        AdType.NATIVE -> loader = AppLovinNativeBiddingLoader(
                            context,
                            callback,
                            model
                        )

                        AdType.BANNER -> loader = AppLovinBannerBiddingLoader(
                            context,
                            callback,
                            model
                        )

                        AdType.INTERSTITIAL -> loader = InterstitialBiddingLoader(
                            context,
                            callback,
                            model
                        )

                        AdType.REWARDED -> loader = AppLovinRewardedBiddingLoader(
                            context,
                            callback,
                            model
                        )

                        AdType.APPOPEN -> loader = AppOpenBiddingLoader(context, callback, model)
                        else -> {}
                    }
                }
            } catch (exception: Exception) {
                Logger2.debug("AdloaderFactory", "createAdLoader Exception " + exception.message)
            }
            return loader
        }
    }
}
