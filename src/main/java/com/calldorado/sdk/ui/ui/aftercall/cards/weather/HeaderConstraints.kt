/*
 * Places a fixed 24 by 24 dp element in the parent's top end corner, inset 14 dp from the end and
 * the top. The class holds no state, so the companion instance can be shared.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope

class HeaderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) = applyConstraints(s)

    fun applyConstraints(scope: ConstrainScope) {
        scope.end.linkTo(
            scope.parent.end,
            androidx.compose.ui.unit.Dp(14f)
        )
        scope.top.linkTo(
            scope.parent.top,
            androidx.compose.ui.unit.Dp(14f)
        )
        // In a left-to-right 300 dp wide parent, the element spans from 262 to 286 dp: 300 - 14 -
        // 24 = 262.
        scope.width = Dimension.value(androidx.compose.ui.unit.Dp(24f))
        scope.height = Dimension.value(androidx.compose.ui.unit.Dp(24f))
    }

    companion object {
        val instance = HeaderConstraints()
    }
}
