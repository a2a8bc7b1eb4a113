/*
 * Places an element in the space between the image reference and the parent's end edge, and
 * stretches it from the parent's top to the parent's bottom.
 */
package com.prisator.whattowatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class WhatToWatchSummaryImageConstraints(
    private val image: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(image.end, margin = 16.dp)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // fillToConstraints sets the width to the space between image.end plus 16 dp and
            // parent.end.
            width = Dimension.fillToConstraints
            // preferredWrapContent lets the height follow the content while the top and bottom
            // links to the parent still apply.
            height = Dimension.preferredWrapContent
        }
    }
}
