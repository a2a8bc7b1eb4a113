/*
 * Represents one selectable person in a user picker, carrying the display fields the shared
 * selection list reads and a list key derived from the user id.
 */
package co.prisator.proPlan.common

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType

@Stable
data class SelectUsersUser(
    val id: UserIdType,
    override val shortTitle: String,
    override val fullTitle: String,
    override val imageUrl: String?,
    override val subscriptionLevel: UserSubscriptionLevel,
    override val description: String = "",
) : SelectableListItem {
    /**
     * The key is the id's raw value, so two entries with the same id get the same key.
     */
    override val key = id.raw
}
