package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.compose.ui.semantics.a0
import androidx.constraintlayout.compose.c1
import androidx.constraintlayout.compose.s0

class AccessibilityApplier(private val constraints: s0) : (a0) -> Unit {
    override fun invoke(props: a0) = applySemantics(props)

    /**
     * Forwards properties and the held constraints to c1.l unchanged; adds nothing itself.
     */
    fun applySemantics(properties: a0) {
        c1.l(properties, constraints)
    }
}
