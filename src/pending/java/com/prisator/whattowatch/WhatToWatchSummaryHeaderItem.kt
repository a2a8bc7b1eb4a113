/*
 * Draws WhatToWatchHeader as a lazy-list item and passes it the stored onLearnMoreClicked callback
 * unchanged.
 */
package com.prisator.whattowatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class WhatToWatchSummaryHeaderItem(
    private val onLearnMoreClicked: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WhatToWatchHeader(
            onLearnMoreClicked = onLearnMoreClicked
        )
    }
}
