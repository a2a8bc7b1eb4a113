/*
 * Wraps a Long conversation-user id so that a bare Long can't be passed in its place.
 */
package co.prisator.datalayer.common

@JvmInline
value class ConversationUserId(val raw: Long)
