/*
 * Lists where the scratchpad toolbar can appear; NONE hides it.
 */
package co.prisator.marcopolo.ui.screens.conversation.scratchpad

enum class ScratchpadToolbarLocation {
    NONE,
    SCRATCHPAD
}
