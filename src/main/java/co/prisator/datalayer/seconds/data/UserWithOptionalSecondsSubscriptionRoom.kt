package co.prisator.datalayer.seconds.data

import androidx.room.Embedded
import androidx.room.Relation

import co.prisator.datalayer.user.UserRoom

/**
 * A user together with its Seconds subscription, if there is one.
 */
data class UserWithOptionalSecondsSubscriptionRoom(
    @Embedded val user: UserRoom,
    @Relation(
        parentColumn = "_serverUserID",
        entityColumn = "userXid"
    )
    val subscription: SecondsSubscriptionRoom?
)
