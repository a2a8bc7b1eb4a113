/*
 * Room query result that embeds a subscription's columns and attaches the UserRoom whose
 * _serverUserID equals the subscription's userXid, exposing both through
 * SecondsSubscriptionWithUser; publisher is null when no user row matches.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import androidx.room.Embedded
import androidx.room.Relation
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.user.UserRoom

data class SecondsSubscriptionWithUserRoom(
    @Embedded override val subscription: SecondsSubscriptionRoom,
    @Relation(
        parentColumn = "userXid",
        entityColumn = "_serverUserID"
    )
    override val publisher: UserRoom?
) : SecondsSubscriptionWithUser
