/*
 * Turns a flow of nullable TranscriptMode values into a flow of transcript-view analytics events.
 * Each collect subscribes to the upstream afresh and routes its values through
 * TranscriptViewEventCollector, which drops values without an event.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.marcopolo.analytics.AnalyticSchema

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TranscriptViewEventFlow(
    private val upstream: Flow<TranscriptMode?>,
) : Flow<AnalyticSchema.MessageTranscript.View> {
    override suspend fun collect(collector: FlowCollector<AnalyticSchema.MessageTranscript.View>) {
        upstream.collect(
            TranscriptViewEventCollector(
                collector = collector,
            ),
        )
    }
}
