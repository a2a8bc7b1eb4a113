/*
 * Builds the loaded what-to-watch state from header info, message contents and the transcript
 * feature state, grouping messages by day and deriving the see-more flags from the view model.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import com.prisator.home_screen.whattowatch.domain.WhatToWatchHeaderInfo
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class WhatToWatchSummaryViewModelSummaryViewEntity2Lambda(
    private val model: WhatToWatchSummaryViewModel
) {
    /**
     * createdAt is read as epoch seconds and bucketed in the device's zone, so a message at 23:30
     * UTC falls on the next day under UTC+1.
     */
    suspend operator fun invoke(
        info: WhatToWatchHeaderInfo,
        messagesContent: List<WhatToWatchMessageContent>,
        state: TranscriptAppFeatures.State
    ): WhatToWatchState.Loaded {
        // Groups messages by the local calendar day they were created on.
        val groupedByDate = messagesContent.groupBy { content: WhatToWatchMessageContent ->
            Instant.ofEpochSecond(content.createdAt)
                .atZone(ZoneId.systemDefault())
                .truncatedTo(ChronoUnit.DAYS)
        }
        // The affordance shows only when the flag is on and the state is Upsell. Days and the
        // messages within them keep their input order.
        return WhatToWatchState.Loaded(
            info,
            state,
            groupedByDate,
            isBasicTranscriptSeeMoreEnabled = model.isBasicTranscriptSeeMoreEnabled,
            showBasicSeeMoreAffordance = model.isBasicTranscriptSeeMoreEnabled && state is TranscriptAppFeatures.State.Upsell
        )
    }
}
