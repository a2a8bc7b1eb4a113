/*
 * Keeps the selected items for a selection screen and reacts to events passed to onSelectEvent.
 * Single items and whole sections are capped at maxAllowedSelections; hitting the cap sets
 * maxAllowedSelectionsReached, which stays true until resetMaxSelectionsReached runs. The dismiss
 * and finish callbacks can be replaced at any time.
 */
package co.prisator.designsystem.itemSelection.presentation

import co.prisator.designsystem.common.MutableSelectionState
import co.prisator.designsystem.common.StableSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Selection model built on MutableSelectionState that also limits the number of selected
 * items to [maxAllowedSelections].
 */
internal class SelectionDefaultUIModel<T>(
    override val maxAllowedSelections: Int = Int.MAX_VALUE,
    private val clearOnFinish: Boolean = true,
    private var onDismiss: () -> Unit = {},
    private var onFinish: (List<T>) -> Unit = {},
) : SelectionUIModel<T> {
    private val _selectionState = MutableSelectionState<T>()
    override val selectionState: StateFlow<StableSet<T>> = _selectionState.asStateFlow()

    private val _maxAllowedSelectionsReached = MutableStateFlow(false)
    override val maxAllowedSelectionsReached: StateFlow<Boolean> =
        _maxAllowedSelectionsReached.asStateFlow()

    override fun onSelectEvent(event: SelectionEvent<T>) {
        when (event) {
            is SelectionEvent.OnAppear -> {}
            is SelectionEvent.OnDismissRequested -> {
                _selectionState.clear()
                onDismiss()
            }
            is SelectionEvent.OnSelectionChange -> onSelectionChange(event)
            is SelectionEvent.OnFinish -> {
                // The callback runs before the optional clear, while the selection still holds the
                // finished picks.
                onFinish(selected)
                if (clearOnFinish) {
                    _selectionState.clear()
                }
            }
            is SelectionEvent.OnSelectSection -> onSelectSection(event)
            is SelectionEvent.OnClearSelection -> clear()
        }
    }

    // Deselection is checked before the cap, so an item can still be removed at the limit; a new
    // item beyond the limit is dropped and only raises the flag.
    private fun onSelectionChange(event: SelectionEvent.OnSelectionChange<T>) {
        // DeSelect item
        if (selectionState.value.contains(event.item)) {
            _selectionState.toggle(event.item)
            return
        }

        // Check for maximum
        if (selectionState.value.size >= maxAllowedSelections) {
            _maxAllowedSelectionsReached.value = true
            return
        }

        // Select item
        _selectionState.toggle(event.item)
    }

    // With cap 5, 3 selected and a section of 4 with 1 already selected, toAdd has 3 but remaining
    // is 2, so the first 2 are added and the flag is raised.
    private fun onSelectSection(event: SelectionEvent.OnSelectSection<T>) {
        if (_selectionState.containsAll(event.items)) {
            _selectionState.unselectAll(event.items)
        } else {
            val toAdd = event.items.filterNot { selectionState.value.contains(it) }
            val remaining = maxAllowedSelections - selectionState.value.size
            if (toAdd.size > remaining) {
                // The selection can exceed the cap through select, making remaining negative, and
                // take rejects a negative count.
                _selectionState.selectAll(toAdd.take(remaining.coerceAtLeast(0)))
                _maxAllowedSelectionsReached.value = true
            } else {
                _selectionState.selectAll(event.items)
            }
        }
    }

    override fun clear() = _selectionState.clear()

    override fun resetMaxSelectionsReached() {
        _maxAllowedSelectionsReached.value = false
    }

    // Adds items without checking the cap or touching the flag.
    override fun select(items: List<T>) {
        _selectionState.selectAll(items)
    }

    override fun setOnDismissListener(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    override fun setOnFinishListener(onFinish: (List<T>) -> Unit) {
        this.onFinish = onFinish
    }
}
