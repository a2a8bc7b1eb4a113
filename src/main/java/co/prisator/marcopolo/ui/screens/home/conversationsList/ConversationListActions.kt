/*
 * Each subtype is one navigation request from the conversation list, carrying the data its target
 * needs; since the class is sealed, a when over it can be exhaustive without an else branch.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.domain.ConversationIdInfo
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation

sealed class ConversationListActions {
    data class OpenAiActivityCenter(val cid: ConversationId) : ConversationListActions()

    data class OpenWhatToWatch(
        val cid: ConversationId,
        val referrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    ) : ConversationListActions()

    /**
     * Plain class, not data, so equality is by identity: two instances with equal fields are not
     * equal.
     */
    class OpenConversation(
        val conversationIdInfo: ConversationIdInfo,
        val openContext: ConversationOpenContext,
    ) : ConversationListActions()

    data class OpenWebview(val title: String, val url: String) : ConversationListActions()

    /**
     * Also identity-compared, and holds the whole Conversation rather than only its id.
     */
    class OpenInviteConversation(val conversation: Conversation) : ConversationListActions()
}
