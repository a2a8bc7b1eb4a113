/*
 * Models the summary screen as either empty or loaded with an unwatched summary plus message
 * transcripts grouped under date-time keys.
 */
package com.prisator.whattowatch

import java.time.ZonedDateTime

sealed interface WhatToWatchSummaryState {
    data object Empty : WhatToWatchSummaryState

    data class Loaded(
        val unwatchedSummary: UnwatchedSummary,
        val unwatchedMessageTranscripts: Map<ZonedDateTime, List<UnwatchedMessageTranscript>>,
    ) : WhatToWatchSummaryState
}
