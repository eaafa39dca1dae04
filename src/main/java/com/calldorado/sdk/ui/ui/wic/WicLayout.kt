package com.calldorado.sdk.ui.ui.wic

import androidx.compose.runtime.Composable
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel

/** The in-call card as the light after-call shows it: expanded when the menu may be clicked. */
@Composable
fun WicLayout(vm: AfterCallViewModel, maybeClickMenu: Boolean, brandingClicked: (() -> Unit)?) {
    WicCard(viewModel = vm, isExpanded = maybeClickMenu, onTap = brandingClicked)
}
