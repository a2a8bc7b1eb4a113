/*
 * Draws the item at a given index as a WhatToWatchTranscript inside a lazy-list item, and hands
 * the same bottom-control delegates to each transcript.
 */
package com.prisator.whattowatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ItemsTranscriptContent(
    private val items: List<Any>,
    private val whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        WhatToWatchTranscript(
            transcript = items[index] as UnwatchedMessageTranscript,
            whatToWatchBottomControlDelegates = whatToWatchBottomControlDelegates,
        )
    }
}
