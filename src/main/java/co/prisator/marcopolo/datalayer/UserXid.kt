/*
 * Typed wrapper around a raw user string, kept distinct from ConversationXid.
 */
package co.prisator.marcopolo.datalayer

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
@JvmInline
value class UserXid(val raw: String)
