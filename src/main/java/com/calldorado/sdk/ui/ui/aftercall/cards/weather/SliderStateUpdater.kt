/*
 * Forwards each received index, together with the MutableState held since construction, to
 * setIntState.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.compose.runtime.MutableState

class SliderStateUpdater(private val state: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(index: Int) = updateState(index)

    fun updateState(index: Int) {
        setIntState(state, index)
    }
}
