/*
 * Adapts a user to the design system's selectable list item contract. Its key is the user's raw
 * xid and its description is always empty.
 */
package co.prisator.conversationscreen.common

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.itemSelection.domain.SelectableListItem

/**
 * The internal constructor limits creation to this module.
 */
data class SelectableConversationUser internal constructor(
    val xid: UserXid,
    override val shortTitle: String,
    override val fullTitle: String,
    override val imageUrl: String?,
    override val subscriptionLevel: UserSubscriptionLevel,
) : SelectableListItem {
    override val key: String = xid.raw
    override val description: String = ""
}
