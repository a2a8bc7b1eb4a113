/*
 * Declares the search contract for sectioned selectable items, with defaults that do nothing: the
 * query stays empty, no sections are listed, and query changes are ignored.
 */
package co.prisator.designsystem.itemSelection.presentation

import androidx.compose.runtime.Stable
import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.domain.SelectableSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
interface SearchSelectableItemsUIModel<T : SelectableItem> {
    /**
     * Each default getter returns a fresh flow per read, so only overrides can hold a query.
     */
    val searchQuery: StateFlow<String>
        get() = MutableStateFlow("")

    val filteredSections: StateFlow<List<SelectableSection<T>>>
        get() = MutableStateFlow(emptyList<SelectableSection<T>>())

    fun onQueryChange(newQuery: String) = Unit

    fun clear() = Unit
}
