package co.prisator.designsystem.itemSelection.presentation

import co.prisator.designsystem.itemSelection.domain.SelectableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * @param searchableFlow: a factory for a flow of sections that can filter their content.
 */
open class SearchSelectableItemsDefaultModel<T : SelectableItem>(
    viewModelScope: CoroutineScope,
    searchableFlow: () -> Flow<List<SearchSelectableSection<T>>>
) : SearchSelectableItemsUIModel<T> {

    private val _searchQuery = MutableStateFlow("")
    override val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Defines sections of [SelectableItem].
     * The flow is created from the searchableFlow factory on first access and shared as a
     * StateFlow in the viewModelScope.
     */
    val sections by lazy {
        // The lazy block calls the factory only once. WhileSubscribed() stops upstream as soon as
        // the last collector leaves. Readers see an empty list until the first emission.
        searchableFlow().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = listOf()
        )
    }

    /**
     * The sections filtered by the current [searchQuery], computed lazily on first access.
     */
    override val filteredSections by lazy {
        // Both inputs are StateFlows, so this emits right away. Every query change, including the
        // empty one, re-filters every section.
        sections.combine(searchQuery) { sections, query ->
            sections.map { section ->
                section.filter(query = query)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = listOf()
        )
    }

    override fun onQueryChange(newQuery: String) {
        _searchQuery.value = newQuery
    }

    override fun clear() {
        // Only the query is reset; the sections keep coming from the shared upstream flow.
        _searchQuery.value = ""
    }
}
