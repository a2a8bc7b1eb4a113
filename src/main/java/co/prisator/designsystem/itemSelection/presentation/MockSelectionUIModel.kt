/*
 * Provides a selection model that holds no state: every method ignores its input, and the state
 * properties always report an empty selection and an unreached limit.
 */
package co.prisator.designsystem.itemSelection.presentation

import co.prisator.designsystem.common.StableSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class MockSelectionUIModel<T> : SelectionUIModel<T> {

    /**
     * Each read builds a new flow, so callers never see a shared instance or any later emission.
     */
    override val selectionState: StateFlow<StableSet<T>>
        get() = MutableStateFlow(StableSet(emptySet()))

    override val maxAllowedSelectionsReached: StateFlow<Boolean>
        get() = MutableStateFlow(false)

    override fun onSelectEvent(event: SelectionEvent<T>) {}

    override fun select(items: List<T>) {}

    override fun clear() {}

    override fun setOnDismissListener(onDismiss: () -> Unit) {}

    override fun setOnFinishListener(onFinish: (List<T>) -> Unit) {}

    override fun resetMaxSelectionsReached() {}
}
