/*
 * Keeps the selection in a mutable set and, after every mutating call, publishes a fresh StableSet
 * of it to a StateFlow that observers reach through asStateFlow. Replacing the selectable items
 * also empties the selection.
 */
package co.prisator.designsystem.common

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MutableSelectionState<T>(private var selectableItems: Collection<T> = emptyList()) {
    private val stateFlow = MutableStateFlow(StableSet<T>())
    private val selected = mutableSetOf<T>()

    fun asStateFlow(): StateFlow<StableSet<T>> = stateFlow

    fun updateSelectableItems(items: Collection<T>) {
        selectableItems = items
        selected.clear()
        refresh()
    }

    fun toggle(item: T) {
        if (selected.contains(item)) {
            selected.remove(item)
        } else {
            selected.add(item)
        }
        refresh()
    }

    fun toggleAll() {
        // Decides by count alone: with three selectable items and three selected, everything is
        // cleared; with two selected, every selectable item is added, giving three.
        if (selected.size == selectableItems.size) {
            selected.clear()
        } else {
            selected.addAll(selectableItems)
        }
        refresh()
    }

    fun selectAll(items: Collection<T>) {
        selected.addAll(items)
        refresh()
    }

    fun unselectAll(items: Collection<T>) {
        selected.removeAll(items.toSet())
        refresh()
    }

    fun containsAll(items: Collection<T>): Boolean = selected.containsAll(items)

    fun isEmpty(): Boolean = selected.isEmpty()

    fun clear() {
        selected.clear()
        refresh()
    }

    // Publishes a snapshot of the current selection.
    private fun refresh() {
        stateFlow.value = StableSet(selected)
    }
}
