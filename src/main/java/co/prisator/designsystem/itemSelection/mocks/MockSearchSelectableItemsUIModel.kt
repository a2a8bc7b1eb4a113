/*
 * Supplies a fixed list of sections for previews, set once and never updated afterwards.
 */
package co.prisator.designsystem.itemSelection.mocks

import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Mock preview model for [SearchSelectableItemsUIModel].
 */
class MockSearchSelectableItemsUIModel<T : SelectableItem>(
    items: List<SearchSelectableSection<T>>,
) : SearchSelectableItemsUIModel<T> {
    /**
     * Exposed only as a StateFlow and never written here, so collectors always see the list passed
     * to the constructor.
     */
    override val filteredSections: StateFlow<List<SearchSelectableSection<T>>> = MutableStateFlow(items)
}
