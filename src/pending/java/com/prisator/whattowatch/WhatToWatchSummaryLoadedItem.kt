/*
 * Draws WhatToWatchSummary as a lazy-list item from a loaded summary state, and passes it the
 * mark-all-as-watched callback.
 */
package com.prisator.whattowatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class WhatToWatchSummaryLoadedItem(
    private val state: WhatToWatchSummaryState,
    private val onMarkAllAsWatchedClicked: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // This cast lets the code read unwatchedSummary; any state other than Loaded throws
        // ClassCastException, so this item may be used only after loading.
        state as WhatToWatchSummaryState.Loaded
        WhatToWatchSummary(
            summary = state.unwatchedSummary,
            onMarkAllAsWatchedClicked = onMarkAllAsWatchedClicked,
        )
    }
}
