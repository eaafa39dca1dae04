/*
 * Serves as a semantics block: invoking it with a SemanticsPropertyReceiver sets that receiver's
 * designInfoProvider to the Measurer given at construction.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class AccessibilityApplier(private val constraints: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(props: SemanticsPropertyReceiver) = applySemantics(props)

    fun applySemantics(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = constraints
    }
}
