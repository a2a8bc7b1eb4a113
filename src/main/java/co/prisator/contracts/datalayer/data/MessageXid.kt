/*
 * Wraps a String so message ids can't be swapped with other ids.
 */
package co.prisator.contracts.datalayer.data

@JvmInline
value class MessageXid(val value: String)
