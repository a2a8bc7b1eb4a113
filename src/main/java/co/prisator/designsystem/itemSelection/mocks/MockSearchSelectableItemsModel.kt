/*
 * Keeps the current search query and the sections filtered by it in two state flows, for previews
 * and tests of a searchable selection screen. Each query change stores the new text and rebuilds
 * the filtered list from the constructor's sections.
 */
package co.prisator.designsystem.itemSelection.mocks

import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Stateful mock model for previewing and testing [SearchSelectableItemsUIModel].
 *
 * Supports live query filtering using StateFlow.
 */
class MockSearchSelectableItemsModel<T : SelectableItem>(
    private val sections: List<SearchSelectableSection<T>>,
) : SearchSelectableItemsUIModel<T> {
    private val _searchQuery = MutableStateFlow("")
    override val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _filteredSections = MutableStateFlow(sections)
    override val filteredSections: StateFlow<List<SearchSelectableSection<T>>> = _filteredSections.asStateFlow()

    override fun onQueryChange(newQuery: String) {
        _searchQuery.value = newQuery
        // Filtering always starts from the original sections, so filters never stack and a shorter
        // query widens results again; map keeps every section, even one left empty.
        _filteredSections.value = sections.map { it.filter(newQuery) }
    }

    override fun clear() {
        _searchQuery.value = ""
    }
}
