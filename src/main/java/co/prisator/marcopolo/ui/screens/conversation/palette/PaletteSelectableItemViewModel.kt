package co.prisator.marcopolo.ui.screens.conversation.palette

import co.prisator.common.rx.Property

/**
 * Views unbind by reading isSelected again, so it must always return the same Property instance.
 */
interface PaletteSelectableItemViewModel<T> {
    val value: T
    val isSelected: Property<Boolean>
}
