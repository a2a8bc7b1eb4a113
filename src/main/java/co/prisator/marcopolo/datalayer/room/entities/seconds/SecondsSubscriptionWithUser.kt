/*
 * Read-only view that pairs a Seconds subscription with its publisher, which may be null.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.user.SecondsUserIntf

interface SecondsSubscriptionWithUser {
    val subscription: SecondsSubscriptionRoom
    val publisher: SecondsUserIntf?
}
