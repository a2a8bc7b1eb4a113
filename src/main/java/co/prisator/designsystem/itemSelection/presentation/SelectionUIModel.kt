/*
 * Sets out the selection contract around a StateFlow of the selected set. The default members
 * derive the list, the emptiness check and single-item selection from that state or from the list
 * overload.
 */
package co.prisator.designsystem.itemSelection.presentation

import androidx.compose.runtime.Stable
import co.prisator.designsystem.common.StableSet
import kotlinx.coroutines.flow.StateFlow

@Stable
interface SelectionUIModel<T> {
    val selectionState: StateFlow<StableSet<T>>

    val maxAllowedSelectionsReached: StateFlow<Boolean>

    /**
     * Unless an implementation overrides this, there is no practical limit.
     */
    val maxAllowedSelections: Int
        get() = Int.MAX_VALUE

    /**
     * This is rebuilt from the current state value on every read.
     */
    val selected: List<T>
        get() = selectionState.value.toList()

    val isEmpty: Boolean
        get() = selected.isEmpty()

    fun select(
        item: T,
    ) {
        // A single item is wrapped in a one-element list, so implementations only handle the list
        // overload.
        select(listOf(item))
    }

    fun select(
        items: List<T>,
    )

    fun clear()

    fun resetMaxSelectionsReached()

    fun setOnDismissListener(onDismiss: () -> Unit)

    fun setOnFinishListener(onFinish: (selectedData: List<T>) -> Unit)

    fun onSelectEvent(event: SelectionEvent<T>)
}
