/*
 * Hangs an element 4 dp under the bottom of refs and stretches it between refs' start and end
 * edges.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class IconTextConstraints(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(refs.start)
        scope.end.linkTo(refs.end)
        scope.top.linkTo(refs.bottom, androidx.compose.ui.unit.Dp(4f))
        // If refs is 80 dp wide, this element is also 80 dp wide, with its top 4 dp below refs'
        // bottom.
        scope.width = Dimension.fillToConstraints
    }
}
