package com.calldorado.sdk.ui.ui.aftercall.cards.call_card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.localDB.model.CallEventType
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import com.calldorado.sdk.ui.ui.aftercall.composables.InfoCardItem
import org.koin.androidx.compose.get

/**
 * The caller most often missed (or not answered) in the last day, with the number of calls;
 * nothing when there is none.
 */
@Composable
fun CallCard(type: CallEventType) {
    val context = LocalContext.current
    val viewModel = get<AfterCallViewModel>()
    val missed = type == CallEventType.MISSED_CALL
    val entry = (if (missed) viewModel.otherData else viewModel.contactData).observeAsState().value ?: return
    val who = entry.name.ifBlank { entry.formattedNumber.ifBlank { entry.number } }
    InfoCardItem(
        context.getString(if (missed) AppResources.AppStrings.uncompletedIncomingLabel else AppResources.AppStrings.uncompletedOutgoingLabel),
        "$who (${entry.numberOfCalls})",
        if (missed) AppResources.AppColors.callTypeUncompletedIncomingIcon else AppResources.AppColors.callTypeUncompletedOutgoingIcon
    )
}
