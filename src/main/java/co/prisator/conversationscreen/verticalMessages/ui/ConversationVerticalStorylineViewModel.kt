/*
 * Exposes one conversation's title and storyline sections to the UI as state flows, each built
 * from the use cases and shared in the view-model scope.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.lifecycle.viewModelScope
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.conversationscreen.verticalMessages.domain.ConversationVerticalMessagesUseCases
import co.prisator.conversationscreen.verticalMessages.domain.MessageSection
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class ConversationVerticalStorylineViewModel(
    conversationId: Long,
    useCases: ConversationVerticalMessagesUseCases
) : ConversationVerticalMessagesViewModelIntf(), LogProducer {

    /**
     * Emits a single title, with null mapped to an empty string; WhileSubscribed(5000) lets short
     * gaps between collectors pass without running the lookup again.
     */
    override val title: StateFlow<String> = flow { emit(useCases.getTitle(ConversationId(conversationId)).orEmpty()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /**
     * distinctUntilChanged stops equal section lists from reaching the UI.
     */
    override val sections: StateFlow<List<MessageSection>> = useCases.getStorylineSections(ConversationId(conversationId))
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
}
