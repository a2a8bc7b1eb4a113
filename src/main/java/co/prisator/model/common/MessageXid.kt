/*
 * Wraps a raw message identifier string so it cannot be mixed with other strings.
 */
package co.prisator.model.common

@JvmInline
value class MessageXid(val raw: String)
