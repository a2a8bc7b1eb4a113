package co.prisator.aiActivityCenter.domain

import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted message list to the tabs of the given conversation. */
internal class TabsFlowCollector(
    private val collector: FlowCollector<AiActivityCenterTabs>,
    private val useCases: AiActivityCenterUseCases,
    private val conversationId: Long,
) : FlowCollector<List<MessageWithTranscriptRoom>> {
    /**
     * Runs processTabsData once per source emission, and the upstream flow waits until the result
     * is emitted.
     */
    override suspend fun emit(value: List<MessageWithTranscriptRoom>) {
        collector.emit(
            useCases.processTabsData(
                conversationId,
                value,
            ),
        )
    }
}
