package com.calldorado.sdk.ui.ui.wic

import androidx.compose.ui.unit.dp
import com.calldorado.sdk.R

/** Colours and sizes of the in-call card. */
object WicStyle {
    val borderColor = R.color.wic_bubble
    val headerHeight = 72.dp
}
