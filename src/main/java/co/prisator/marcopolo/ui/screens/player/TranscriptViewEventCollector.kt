/*
 * Forwards transcript-view analytics events by casting each incoming value to a nullable
 * TranscriptMode and passing its analyticEvent to the wrapped collector; a null mode or null event
 * emits nothing.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.marcopolo.analytics.AnalyticSchema

import kotlinx.coroutines.flow.FlowCollector

class TranscriptViewEventCollector<T>(
    private val collector: FlowCollector<AnalyticSchema.MessageTranscript.View>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val t = value as TranscriptMode?
        val analyticEvent = t?.analyticEvent
        if (analyticEvent != null) {
            collector.emit(analyticEvent)
        }
    }
}
