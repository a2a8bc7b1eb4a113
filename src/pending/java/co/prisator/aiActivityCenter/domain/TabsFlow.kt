/*
 * Turns a flow of message lists into a flow of tabs for one conversation; each collect wraps the
 * downstream collector in TabsFlowCollector, which builds tabs from each list via processTabsData.
 */
package co.prisator.aiActivityCenter.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TabsFlow(
    private val source: Flow<List<MessageWithTranscriptRoom>>,
    private val useCases: AiActivityCenterUseCases,
    private val conversationId: Long,
) : Flow<AiActivityCenterTabs> {
    override suspend fun collect(collector: FlowCollector<AiActivityCenterTabs>) {
        source.collect(
            TabsFlowCollector(
                collector = collector,
                useCases = useCases,
                conversationId = conversationId,
            ),
        )
    }
}
