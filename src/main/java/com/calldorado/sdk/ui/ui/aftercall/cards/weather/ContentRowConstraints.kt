/*
 * Makes an element fill the span from the parent's top, start and bottom edges to a vertical
 * anchor given at construction, so its end edge moves with that anchor; invoke forwards to
 * applyConstraints.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ContentRowConstraints(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    /**
     * All four anchors attach without margins; three come from scope.parent, the t() one from anchor.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(anchor)
        scope.bottom.linkTo(scope.parent.bottom)
        // Both sizes come from the linked edges rather than from content, so if anchor sits 200 dp
        // from the parent start, the element is 200 dp wide.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
