/*
 * Chooses the anchor side where show places the popup and its pointer.
 */
package co.prisator.marcopolo.ui.widgets.popup

enum class PopupAlignment {
    ALIGN_BELOW_ANCHOR,
    ALIGN_ABOVE_ANCHOR,
    ALIGN_LEFT_OF_ANCHOR,
    ALIGN_RIGHT_OF_ANCHOR
}
