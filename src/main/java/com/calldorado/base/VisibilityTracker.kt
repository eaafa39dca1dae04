/*
 * Polls an attached view every 70 ms on the main thread and reports one impression once the view
 * has been more than half visible for a total of 1000 ms. Attaching the view to a window resumes
 * polling, and the first attach also fires the ready callback and onAdShown. Detaching the view
 * pauses polling. Each visible tick adds 70 ms to visibleTime. At 1000 ms the tracker calls
 * onAdTimeout and then stop, which blocks any restart and removes the attach listener.
 */
package com.calldorado.base

import android.graphics.Rect
import android.view.View
import com.calldorado.base.listeners.ReadyCallbackHolder
import com.calldorado.base.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class VisibilityTracker(
    val listener: AdEventCallback?
) {
    private val tag = "7.0_VisibilityTracker"
    /**
     * This count is never reset, so visible time from before a pause still counts after a resume.
     */
    private var visibleTime: Long = 0
    private var trackerJob: Job? = null
    private var view: View? = null
    private var impressionLogged = false
    private var attached = false
    private var stopped = false
    private var visibleRect: Rect? = null

    // Visibility threshold in percent and polling interval in ms
    private val visibleThresholdPercent = 50
    /**
     * With 70 ms ticks, 14 visible ticks give 980 ms, which is not enough; the 15th tick reaches
     * 1050 ms and triggers the impression.
     */
    private val pollIntervalMs = 70L

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(p0: View) {
            try {
                resume()
                // resume runs on every attach, but the ready callback and onAdShown run only on
                // the first attach.
                if (attached) return
                attached = true
                ReadyCallbackHolder.invokeReadyCallback()
                listener?.onAdShown()
            } catch (e: Exception) {
                Logger2.debug(tag, "onAttachStateChangeListener.onViewAttachedToWindow Exception ${e.message}")
            }
        }

        override fun onViewDetachedFromWindow(p0: View) {
            pause()
        }
    }

    fun attach(view: View?) {
        try {
            if (view == null) {
                Logger2.error(tag, "attach: View cannot be null")
                return
            }
            // The Rect is refilled by every isVisible call; isVisible returns false until it has
            // been set.
            visibleRect = Rect()
            this.view = view
            // Polling starts in onViewAttachedToWindow through resume, not here.
            this.view?.addOnAttachStateChangeListener(attachListener)
        } catch (e: Exception) {
            Logger2.debug(tag, "convertMatrixStringToArray Exception ${e.message}")
        }
    }

    fun isVisible(): Boolean {
        try {
            // A height of 0 returns false early, which also keeps the division below from dividing
            // by zero.
            val view = view ?: return false
            val rect = visibleRect ?: return false
            if (!view.isShown) return false
            if (view.height == 0) return false

            val offset = IntArray(2).apply { view.getLocationOnScreen(this) }
            val viewTop = offset[1]
            val viewBottom = viewTop + view.height

            // For example, height 200, viewTop 900 and rect.bottom 1000 give (1000-900)*100/200 =
            // 50, which does not count as visible.
            view.getGlobalVisibleRect(rect)
            // Share of the view's height that lies inside the visible rect
            var visiblePercent = if (viewBottom >= rect.bottom) {
                ((rect.bottom - viewTop) * 100) / view.height
            } else {
                ((viewBottom - rect.top) * 100) / view.height
            }

            // Clamps the result, because a view partly off the rect can give a value below 0 or
            // above 100.
            visiblePercent = when {
                visiblePercent > 100 -> 100
                visiblePercent < 0 -> 0
                else -> visiblePercent
            }

            Logger2.debug(tag, "percent $visiblePercent")
            // The check is strictly greater, so exactly 50 percent does not count.
            return visiblePercent > visibleThresholdPercent
        } catch (e: Exception) {
            Logger2.debug(tag, "isVisible Exception ${e.message}")
        }
        return false
    }

    fun pause() {
        try {
            // This does not set stopped, so a later resume can start polling again.
            trackerJob?.cancel()
            listener?.onAdPaused()
        } catch (e: Exception) {
            Logger2.debug(tag, "pause Exception ${e.message}")
        }
    }

    fun resume() {
        try {
            // A new job is started only when none is active, so repeated attaches do not stack
            // pollers.
            if (trackerJob?.isActive != true) {
                startTracker()
                listener?.onAdResumed()
            }
        } catch (e: Exception) {
            Logger2.debug(tag, "resume Exception ${e.message}")
        }
    }

    fun startTracker() {
        try {
            if (stopped) return
            Logger2.debug(tag, "startTrackerThread: ")

            // trackerJob is the only handle on this coroutine, so pause and stop cancel it through
            // that field.
            trackerJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    while (true) {
                        if (isVisible()) {
                            visibleTime += pollIntervalMs
                            if (!impressionLogged && visibleTime >= 1000) {
                                listener?.onAdTimeout(visibleTime)
                                impressionLogged = true
                                // stop cancels this same job, so the next delay throws a
                                // CancellationException, which the catch below logs.
                                stop()
                            }
                        }
                        // While the coroutine is suspended here, a cancel from pause or stop can
                        // take effect.
                        delay(pollIntervalMs)
                    }
                } catch (e: Exception) {
                    Logger2.debug(tag, "startTrackerThread.CoroutineScope.launch Exception ${e.message}")
                }
            }
        } catch (e: Exception) {
            Logger2.debug(tag, "startTrackerThread Exception ${e.message}")
        }
    }

    fun stop() {
        try {
            Logger2.debug(tag, "stop()")
            // stopped is never cleared, so once stop runs, no later resume launches polling again.
            stopped = true
            trackerJob?.cancel()
            view?.removeOnAttachStateChangeListener(attachListener)
        } catch (e: Exception) {
            Logger2.debug(tag, "stop Exception ${e.message}")
        }
    }
}
