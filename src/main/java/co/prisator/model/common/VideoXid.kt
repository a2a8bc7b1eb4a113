/*
 * Wraps a raw video identifier string so it cannot be mixed with other strings.
 */
package co.prisator.model.common

@JvmInline
value class VideoXid(val value: String)
