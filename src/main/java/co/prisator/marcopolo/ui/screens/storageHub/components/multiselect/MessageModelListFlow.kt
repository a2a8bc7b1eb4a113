/*
 * Wraps a flow of message lists as a cold flow of MessageModel lists. Every collect subscribes to
 * upstream with a fresh MessageModelCollector, so conversion runs once per upstream emission on
 * the collecting coroutine.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageModelListFlow(
    private val upstream: Flow<List<MessageWithVideo>>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : Flow<List<StorageHubMultiSelectComponentProcessor.MessageModel>> {
    override suspend fun collect(
        collector: FlowCollector<List<StorageHubMultiSelectComponentProcessor.MessageModel>>
    ) {
        upstream.collect(
            MessageModelCollector(collector, processor)
        )
    }
}
