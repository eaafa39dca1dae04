/*
 * Measures how long an ad view is active between resume and pause, and passes lifecycle calls on
 * to an optional VisibilityTracker. resumedAt starts at construction, so time counts from
 * creation. pause adds the running interval and zeroes resumedAt, and resume restarts it. destroy
 * adds any open interval and reports the total through config.onAdTimeout, for example created at
 * 0, paused at 4000, resumed at 10000 and destroyed at 12000 gives 6000 ms.
 */
package com.calldorado.base.views

import android.content.Context
import android.view.ViewGroup
import com.calldorado.base.AdEventCallback
import com.calldorado.base.AdOverlayController
import com.calldorado.base.VisibilityTracker
import com.calldorado.base.loaders.AdLoader2
import com.calldorado.base.logging.Logger2

open class CAdView(val context: Context?, val loader: AdLoader2) {

    companion object {
        const val TAG = "CAdView"
    }

    private var resumedAt: Long = System.currentTimeMillis()
    private var totalTime: Long = 0

    var listener: AdOverlayController? = null
    /**
     * If destroy runs before this is set, access throws, the catch logs it, and onAdTimeout is
     * skipped after callback.stop() has already run.
     */
    lateinit var config: AdEventCallback
    open val container: ViewGroup?
        get() = null
    var callback: VisibilityTracker? = null

    open fun attachCallback(tracker: VisibilityTracker?) {
        callback = tracker
    }

    open fun setAdListener(adListener: AdOverlayController?) {
        listener = adListener
    }

    open fun destroy() {
        try {
            // A zero resumedAt means paused, so an interval already counted by pause is not added
            // again.
            if (resumedAt > 0L) {
                totalTime += System.currentTimeMillis() - resumedAt
            }
            callback?.stop()
            config.onAdTimeout(totalTime)
            Logger2.debug(TAG, "Total time is $totalTime ms.")
        } catch (e: Exception) {
            Logger2.debug(TAG, "destroy Exception " + e.message)
        }
    }

    fun pause() {
        try {
            if (callback != null) {
                callback!!.pause()
            }
            val now = System.currentTimeMillis()
            if (resumedAt > 0L) {
                totalTime += now - resumedAt
            }
            // Zero marks the paused state, which destroy and a repeated pause check for.
            resumedAt = 0
        } catch (e: Exception) {
            Logger2.debug(TAG, "onPause Exception " + e.message)
        }
    }

    fun resume() {
        try {
            if (callback != null) {
                callback!!.resume()
            }
            resumedAt = System.currentTimeMillis()
        } catch (e: Exception) {
            Logger2.debug(TAG, "onResume Exception " + e.message)
        }
    }
}
