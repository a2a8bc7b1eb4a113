/*
 * Room relation result that pairs an embedded user with the seconds subscription whose `userXid`
 * matches the user's `_serverUserID`, or null when none matches.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.Embedded
import androidx.room.Relation

import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionRoom

data class UserWithOptionalSecondsSubscriptionRoom(
    @Embedded
    val user: UserRoom,

    @Relation(parentColumn = "_serverUserID", entityColumn = "userXid")
    val subscription: SecondsSubscriptionRoom?
)
