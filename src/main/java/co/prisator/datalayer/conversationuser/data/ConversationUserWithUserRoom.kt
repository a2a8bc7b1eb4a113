/*
 * Pairs a conversationuser row with its user: Room embeds the row's columns and loads the UserRoom
 * whose _id equals _user_id.
 */
package co.prisator.datalayer.conversationuser.data

import androidx.room.Embedded
import androidx.room.Relation
import co.prisator.datalayer.user.UserRoom

data class ConversationUserWithUserRoom(
    @Embedded
    val conversationUser: ConversationUserRoom,
    @Relation(
        parentColumn = "_user_id",
        entityColumn = "_id"
    )
    val user: UserRoom
)
