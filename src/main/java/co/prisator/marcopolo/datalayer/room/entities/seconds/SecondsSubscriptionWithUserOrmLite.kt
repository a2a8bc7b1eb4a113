/*
 * Pairs a subscription row with its publisher loaded as a User model, satisfying
 * SecondsSubscriptionWithUser.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.marcopolo.models.User

data class SecondsSubscriptionWithUserOrmLite(

    override val subscription: SecondsSubscriptionRoom,
    override val publisher: User

) : SecondsSubscriptionWithUser
