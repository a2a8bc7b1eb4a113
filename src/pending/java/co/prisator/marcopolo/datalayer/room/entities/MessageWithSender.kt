/*
 * Room result pairing a message with the user whose _id equals its _creator_id, or with null when
 * no user matches.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.user.UserRoom

data class MessageWithSender (
    @Embedded val message: MessageRoom,
    @Relation(
        parentColumn = "_creator_id",
        entityColumn = "_id"
    )
    val sender: UserRoom?
)
