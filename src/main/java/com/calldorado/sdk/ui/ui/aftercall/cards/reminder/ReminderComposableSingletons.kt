/*
 * Keeps the reminder card's title text and tinted icon as composable lambdas stored once in an
 * object. Every caller that passes them as slot content gets the same instances. The title is
 * resolved from AppResources strings, and the icon from AppResources drawables and colors.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.reminder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calldorado.sdk.AppResources

internal object ReminderComposableSingletons {
  val titleContent: @Composable () -> Unit = {
    Text(
      stringResource(AppResources.AppStrings.reminderTitle)
    )
  }

  /**
   * The RowScope receiver means this lambda fits only row-based slots, unlike titleContent.
   */
  val iconContent: @Composable RowScope.() -> Unit = {
    Image(
      painterResource(AppResources.AppDrawables.reminderIcon),
      "",
      Modifier.size(24.dp),
      colorFilter = ColorFilter.tint(colorResource(AppResources.AppColors.reminderIconTint))
    )
  }
}
