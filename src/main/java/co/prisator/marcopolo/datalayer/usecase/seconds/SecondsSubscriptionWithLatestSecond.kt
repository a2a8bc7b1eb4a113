/*
 * Pairs a subscription and its user with the newest second.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUser

data class SecondsSubscriptionWithLatestSecond(
    val subscription: SecondsSubscriptionWithUser,
    val latestSecond: SecondRoom
) {
    /**
     * Unread only when viewed is strictly earlier than added; equal values count as read.
     */
    fun isUnread(): Boolean {
        return subscription.subscription.viewed < latestSecond.added
    }
}
