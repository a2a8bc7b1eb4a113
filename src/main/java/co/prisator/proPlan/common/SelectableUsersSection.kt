/*
 * Groups selectable users under an optional title and a section key, and narrows them by a search
 * query while keeping the title and key unchanged.
 */
package co.prisator.proPlan.common

import androidx.compose.runtime.Stable
import co.prisator.designsystem.itemSelection.domain.SectionTitle
import co.prisator.designsystem.itemSelection.domain.SelectableSection
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableSection
import kotlin.text.contains

@Stable
data class SelectableUsersSection(
    override val sectionTitle: SectionTitle?,
    override val sectionKey: String,
    override val items: List<SelectUsersUser>,
) : SelectableSection<SelectUsersUser>, SearchSelectableSection<SelectUsersUser> {

    /**
     * Keeps a user when the query occurs anywhere in its full title or description, ignoring case;
     * the short title is not searched, and an empty query keeps every user because every string
     * contains the empty string. Example: query "AN" keeps a full title "Dan".
     */
    override fun filter(query: String) = copy(
        items = items.filter { user ->
            user.fullTitle.contains(query, ignoreCase = true) ||
                user.description.contains(query, ignoreCase = true)
        },
    )
}
