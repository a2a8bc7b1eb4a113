/*
 * Gives each private-message cell kind a fixed Long id; HEADER is 1.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

enum class BroadcastPrivateMessageCellIds(val id: Long) {
    HEADER(1L)
}
