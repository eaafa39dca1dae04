package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.l

class ContentRowConstraints(
    private val anchor: l.c_2
) : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    /**
     * All four anchors attach without margins; three come from scope.x(), the t() one from anchor.
     */
    fun applyConstraints(scope: h_2) {
        scope.H().a(scope.x().n())
        scope.F().a(scope.x().l())
        scope.t().a(anchor)
        scope.s().a(scope.x().g())
        scope.l0(c0.a_5.a())
        scope.X(c0.a_5.a())
    }
}
