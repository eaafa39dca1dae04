package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.l

class ThreeElementConstraints(
    private val top: l.c_2,
    private val middle: i_2,
    private val bottom: i_2
) : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    /**
     * Anchors to top with 26f, middle.i() without margin, and bottom.n() with 3f; top is passed in
     * directly.
     */
    fun applyConstraints(scope: h_2) {
        scope.F().a(top, androidx.compose.ui.unit.h_2.g(26f))
        scope.t().a(middle.i())
        scope.s().a(bottom.n(), androidx.compose.ui.unit.h_2.g(3f))
        scope.l0(c0.a_5.a())
    }
}
