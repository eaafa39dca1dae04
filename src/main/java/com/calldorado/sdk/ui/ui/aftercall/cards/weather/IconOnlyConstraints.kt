package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2

class IconOnlyConstraints(private val refs: i_2) : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    /**
     * Identical calls to IconTextConstraints; editing one does not change the other.
     */
    fun applyConstraints(scope: h_2) {
        scope.F().a(refs.l())
        scope.t().a(refs.i())
        scope.H().a(refs.g(), androidx.compose.ui.unit.h_2.g(4f))
        scope.l0(c0.a_5.a())
    }
}
