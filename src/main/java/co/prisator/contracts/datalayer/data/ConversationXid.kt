/*
 * Wraps a String, kept apart from other String ids by type.
 */
package co.prisator.contracts.datalayer.data

@JvmInline
value class ConversationXid(val value: String)
