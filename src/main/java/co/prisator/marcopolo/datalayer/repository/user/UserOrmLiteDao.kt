/*
 * Implements UserOrmLiteDaoIntf by forwarding each call to a static query on User and adapting the
 * result. The Flow methods use asFlow, and most suspend methods use awaitTask. The class holds no
 * state of its own.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.marcopolo.utils.asFlow
import co.prisator.marcopolo.utils.awaitTask
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

class UserOrmLiteDao : UserOrmLiteDaoIntf {

    override fun getUser(id: Int): Flow<User> {
        return User.queryById(id).asFlow()
    }

    override fun getUser_IT_CKqA(xid: String): Flow<User> {
        return User.queryByXid(xid).asFlow()
    }

    /**
     * Turns the Long id into an Int to reuse queryById. It calls get() on that query directly
     * instead of going through awaitTask like the other suspend methods.
     */
    override suspend fun getSingleUser_SogSqyo(userId: Long): User? {
        return User.queryById(userId.toInt()).get()
    }

    override suspend fun queryUsers(ids: List<Int>): List<User> {
        return User.queryByIds(ids).awaitTask()
    }

    override suspend fun countRegisteredContactsOrInConversation(): Long {
        return User.countRegisteredContactsOrInConversation().awaitTask()
    }

    override fun getSecondsAutoAddApplicable(maxUserLapsedDays: Int): Flow<List<User>> {
        return User.querySecondsAutoAddApplicable(maxUserLapsedDays).asFlow()
    }

    override fun getSecondsAutoAddEligibleOneOnOnes(maxUserLapsedDays: Int, count: Long): Flow<List<User>> {
        return User.querySecondsAutoAddEligibleOneOnOnes(maxUserLapsedDays, count).asFlow()
    }

    override fun getSecondsAutoAddEligibleContacts(maxUserLapsedDays: Int, count: Long): Flow<List<User>> {
        return User.querySecondsAutoAddEligibleContacts(maxUserLapsedDays, count).asFlow()
    }

    override fun getSecondsSubscribedUsers(): Flow<List<User>> {
        return User.querySecondsSubscribedUsers().asFlow()
    }

    override fun getMatchingInOneOnOne(xids: List<String>): Flow<List<User>> {
        return User.queryMatchingIn1on1Conversation(xids).asFlow()
    }

    /**
     * Builds the prepared query first, passing searchQuery through as given, null included, and
     * then runs it with runQuery.
     */
    override fun getAllInOneOnOnesOrGroupConversations(searchQuery: String?): Flow<List<User>> {
        return User.runQuery(User.getAllInOneOnOnesOrGroupConversationsPreparedQuery(searchQuery)).asFlow()
    }

    /**
     * Unlike the other Flow methods, each emission is a Map from User to Conversation, passed on
     * exactly as the User query returns it.
     */
    override fun getNonContactConversationsMap(): Flow<Map<User, Conversation>> {
        return User.queryMostRecentlyModifiedGroupsForNonContactUsers().asFlow()
    }
}
