package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TwoRowConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    /**
     * Four anchors: first.start, scope.parent.end, second.bottom with 8f and scope.parent.bottom with 10f.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(first.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(second.bottom, androidx.compose.ui.unit.Dp(8f))
        scope.bottom.linkTo(scope.parent.bottom, androidx.compose.ui.unit.Dp(10f))
        // l0 and X both take Dimension.fillToConstraints, unlike the fixed 24f in HeaderConstraints.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
