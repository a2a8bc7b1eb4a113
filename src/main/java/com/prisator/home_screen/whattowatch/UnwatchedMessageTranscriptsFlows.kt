/*
 * Turns each transcript feature state from the upstream flow into an inner flow of unwatched
 * message contents, leaving that mapping to UnwatchedMessageTranscriptsFlowsCollector.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnwatchedMessageTranscriptsFlows(
    private val flow: Flow<TranscriptAppFeatures.State>,
    private val model: WhatToWatchSummaryViewModel
) : Flow<Flow<List<WhatToWatchMessageContent>>> {
    override suspend fun collect(
        collector: FlowCollector<Flow<List<WhatToWatchMessageContent>>>
    ) {
        // The upstream is collected anew each time this flow is collected.
        flow.collect(
            UnwatchedMessageTranscriptsFlowsCollector(
                collector,
                model
            )
        )
    }
}
