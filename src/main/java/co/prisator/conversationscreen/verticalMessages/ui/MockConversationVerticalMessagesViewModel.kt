/*
 * Supplies a fixed preview state whose title and sections come from ConversationPreviewData and
 * are never updated after construction.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import co.prisator.conversationscreen.verticalMessages.domain.MessageSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MockConversationVerticalMessagesViewModel : ConversationVerticalMessagesViewModelIntf() {
    override val title: StateFlow<String> = MutableStateFlow(ConversationPreviewData.screenTitle)
    override val sections: StateFlow<List<MessageSection>> = MutableStateFlow(ConversationPreviewData.sampleSections)
}
