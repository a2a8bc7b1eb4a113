/*
 * Room queries returning a user's id, icon id and photo URI. A user can be looked up by local id
 * or server xid, or as a participant in a conversation who is not the current user.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.data

import androidx.room.Dao
import androidx.room.Query

/**
 * User Info + Photo Info
 */
@Dao
interface UserImageDao {

    @Query(
        """
    SELECT u._iconID, u._photoURI, u._id
    FROM conversationuser cu JOIN user u
    WHERE cu._user_id = u._id
        AND cu._conversation_id == :conversationId AND cu._user_id != :currentUserId
    """
    )
    /**
     * The return type is a single row, so when several other participants match, Room yields only
     * the first.
     */
    suspend fun getNonCurrentUserImageInfoInConversation(
        currentUserId: Long?,
        conversationId: Long
    ): UserImageUrlInfoRoom?

    @Query("SELECT _id,_iconID,_photoURI FROM user WHERE _id == :userId")
    suspend fun getUserImageInfo(userId: Long?): UserImageUrlInfoRoom?

    @Query("SELECT _id,_iconID,_photoURI FROM user WHERE _serverUserID == :userXid")
    suspend fun getUserImageInfo(userXid: String): UserImageUrlInfoRoom?
}
