/*
 * Builds a floating Compose window for the WindowManager and places it on screen, showing either a
 * 1dp black dot or a WicCard. Its layout params are created once in init, seeded from stored x/y
 * preferences, and returned by getLayoutParams. The card's swipe, tap and dismiss callbacks and an
 * outside-touch listener change those same params and push them with updateViewLayout. Each swipe
 * saves the new position, so the next instance starts where the last one stopped. Tapping the card
 * makes the window focusable, and a touch outside makes it unfocusable again.
 */
package com.calldorado.sdk.ui.ui.wic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
import android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import org.koin.core.component.inject

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
class WicOverlay(
    val context: Context,
    private val windowManager: WindowManager
) : WicWindowParams(), KoinAccess {

    private val afterCallModel by inject<AfterCallViewModel>()
    private val config by inject<AfterCallUiConfig>()
    private val preferences by inject<PreferenceStore>()

    /**
     * The default vertical offset is the view model's offset negated, so an offset of 120 gives
     * -120; init replaces it with any stored position.
     */
    private var yPosition = 0 - afterCallModel.getWicOffset()
    private val sizeMode = 1

    /**
     * Compact mode applies only when neither the native field nor the content is shown; it shrinks
     * the window to 1x1 and draws a dot instead of the card.
     */
    private val showDragHandle =
        !config.shouldShowNativeField && !config.shouldShowContent

    private val windowParams: WindowManager.LayoutParams

    override fun getLayoutParams() = windowParams

    override fun getComposeView() = overlayView

    /**
     * This is built during property initialization, before init assigns windowParams; its
     * callbacks read the layout params only when invoked later, so that order holds.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val overlayView: ComposeView = ComposeView(context.applicationContext).apply {
        setContent {
            if (showDragHandle) {
                Canvas(
                    modifier = Modifier.size(sizeMode.dp),
                    onDraw = {
                        drawCircle(color = Color.Black)
                    }
                )
            } else {
                WicCard(
                    afterCallModel,
                    onSwipe = { offset ->
                        val upDown = CalldoradoSdk.getConfigBoolean("cdo_wic", "topdown", true)
                        val leftRight =
                            CalldoradoSdk.getConfigBoolean("cdo_wic", "rightleft", false)
                        if (upDown) {
                            // Vertical drag follows a config flag that is on by default; the float
                            // offset is truncated toward zero, so a 2.7px drag moves 2px.
                            this@WicOverlay.layoutParams.y += offset.y.toInt()
                        }
                        if (leftRight) {
                            // Horizontal drag is off by default and is subtracted, so a drag of
                            // +10 lowers x by 10.
                            this@WicOverlay.layoutParams.x -= offset.x.toInt()
                        }
                        applyLayoutParams()
                        // remember the position for future wic startups
                        saveYPosition(this@WicOverlay.layoutParams.y)
                        saveXPosition(this@WicOverlay.layoutParams.x)
                    },
                    onDismiss = {
                        try {
                            // Removal throws if the view is not attached, for example after an
                            // earlier dismiss; that exception is ignored.
                            windowManager.removeView(this@apply)
                        } catch (e: Exception) {
                        }
                    },
                    onTap = {
                        this@WicOverlay.layoutParams.flags =
                            this@WicOverlay.layoutParams.flags and FLAG_NOT_FOCUSABLE.inv()
                        windowManager.updateViewLayout(this@apply, this@WicOverlay.layoutParams)
                    }
                )
            }
        }

        // a touch outside the overlay makes the window unfocusable again
        setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_OUTSIDE) {
                // ACTION_OUTSIDE reaches this listener only because createLayoutParams sets
                // FLAG_WATCH_OUTSIDE_TOUCH.
                this@WicOverlay.layoutParams.flags =
                    this@WicOverlay.layoutParams.flags or FLAG_NOT_FOCUSABLE
                windowManager.updateViewLayout(this@apply, this@WicOverlay.layoutParams)
            }

            // The listener returns true for every event it receives, marking each one as handled.
            true
        }
    }

    init {
        windowParams = createLayoutParams()

        // Stored positions win over the defaults and are applied in both modes, overriding the y
        // of 0 that createLayoutParams sets for the dot.
        yPosition = preferences.getInt("cdo_pref_y_position", yPosition)
        windowParams.y = yPosition
        windowParams.x = preferences.getInt("cdo_pref_x_position", windowParams.x)
        // The view cannot have been added yet at this point, so updateViewLayout throws and
        // applyLayoutParams swallows the exception.
        applyLayoutParams()
    }

    private fun createLayoutParams() = WindowManager.LayoutParams(
        if (showDragHandle) 1 else WindowManager.LayoutParams.MATCH_PARENT,
        if (showDragHandle) 1 else -2,
        getWindowType(),
        FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCH_MODAL or FLAG_WATCH_OUTSIDE_TOUCH
                or FLAG_SHOW_WHEN_LOCKED or FLAG_DISMISS_KEYGUARD,
        PixelFormat.TRANSLUCENT
    ).apply {
        // The -2 height above is WRAP_CONTENT; the dot sits in the top end corner, while the card
        // is centered.
        gravity = if (showDragHandle) Gravity.TOP or Gravity.END else Gravity.CENTER
        windowAnimations = android.R.style.Animation_Translucent
        y = if (showDragHandle) 0 else yPosition
    }

    private fun saveXPosition(x: Int) {
        preferences.putInt("cdo_pref_x_position", x)
    }

    private fun saveYPosition(y: Int) {
        preferences.putInt("cdo_pref_y_position", y)
    }

    /**
     * Any failure, such as the view not being attached, is ignored, so callers need no try/catch.
     */
    private fun applyLayoutParams() {
        try {
            windowManager.updateViewLayout(composeView, layoutParams)
        } catch (e: Exception) {
        }
    }
}
