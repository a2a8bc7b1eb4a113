/*
 * Implements the shared invites DAO's update with Room by writing two partial entities onto this
 * app's tables. The two _update overloads map each invite model onto a different table, and update
 * calls them in sequence.
 */
package co.prisator.marcopolo.datalayer.repository.invite

import androidx.room.Dao
import androidx.room.Transaction
import androidx.room.Update

import co.prisator.invites.data.InviteConversationRoom
import co.prisator.invites.data.InviteRecipientRoom
import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom

@Dao
interface InviteDao : co.prisator.invites.data.InviteDao {

    /**
     * Partial update: Room finds the row by ConversationRoom's primary key and changes only the
     * columns that InviteConversationRoom carries.
     */
    @Update(entity = ConversationRoom::class)
    suspend fun _update(inviteConversationEntity: InviteConversationRoom)

    /**
     * The same kind of partial update, but InviteRecipientRoom is written onto the UserRoom table.
     */
    @Update(entity = UserRoom::class)
    suspend fun _update(inviteRecipientEntity: InviteRecipientRoom)

    // Writes the conversation and the recipient together in one transaction
    @Transaction
    override suspend fun update(inviteConversation: InviteConversationRoom, inviteRecipient: InviteRecipientRoom) {
        _update(inviteConversation)
        _update(inviteRecipient)
    }
}
