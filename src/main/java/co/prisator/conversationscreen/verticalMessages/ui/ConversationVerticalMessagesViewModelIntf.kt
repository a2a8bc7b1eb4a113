/*
 * Abstract view model that both screens bind to, exposing the title and the message sections as
 * state flows.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.lifecycle.ViewModel
import co.prisator.conversationscreen.verticalMessages.domain.MessageSection
import kotlinx.coroutines.flow.StateFlow

abstract class ConversationVerticalMessagesViewModelIntf : ViewModel() {
    abstract val title: StateFlow<String>
    abstract val sections: StateFlow<List<MessageSection>>
}
