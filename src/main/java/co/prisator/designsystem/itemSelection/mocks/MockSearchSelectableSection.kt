/*
 * Searching builds a new section holding only the items whose full title contains the query,
 * ignoring case. Title and key are carried over unchanged, so the filtered copy keeps its identity
 * in the UI.
 */
package co.prisator.designsystem.itemSelection.mocks

import androidx.compose.runtime.Stable
import co.prisator.designsystem.itemSelection.domain.SectionTitle
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableSection

/**
 * Mock implementation of a searchable, selectable section.
 *
 * Used for previewing and integration tests.
 */
@Stable
data class MockSearchSelectableSection(
    override val sectionTitle: SectionTitle?,
    override val sectionKey: String,
    override val items: List<SelectableListItem>,
) : SearchSelectableSection<SelectableListItem> {
    /**
     * Returns a fresh copy and leaves this section untouched, e.g. query "ali" keeps "Alice Full
     * Name" but drops "Bob Full Name".
     */
    override fun filter(query: String): MockSearchSelectableSection {
        return MockSearchSelectableSection(
            sectionTitle = sectionTitle,
            sectionKey = sectionKey,
            items = items.filter { it.fullTitle.contains(query, ignoreCase = true) },
        )
    }
}
