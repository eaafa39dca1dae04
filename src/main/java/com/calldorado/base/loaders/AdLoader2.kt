/*
 * Base class for ad loaders tied to one AdProfileModel. Subclasses supply loading, showing,
 * cancelling and view attachment, while this class derives keys, provider and timing from the
 * profile. Each derived getter wraps its profile read in try/catch and falls back to an empty
 * string, zero, null or an empty map, so callers get a value instead of an exception.
 */
package com.calldorado.base.loaders

import android.content.Context
import com.calldorado.base.listeners.AdListener2
import com.calldorado.base.listeners.AdLoaderCallback
import com.calldorado.base.logging.Logger2
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.AdProvider
import com.calldorado.base.views.CAdView
import kotlinx.coroutines.Job

abstract class AdLoader2(val context: Context, val adProfile: AdProfileModel, var callback: AdLoaderCallback) {

    /**
     * Tag used for logging/debug messages
     */
    open val tag: String = "7.0_AdLoader"


    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var job: Job
    var timeoutJob: Job? = null

    abstract fun loadAd2(listener: AdListener2)

    abstract fun show2()

    abstract fun getAdView2(): CAdView

    abstract fun getListener(): AdListener2?

    abstract fun getPlacementKey(): String?

    abstract fun isReady(): Boolean

    abstract fun cancel()

    abstract fun attachView(view: CAdView)

    abstract fun isLoading(): Boolean

    val timeout: Long = 10000L

    val adKey: String get() {

        try {
            return adProfile.adUnit
        } catch (e: Exception) {
            Logger2.debug(tag, "getAdKey Exception ${e.message}")
        }

        // Reached only when reading adUnit threw.
        return ""
    }

    /**
     * Matches exact lowercase strings only: "dfp" gives AdProvider.dfp, "applovin" gives
     * AdProvider.applovin, and "DFP", an unknown name or a failed read gives null.
     */
    fun resolveProvider(): AdProvider? {

        return try {
            val prov = adProfile.provider

            when {
                prov == "dfp" -> {
                    AdProvider.dfp
                }
                prov == "applovin" -> {
                    AdProvider.applovin
                }
                else -> null
            }
        } catch (ignore: Exception) {
            null
        }
    }

    val adProviderName: String get() {

        try {
            return adProfile.provider.toString()
        } catch (e: Exception) {
            Logger2.debug(tag, "getAdProviderName Exception ${e.message}")
        }
        return ""
    }

    val impressionDelay: Long get() {
        try {
            return adProfile.impressionDelay
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return 0
    }

    /**
     * A failure on any entry returns an empty map, never a partial one; adTime is turned into text
     * by the string template.
     */
    fun toMap(): HashMap<String, String> {

        try {
            return hashMapOf(
                "ad_key" to adProfile.adUnit,
                "provider" to (adProfile.provider ?: ""),
                "ad_time" to "${adProfile.adTime}",
                "zone" to adProfile.zone
            )
        } catch (e: Exception) {
            Logger2.debug(tag, "toMap Exception ${e.message}")
        }

        return hashMapOf()
    }
}
