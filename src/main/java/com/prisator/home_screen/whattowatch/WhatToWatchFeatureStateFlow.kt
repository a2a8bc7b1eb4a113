/*
 * Converts a flow of message-content lists into a flow of transcript feature states. Each
 * collection subscribes to the upstream list flow and maps every list through
 * WhatToWatchFeatureStateFlowCollector.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WhatToWatchFeatureStateFlow(
    private val flow: Flow<List<WhatToWatchMessageContent>>,
    private val model: WhatToWatchSummaryViewModel
) : Flow<TranscriptAppFeatures.State> {
    override suspend fun collect(
        collector: FlowCollector<TranscriptAppFeatures.State>
    ) {
        flow.collect(
            WhatToWatchFeatureStateFlowCollector(
                collector,
                model
            )
        )
    }
}
