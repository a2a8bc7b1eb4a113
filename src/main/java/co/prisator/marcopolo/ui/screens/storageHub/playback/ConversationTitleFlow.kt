/*
 * Adapts an untyped flow into a flow of titles: each collect starts collecting the source again
 * and routes every value through ConversationTitleFlowCollector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationTitleFlow(
    private val flow: Flow<Any?>,
    private val model: StorageHubPlaybackViewModel
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            ConversationTitleFlowCollector(collector, model)
        )
    }
}
