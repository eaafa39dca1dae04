/*
 * Shows a native field card on the aftercall screen as a Compose view. NativeView asks the view
 * model for native field data for the given style and observes the returned LiveData. On success
 * it stores the card, wires its callbacks, calls onCreate and saves the card's root view in
 * remembered state. That state change stops the data request and lets NativeFieldContent embed the
 * view through AndroidView. A failure hides the area through the loaded flag, and the card's
 * onDestroy runs when the composable leaves composition.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.native_field

import android.annotation.SuppressLint
import android.view.View

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView

import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.ui.CallerIDActivity
import com.calldorado.sdk.ui.findActivity
import androidx.compose.ui.unit.dp
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import com.calldorado.sdk.ui.ui.aftercall.AftercallCard
import com.calldorado.sdk.ui.ui.wic.WicDimens
import com.calldorado.sdk.ui.util.Resource

import org.koin.androidx.compose.getViewModel

const val TAG = "NativeView"

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@SuppressLint("CommitPrefEdits")
@Composable
fun NativeView(
    viewModel: AfterCallViewModel = getViewModel(),
    nativeFieldStyle: NativeFieldStyle = NativeFieldStyle.LIGHT_NATIVE_FIELD,
    withPadding: Boolean = false,
    isAftercall: Boolean = false,
    onGetFocus: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Starts as true, so the animated area is visible at once, but nothing is drawn until a root
    // view exists; a Failure sets it to false and the area animates out.
    val loaded = remember { mutableStateOf(true) }
    val cardView = remember { mutableStateOf<AftercallNativeFieldCard?>(null) }
    val rootView = remember { mutableStateOf<View?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Runs onDestroy on the stored card when NativeView leaves composition or the lifecycle owner
    // changes; if no card was ever stored, nothing is called.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            getCardView(cardView)?.onDestroy()
        }
    }

    // Both branches draw nothing while the root view is still null.
    AnimatedVisibility(getLoaded(loaded)) {
        if (withPadding) {
            AftercallCard {
                NativeFieldContent(getRootView(rootView), nativeFieldStyle)
            }
        } else {
            NativeFieldContent(getRootView(rootView), nativeFieldStyle)
        }
    }

    // The native field is requested as long as its view has not been created
    if (getRootView(rootView) == null) {
        // Keyed on the owner and the style, so a style change before any view exists disposes this
        // effect and requests fresh data for the new style.
        DisposableEffect(lifecycleOwner, nativeFieldStyle) {
        val nativeFieldData = viewModel.getNativeFieldData(nativeFieldStyle)
        nativeFieldData.observe(lifecycleOwner) { resource ->
            when (resource) {
                is Resource.Content<*> -> {
                    CdoLogger.debug(TAG, "NativeView LAODING")
                }

                is Resource.Failure -> {
                    CdoLogger.debug(
                        TAG,
                        "NativeView: ERROR " + resource.throwable?.message
                    )
                    // The root view stays null, so this effect keeps observing, and a later
                    // Success sets the flag back to true.
                    setLoaded(loaded, false)
                }

                is Resource.Success<*> -> {
                    CdoLogger.debug(
                        TAG,
                        "NativeView SUCCESS " + resource.value.toString()
                    )
                    setLoaded(loaded, true)
                    // The safe cast gives null for any other value type; the apply block is then
                    // skipped, the root view stays null and observation goes on.
                    setCardView(cardView, (resource.value as? AftercallNativeFieldCard))
                    getCardView(cardView)?.apply {
                        this.isAftercall = isAftercall
                        // Both this callback and finishAftercallCallback only act when the context
                        // resolves to a CallerIDActivity; otherwise the call does nothing.
                        nativeFieldLaunchCallback = { item, url, callback ->
                            (context.findActivity() as? CallerIDActivity)?.launchExternal(
                                item,
                                url,
                                callback
                            )
                        }
                        finishAftercallCallback = {
                            (context.findActivity() as? CallerIDActivity)?.finish()
                        }
                        getFocus = {
                            onGetFocus?.invoke()
                        }
                        // onCreate runs before the root view is read, so the card has built its
                        // view by the time it is stored.
                        onCreate()
                        // Setting a non-null view recomposes NativeView: the content appears and
                        // this effect leaves composition, which runs onDispose.
                        setRootView(rootView, this.getRootView())
                    }
                }

                else -> {
                    CdoLogger.debug(TAG, "NativeView: ERROR undefined")
                }
            }
        }
        onDispose {
            // Removes every observer this owner holds on the LiveData, so a late result cannot
            // create a second card.
            nativeFieldData.removeObservers(lifecycleOwner)
        }
        }
    }
}

@ExperimentalComposeUiApi
@Composable
private fun NativeFieldContent(rootView: View?, nativeFieldStyle: NativeFieldStyle = NativeFieldStyle.LIGHT_NATIVE_FIELD) {
    if (rootView != null) {
        Row(
            modifier = nativeField(nativeFieldStyle),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The factory returns the card's existing view instead of building a new one.
            AndroidView(
                factory = { rootView },
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

private val NATIVE_FIELD_HEIGHT = 150.dp

/**
 * The light style gets a fixed height of 150dp; any other style sizes to its content, capped at
 * 150dp.
 */
private fun nativeField(nativeFieldStyle: NativeFieldStyle): Modifier {
    return if (nativeFieldStyle == NativeFieldStyle.LIGHT_NATIVE_FIELD) {
        Modifier.height(NATIVE_FIELD_HEIGHT)
    } else {
        Modifier.heightIn(max = NATIVE_FIELD_HEIGHT)
    }
}

/**
 * These helpers write to and read from the remembered holders; a write recomposes every composable
 * that read the value.
 */
private fun setLoaded(
    loaded: MutableState<Boolean>,
    value: Boolean
) {
    loaded.value = value
}

private fun getLoaded(loaded: MutableState<Boolean>): Boolean {
    return loaded.value
}
private fun getCardView(cardView: MutableState<AftercallNativeFieldCard?>): AftercallNativeFieldCard? {
    return cardView.value
}
private fun setCardView(cardView: MutableState<AftercallNativeFieldCard?>, view : AftercallNativeFieldCard?) {
    cardView.value = view
}

private fun getRootView(rootView: MutableState<View?>): View? {
    return rootView.value
}

private fun setRootView(rootView: MutableState<View?>, view : View?) {
    rootView.value = view
}
