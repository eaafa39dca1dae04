package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.c0
import androidx.constraintlayout.compose.h_2

class HeaderConstraints : (h_2) -> Unit {
    override fun invoke(s: h_2) = applyConstraints(s)

    fun applyConstraints(scope: h_2) {
        // Both anchors here use the same 14f margin.
        scope.t().a(
            scope.x().i(),
            androidx.compose.ui.unit.h_2.g(14f)
        )
        scope.H().a(
            scope.x().n(),
            androidx.compose.ui.unit.h_2.g(14f)
        )
        // l0 and X get the same fixed 24f value.
        scope.l0(c0.a_5.h(androidx.compose.ui.unit.h_2.g(24f)))
        scope.X(c0.a_5.h(androidx.compose.ui.unit.h_2.g(24f)))
    }

    companion object {
        /**
         * The class holds no state, so this one instance serves every caller.
         */
        val instance = HeaderConstraints()
    }
}
