package com.calldorado.sdk.ui.ui.aftercall

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Padding, shape and elevation shared by every after-call card. */
object CardStyle {
    val horizontalPadding = 12.dp
    val verticalPadding = 6.dp
    val shape = RoundedCornerShape(8.dp)
    val elevation = 2.dp
}
