/*
 * Builds the after-call settings card. It fetches the header, sub text, background color and icon
 * from the SDK resource holders and passes them to AfterCallCard, whose click opens
 * SettingsActivity.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.settings

import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.calldorado.sdk.AppResources.AppColors
import com.calldorado.sdk.AppResources.AppDrawables
import com.calldorado.sdk.AppResources.AppStrings
import com.calldorado.sdk.ui.ui.aftercall.composables.AfterCallCard
import com.calldorado.sdk.ui.ui.settings.SettingsActivity

@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
internal fun SettingsCard() {
    // One composition context serves both the string lookups and the activity launch.
    val context = LocalContext.current

    val headerText = context.getString(AppStrings.settingsCardHeader)
    val subText = context.getString(AppStrings.settingsCardSubText)
    val bgColor = AppColors.settingsCardBackground
    // painterResource has to be called during composition, which this composable provides.
    val icon = painterResource(id = AppDrawables.settingsCardIcon)

    AfterCallCard(
        headerText = headerText,
        subText = subText,
        bgColor = bgColor,
        icon = icon,
        onClicked = { context.startActivity(Intent(context, SettingsActivity::class.java)) }
    )

}
