package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2

class TwoElementConstraints(
    private val first: i_2,
    private val second: i_2
) : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    fun applyConstraints(scope: h_2) {
        scope.F().a(first.l())
        // Only t() anchors to scope.x(), with 16f; the other two use first and second.
        scope.t().a(scope.x().i(), androidx.compose.ui.unit.h_2.g(16f))
        scope.H().a(second.g(), androidx.compose.ui.unit.h_2.g(3f))
        scope.l0(c0.a_5.a())
        // l0 takes c0.a_5.a() while X gets a fixed 1f through c0.a_5.h.
        scope.X(c0.a_5.h(androidx.compose.ui.unit.h_2.g(1f)))
    }
}
