package com.calldorado.sdk.ui.ui.aftercall.cards.native_field

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi

/** The host app's native field view in the after-call card list, when enabled. */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun NativeFieldCard(type: NativeFieldStyle, isEnabled: Boolean, isExpanded: Boolean) {
    if (!isEnabled) return
    NativeView(nativeFieldStyle = type, withPadding = isExpanded, isAftercall = true)
}
