package co.prisator.marcopolo.datalayer.room.entities.conversation

import androidx.room.Embedded
import androidx.room.Relation
import co.prisator.marcopolo.datalayer.room.entities.UserRoom

/**
 * Represents a 1:1 relationship between ConversationUser and User
 */
data class ConversationUserWithUserRoom(
    @Embedded val conversationUser: ConversationUserRoom,
    @Relation(
        parentColumn = "_user_id",
        entityColumn = "_id"
    )
    val user: UserRoom
)
