/*
 * Renders any non-null value's hashCode in hex; for example, a hash of 255 gives "ff".
 */
package co.prisator.marcopolo.utils

val <T : Any> T.hexCode: String
    get() = Integer.toHexString(hashCode())
