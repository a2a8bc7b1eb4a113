/*
 * Places an element 16 dp from the parent's start edge and lines it up vertically with the
 * textArea reference, 5 dp below its top.
 */
package com.prisator.whattowatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class WhatToWatchSummaryTextAreaConstraints(
    private val textArea: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(textArea.top, margin = 5.dp)
            bottom.linkTo(textArea.bottom)
            // The ratio "3:4" gives width to height, and the width comes from the height; for
            // example, a height of 80 dp gives a width of 60 dp.
            width = Dimension.ratio("3:4")
            // The height fills the span from textArea.top plus 5 dp down to textArea.bottom.
            height = Dimension.fillToConstraints
        }
    }
}
