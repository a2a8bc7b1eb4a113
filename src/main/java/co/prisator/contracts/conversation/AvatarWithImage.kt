/*
 * Sealed, so only this module and package may implement it.
 */
package co.prisator.contracts.conversation

sealed interface AvatarWithImage {
    val imageUrl: String?
}
