package com.calldorado.base

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import com.calldorado.base.loaders.AdLoader2
import com.calldorado.base.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Covers the ad container with a grid of views built from overlayMatrix. Clicking any of them
 * invokes onFinished. Digit cells are removed once their countdown ends.
 */
class AdOverlayController(
    private val adLoader: AdLoader2,
    private val onFinished: (() -> Unit)? = null
) {
    /**
     * Countdown time already spent in earlier runs, in ms. It is subtracted from every delay, but
     * only when isContinued.
     */
    private var elapsed = 0L
    private var startTime = 0L
    private lateinit var container: RelativeLayout
    /**
     * Keys are removal delays in ms, and views sharing a delay are removed together. 'A' cells are
     * never added here, so they stay.
     */
    private val viewsByDelay: MutableMap<Long, MutableList<View>> = mutableMapOf()
    /**
     * Starts true so the first resume() after createViews can start the countdowns.
     */
    private var paused = true
    private var attachListener = object: View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            createViews()
        }

        override fun onViewDetachedFromWindow(v: View) {
            detach()
        }
    }

    fun attach(view: RelativeLayout) {
        try {
            container = view
            container.addOnAttachStateChangeListener(attachListener)
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "attach Exception ${e.message}")
        }
    }

    private val jobs = mutableListOf<Job>()

    private fun cancelCountdowns() {
        try {
            jobs.forEach {
                it.cancel()
            }
            jobs.clear()
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "clearJobs Exception ${e.message}")
        }
    }

    private class AdClickListener(private val controller: AdOverlayController) : View.OnClickListener {

        override fun onClick(v: View?) {
            controller.onFinished?.invoke()
        }

    }

    /**
     * Example: "11,0A" gives the rows ['1','1'] and ['0','A']. Rows may differ in length.
     */
    private fun convertMatrixStringToArray(matrixString: String): List<Array<Char>>? {
        val result = mutableListOf<Array<Char>>()
        try {
            val rows = matrixString.split(",")
            for (row in rows) {
                result.add(row.toCharArray().toTypedArray())
            }
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "convertMatrixStringToArray Exception ${e.message}")
            Logger2.debug("CalldoradoAds", "convertMatrixStringToArray: Wrong matrix format.")
            return null
        }
        return result
    }

    private fun startCountdowns() {
        try {
            viewsByDelay.forEach { (delayMillis, list) ->
                jobs.add(CoroutineScope(Dispatchers.Default).launch {
                    try {
                        // Example: a 5000 ms delay with 2000 ms elapsed waits 3000 ms. A negative
                        // result returns at once.
                        val delayTime = delayMillis - if (adLoader.adProfile.adOverlay.isContinued) {
                            elapsed
                        } else {
                            0L
                        }
                        delay(delayTime)
                        // Views may only be removed on the main thread.
                        withContext(Dispatchers.Main) {
                            // Dropping the key means a later resume() restarts only the groups still
                            // pending.
                            viewsByDelay.remove(delayMillis)
                            list.forEach {
                                try {
                                    container.removeView(it)
                                } catch (e: Exception) {
                                    Logger2.debug("CalldoradoAds", "countdown.CoroutineScope.list.forEach Exception ${e.message}")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger2.debug("CalldoradoAds", "countdown.CoroutineScope Exception ${e.message}")
                    }
                })
            }
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "countdown Exception ${e.message}")
        }
    }

    private fun createViews() {
        try {
            // Waits 30 ms because the cell sizes below come from the container's measured size,
            // which is 0 before layout.
            container.postDelayed({
                try {
                    if (adLoader.adProfile.adOverlay.overlayMatrix.isEmpty()) return@postDelayed

                    val positionsMatrix = convertMatrixStringToArray(adLoader.adProfile.adOverlay.overlayMatrix) ?: return@postDelayed
                    if (adLoader.adProfile.adOverlay.overlayMatrix.isEmpty()) return@postDelayed

                    val bgColor = if (SdkSettings.initialized) {
                        Color.parseColor("#60FF8166")
                    } else {
                        Color.TRANSPARENT
                    }

                    // Example: a height of 600 with 3 rows gives rows of 200 px. Integer division
                    // can leave up to rows-1 px uncovered at the bottom.
                    val squareHeight: Int = container.measuredHeight / positionsMatrix.size

                    // Cell '0' gets no view, 'A' a view that stays, a digit a view removed after that many seconds
                    for (i in 0 until positionsMatrix.size) {
                        // Each row divides the width by its own length, so rows of different
                        // lengths get different cell widths.
                        val squareWidth: Int = container.measuredWidth / positionsMatrix[i].size
                        positionsMatrix[i].forEachIndexed { j, c ->
                            when {
                                c != '0' -> {
                                    val layoutParams =
                                        RelativeLayout.LayoutParams(squareWidth, squareHeight)
                                    val sampleView = View(container.context)

                                    if (c != 'A') {
                                        // A digit gives seconds, so '3' becomes 3000 ms. Other
                                        // letters use their numeric value, so 'B' becomes 11000
                                        // ms.
                                        viewsByDelay.getOrPut(Character.getNumericValue(c) * 1000L) { mutableListOf() }.add(sampleView)
                                    }

                                    // Cells are placed by their left and top margins, measured
                                    // from the container's top-left corner.
                                    layoutParams.setMargins(squareWidth * j, squareHeight * i, 0, 0)
                                    sampleView.setBackgroundColor(bgColor)
                                    sampleView.setOnClickListener(AdClickListener(this@AdOverlayController))
                                    container.addView(sampleView, layoutParams)
                                }
                            }
                        }
                    }
                    // This does nothing when no cell has a countdown.
                    resume()
                } catch (e: Exception) {
                    Logger2.debug("CalldoradoAds", "createViews.postDelayed Exception ${e.message}")
                }
            }, 30L)
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "createViews Exception ${e.message}")
        }
    }

    /**
     * Only an isContinued overlay pauses. Otherwise the countdowns keep running and the next
     * resume() is a no-op.
     */
    fun pause() {
        try {
            if (paused) return

            if (adLoader.adProfile.adOverlay.isContinued) {
                paused = true
                // Time accumulates across pauses: runs of 1500 ms and 1000 ms give an elapsed of
                // 2500.
                elapsed += System.currentTimeMillis() - startTime

                cancelCountdowns()
            }
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "pause Exception ${e.message}")
        }
    }

    fun resume() {
        try {
            if (!paused) return

            // With no pending groups, the controller stays paused.
            if (viewsByDelay.isEmpty()) return

            paused = false
            startTime = System.currentTimeMillis()

            startCountdowns()
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "resume Exception ${e.message}")
        }
    }

    /**
     * Runs when the container leaves the window. Pending views are forgotten so they are not
     * removed later, and reattaching builds a new grid through createViews.
     */
    private fun detach() {
        try {
            cancelCountdowns()
            viewsByDelay.clear()
            paused = true
        } catch (e: Exception) {
            Logger2.debug("CalldoradoAds", "attach Exception ${e.message}")
        }
    }
}
