package com.calldorado.sdk.ui.ui.wic

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.util.SdkDeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A class that controls the hide() and show() functions of the wic module either as an overlay or as a activity.
 * If there is permission for displaying views over other apps, it will display WIC as a view over apps.
 * If there is no permission, it will display WIC as an activity.
 *
 * @param context The context of the application
 * @param savedStateRegistryOwner keeps track of the persistence of the viewHolder
 */
internal class WicController(
    private val context: Context,
    private val savedStateRegistryOwner: SavedStateRegistryOwner
) : KoinAccess {
    companion object {
        /**
         * Version A shows the overlay and version B shows the activity.
         */
        const val MODULE_VERSION_A = 0
        const val MODULE_VERSION_B = 1

        const val TAG = "7.0_WicController"
    }

    private var windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val viewHolder: WicOverlay by inject {
        parametersOf(windowManager)
    }

    /**
     * This is set from the overlay permission at construction; show() updates it on each call.
     */
    private var mode = resolveMode()

    /**
     * Hides the WIC, either as overlay or as activity depending on the current mode.
     */
    fun hide() {
        if (mode == MODULE_VERSION_A) {
            hideOverlay()
        } else {
            hideActivity()
        }
    }

    fun hideActivity() {
        try {
            // A local broadcast reaches only receivers in this process. If no WicActivity is
            // listening, nothing closes and nothing is reported.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(WicActivityConstants.STOP_ACTIVITY))
        } catch (ex: Exception) {
            CdoLogger.debug(TAG, "hideActivityWic Exception ${ex.message}")
            CalldoradoSdk.sendStat(
                "hideActivityWic Exception",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to ex.message.toString())
            )
        }
    }

    /**
     * Removes the view from the windowmanager
     */
    fun hideOverlay() {
        try {
            // Removal is attempted only while the view is attached, since removing an unattached
            // view throws.
            if (viewHolder.composeView.parent != null) {
                windowManager.removeView(viewHolder.composeView)
            }
        } catch (ex: Exception) {
            CdoLogger.debug(TAG, "hideOverlayWic Exception ${ex.message}")
            CalldoradoSdk.sendStat(
                "hideOverlayWic Exception",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to ex.message.toString())
            )
        }
    }

    /**
     * Shows the WIC, as overlay when permitted, otherwise as activity.
     */
    fun show() {
        try {
            if (!SdkDeviceUtils.hasOverlayPermission(context)) {
                // Mode follows the overlay permission on every show, and hide() follows it.
                mode = MODULE_VERSION_B // set mode to activity
            } else {
                mode = MODULE_VERSION_A // set mode to overlay
            }

            if (mode == MODULE_VERSION_A) {
                showOverlay()
            } else {
                showActivity()
            }
        } catch (ex: Exception) {
            // Failures here are only logged and produce no stat.
            CdoLogger.debug(TAG, "show Exception ${ex.message}")
        }
    }

    fun showActivity() {
        try {
            // With immediate, the coroutine starts at once when already on the main thread and is
            // posted otherwise.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                try {
                    // The 500 ms wait applies only on API 24 and 25.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // On Android 7.x the activity is started after a short delay
                        delay(500)
                    }

                    val callIntent = Intent(getContext(), WicActivity::class.java)
                    // NEW_TASK is needed because this context is not an activity.
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_FROM_BACKGROUND)

                    getContext().startActivity(callIntent)

                } catch (ex: Exception) {
                    CdoLogger.debug(TAG, "showActivityWic.CoroutineScope.launch Exception ${ex.message}")
                    CalldoradoSdk.sendStat(
                        "showActivityWic.CoroutineScope.launch Exception",
                        "CDO_STAT_V7_ERROR",
                        hashMapOf("message" to ex.message.toString())
                    )
                }

            }

        } catch (ex: Exception) {
            CdoLogger.debug(TAG, "showActivityWic Exception ${ex.message}")
            CalldoradoSdk.sendStat(
                "showActivityWic Exception",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to ex.message.toString())
            )
        }

    }

    /**
     * Adds the view to the windowmanager, with specified layoutparams
     */
    fun showOverlay() {
        try {
            synchronized(this) {
                try {

                    val parent = viewHolder.composeView.parent
                    // Only a ViewGroup parent is detached. A parent of any other type is left in
                    // place, and the later addView may then fail and be reported from the
                    // coroutine.
                    if (parent is ViewGroup) {
                        parent.removeView(viewHolder.composeView)
                    }

                    // A ComposeView placed straight into a window has no activity to supply these
                    // owners, and composition fails on attach without a lifecycle owner. The
                    // saved-state owner also serves as the lifecycle owner.
                    viewHolder.composeView.setViewTreeLifecycleOwner(savedStateRegistryOwner)
                    viewHolder.composeView.setViewTreeSavedStateRegistryOwner(
                        savedStateRegistryOwner
                    )

                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // This runs in a later main-thread task, after the lock is released,
                            // so the lock does not cover the add, and its failures are caught only
                            // by this inner catch.
                            windowManager.addView(
                                viewHolder.composeView,
                                viewHolder.layoutParams
                            )
                        } catch (ex: Exception) {
                            CdoLogger.debug(
                                TAG,
                                "showOverlayWic.syncronized.CoroutineScope.launch Exception ${ex.message}"
                            )
                            CalldoradoSdk.sendStat(
                                "showOverlayWic.synchronized.CoroutineScope.launch Exception",
                                "CDO_STAT_V7_ERROR",
                                hashMapOf("message" to ex.message.toString())
                            )
                        }
                    }

                } catch (ex: Exception) {
                    CdoLogger.debug(TAG, "showOverlayWic.syncronized Exception ${ex.message}")
                    CalldoradoSdk.sendStat(
                        "showOverlayWic.synchronized Exception",
                        "CDO_STAT_V7_ERROR",
                        hashMapOf("message" to ex.message.toString())
                    )
                }
            }

        } catch (ex: Exception) {
            CdoLogger.debug(TAG, "showOverlayWic Exception ${ex.message}")
            CalldoradoSdk.sendStat(
                "showOverlayWic Exception",
                "CDO_STAT_V7_ERROR",
                hashMapOf("message" to ex.message.toString())
            )
        }
    }

    fun getContext(): Context {
        return context
    }

    private fun resolveMode(): Int {
        val hasPermission = SdkDeviceUtils.hasOverlayPermission(context)
        return if (!hasPermission) {
            MODULE_VERSION_B
        } else {
            MODULE_VERSION_A
        }
    }
}
