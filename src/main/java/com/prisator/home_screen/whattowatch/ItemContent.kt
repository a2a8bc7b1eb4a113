/*
 * Draws one message cell of a lazy list, picked by index from the same item list the list was
 * built from. The item is read as WhatToWatchMessageContent: a Loading item shows a loading cell,
 * and a Loaded item shows a transcript wired to the bottom-control delegates, the Loaded state's
 * show-more flag and the show-more click callback.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState
import kotlin.jvm.internal.Ref

internal class ItemContent(
    private val items: List<Any?>,
    private val whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
    private val transcriptMaxLines: Ref.IntRef,
    private val whatToWatchState: WhatToWatchState.Loaded,
    private val onShowMoreClicked: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException for any other item type, so only indices holding
        // message content may be routed here; maxLines is read from the shared IntRef at each
        // call.
        when (val content = items[index] as WhatToWatchMessageContent) {
            is WhatToWatchMessageContent.Loading -> WhatToWatchLoadingCell(content)
            is WhatToWatchMessageContent.Loaded ->
                WhatToWatchTranscript(
                    unwatchedMessageTranscript = content,
                    whatToWatchBottomControlDelegates = whatToWatchBottomControlDelegates,
                    maxLines = transcriptMaxLines.element,
                    showBasicShowMoreAffordance = whatToWatchState.showBasicSeeMoreAffordance,
                    onShowMoreClick = onShowMoreClicked
                )
        }
    }
}
