/*
 * Declares read-only suspending lookups on the user table, keyed either by local _id or by
 * _serverUserID. Each returns null when no row matches. Queries written as SELECT * are marked so
 * Room narrows them to the columns the return type needs.
 */
package co.prisator.datalayer.user

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns

@Dao
interface UserRoomDao {
    @Query("SELECT _id,_iconID,_photoURI FROM user WHERE _id == :userId")
    suspend fun getUserImageInfo(userId: Long?): UserImageUrlInfoRoom?

    @Query("SELECT _id,_iconID,_photoURI FROM user WHERE _serverUserID == :userXid")
    suspend fun getUserImageInfo(userXid: String): UserImageUrlInfoRoom?

    @Query("SELECT * FROM user WHERE _id = :userId LIMIT 1")
    @RewriteQueriesToDropUnusedColumns
    suspend fun getUserTitleInfo(userId: Long): UserTitleInfoRoom?

    @Query("SELECT * FROM user WHERE _serverUserID == :userXid LIMIT 1")
    @RewriteQueriesToDropUnusedColumns
    suspend fun getUserTitleInfo(userXid: String): UserTitleInfoRoom?

    @Query("SELECT * FROM user WHERE _id == :userId")
    @RewriteQueriesToDropUnusedColumns
    suspend fun getUserImageWithTitleInfo(userId: Long): UserImageWithTitleInfo?

    @Query("SELECT _firstName FROM user where _id == :userId")
    suspend fun getFirstName(userId: Long): String?
}
