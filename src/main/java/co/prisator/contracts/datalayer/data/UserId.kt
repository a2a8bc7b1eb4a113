/*
 * Wraps a Long, stored unboxed except where nullable or generic use boxes it.
 */
package co.prisator.contracts.datalayer.data

@JvmInline
value class UserId(val value: Long)
