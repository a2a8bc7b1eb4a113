/*
 * Enumerates four directions, TOP, LEFT, BOTTOM and RIGHT, as distinct constants.
 */
package co.prisator.marcopolo.utils

enum class Margin {
    TOP, LEFT, BOTTOM, RIGHT
}
