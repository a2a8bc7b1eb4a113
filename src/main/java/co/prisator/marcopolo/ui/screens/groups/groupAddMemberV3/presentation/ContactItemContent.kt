/*
 * Renders one contact row of a lazy list by index, marking it selected when its user id is in the
 * selected set.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.data.UserId
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.AddMemberContact

/**
 * Lazy list item content showing a contact row
 */
internal class ContactItemContent(
    private val items: List<AddMemberContact>,
    private val selectedContacts: Set<UserId>,
    private val onContactSelected: (AddMemberContact) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index falls outside items, so the list's item count must equal items.size.
        val contact = items[index]
        val isSelected = selectedContacts.contains(contact.userId)

        // The click lambda is remembered per callback and contact, so recomposition keeps one
        // instance until either changes.
        ContactRow(
            contact = contact,
            isSelected = isSelected,
            onClick = remember(onContactSelected, contact) { { onContactSelected(contact) } },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}
