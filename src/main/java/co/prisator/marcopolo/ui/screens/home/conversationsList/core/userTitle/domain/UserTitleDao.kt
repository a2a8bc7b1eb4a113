/*
 * Room queries that load a user row as UserTitleInfoRoom by local id or server xid. A separate
 * query fetches only a first name by local id, which is used for inviter labels.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.userTitle.domain

import androidx.room.Dao
import androidx.room.Query

import co.prisator.model.user.UserTitleInfoRoom

@Dao
interface UserTitleDao {

    // User Title Info

    @Query("SELECT * FROM user WHERE _id = :userId LIMIT 1")
    suspend fun getUserTitleInfo(userId: Long): UserTitleInfoRoom?

    @Query("SELECT * FROM user WHERE _serverUserID == :userXid LIMIT 1")
    suspend fun getUserTitleInfo(userXid: String): UserTitleInfoRoom?

    // Other

    @Query("SELECT _firstName FROM user where _id == :userId")
    suspend fun getFirstName(userId: Long): String?
}
