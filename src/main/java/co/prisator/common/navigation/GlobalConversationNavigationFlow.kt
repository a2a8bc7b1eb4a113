package co.prisator.common.navigation

interface GlobalConversationNavigationFlow {
    /**
     * Receives the conversation id, the message xid and the open context.
     */
    fun onMessagePoloClicked_CfEC_3s(
        conversationId: Long,
        messageXid: String,
        openContext: ConversationOpenContext,
    )
}
