/*
 * Sends every value of the use case's allConversations flow for the given ids into the collector,
 * suspending until that flow completes.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun flatMapLatestAllConversations(
    model: ConversationsListViewModel,
    collector: FlowCollector<Any?>,
    value: List<Long>,
) {
    collector.emitAll(model.homeScreenConversationsUseCases.allConversations(value))
}
