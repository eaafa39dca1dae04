package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2

class LabelIconConstraints(private val refs: i_2) : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    /**
     * Same as IconTextConstraints except t() anchors to scope.x().i() rather than refs.i().
     */
    fun applyConstraints(scope: h_2) {
        scope.F().a(refs.l())
        scope.t().a(scope.x().i())
        scope.H().a(refs.g(), androidx.compose.ui.unit.h_2.g(4f))
        scope.l0(c0.a_5.a())
    }
}
