/*
 * Room relation result that pairs a stored message with the user row whose _id matches its
 * _creator_id, or a null sender.
 */
package co.prisator.datalayer.message.data

import androidx.room.Embedded
import androidx.room.Relation

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.user.UserRoom

data class MessageWithSender(

    @Embedded
    val message: MessageRoom,

    @Relation(
        parentColumn = "_creator_id",
        entityColumn = "_id",
    )
    val sender: UserRoom?,
)
