package com.prisator.home_screen.whattowatch

import androidx.compose.runtime.Composable

import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent

/**
 * One transcript row of the what-to-watch list: a loading cell until the message content has
 * loaded, then the transcript cut to maxLines. The basic "show more" affordance goes only on rows
 * that are cut.
 */
@Composable
internal fun TranscriptItem(
    whatToWatchMessageContent: WhatToWatchMessageContent,
    whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
    index: Int,
    isBasicSeeMoreEnabled: Boolean,
    onShowMoreClicked: () -> Unit,
) {
    when (whatToWatchMessageContent) {
        is WhatToWatchMessageContent.Loading -> WhatToWatchLoadingCell(whatToWatchMessageContent)
        is WhatToWatchMessageContent.Loaded ->
            WhatToWatchTranscript(
                unwatchedMessageTranscript = whatToWatchMessageContent,
                whatToWatchBottomControlDelegates = whatToWatchBottomControlDelegates,
                maxLines = index,
                showBasicShowMoreAffordance = isBasicSeeMoreEnabled && index != Int.MAX_VALUE,
                onShowMoreClick = onShowMoreClicked
            )
    }
}
