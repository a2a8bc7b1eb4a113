package co.prisator.designsystem.itemSelection.domain

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel

/**
 * Marked stable for Compose, so implementations must not change these properties without Compose
 * being notified.
 */
@Stable
interface SelectableItem {
    /**
     * Unique key for the item.
     * */
    val key: String

    /**
     * Title for the item
     * */
    val shortTitle: String

    /**
     * Main description for the item for display where applicable
     * */
    val description: String

    /**
     * Image URL for the item's avatar when applicable
     * */
    val imageUrl: String?

    /**
     * Subscription level for the item's avatar when applicable
     * */
    val subscriptionLevel: UserSubscriptionLevel
}
