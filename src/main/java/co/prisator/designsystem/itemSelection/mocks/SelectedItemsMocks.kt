package co.prisator.designsystem.itemSelection.mocks

import co.prisator.common.utils.StringResObject
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.R
import co.prisator.designsystem.itemSelection.domain.SectionTitle
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableSection

data object SelectedItemsMocks {

    /**
     * Cycles through all levels by index, e.g. with three levels i = 4 gives entries[1]. i must be
     * non-negative, since a negative remainder is an invalid index.
     */
    fun badge(i: Int): UserSubscriptionLevel {
        val count = UserSubscriptionLevel.entries.size
        return UserSubscriptionLevel.entries[i % count]
    }

    /**
     * Generates a list of mock selected list items.
     *
     * @param count Number of items to generate.
     * @return List of mock [SelectableListItem].
     */
    fun selectedItems(count: Int, key: String = "User"): List<SelectableListItem> {
        // A count of zero or less gives an empty list. Keys follow "$key $i", e.g. "User 0", "User
        // 1", unique within one call.
        return (0 until count).map { i ->
            object : SelectableListItem {
                override val key: String = "$key $i"
                override val shortTitle: String = "$key($i)"
                override val description: String = "Description: $i"
                override val fullTitle: String = "$key($i) Full Name"
                override val imageUrl: String? = null
                override val subscriptionLevel: UserSubscriptionLevel = badge(i)
            }
        }
    }

    /**
     * Creates a mocked searchable, selectable section.
     *
     * @param title The label for the section.
     * @param countPerSection Number of items in the section.
     * @return A configured [MockSearchSelectableSection].
     */
    fun section(title: String, countPerSection: Int = 4, canSelectAll: Boolean = true): SearchSelectableSection<SelectableListItem> {
        // The title is both the section key and the item key prefix, so sections need distinct
        // titles to keep keys unique.
        return MockSearchSelectableSection(
            sectionTitle = SectionTitle(StringResObject(R.string.arg_string, arrayOf<Any>(title)), canSelectAll = canSelectAll),
            sectionKey = title,
            items = selectedItems(countPerSection, title),
        )
    }
}
