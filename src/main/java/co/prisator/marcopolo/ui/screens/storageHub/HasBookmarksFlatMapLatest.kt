/*
 * Feeds the bookmark count stream for the view model's conversation into the receiving collector,
 * suspending until that stream ends.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.datalayer.conversation.data.ConversationRoom
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.hasBookmarksFlatMapLatest(
    viewModel: StorageHubViewModel,
    room: ConversationRoom,
) {
    emitAll(viewModel.storageHubUseCases.getBookmarksCount(viewModel.conversationId))
}
