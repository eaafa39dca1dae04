package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TwoElementConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(first.start)
        // Only t() anchors to scope.parent, with 16f; the other two use first and second.
        scope.end.linkTo(scope.parent.end, androidx.compose.ui.unit.Dp(16f))
        scope.top.linkTo(second.bottom, androidx.compose.ui.unit.Dp(3f))
        scope.width = Dimension.fillToConstraints
        // l0 takes Dimension.fillToConstraints while X gets a fixed 1f through c0.a_5.h.
        scope.height = Dimension.value(androidx.compose.ui.unit.Dp(1f))
    }
}
