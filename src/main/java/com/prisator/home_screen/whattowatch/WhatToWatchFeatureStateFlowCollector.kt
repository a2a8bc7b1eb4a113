/*
 * Reduces each message-content list to its message ids and forwards the feature state that the
 * view model's transcript features give for them.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import kotlinx.coroutines.flow.FlowCollector

class WhatToWatchFeatureStateFlowCollector(
    private val collector: FlowCollector<TranscriptAppFeatures.State>,
    private val model: WhatToWatchSummaryViewModel
) : FlowCollector<List<WhatToWatchMessageContent>> {

    override suspend fun emit(list: List<WhatToWatchMessageContent>) {
        // Ids keep the list's order, and an empty list passes an empty id list.
        collector.emit(model.transcriptAppFeatures.whatToWatchFeatureState(list.map { it.messageXid }))
    }
}
