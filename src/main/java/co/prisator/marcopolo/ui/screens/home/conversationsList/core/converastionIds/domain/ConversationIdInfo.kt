/*
 * Exposes a conversation's local row id with its optional server-side xid.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.converastionIds.domain

interface ConversationIdInfo {
    val conversationId: Long
    val xid: String?
}
