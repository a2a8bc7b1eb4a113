/*
 * Maps each transcript feature state to the use case's flow of unwatched message transcripts for
 * the view model's conversation, then passes that flow downstream.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnwatchedMessageTranscriptsFlowsCollector(
    private val collector: FlowCollector<Flow<List<WhatToWatchMessageContent>>>,
    private val model: WhatToWatchSummaryViewModel
) : FlowCollector<TranscriptAppFeatures.State> {

    override suspend fun emit(state: TranscriptAppFeatures.State) {
        // The next upstream state waits until this emit returns.
        collector.emit(model.whatToWatchUseCases.getUnwatchedMessageTranscripts(model.conversationId, state))
    }
}
