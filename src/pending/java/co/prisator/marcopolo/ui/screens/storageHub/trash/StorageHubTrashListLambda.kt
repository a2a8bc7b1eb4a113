/*
 * Callable wrapper that streams the trash list's PagingData for the view model's conversation into
 * a given collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.PagingData
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class StorageHubTrashListLambda(private val model: StorageHubTrashViewModel) {

    /**
     * The in-projected collector also accepts PagingData typed to a supertype of Message.
     */
    suspend operator fun invoke(collector: FlowCollector<PagingData<in StorageHubRowEntity.Message>>, room: ConversationRoom) {
        // Suspends for as long as the list flow emits, passing each value straight through.
        collector.emitAll(model.storageHubTrashUseCases.getTrashList(model.conversationId))
    }
}
