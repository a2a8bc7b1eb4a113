/*
 * Carries a conversation's numeric id and its nullable xid.
 */
package co.prisator.datalayer.conversation.domain

interface ConversationIdInfo {
    val conversationId: Long
    val xid: String?
}
