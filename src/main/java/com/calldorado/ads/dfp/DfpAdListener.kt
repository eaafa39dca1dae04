package com.calldorado.ads.dfp

import android.content.Context
import com.calldorado.base.loaders.AdLoader2
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.CalldoradoAdsError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

private const val TAG = "7.0_DfpAdListener"

/**
 * An AdListener that forwards Google ad events to the loader's listener and callback.
 */
class DfpAdListener(var context: Context, var loader: AdLoader2) :
    AdListener() {
    /**
     * True between onAdClosed and the next onAdImpression. It decides whether onAdOpened counts as
     * a click.
     */
    private var closed = false

    override fun onAdClicked() {
        Logger2.debug(TAG, "onAdClicked")
        try {
            // Once the loader reports isReady, which is after show2() on the native loader, events
            // are dropped.
            if (loader.isReady()) {
                return
            }
            loader.getListener()?.onAdClicked(loader)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onAdClosed() {
        Logger2.debug(TAG, "onAdClosed")
        closed = true
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        
        Logger2.debug(TAG, "onAdFailedToLoad")
        try {
            if (loader.isReady()) return

            val responseInfo = loadAdError.responseInfo
            if (responseInfo != null) {
                // Per-adapter errors are only logged. The callback receives the top-level code and
                // message.
                val adapterResponseInfoList = responseInfo.adapterResponses
                if (adapterResponseInfoList != null) {
                    for (adapterResponseInfo in adapterResponseInfoList) {
                        Logger2.debug(
                            TAG,
                            "onAdFailedToLoad: Adapter = ${adapterResponseInfo.adapterClassName}, error = ${
                                adapterResponseInfo.adError?.message
                            }"
                        )
                    }
                }
            }
            loader.callback.onAdError(
                loader, CalldoradoAdsError(
                    loadAdError.code,
                    loadAdError.message,
                    loadAdError.domain,
                    "dfp",
                    loader.adProfile.adUnit
                )
            )
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onAdImpression() {
        Logger2.debug(TAG, "onAdImpression");
        try {
            closed = false
            // An impression is forwarded to the listener's onAdImpression and resets closed.
            loader.getListener()?.onAdImpression()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        Logger2.debug(TAG, "onAdLoaded")
        try {
            if (loader.isReady()) return
            // A successful load is reported as onAdLoaderSuccess with empty details.
            loader.callback.onAdLoaderSuccess(loader, "")

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        // An overlay opened without a preceding close is treated as a click.
        Logger2.debug(TAG, "onAdOpened")
        try {
            if (loader.isReady()) return
            if (!closed) {
                // The click path checks isReady again before notifying the listener.
                onAdClicked()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
}
