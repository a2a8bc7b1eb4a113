package co.prisator.designsystem.itemSelection.presentation

import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.domain.SelectableSection

/**
 * A selectable section that allows of searching its items.
 */
interface SearchSelectableSection<T : SelectableItem> : SelectableSection<T> {
    /**
     * Finds the items that match the [query].
     */
    fun filter(query: String): SearchSelectableSection<T>
}
