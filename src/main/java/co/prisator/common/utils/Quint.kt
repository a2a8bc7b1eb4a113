/*
 * A serializable data holder for five values, printed as a parenthesized comma-separated tuple.
 */
package co.prisator.common.utils

import java.io.Serializable

data class Quint<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
) : Serializable {

    override fun toString(): String = "($first, $second, $third, $fourth, $fifth)"
}
