package com.calldorado.ads.dfp

import android.app.Activity
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.CalldoradoAdsError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

/**
 * Receives the load result and stores the ad on the loader only when it can be shown.
 */
class DfpInterstitialLoadCallback(private val loader: DfpInterstitialLoader) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Handle the error
        Logger2.debug(loader.tag, "onAdFailedToLoad: $adError")
        // responseInfo is appended as text, so a missing one gives, for example, "3###No
        // fill###null".
        val errorMessage = "${adError.code}###${adError.message}###${adError.responseInfo}"
        loader.callback.onAdError(loader,
            CalldoradoAdsError(
                adError.code,
                errorMessage,
                adError.domain,
                "dfp",
                loader.adProfile.adUnit
            )
        )
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        // Ad is ready to be displayed
        // this callback is just a bouncer for what we want to do with the ad,
        // with callback2 being the actual ad callback
        Logger2.debug(loader.tag, "Ad was loaded.")
        // The callback is attached before the checks, so it is set even on ads that are then
        // rejected.
        ad.fullScreenContentCallback = loader.callback2


        // If show2() ran before the response, the load is reported as an error and the ad is not
        // stored.
        if(loader.destroyed) { loader.callback.onAdError(loader, CalldoradoAdsError(1, "AdLoaderFailed, loader was destroyed before ad loaded", "dfp", "dfp", loader.adProfile.adUnit)); return }
        val context = loader.context
        // An interstitial needs an Activity to show, so any other context is reported as an error.
        if (context !is Activity) { loader.callback.onAdError(loader, CalldoradoAdsError(1, "AdLoaderFailed, context is not an activity context, cant show interstitial", "dfp", "dfp", loader.adProfile.adUnit)); return }

        // Stored before onAdLoaderSuccess, so that callback can show the ad through isLoading.
        loader.interstitialAd = ad
        loader.callback.onAdLoaderSuccess(loader, "no details on interstitials")
    }
}
