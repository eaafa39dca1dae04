/*
 * Sets an element's start 26 dp after the vertical anchor named top and its end flush with
 * middle's end. Its bottom sits 3 dp above bottom's top edge, and the width stretches between
 * start and end. Its vertical position comes only from that bottom link.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ThreeElementConstraints(
    private val top: ConstraintLayoutBaseScope.VerticalAnchor,
    private val middle: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    /**
     * Anchors to top with 26f, middle.end without margin, and bottom.top with 3f; top is passed in
     * directly.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(top, androidx.compose.ui.unit.Dp(26f))
        scope.end.linkTo(middle.end)
        scope.bottom.linkTo(bottom.top, androidx.compose.ui.unit.Dp(3f))
        // Example: top at 20 dp and middle ending at 200 dp give a width of 200 - (20 + 26) = 154
        // dp.
        scope.width = Dimension.fillToConstraints
    }
}
