/*
 * Declares the user lookups that UserOrmLiteDao implements. Methods returning Flow give a stream
 * of results, and suspend methods return a single result once.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

interface UserOrmLiteDaoIntf {
    fun getUser(id: Int): Flow<User>
    fun getUser_IT_CKqA(xid: String): Flow<User>
    suspend fun getSingleUser_SogSqyo(userId: Long): User?
    suspend fun queryUsers(ids: List<Int>): List<User>
    suspend fun countRegisteredContactsOrInConversation(): Long
    /**
     * maxUserLapsedDays and count are passed unchanged to the matching User queries in
     * UserOrmLiteDao.
     */
    fun getSecondsAutoAddApplicable(maxUserLapsedDays: Int): Flow<List<User>>
    fun getSecondsAutoAddEligibleOneOnOnes(maxUserLapsedDays: Int, count: Long): Flow<List<User>>
    fun getSecondsAutoAddEligibleContacts(maxUserLapsedDays: Int, count: Long): Flow<List<User>>
    fun getSecondsSubscribedUsers(): Flow<List<User>>
    fun getMatchingInOneOnOne(xids: List<String>): Flow<List<User>>
    fun getAllInOneOnOnesOrGroupConversations(searchQuery: String?): Flow<List<User>>
    fun getNonContactConversationsMap(): Flow<Map<User, Conversation>>
}
