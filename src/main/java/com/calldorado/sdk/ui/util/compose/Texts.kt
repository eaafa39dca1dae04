package com.calldorado.sdk.ui.util.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** One line of text in the given colour, size and weight. */
@Composable
fun CustomText(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Text(text = text, modifier = modifier, color = textColor, fontSize = fontSize, fontWeight = fontWeight,
        maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** One line of text that shrinks its font until it fits the width. */
@Composable
fun AdaptiveText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Normal
) {
    var size by remember(text) { mutableStateOf(fontSize) }
    Text(
        text = text, modifier = modifier, color = color, fontSize = size, fontWeight = fontWeight,
        maxLines = 1, softWrap = false,
        onTextLayout = { if (it.didOverflowWidth && size.value > 8f) size = (size.value * 0.9f).sp }
    )
}
