/*
 * Exposes the provider's quick replies as LiveData, built in the view model's scope on
 * Dispatchers.Default and forwarding every list the provider's flow emits.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.quick_reply

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.calldorado.sdk.di.KoinAccess
import kotlinx.coroutines.Dispatchers

class QuickReplyViewModel(quickReplyProvider: QuickReplyProvider) : ViewModel(), KoinAccess {

    val quickReplies: LiveData<List<String>> = liveData(viewModelScope.coroutineContext + Dispatchers.Default) {
        emitSource(quickReplyProvider.getQuickReplies().asLiveData())
    }

}
