/*
 * Shows the after-call summary card, and only when call log permission is granted. It reads the
 * current call entry from the after-call view model. Once that entry has left its searching state,
 * it hands the number and both names to the summary view model a single time. The summary view
 * model's state then drives the card: a pending Content state shows a placeholder, a String
 * Success shows the summary, and any other state hides the card through animated visibility.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.call_summary

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import com.calldorado.sdk.ui.ui.aftercall.composables.InfoCardItem
import com.calldorado.sdk.ui.util.Resource
import com.calldorado.sdk.util.SdkDeviceUtils
import org.koin.androidx.compose.koinViewModel

@Composable
fun CallSummaryCard() {
    val context: Context = LocalContext.current

    if (!SdkDeviceUtils.hasCallLogPermission(context)) return

    val isVisibleState = remember { mutableStateOf(true) }
    val summaryTextState = remember { mutableStateOf("") }

    var isVisible by isVisibleState
    val summaryText by summaryTextState
    val viewModel: CallSummaryViewModel = koinViewModel()
    val afterCallViewModel: AfterCallViewModel = koinViewModel()
    val summaryState = viewModel.state.value

    val callEntry = afterCallViewModel.callEntryData.observeAsState().value

    // Request the summary once the call entry is no longer being searched
    if (callEntry != null && !callEntry.isSearchingState()) {
        // Keyed on Unit, the effect runs once while this branch stays in composition, so
        // recompositions do not resubmit the entry.
        LaunchedEffect(key1 = Unit) {
            viewModel.submitEntry(
                callEntry.contactInfo.number,
                callEntry.contactInfo.cdcName,
                callEntry.contactInfo.aftercallName
            )
        }
    }

    when (summaryState) {
        is Resource.Content<*> -> {
            summaryTextState.value = "Calculating.."
        }

        is Resource.Success<String> -> {
            summaryTextState.value = summaryState.value
        }

        else -> {
            // Any other state, such as a failure, hides the card.
            isVisibleState.value = false
        }
    }

    AnimatedVisibility(
        visible = isVisible
    ) {
        InfoCardItem(
            context.getString(AppResources.AppStrings.call_summary_title),
            summaryText,
            AppResources.AppColors.call_summary_icon
        )
    }
}
