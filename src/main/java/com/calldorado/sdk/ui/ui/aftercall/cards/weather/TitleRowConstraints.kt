package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.l

class TitleRowConstraints(
    private val anchor: l.c_2
) : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    fun applyConstraints(scope: h_2) {
        // The H() margin comes from getTitleRowMargin(); the other two are fixed at 12f.
        scope.H().a(scope.x().n(), getTitleRowMargin())
        scope.F().a(scope.x().l(), androidx.compose.ui.unit.h_2.g(12f))
        scope.t().a(anchor, androidx.compose.ui.unit.h_2.g(12f))
        scope.l0(c0.a_5.a())
    }
}
