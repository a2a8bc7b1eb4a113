/*
 * Callback for a clicked message polo, given conversation, message xid and open context.
 */
package co.prisator.common.navigation

interface GlobalConversationNavigationFlow {
    fun onMessagePoloClicked(
        conversationId: Long,
        messageXid: String,
        openContext: ConversationOpenContext,
    )
}
