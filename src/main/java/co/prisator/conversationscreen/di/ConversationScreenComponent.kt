/*
 * Declares the conversation screen's dependency graph. It exposes use cases as properties and
 * factory functions that build view models for one message, one conversation, or a conversation
 * and message pair. Screens reach it through the Context extension, so the application must
 * implement ConversationComponentHost.
 */
package co.prisator.conversationscreen.di

import co.prisator.conversationscreen.addLabels.ui.AddMessageLabelDialogViewModel
import co.prisator.conversationscreen.linkPreviews.domain.LinkPreviewUseCases
import co.prisator.conversationscreen.shareLinks.domain.MessageShareLinkGenerationUseCases
import co.prisator.conversationscreen.transcripts.domain.ConversationTranscriptUseCases
import co.prisator.conversationscreen.verticalMessages.domain.ConversationVerticalMessagesUseCases
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalMessagesViewModelIntf
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid

interface ConversationScreenComponent {
    val linkPreviewUseCases: LinkPreviewUseCases
    val conversationTranscriptUseCases: ConversationTranscriptUseCases
    val conversationVerticalMessagesUseCases: ConversationVerticalMessagesUseCases
    val messageShareLinkGenerationUseCases: MessageShareLinkGenerationUseCases

    /**
     * Returns the same view model interface as the conversation factory, but it is keyed by a
     * message xid instead of a conversation id.
     */
    fun conversationMessageThreadsViewModel(mxid: MessageXid): ConversationVerticalMessagesViewModelIntf

    fun conversationVerticalMessagesViewModel(cid: ConversationId): ConversationVerticalMessagesViewModelIntf

    fun addLabelViewModel(conversationXid: ConversationXid, messageXid: MessageXid): AddMessageLabelDialogViewModel
}
