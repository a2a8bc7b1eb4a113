/*
 * Turns a flow of optional selected message ids into a flow of inner transcript-state flows. Each
 * id, null included, goes to WhatToWatchFullTranscriptStateFlowsCollector, which emits an
 * empty-state flow for null.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.contracts.datalayer.data.MessageXid
import com.prisator.home_screen.whattowatch.domain.WhatToWatchFullTranscriptState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WhatToWatchFullTranscriptStateFlows(
    private val flow: Flow<MessageXid?>,
    private val model: WhatToWatchSummaryViewModel
) : Flow<Flow<WhatToWatchFullTranscriptState>> {
    override suspend fun collect(
        collector: FlowCollector<Flow<WhatToWatchFullTranscriptState>>
    ) {
        flow.collect(
            WhatToWatchFullTranscriptStateFlowsCollector(
                collector,
                model
            )
        )
    }
}
