/*
 * Names each button the scratchpad toolbar can show or hide.
 */
package co.prisator.marcopolo.ui.screens.conversation.scratchpad

enum class ScratchpadToolbarButton {
    CLEAR_ALL,
    UNDO,
    SHARE
}
