/*
 * Wraps a String message Xid so that a bare String can't be passed in its place.
 */
package co.prisator.datalayer.common

@JvmInline
value class MessageXid(val raw: String)
