/*
 * Exposes the repository's greeting flow as LiveData. Its builder runs on the IO dispatcher in
 * viewModelScope once an observer becomes active.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.greetings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.calldorado.sdk.ui.util.Resource
import kotlinx.coroutines.Dispatchers

class GreetingsViewModel (greetingRepository: GreetingsRepository) : ViewModel() {

    var greetingLiveData: LiveData<Resource<String>> = liveData (viewModelScope.coroutineContext + Dispatchers.IO) {
        // emitSource passes every value from the flow, Content first, on to greetingLiveData's
        // observers.
        emitSource(
            greetingRepository.getGreetingFlow().asLiveData()
        )
    }
}
