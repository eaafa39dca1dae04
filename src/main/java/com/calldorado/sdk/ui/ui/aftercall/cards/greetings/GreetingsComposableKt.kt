/*
 * Shows an after-call card titled with a greeting for the current hour and, once the view model
 * delivers it, a subtitle with today's sunrise and sunset times. The greeting is chosen again on
 * every recomposition. The subtitle comes from observing the view model's LiveData inside a
 * DisposableEffect, which removes that owner's observers when it leaves composition. The card
 * stays shown until a result other than Success or Content arrives, and then animates out.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.greetings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.ui.ui.aftercall.composables.AfterCallCard
import com.calldorado.sdk.ui.util.Resource
import org.koin.androidx.compose.getViewModel
import java.util.Calendar

@ExperimentalMaterialApi
@Composable
fun GreetingsCard() {
    val context = LocalContext.current
    val greetingsViewModel = getViewModel<GreetingsViewModel>()

    // HOUR_OF_DAY runs 0–23, so 14 falls in 12..16 and gives the afternoon string, 20 gives
    // evening, and 9 or 0 fall through to morning.
    val hour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    // 12:00 - 16:59
    val greeting: String = if (hour in 12..16) {
        context.getString(AppResources.AppStrings.greeting_afternoon)
    }// 17:00 - 23:59
    else if (hour in 17..23) {
        context.getString(AppResources.AppStrings.greeting_evening)
    }
    // 00:00 - 11:59
    else context.getString(AppResources.AppStrings.greeting_morning)

    var description by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(true) }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
    greetingsViewModel.greetingLiveData.observe(lifecycleOwner) { resource ->
        when(resource) {
            is Resource.Success -> description = resource.value
            is Resource.Content -> { /* ignore */ }
            else -> isLoading = false
        }
    }
        onDispose {
            // This removes every observer the owner has on the LiveData, so when the effect
            // re-runs for a new owner the callbacks do not pile up.
            greetingsViewModel.greetingLiveData.removeObservers(lifecycleOwner)
        }
    }

    // The card stays visible until the greeting could not be resolved
    AnimatedVisibility(visible = isLoading) {
        AfterCallCard(
            title = greeting,
            subtitle = description.ifBlank { null },
            backgroundColor = AppResources.AppColors.greetings_card_background
        )
    }
}
