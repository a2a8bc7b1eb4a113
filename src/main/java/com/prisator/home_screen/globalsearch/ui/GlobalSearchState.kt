/*
 * Models the global search screen as one of three states: an empty query, no results, or a list of
 * sections that carries the callbacks the UI calls on taps.
 */
package com.prisator.home_screen.globalsearch.ui

import com.prisator.home_screen.globalsearch.domain.GlobalSearchItem
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection

sealed interface GlobalSearchState {
    /**
     * True only for ShowItems with a non-null selectedFilteredSection, so both object states
     * always yield false.
     */
    val showFilteredSelection: Boolean
        get() = this is ShowItems && selectedFilteredSection != null

    data object ShowEmptySearchQuery : GlobalSearchState
    data object ShowNoResults : GlobalSearchState
    data class ShowItems(
        val sections: List<GlobalSearchSection>,
        val selectedFilteredSection: GlobalSearchSection?,
        val onClickItem: (GlobalSearchItem) -> Unit,
        val onFilterSectionChipTapped: (GlobalSearchSection) -> Unit,
        val onCancelFilterSection: () -> Unit,
        val onViewAllTapped: (GlobalSearchSection.SectionType) -> Unit,
    ) : GlobalSearchState
}
