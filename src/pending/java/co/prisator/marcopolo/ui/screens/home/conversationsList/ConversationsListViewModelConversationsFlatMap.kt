/*
 * Chooses the source by flag: true forwards limitedConversations and false forwards
 * allConversations into the collector.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun flatMapLatestForUI(
    model: ConversationsListViewModel,
    collector: FlowCollector<Any?>,
    value: Boolean,
) {
    collector.emitAll(if (value) model.limitedConversations else model.allConversations)
}
