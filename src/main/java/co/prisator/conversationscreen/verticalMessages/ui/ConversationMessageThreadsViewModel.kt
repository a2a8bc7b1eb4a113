/*
 * Exposes the reply sections and the conversation title for one message as StateFlows tied to
 * viewModelScope.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.lifecycle.viewModelScope
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.verticalMessages.domain.ConversationVerticalMessagesUseCases
import co.prisator.conversationscreen.verticalMessages.domain.MessageSection
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class ConversationMessageThreadsViewModel(
    mxid: MessageXid,
    private val useCases: ConversationVerticalMessagesUseCases
) : ConversationVerticalMessagesViewModelIntf() {

    /**
     * WhileSubscribed(5000) keeps the upstream active for 5 s after the last collector leaves, so
     * brief gaps such as a rotation do not restart it; collectors see an empty list until the
     * first emission.
     */
    override val sections: StateFlow<List<MessageSection>> = useCases.getRepliesSectionFor(mxid)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The title lookup runs when collection starts, not at construction, and collectors see an
     * empty string until it emits.
     */
    override val title: StateFlow<String> = flow<String> {
        emit(useCases.getConversationTitleForMessage(mxid))
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")
}
