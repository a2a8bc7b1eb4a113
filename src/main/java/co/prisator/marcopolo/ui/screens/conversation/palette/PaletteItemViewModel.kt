/*
 * Adds a display title and an observable image resource id to a selectable palette item.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import co.prisator.common.rx.Property

interface PaletteItemViewModel<T> : PaletteSelectableItemViewModel<T> {
    val title: String
    val imageResource: Property<Int>
}
