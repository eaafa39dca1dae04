package com.calldorado.app.fragments.settings.widget

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Content is dimmed to medium alpha when disabled and shown at full alpha otherwise. Only
 * composables that read LocalContentAlpha are affected.
 */
@Composable
fun StatusWrapper(
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.medium
    ) {
        content()
    }
}
