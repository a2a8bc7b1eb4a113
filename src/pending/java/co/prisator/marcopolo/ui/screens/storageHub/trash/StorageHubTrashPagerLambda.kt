/*
 * Callable wrapper that feeds the trash pager's PagingData stream into a given collector, reading
 * the conversation id and remote mediator from the view model.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.PagingData
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class StorageHubTrashPagerLambda(private val model: StorageHubTrashViewModel) {

    suspend operator fun invoke(collector: FlowCollector<PagingData<in StorageHubRowEntity.V2ArchiveType>>, room: ConversationRoom) {
        // Suspends until the pager flow ends, forwarding every emission in order.
        collector.emitAll(
            model.storageHubTrashUseCases.getTrashPager(
                model.conversationId,
                model.remoteMediator
            )
        )
    }
}
