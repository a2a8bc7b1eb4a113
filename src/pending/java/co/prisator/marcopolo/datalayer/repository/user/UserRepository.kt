/*
 * Implements the user contract by passing each call to one of two stores: an ORMLite-backed DAO
 * for queries that yield User models, and a Room UserDao for row-typed results such as contacts
 * and subscription eligibility. Both DAOs and the key-value store are constructor parameters with
 * process-wide defaults, so other instances can be supplied. The three Seconds auto-add queries
 * share one lapsed-day limit, which is read from preferences on every call. Sharing status is the
 * only call that awaits an asynchronous task instead of forwarding to a DAO.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.SharingEnabledResponse
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.awaitTask
import kotlinx.coroutines.flow.Flow

class UserRepository(
    private val ormLiteDao: UserOrmLiteDaoIntf = UserOrmLiteDao(),
    private val dao: UserDao = RoomStack.database.userDao(),
    private val preferences: KeyValueStore = Preferences.getInstance(),
) : UserRepositoryIntf,
    LogProducer {
    fun getIsCurrentUserBroadcastOwner(): Flow<Boolean> =
        dao.getIsCurrentUserBroadcastOwner()

    override fun getById(id: Int): Flow<User> {
        return ormLiteDao.getUser(id)
    }

    override fun getByXid_IT_CKqA(xid: String): Flow<User> {
        return ormLiteDao.getUser_IT_CKqA(xid)
    }

    override fun getOrmLiteEntity(user: UserRoom): Flow<User> {
        // Re-reads the user through ORMLite by the Room row's primaryKey, turning a UserRoom into
        // the User model.
        return ormLiteDao.getUser(user.primaryKey)
    }

    override fun getOnlyContacts(searchQuery: String?): Flow<List<UserRoom>> =
        dao.getOnlyContacts(searchQuery)

    override fun getEligibleForSubscriptionUsers(
        searchQuery: String?
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>> {
        // Both !! assertions throw a NullPointerException before any flow is built if the current
        // user xid or the environment is null; the test bot's external id is passed to the query
        // along with the current user's xid.
        val currentUserXid = MPApplication.getUserManager().currentUserXid!!
        val environment = MPApplication.getInstance().environment!!
        return dao.getEligibleForSubscriptionUsers(
            searchQuery,
            currentUserXid,
            environment.testBotExternalId
        )
    }

    override fun getSecondsAutoAddApplicable(): Flow<List<User>> {
        // The limit is read when the flow is created, so a later preference change only affects
        // flows obtained after it.
        return ormLiteDao.getSecondsAutoAddApplicable(getSecondsAutoAddEligibleMaxLapsedDays())
    }

    override fun getSecondsAutoAddEligibleOneOnOnes(count: Long): Flow<List<User>> {
        return ormLiteDao.getSecondsAutoAddEligibleOneOnOnes(
            getSecondsAutoAddEligibleMaxLapsedDays(),
            count
        )
    }

    override fun getSecondsAutoAddEligibleContacts(count: Long): Flow<List<User>> {
        return ormLiteDao.getSecondsAutoAddEligibleContacts(
            getSecondsAutoAddEligibleMaxLapsedDays(),
            count,
        )
    }

    override fun getSecondsSubscribedUsers(): Flow<List<User>> {
        return ormLiteDao.getSecondsSubscribedUsers()
    }
    override fun getMatchingInOneOnOne(xids: List<String>): Flow<List<User>> {
        return ormLiteDao.getMatchingInOneOnOne(xids)
    }

    override fun getAllInOneOnOnesOrGroupConversations(
        searchQuery: String?
    ): Flow<List<User>> =
        ormLiteDao.getAllInOneOnOnesOrGroupConversations(searchQuery)

    override fun getNonContactConversationsMap(): Flow<Map<User, Conversation>> =
        ormLiteDao.getNonContactConversationsMap()

    override suspend fun queryByIDs(ids: List<Int>): List<User> {
        return ormLiteDao.queryUsers(ids)
    }

    override suspend fun isSharingEnabled(user: User): SharingEnabledResponse {
        return user.isSharingEnabled().awaitTask()
    }

    // Falls back to 60 days when the stored limit is missing or not positive
    private fun getSecondsAutoAddEligibleMaxLapsedDays(): Int {
        // For example, a stored 0 or -5 yields 60, while a stored 30 is returned unchanged.
        return preferences.getInteger("HBMX_SECONDS_AUTO_ADD_SUBSCRIBERS_AGE_LIMIT")
            .takeIf { it > 0 }
            ?: 60
    }
}
