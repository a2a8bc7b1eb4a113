/*
 * Tags where a card sits: at a stack index, leaving, or arriving.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

sealed interface CardPosition {
    data class InStack(val index: Int) : CardPosition
    data object Exiting : CardPosition
    data object Entering : CardPosition
}
