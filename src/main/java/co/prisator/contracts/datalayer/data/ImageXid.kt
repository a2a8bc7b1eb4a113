/*
 * Wraps a String so image ids stay distinct from other strings.
 */
package co.prisator.contracts.datalayer.data

@JvmInline
value class ImageXid(val value: String)
