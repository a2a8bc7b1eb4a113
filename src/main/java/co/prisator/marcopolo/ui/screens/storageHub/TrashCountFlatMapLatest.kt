/*
 * Feeds the trash count for the given room, taken from the view model's trash use case, into the
 * receiving collector until that stream ends.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.datalayer.conversation.data.ConversationRoom
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.trashCountFlatMapLatest(
    viewModel: StorageHubViewModel,
    room: ConversationRoom,
) {
    emitAll(viewModel.storageHubTrashUseCase.trashCountForConversation(room))
}
