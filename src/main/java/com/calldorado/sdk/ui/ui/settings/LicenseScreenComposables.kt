/*
 * Holds a reusable composable lambda that draws a "Dismiss" label, for use as a button's row
 * content.
 */
package com.calldorado.sdk.ui.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object LicenseScreenComposables {
    val dismissButtonLambda: @Composable  RowScope.() -> Unit = {
        Text(text = "Dismiss")
    }
}
