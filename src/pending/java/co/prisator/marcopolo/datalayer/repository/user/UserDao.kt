/*
 * SQL fragments for user queries, kept as constants so they can be spliced into WHERE clauses; the
 * subquery is nested inside the NOT IN filter.
 *
 * Reads and writes the user table through Room, giving one-shot suspend lookups and Flow queries
 * that re-emit as the table changes. Most writes go through update, which can also register the
 * row with a RoomOrmliteTransaction so the ORMLite side sees the change; ormLiteClass and
 * tableName link this DAO to the ORMLite User model. process merges incoming user data into the
 * row found by xid or external id, inserting, skipping or updating as needed. The
 * subscription-eligibility query joins the SecondsSubscriptionRoom table and reads the current
 * user and test bot ids from app-wide singletons.
 */
package co.prisator.marcopolo.datalayer.repository.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.repository.RoomOrmliteTransaction
import co.prisator.marcopolo.datalayer.room.ORMLiteRefreshableDao
import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.datalayer.room.entities.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.time.LocalDate
import java.time.MonthDay

const val HOME_SCREEN = 9
/**
 * AND binds tighter than OR, so a user matches if they are in a non-broadcast, non-group
 * conversation with a high-priority invite, or in a hidden non-group one whose _creationLocation
 * equals HOME_SCREEN.
 */
const val USER_IDS_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN =
    """
    (SELECT DISTINCT(_user_id) FROM conversation JOIN conversationuser ON conversation._id == conversationuser._conversation_id
            WHERE _broadcast == 0 AND _group == 0
            AND _highPriorityInvite == 1 
            OR (_hidden == 1 AND _group == 0 AND _creationLocation == $HOME_SCREEN))
    """
const val IS_NOT_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN =
    "(_id NOT IN $USER_IDS_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN)"
const val IS_A_DEVICE_CONTACT = "(_deviceContactID NOT NULL)"
const val HAS_POSITIVE_QUALITY =
    "(_contactQuality > 0 OR (_contactQuality == -2 AND _clientContactQuality >= 0))"
const val IS_NOT_REGISTERED = "(_registered == 0)"

@Dao
abstract class UserDao : UserProcessor, ORMLiteRefreshableDao {
    @Query("SELECT * from user")
    abstract suspend fun all(): List<UserRoom>

    @Query(
        """
    SELECT * FROM user
    WHERE _serverUserID = :userXid  
    AND _birthday > :start AND _birthday < :end
    """
    )
    abstract suspend fun celebrantUserBetween(
        userXid: UserXid,
        start: MonthDay,
        end: MonthDay
    ): UserRoom?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(user: UserRoom)

    @Query("SELECT * FROM user WHERE _id IN (:ids)")
    abstract fun getAllByIds(ids: List<UserId>): Flow<List<UserRoom>>

    @Query("SELECT * FROM user WHERE _serverUserID IN (:xids)")
    abstract fun getAllByXids(xids: List<UserXid>): Flow<List<UserRoom>>

    @Query("SELECT _id from user where _serverUserID = :userXid")
    abstract fun getOrmLitePrimaryKeyForUserXid(userXid: UserXid): Flow<Int>

    @Query("SELECT * FROM user WHERE _hasRestrictedAccess = '1' ORDER BY _lastName asc")
    abstract fun getAllWithRestrictedAccess(): Flow<List<UserRoom>>

    @Query("SELECT * FROM user WHERE _id = :id")
    abstract suspend fun getBy(id: UserId): UserRoom?
    @Query("SELECT * FROM user WHERE _serverUserID = :xid")
    abstract suspend fun getBy(xid: UserXid): UserRoom?

    @Query("SELECT * FROM user WHERE _serverUserID = :xid")
    abstract fun getByXid(xid: UserXid): Flow<UserRoom?>

    @Query("SELECT * FROM user WHERE _id = :id")
    abstract fun getById(id: UserId): Flow<UserRoom?>

