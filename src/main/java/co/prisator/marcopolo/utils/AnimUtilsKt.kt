/*
 * Declares file-private constants for a duration, a scale factor and an alpha value.
 */
package co.prisator.marcopolo.utils

private const val POP_DURATION_UP = 150

private const val POP_SCALE_UP = 1.02f

private const val POP_ALPHA = 0.0f
