/*
 * Implements the user repository over two stores: the ORMLite DAO serves queries that return the
 * User model, and the Room UserDao serves Room rows and the broadcast-owner flag. Apart from
 * isSharingEnabled, each method passes its arguments to one DAO and returns that DAO's result
 * unchanged. The three Seconds auto-add queries also share one lapsed-day limit, which is read
 * from the key-value store each time one of those queries is built.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.awaitTask
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.SharingEnabledResponse
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

/**
 * Each collaborator has a default instance, so callers can use the no-argument constructor, and
 * tests can pass in substitute DAOs or a substitute store.
 */
class UserRepositoryOrmlite(
    private val ormLiteDao: UserOrmLiteDaoIntf = UserOrmLiteDao(),
    private val dao: UserDao = RoomStack.database.userDao,
    private val preferences: KeyValueStore = Preferences.getInstance()
) : UserRepositoryOrmliteIntf, LogProducer {

    override fun getById(id: Int): Flow<User?> {
        return ormLiteDao.getUser(id)
    }

    override fun getByXid(xid: String): Flow<User?> {
        // The xid is passed unchanged to the DAO method of this odd name, which is the xid-keyed
        // counterpart of getUser(id).
        return ormLiteDao.getUser_IT_CKqA(xid)
    }

    override fun getOrmLiteEntity(user: UserRoom): Flow<User?> {
        // Looks up the ORMLite User that matches a Room row by handing the row's primaryKey to the
        // same getUser(id) lookup that getById uses.
        return ormLiteDao.getUser(user.primaryKey)
    }

    override fun getOnlyContacts(searchQuery: String?): Flow<List<UserRoom>> {
        return dao.getOnlyContacts(searchQuery)
    }

    override fun getEligibleForSubscriptionUsers(searchQuery: String?): Flow<List<UserWithOptionalSecondsSubscriptionRoom>> {
        // The current user's xid and the environment's test-bot external id are read at call time,
        // and their !! assertions throw if no user is signed in or no environment is set yet.
        return dao.getEligibleForSubscriptionUsers(
            searchQuery,
            MPApplication.getInstance().currentUserManager.currentUserXid!!,
            MPApplication.getInstance().environment!!.testBotExternalId
        )
    }

    // A positive stored override wins; otherwise fall back to 60 days.
    private val secondsAutoAddEligibleMaxLapsedDays: Int
        get() {
            // Because this is a getter, the preference is read again on every access, so a changed
            // override applies to the next query that is built.
            val secondsAutoAddEligibleAgeLimitOverride =
                preferences.getInteger("HBMX_SECONDS_AUTO_ADD_SUBSCRIBERS_AGE_LIMIT")
            // For example, a stored 0 or -5 gives 60, while a stored 90 gives 90.
            return if (secondsAutoAddEligibleAgeLimitOverride > 0) {
                secondsAutoAddEligibleAgeLimitOverride
            } else {
                60
            }
        }

    override fun getSecondsAutoAddApplicable(): Flow<List<User>> {
        // The limit is computed once when the flow is created, so a flow that is already being
        // collected keeps its old day limit.
        return ormLiteDao.getSecondsAutoAddApplicable(
            secondsAutoAddEligibleMaxLapsedDays
        )
    }

    override fun getSecondsAutoAddEligibleOneOnOnes(count: Long): Flow<List<User>> {
        return ormLiteDao.getSecondsAutoAddEligibleOneOnOnes(
            secondsAutoAddEligibleMaxLapsedDays,
            count
        )
    }

    override fun getSecondsAutoAddEligibleContacts(count: Long): Flow<List<User>> {
        return ormLiteDao.getSecondsAutoAddEligibleContacts(
            secondsAutoAddEligibleMaxLapsedDays,
            count
        )
    }

    override fun getSecondsSubscribedUsers(): Flow<List<User>> {
        return ormLiteDao.getSecondsSubscribedUsers()
    }

    override fun getMatchingInOneOnOne(xids: List<String>): Flow<List<User>> {
        return ormLiteDao.getMatchingInOneOnOne(xids)
    }

    override fun getAllInOneOnOnesOrGroupConversations(searchQuery: String?): Flow<List<User>> {
        return ormLiteDao.getAllInOneOnOnesOrGroupConversations(searchQuery)
    }

    override fun getNonContactConversationsMap(): Flow<Map<User, Conversation>> {
        return ormLiteDao.getNonContactConversationsMap()
    }

    override suspend fun queryByIDs(ids: List<Int>): List<User?> {
        return ormLiteDao.queryUsers(ids)
    }

    /**
     * The task result is asserted non-null, so a null response throws instead of being returned.
     */
    override suspend fun isSharingEnabled(user: User): SharingEnabledResponse =
        user.isSharingEnabled().awaitTask()!!

    /**
     * This method is not declared on UserRepositoryOrmliteIntf, so callers can reach it only
     * through the concrete class.
     */
    fun getIsCurrentUserBroadcastOwner(): Flow<Boolean?> {
        return dao.getIsCurrentUserBroadcastOwner()
    }
}
