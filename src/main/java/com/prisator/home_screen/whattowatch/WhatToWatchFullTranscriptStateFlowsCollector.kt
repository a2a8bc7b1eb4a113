package com.prisator.home_screen.whattowatch

import co.prisator.contracts.datalayer.data.MessageXid
import com.prisator.home_screen.whattowatch.domain.WhatToWatchFullTranscriptState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class WhatToWatchFullTranscriptStateFlowsCollector(
    private val collector: FlowCollector<Flow<WhatToWatchFullTranscriptState>>,
    private val model: WhatToWatchSummaryViewModel
) : FlowCollector<MessageXid?> {

    // Without a selected message there is no transcript to load, so an empty state is emitted.
    override suspend fun emit(xid: MessageXid?) {
        // A null xid gives a one-value flow that completes at once; each non-null xid gets a new
        // use-case flow per emission.
        collector.emit(if (xid == null) flowOf(WhatToWatchFullTranscriptState.Empty) else model.whatToWatchUseCases.getWhatToWatchFullTranscriptState(xid))
    }
}
