/*
 * Plain enum of palette menu choices, including a NONE value.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

enum class PaletteMenu {
    NONE, FILTERS, VOICE, TEXT, DOODLE
}
