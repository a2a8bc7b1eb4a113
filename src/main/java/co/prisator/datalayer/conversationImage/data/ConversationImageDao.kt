/*
 * Declares the two suspend Room queries used to build a conversation's image: one reads the
 * conversation row matched by its server id, the other reads icon and photo data for one member
 * other than the given user. Both return null when no row matches.
 */
package co.prisator.datalayer.conversationImage.data

import androidx.room.Dao
import androidx.room.Query

import co.prisator.datalayer.user.UserImageUrlInfoRoom

@Dao
interface ConversationImageDao {

    /**
     * The match is on the server-side id string, not the local _id, and the selected columns line
     * up with the properties of ConversationImageUrlInfoRoom.
     */
    @Query("SELECT _id,_group,_broadcast,_iconID,_needsApproval,_broadcastSpecialType FROM conversation WHERE _serverConversationID == :conversationXid")
    suspend fun getConversationImageInfo(conversationXid: String): ConversationImageUrlInfoRoom?

    /**
     * Returns the user/image info for the first user not corresponding to the current
     * user ID.
     */
    @Query("""
    SELECT u._iconID, u._photoURI, u._id
    FROM conversationuser cu JOIN user u
    WHERE cu._user_id = u._id
        AND cu._conversation_id == :conversationId AND cu._user_id != :currentUserId
    """)
    suspend fun getNonCurrentUserImageInfoInConversation(
        currentUserId: Long?,
        conversationId: Long
    ): UserImageUrlInfoRoom?
}
