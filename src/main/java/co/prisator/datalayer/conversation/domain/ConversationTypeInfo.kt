/*
 * Minimal view of a conversation that the type resolver classifies by its flags and id.
 */
package co.prisator.datalayer.conversation.domain

interface ConversationTypeInfo {
    val isGroup: Boolean
    val isBroadcast: Boolean
    val conversationId: Long
}
