/*
 * Turns a flow of nullable messages with transcript details into a flow of nullable
 * TranscriptDetails; each collect wraps the downstream collector in a mapping collector and
 * collects the source.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.datalayer.conversation.MessageWithTranscriptDetailsRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TranscriptDetailsFlow(
    private val source: Flow<MessageWithTranscriptDetailsRoom?>,
    private val useCases: AiActivityCenterUseCases,
) : Flow<TranscriptDetails?> {
    override suspend fun collect(collector: FlowCollector<TranscriptDetails?>) {
        source.collect(
            TranscriptDetailsFlowCollector(
                collector = collector,
                useCases = useCases,
            ),
        )
    }
}
