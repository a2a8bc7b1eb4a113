/*
 * Holds the pixel threshold that setKeyboardVisibilityListener compares content-view height
 * changes against.
 */
package co.prisator.marcopolo.utils

internal const val MIN_KEYBOARD_HEIGHT_CHANGE = 100
