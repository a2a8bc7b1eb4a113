/*
 * Wraps a String so video ids can't be mixed with other ids.
 */
package co.prisator.contracts.datalayer.data

@JvmInline
value class VideoXid(val value: String)
