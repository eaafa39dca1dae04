/*
 * Places an element at the parent's top, with the margin from getTitleRowMargin, 12 dp in from the
 * parent's start and 12 dp short of the given vertical anchor, filling the width between them.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class TitleRowConstraints(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, getTitleRowMargin())
        scope.start.linkTo(scope.parent.start, androidx.compose.ui.unit.Dp(12f))
        scope.end.linkTo(anchor, androidx.compose.ui.unit.Dp(12f))
        // In a left-to-right layout, an anchor at 250 dp gives a width of 250 - 12 - 12 = 226 dp.
        scope.width = Dimension.fillToConstraints
    }
}