    @Query("SELECT * FROM user WHERE _externalId = :externalId")
    abstract fun getByExternalId(externalId: String): Flow<UserRoom?>

    /**
     * Matches only unregistered users who have a device contact; a null searchQuery matches them
     * all, otherwise it is a substring match on phone, first or last name, so "an" matches a first
     * name of "Dana".
     */
    @Query(
        """
        SELECT * FROM user 
            WHERE (_registered = 0 AND _deviceContactID IS NOT NULL)
                AND (:searchQuery IS NULL 
                    OR (
                        _phone LIKE '%' || :searchQuery || '%' 
                        OR _firstName LIKE '%' || :searchQuery || '%' 
                        OR _lastName LIKE '%' || :searchQuery || '%'
                    )
                )
        """
    )
    abstract fun getOnlyContacts(searchQuery: String?): Flow<List<UserRoom>>
    /**
     * The !! operators throw if there is no current user xid or no environment, so call this only
     * after sign-in; a null limit becomes defaultFetchLimit.
     */
    fun getEligibleForSubscriptionUsers(
        searchQuery: String?,
        limit: Int? = null
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>> =
        _eligibleForSubscriptionUsersQuery(
            searchQuery = searchQuery,
            currentUserXid = MPApplication.getUserManager().currentUserXid!!,
            testBotXid = MPApplication.getInstance().environment!!.testBotExternalId,
            limit = limit ?: defaultFetchLimit,
        )

    /**
     * Keeps registered users that have no subscription row or only a PENDING one, are not flagged
     * _noRecentAuth, and are not the current user or the test bot. Unlike getOnlyContacts, the
     * search checks names only, not phone. Rows come most recently seen first, with ties broken by
     * last name.
     */
    @Transaction
    @Query(
        """
        SELECT * FROM user 
            LEFT JOIN SecondsSubscriptionRoom as subscription ON subscription.userXid = user._serverUserID 
            WHERE (subscription.userXid IS NULL OR subscription.subscriptionType = 'PENDING') 
                AND user._registered = 1 
                AND user._noRecentAuth = 0
                AND user._serverUserID != :currentUserXid
                AND (user._externalId IS NULL OR user._externalId != :testBotXid)
                AND (:searchQuery IS NULL 
                    OR (
                        _firstName LIKE '%' || :searchQuery || '%' 
                        OR _lastName LIKE '%' || :searchQuery || '%')
                    )
            ORDER BY _lastSeenAt DESC, _lastName ASC
            LIMIT :limit
        """
    )
    abstract fun _eligibleForSubscriptionUsersQuery(
        searchQuery: String?,
        currentUserXid: String,
        testBotXid: String,
        limit: Int
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>>

    /**
     * Writes the row, then registers it with the ORMLite transaction if one is given; a null
     * transaction skips registration.
     */
    @Transaction
    open fun update(user: UserRoom, ormliteTransaction: RoomOrmliteTransaction? = null) {
        _update(user)
        ormliteTransaction?.register(user)
    }

    @Update
    abstract fun _update(user: UserRoom)

    /**
     * The read, modify and write run in one Room transaction, so no other write can come between
     * them. Returns null when no row has this id or when the update changed zero rows.
     */
    @Transaction
    open suspend fun updateBy(id: UserId, modify: suspend (UserRoom) -> UserRoom): UserRoom? {
        val user = getBy(id) ?: return null
        val newUser = modify(user)
        // With one argument this resolves to the suspend @Update overload, which returns the
        // number of changed rows, so no ORMLite registration happens here.
        val success = newUser.let { update(it) } > 0
        return if (success) newUser else null
    }

    @Transaction
    open suspend fun updateBy(xid: UserXid, modify: suspend (UserRoom) -> UserRoom): UserRoom? {
        val user = getBy(xid) ?: return null
        val newUser = modify(user)
        val success = newUser.let { update(it) } > 0
        return if (success) newUser else null
    }

    @Update
    abstract suspend fun update(user: UserRoom): Int

    /**
     * Used by ORMLiteRefreshableDao to map this DAO to the ORMLite User class and its table.
     */
    override val ormLiteClass: Class<*> = User::class.java
    override val tableName = "user"

    /**
     * For Transactions
     */
    @Transaction
    override suspend fun process(
        userProcessable: UserProcessable,
        allowOverwrite: Boolean,
        ormliteTransaction: RoomOrmliteTransaction?
    ): UserId {
        // Looks up by xid first and falls back to externalId when the xid is null or no row has
        // it; if both miss, current is null and a new row is built.
        val current = userProcessable.xid?.let { getByXid(it).first() }
            ?: userProcessable.externalId?.let { getByExternalId(it).first() }

        // Identity fields keep their stored values when a row exists, so an existing xid or
        // externalId is never replaced. A new row gets userId 0. The registration flags always
        // come from the processable.
        val newProc = (current ?: UserRoom()).let {
            // Take the name from the processable unless the user is a device contact.
            if (it.deviceContactId == null) {
                it.copy(
                    firstName = userProcessable.firstName,
                    lastName = userProcessable.lastName,
                )
            } else it
        }.copy(
            userId = current?.userId ?: 0,
            xid = current?.xid ?: userProcessable.xid,
            externalId = current?.externalId ?: userProcessable.externalId,
            isRegistered = userProcessable.isRegistered,
            wasEverRegistered = userProcessable.wasEverRegistered,
        )

        when {
            current == null -> {
                insert(newProc)
                val inserted = newProc.xid?.let { getByXid(it).first() }
                    ?: newProc.externalId?.let { getByExternalId(it).first() }
                    ?: newProc
                ormliteTransaction?.register(inserted)
                return inserted.userId
            }

            // UserRoom equality compares every field, so identical data skips both the write and
            // the ORMLite registration.
            current == newProc -> {
                return newProc.userId
            }

            else -> {
                update(newProc, ormliteTransaction)
                return newProc.userId
            }
        }
    }

    /**
     * Both steps run in one transaction and each list is a single snapshot taken with first().
     * Example: restricted {A, B}, userXids [B, C], clearExisting true gives B and C restricted and
     * A cleared; B is written twice.
     */
    @Transaction
    open suspend fun enableRestrictedAccess(userXids: List<UserXid>, clearExisting: Boolean) {
        if (clearExisting) {
            getAllWithRestrictedAccess().first().forEach { update(it.copy(hasRestrictedAccess = false)) }
        }

        getAllByXids(userXids)
            .first()
            .forEach { update(it.copy(hasRestrictedAccess = true)) }
    }

    /**
     * Example: for March 10 the bounds are March 9 and March 11, so only a March 10 birthday
     * matches.
     */
    suspend fun celebrantUser(
        userXid: UserXid,
        date: LocalDate = LocalDate.now()
    ): UserRoom? {
        // The query bounds are exclusive, so widen the range by a day on each side
        return celebrantUserBetween(
            userXid,
            MonthDay.from(date.minusDays(1)),
            MonthDay.from(date.plusDays(1)),
        )
    }

    @Query(
        """
        SELECT EXISTS(
            SELECT * FROM conversation
            WHERE conversation._deleted = 0
            AND conversation._broadcast = 1
            AND conversation._currentUserRole = 'OWNER'
            AND (
                conversation._broadcastViewerCount > 0
                    OR EXISTS(SELECT conversationuser._id from conversationuser
                        WHERE conversationuser._role = 'INVITEE'
                        AND conversationuser._conversation_id = conversation._id
                )
            )
        )
    """
    )
    /**
     * Emits whether the current user owns a non-deleted broadcast conversation that has viewers or
     * invitees, and emits again when the queried tables change.
     */
    abstract fun getIsCurrentUserBroadcastOwner(): Flow<Boolean>

    /**
     * Row cap for the eligible-users query when the caller passes no limit.
     */
    private val defaultFetchLimit: Int
        get() = 1000
}
