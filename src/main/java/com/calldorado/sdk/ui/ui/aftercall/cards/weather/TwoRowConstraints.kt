package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2

class TwoRowConstraints(
    private val first: i_2,
    private val second: i_2
) : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    /**
     * Four anchors: first.l(), scope.x().i(), second.g() with 8f and scope.x().g() with 10f.
     */
    fun applyConstraints(scope: h_2) {
        scope.F().a(first.l())
        scope.t().a(scope.x().i())
        scope.H().a(second.g(), androidx.compose.ui.unit.h_2.g(8f))
        scope.s().a(scope.x().g(), androidx.compose.ui.unit.h_2.g(10f))
        // l0 and X both take c0.a_5.a(), unlike the fixed 24f in HeaderConstraints.
        scope.l0(c0.a_5.a())
        scope.X(c0.a_5.a())
    }
}
