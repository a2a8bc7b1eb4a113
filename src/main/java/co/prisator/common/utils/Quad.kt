package co.prisator.common.utils

import java.io.Serializable

/**
 * A four-value counterpart of Pair/Triple. toString prints "(a, b, c, d)".
 */
data class Quad<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {

    override fun toString(): String = "($first, $second, $third, $fourth)"
}
