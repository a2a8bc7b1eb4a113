/*
 * Wraps a Long so it can't be mixed with other Long ids.
 */
package co.prisator.contracts.datalayer.data

@JvmInline
value class ConversationUserId(val value: Long)
