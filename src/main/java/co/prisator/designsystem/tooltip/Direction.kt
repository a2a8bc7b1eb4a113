/*
 * Common contract giving each tooltip pointer direction a rotation value.
 */
package co.prisator.designsystem.tooltip

sealed interface Direction {
    val rotation: Float
}
