/*
 * Hangs an element 4 dp under refs, starting at refs' start edge but reaching the parent's end
 * edge, so it can be wider than refs.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LabelIconConstraints(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    /**
     * Same as IconTextConstraints except t() anchors to scope.parent.end rather than refs.end.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(refs.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(refs.bottom, androidx.compose.ui.unit.Dp(4f))
        // In a left-to-right 300 dp parent with refs starting 40 dp in, the width resolves to 300
        // - 40 = 260 dp.
        scope.width = Dimension.fillToConstraints
    }
}
