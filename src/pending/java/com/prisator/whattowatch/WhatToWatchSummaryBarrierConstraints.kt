/*
 * Places an element's top edge 15 dp below the given horizontal barrier anchor.
 */
package com.prisator.whattowatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class WhatToWatchSummaryBarrierConstraints(
    private val barrier: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the top edge is linked here; the element's other edges get no constraint from this
        // function.
        scope.top.linkTo(barrier, margin = 15.dp)
    }
}
