package com.calldorado.ads.dfp

import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Maps full-screen events onto the loader's listener under different event names.
 */
class DfpFullScreenCallback(private val loader: DfpInterstitialLoader, private val adProfile: AdProfileModel): FullScreenContentCallback() {

    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        Logger2.debug(loader.tag, "Ad was clicked.")
        // A click is reported to the listener as onAdClicked.
        loader.listener?.onAdClicked(loader)
    }

    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Logger2.debug(loader.tag, "Ad dismissed fullscreen content.")
        // A dismissal is reported as onBannerClosed.
        loader.listener?.onBannerClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        Logger2.error(loader.tag, "Ad failed to show fullscreen content.")
        loader.callback.onAdError(
            loader,
            CalldoradoAdsError(
                adError.code,
                "${adError.code}###${adError.message}",
                adError.domain,
                "dfp",
                adProfile.adUnit
            )
        )
    }

    override fun onAdImpression() {
        // Called when an impression is recorded for an ad.
        Logger2.debug(loader.tag, "Ad recorded an impression.")
        // An impression is reported to the listener as onAdImpression.
        loader.listener?.onAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Logger2.debug(loader.tag, "Ad showed fullscreen content.")
    }
}
