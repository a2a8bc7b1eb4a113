/*
 * Adapts a collector of MessageModel lists so it can receive MessageWithVideo lists. Each upstream
 * list is converted element by element through the processor's asMessageModel and emitted
 * downstream as one list.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import kotlinx.coroutines.flow.FlowCollector

class MessageModelCollector<T>(
    private val downstream: FlowCollector<List<StorageHubMultiSelectComponentProcessor.MessageModel>>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val messageList = value as List<MessageWithVideo>
        downstream.emit(
            messageList
                .map {
                    // asMessageModel is called inside the processor's scope. The output list keeps
                    // the input's order and size.
                    with(processor) { it.asMessageModel() }
                }
        )
    }
}
