/*
 * Typed wrapper around a raw conversation string, kept distinct from UserXid.
 */
package co.prisator.marcopolo.datalayer

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
@JvmInline
value class ConversationXid(val raw: String)
