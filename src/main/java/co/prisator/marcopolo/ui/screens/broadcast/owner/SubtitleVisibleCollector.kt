/*
 * True for any non-empty subtitle, such as a single space.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

internal fun String.hasText(): Boolean = isNotEmpty()
