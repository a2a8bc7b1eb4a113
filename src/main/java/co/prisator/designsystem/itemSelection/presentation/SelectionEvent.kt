/*
 * Defines the events sent to a selection model; only the single-item change and the titled section
 * event carry data.
 */
package co.prisator.designsystem.itemSelection.presentation

sealed interface SelectionEvent<T> {
    data class OnSelectionChange<T>(val item: T) : SelectionEvent<T>

    data class OnSelectSection<T>(
        val title: String,
        val items: List<T>,
    ) : SelectionEvent<T>

    class OnClearSelection<T> : SelectionEvent<T>

    class OnFinish<T> : SelectionEvent<T>

    class OnDismissRequested<T> : SelectionEvent<T>

    class OnAppear<T> : SelectionEvent<T>
}
