/*
 * Maps one user's membership in one conversation to an ORMLite table row. The row holds an admin
 * flag, a role, join and invite data, and a read marker made of a watched-at time plus the message
 * at or before it. Instance getters reach the conversation, user and messages through
 * lazyForeignGet helpers. Most companion reads and writes run inside submitted tasks that hand
 * back a TaskObservable, using queries built by ConversationUserWhere. The read marker moves in
 * two ordered steps: updateLastWatchedMessageAt advances the time and sets a persisted
 * update-needed flag, then updateLastWatchedMessageForConversationUser looks up the matching
 * message and clears the flag.
 */
package co.prisator.marcopolo.models

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.ConversationUserAttributes
import co.prisator.hbmx.mp.ConversationUserFields
import co.prisator.hbmx.mp.ConversationUserIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.ConversationUserTableIntf
import co.prisator.hbmx.mp.MessageIntf
import co.prisator.hbmx.mp.UserIntf
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.stmt.PreparedQuery
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.table.DatabaseTable

import java.sql.SQLException
import java.time.Instant
import java.util.ArrayList
import java.util.HashSet

import org.slf4j.LoggerFactory

/**
 * Rows are stored through CommonDao. Identity for equals and hashCode is the generated id alone,
 * so two instances loaded separately for the same row compare equal.
 */
@DatabaseTable(daoClass = CommonDao::class)
class ConversationUser private constructor() : CommonDaoModel<ConversationUser, Int>(), ConversationUserIntf {
    /**
     * Passed to updateLastWatchedMessageForConversationUser. TRUE runs the message lookup even
     * when the update-needed flag is clear; FALSE returns early in that case.
     */
    enum class ForceUpdateState {
        TRUE,
        FALSE,
    }

    /**
     * Sort choices for ConversationUserWhere.orderBy; NONE leaves the query unsorted.
     */
    enum class OrderBy {
        LAST_WATCHED_MESSAGE_UPDATED_AT,
        NONE,
    }

    /**
     * Assigned by the database on insert, so it stays 0 until create has run; the private setter
     * keeps code outside the class from changing it.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    var id = 0
        private set

    /**
     * Set by the two-argument constructor or filled by ORMLite when it loads the row; reads go
     * through lazyForeignGetNonNull with this column name.
     */
    @Deprecated("Use getter/setter instead")
    @DatabaseField(foreign = true, foreignColumnName = COLUMN_ID, columnName = COLUMN_CONVERSATION_ID)
    @Volatile
    private lateinit var _conversation: Conversation
    val conversation: Conversation
        get() = lazyForeignGetNonNull(COLUMN_CONVERSATION_ID, _conversation)

    @Deprecated("Use getter/setter instead")
    @DatabaseField(foreign = true, foreignColumnName = COLUMN_ID, columnName = COLUMN_USER_ID)
    @Volatile
    private lateinit var _user: User
    val user: User
        get() = lazyForeignGetNonNull(COLUMN_USER_ID, _user)

    /**
     * A column separate from role; commit writes it and ConversationUserWhere.includeOnlyAdmins
     * filters on it.
     */
    @DatabaseField(columnName = COLUMN_ADMIN)
    @Volatile
    var isAdmin = false

    /**
     * Drives isInvitee and isJoined; the default UNKNOWN counts as neither.
     */
    @DatabaseField(columnName = COLUMN_ROLE)
    @Volatile
    var role = ConversationUserRole.UNKNOWN

    override val dao = CommonDaoManager.getInstance().conversationUserDao

    /**
     * Nullable foreign key that stays null until updateLastWatchedMessageForConversationUser finds
     * a message.
     */
    @Deprecated("Use getter/setter instead")
    @DatabaseField(columnName = COLUMN_LAST_WATCHED_MESSAGE_ID, foreign = true, foreignColumnName = COLUMN_ID)
    @Volatile
    private var _lastWatchedMessage: Message? = null

    var lastWatchedMessage: Message?
        get() = lazyForeignGet(COLUMN_LAST_WATCHED_MESSAGE_ID, _lastWatchedMessage)
        set(lastWatchedMessage) {
            _lastWatchedMessage = lastWatchedMessage
        }

    /**
     * Stored in whole epoch seconds, so sub-second parts are dropped: an Instant of 1500 ms is
     * written as 1 and read back as 1000 ms. Zero, the default, means no watch time yet, and the
     * update path checks for that.
     */
    @DatabaseField
    @Volatile
    private var _lastWatchedMessageAt: Long = 0
    internal var lastWatchedMessageAt: Instant
        get() = Instant.ofEpochSecond(_lastWatchedMessageAt)
        set(newValue) {
            _lastWatchedMessageAt = newValue.epochSecond
        }

    /**
     * Unlike the watched-at time, this is stored in epoch milliseconds. It is stamped with
     * Instant.now() each time the watched-at time advances, and it is the sort key for
     * OrderBy.LAST_WATCHED_MESSAGE_UPDATED_AT.
     */
    @DatabaseField
    @Volatile
    private var _lastWatchedMessageUpdatedAt: Long = 0
    private var lastWatchedMessageUpdatedAt: Instant
        get() = Instant.ofEpochMilli(_lastWatchedMessageUpdatedAt)
        set(newValue) {
            _lastWatchedMessageUpdatedAt = newValue.toEpochMilli()
        }

    /**
     * Persisted, so a pending lookup survives reloads. It is set when the watched-at time advances
     * or the watched message is deleted, and cleared once
     * updateLastWatchedMessageForConversationUser has run.
     */
    @DatabaseField
    @Volatile
    internal var _lastWatchedMessageUpdateNeeded = false

    /**
     * Only the inviter's xid is stored. The getter resolves it through the user DAO by the
     * _serverUserID column, and setting null clears it.
     */
    @Deprecated("Use getter/setter instead")
    @DatabaseField
    @Volatile
    private var _invitedByXID: String? = null

    var invitedBy: User?
        get() = lazyForeignGetFromColumn(COLUMN_INVITED_BY_XID, "_serverUserID", _invitedByXID, CommonDaoManager.getInstance().userDao)
        set(invitedBy) {
            _invitedByXID = invitedBy?.xid
        }

    /**
     * The two-argument constructor sets this to true; rows loaded by ORMLite take the stored
     * value.
     */
    @DatabaseField
    @Volatile
    private var _hydrated = false
    override var isHydrated: Boolean
        get() = _hydrated
        set(hydrated) {
            _hydrated = hydrated
        }

    /**
     * Also stored in whole epoch seconds, with the same truncation as the watched-at time.
     */
    @DatabaseField
    @Volatile
    private var _joinedAt = 0L
    var joinedAt: Instant
        get() = Instant.ofEpochSecond(_joinedAt)
        set(newValue) {
            _joinedAt = newValue.epochSecond
        }

    /**
     * An exhaustive when over every role, so adding a ConversationUserRole stops compilation until
     * the new role is classified here and in isJoined.
     */
    val isInvitee: Boolean
        get() = when (role) {
            ConversationUserRole.INVITEE -> true

            ConversationUserRole.UNKNOWN,
            ConversationUserRole.OWNER,
            ConversationUserRole.COOWNER,
            ConversationUserRole.VIEWER,
            -> false
        }

    /**
     * The same role set that ConversationUserWhere.includeOnlyJoined filters on: OWNER, COOWNER
     * and VIEWER.
     */
    val isJoined: Boolean
        get() = when (role) {
            ConversationUserRole.INVITEE,
            ConversationUserRole.UNKNOWN,
            -> false

            ConversationUserRole.OWNER,
            ConversationUserRole.COOWNER,
            ConversationUserRole.VIEWER,
            -> true
        }

    /**
     * A snapshot of the two fields that commit can write back.
     */
    override fun getAttributes(): ConversationUserAttributes {
        return ConversationUserAttributes(isAdmin, role)
    }

    /**
     * This object's field is not changed here. The change is handed to the data layer's
     * conversation-user ops inside a submitted task, and the !! calls throw if either of those is
     * missing.
     */
    fun updateAdmin(admin: Boolean): TaskObservable<Status?> {
        return Task.submit {
            ApplicationIntf.getDataLayer()!!
                .getConversationUserOps()!!
                .updateAdmin(this, admin)
        }
    }

    /**
     * Same route as updateAdmin, for the role.
     */
    fun updateRole(role: ConversationUserRole): TaskObservable<Status?> {
        return Task.submit {
            ApplicationIntf.getDataLayer()!!
                .getConversationUserOps()!!
                .updateRole(this, role)
        }
    }

    /**
     * Used only by queryOrCreate to build a row that is not yet stored. The no-arg constructor is
     * kept for ORMLite, which needs one to build the rows it loads.
     */
    private constructor(conversation: Conversation, user: User) : this() {
        _conversation = conversation
        _user = user
        isHydrated = true
    }

    /**
     * Matches on id only, so it must stay consistent with hashCode returning that same id.
     */
    override fun equals(other: Any?): Boolean {
        return other is ConversationUser && other.id == id
    }

    override fun hashCode(): Int {
        return id
    }

    // Protocol Fulfillment

    override fun getConversationIntf(): Conversation {
        return conversation
    }

    override fun getUserIntf(): User {
        return user
    }

    override fun getLastWatchedMessageIntf(): MessageIntf? {
        return lastWatchedMessage
    }

    /**
     * The incoming message is cast to the Message model; any other MessageIntf implementation
     * fails the cast.
     */
    override fun setLastWatchedMessageIntf(message: MessageIntf?) {
        lastWatchedMessage = message as Message
    }

    /**
     * Copies only the listed fields from attributes, so a set holding only ADMIN leaves role
     * untouched. Any other field value is reported through PlatformUtils.AssertionFailure.
     */
    override fun commit(attributes: ConversationUserAttributes, fields: HashSet<ConversationUserFields>) {
        for (fields1 in fields) {
            when (fields1) {
                ConversationUserFields.ADMIN -> isAdmin = attributes.admin
                ConversationUserFields.ROLE -> role = attributes.role

                else -> PlatformUtils.AssertionFailure("Unhandled field in ConversationUser.java::commit: $fields1")
            }
        }

        // Saved once, after all fields are applied, and the save runs even when the field set is
        // empty.
        update().await()
    }

    /**
     * Single rows are not deleted here; removeUser and clearUsers delete rows through the DAO
     * instead.
     */
    override fun deleteObject() {
        PlatformUtils.AssertionFailure("ConversationUser delete not supported")
    }

    // Helper classes

    class ConversationUserWhere @JvmOverloads constructor(builder: QueryBuilder<ConversationUser, Int> = CommonDaoManager.getInstance().conversationUserDao.queryBuilder()) {

        /**
         * Exposed so callers can add ordering and run the query once the conditions are in place.
         * The default builder comes from the shared conversation-user DAO.
         */
        val builder: QueryBuilder<ConversationUser, Int> = builder
        /**
         * ORMLite's Where keeps clauses on a stack. Each include* pushes its new condition, then
         * and(_where, ...) pops the two newest clauses and pushes their AND. Conditions therefore
         * build up as seed AND first AND second, and so on.
         */
        private val _where: Where<ConversationUser, Int> = builder.where()

        init {
            try {
                // Seed the where clause so the include* conditions can be and-ed onto it
                _where.isNotNull(COLUMN_ID)
            } catch (e: SQLException) {
                // A failure is only logged, and construction carries on.
                Log.error("Failed to create conversation user where", e)
            }
        }

        /**
         * A null user throws from !! before any SQL is built.
         */
        @Throws(SQLException::class)
        fun includeOnlyWithUser(user: User?): ConversationUserWhere {
            return includeOnlyWithUser(user!!.id)
        }

        @Throws(SQLException::class)
        fun includeOnlyWithUser(userId: Int): ConversationUserWhere {
            _where.and(_where, _where.eq(COLUMN_USER_ID, userId))

            return this
        }

        /**
         * Collects the ids in iteration order and matches rows whose user id is any of them,
         * through SQL IN.
         */
        @Throws(SQLException::class)
        fun includeOnlyWithUsers(users: Collection<User>): ConversationUserWhere {
            val ids = ArrayList<Int>()
            for (user in users) {
                ids.add(user.id)
            }

            _where.and(_where, _where.`in`(COLUMN_USER_ID, ids))

            return this
        }

        /**
         * Same null rule as includeOnlyWithUser.
         */
        @Throws(SQLException::class)
        fun includeOnlyInConversation(conversation: Conversation?): ConversationUserWhere {
            return includeOnlyInConversation(conversation!!.id)
        }

        @Throws(SQLException::class)
        fun includeOnlyInConversation(conversationId: Int): ConversationUserWhere {
            _where.and(_where, _where.eq(COLUMN_CONVERSATION_ID, conversationId))

            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyAdmins(): ConversationUserWhere {
            _where.and(_where, _where.eq(COLUMN_ADMIN, true))

            return this
        }

        /**
         * Compared against the stored epoch-second column, so the timestamp has to be in seconds
         * as well.
         */
        @Throws(SQLException::class)
        fun includeOnlyLastWatchedAtOrAfter(timestamp: Long): ConversationUserWhere {
            _where.and(_where, _where.ge(COLUMN_LAST_WATCHED_MESSAGE_AT, timestamp))

            return this
        }

        /**
         * The three role matches are grouped with or into a single clause before being and-ed on.
         */
        @Throws(SQLException::class)
        fun includeOnlyJoined(): ConversationUserWhere {
            _where.and(
                _where,
                _where.or(
                    _where.eq(COLUMN_ROLE, ConversationUserRole.VIEWER),
                    _where.eq(COLUMN_ROLE, ConversationUserRole.OWNER),
                    _where.eq(COLUMN_ROLE, ConversationUserRole.COOWNER),
                ),
            )

            return this
        }

        /**
         * Adds ordering only for LAST_WATCHED_MESSAGE_UPDATED_AT, with id as a tie-breaker in the
         * same direction; NONE leaves the builder unchanged. For DESCENDING, rows updated at 2000
         * ms and 1000 ms come in that order, and two rows with the same time come higher id first.
         */
        fun orderBy(orderBy: ConversationUser.OrderBy, order: CommonDaoModel.Order): ConversationUserWhere {
            val ascending = order === CommonDaoModel.Order.ASCENDING
            if (orderBy === ConversationUser.OrderBy.LAST_WATCHED_MESSAGE_UPDATED_AT) {
                builder!!.orderBy(COLUMN_LAST_WATCHED_MESSAGE_UPDATED_AT, ascending)
                builder!!.orderBy(COLUMN_ID, ascending)
            }

            return this
        }

    }

    /**
     * Adapts the interface-typed table API to the companion functions by casting to the model
     * classes, so other implementations of those interfaces fail the casts.
     */
    class Table : ConversationUserTableIntf {
        /**
         * Takes the found or newly created row with get().
         */
        override fun queryOrCreateByConversationAndUser(conversation: ConversationIntf?, user: UserIntf?): ConversationUserIntf {
            return queryOrCreate(conversation as Conversation, user as User).get() as ConversationUserIntf
        }

        /**
         * Returns without writing when no row exists. The two steps run in this order because the
         * first sets the update-needed flag that the second, called with FALSE, requires before it
         * looks up a message.
         */
        override fun updateLastWatchedMessage(timestamp: Instant, conversation: ConversationIntf?, user: UserIntf?) {
            val conversationUser = query(conversation as Conversation?, user as User?).get() ?: return

            updateLastWatchedMessageAt(timestamp, conversationUser).await()
            updateLastWatchedMessageForConversationUser(conversationUser, ForceUpdateState.FALSE).await()
        }

    }

    companion object {

        private val Log = LoggerFactory.getLogger(ConversationUser::class.java)

        const val COLUMN_ID = "_id"
        const val COLUMN_CONVERSATION_ID = "_conversation_id"
        const val COLUMN_USER_ID = "_user_id"
        const val COLUMN_ADMIN = "_admin"
        const val COLUMN_ROLE = "_role"
        const val COLUMN_LAST_WATCHED_MESSAGE_ID = "_lastWatchedMessage_id"
        const val COLUMN_LAST_WATCHED_MESSAGE_AT = "_lastWatchedMessageAt"
        const val COLUMN_LAST_WATCHED_MESSAGE_UPDATED_AT = "_lastWatchedMessageUpdatedAt"
        const val COLUMN_INVITED_BY_XID: String = "_invitedByXID"

        /**
         * Inserts the row as a HIGH-priority task and wraps a SQLException in a RuntimeException
         * instead of returning the object.
         */
        internal fun create(conversationUser: ConversationUser): TaskObservable<ConversationUser> {
            return object : PriorityQueueTask<ConversationUser>(priority = PriorityQueueTask.Priority.HIGH) {
                override fun access(): ConversationUser {
                    try {
                        conversationUser.daoCreate()
                    } catch (e: SQLException) {
                        throw RuntimeException(e)
                    }

                    return conversationUser
                }
            }.submit()
        }

        /**
         * Id-based variant of query. A SQL failure is logged and yields null, the same as no
         * matching row, so callers cannot tell the two apart.
         */
        @JvmStatic
        fun queryByIds(conversationId: Int, userId: Int): TaskObservable<ConversationUser?> {
            return QueryTaskFactory
                .build {
                    try {
                        ConversationUserWhere()
                            .includeOnlyInConversation(conversationId)
                            .includeOnlyWithUser(userId)
                            .builder!!
                            .queryForFirst()
                    } catch (e: SQLException) {
                        Log.error("Query failed", e)
                        null
                    }
                }
                .submit()
        }

        /**
         * Gives QueryOrCreateTask a lookup by conversation and user, and a step that builds a
         * hydrated instance and inserts it through create. Each step takes its inner task's result
         * with get().
         */
        @JvmStatic
        fun queryOrCreate(conversation: Conversation, user: User): TaskObservable<ConversationUser?> {
            return object : QueryOrCreateTask<ConversationUser>() {
                override fun query(): ConversationUser? {
                    return ConversationUser.query(conversation, user).get()
                }

                override fun create(): ConversationUser {
                    return ConversationUser.create(ConversationUser(conversation, user)).get()
                }
            }.submit()
        }

        /**
         * A missing row is not an error; the conversation is returned either way.
         */
        @JvmStatic
        fun removeUser(conversation: Conversation, user: User?): TaskObservable<Conversation> {
            return object : PriorityQueueTask<Conversation>(priority = PriorityQueueTask.Priority.DEFAULT) {
                override fun access(): Conversation {
                    val conversationUser = ConversationUser.query(conversation, user).get()
                    conversationUser?.daoDelete()
                    return conversation
                }
            }.submit()
        }

        /**
         * Deletes every row for the conversation in one DELETE. A SQL failure is logged and the
         * conversation is still returned.
         */
        @JvmStatic
        fun clearUsers(conversation: Conversation): TaskObservable<Conversation> {
            return object : PriorityQueueTask<Conversation>(priority = PriorityQueueTask.Priority.LOW) {
                override fun access(): Conversation {
                    try {
                        val dao = CommonDaoManager.getInstance().conversationUserDao
                        val deleteBuilder = dao.deleteBuilder()
                        deleteBuilder.where().eq(COLUMN_CONVERSATION_ID, conversation.id)
                        deleteBuilder.delete()
                    } catch (e: SQLException) {
                        Log.error("Failed to remove users from a conversation", e)
                    }

                    return conversation
                }
            }.submit()
        }

        /**
         * Nulls are not handled here: the !! in the include calls throws NullPointerException,
         * which the SQLException handler does not catch.
         */
        @JvmStatic
        fun query(conversation: Conversation?, user: User?): TaskObservable<ConversationUser?> {
            return QueryTaskFactory
                .build {
                    try {
                        ConversationUserWhere()
                            .includeOnlyInConversation(conversation)
                            .includeOnlyWithUser(user)
                            .builder!!
                            .queryForFirst()
                    } catch (e: SQLException) {
                        Log.error("Failed to get conversation user", e)
                        null
                    }
                }
                .submit()
        }

        /**
         * Builds, without running, a query for every member of the conversation, with the most
         * recently updated read marker first. Returns null if preparing fails.
         */
        @JvmStatic
        fun getConversationUsersPreparedQuery(conversation: Conversation?): PreparedQuery<ConversationUser>? {
            try {
                return ConversationUserWhere()
                    .includeOnlyInConversation(conversation)
                    .orderBy(OrderBy.LAST_WATCHED_MESSAGE_UPDATED_AT, CommonDaoModel.Order.DESCENDING)
                    .builder!!
                    .prepare()
            } catch (e: SQLException) {
                Log.error("Unable to conversation-users prepared query", e)
            }

            return null
        }

        /**
         * Rows where the given user holds the admin flag, across all conversations. A SQL failure
         * is logged and yields null rather than an empty list.
         */
        @JvmStatic
        fun queryAllAdminFor(user: User?): TaskObservable<List<ConversationUser>?> {
            return QueryTaskFactory
                .build {
                    try {
                        ConversationUserWhere()
                            .includeOnlyWithUser(user)
                            .includeOnlyAdmins()
                            .builder!!
                            .query()
                    } catch (e: SQLException) {
                        Log.error("Failed to get all conversation users where it's the current user as admin", e)
                        null
                    }
                }
                .submit()
        }

        /**
         * The marker only moves forward. The stored time, saved in whole seconds, is replaced only
         * by a strictly later timestamp, which also sets the update-needed flag and stamps the
         * updated-at time. For example, a stored 100 s and a timestamp of 90 s leave the row as it
         * is.
         */
        fun updateLastWatchedMessageAt(timestamp: Instant, conversationUser: ConversationUser): TaskObservable<ConversationUser> {
            return object : PriorityQueueTask<ConversationUser>(priority = PriorityQueueTask.Priority.LOW) {
                override fun access(): ConversationUser {
                    if (timestamp.isAfter(conversationUser.lastWatchedMessageAt)) {
                        conversationUser.lastWatchedMessageAt = timestamp
                        conversationUser._lastWatchedMessageUpdateNeeded = true
                        conversationUser.lastWatchedMessageUpdatedAt = Instant.now()

                        conversationUser.update().await()
                    }

                    // The user's lastSeenAt is checked separately, so it can still advance when
                    // the conversation marker did not.
                    val user = conversationUser.user
                    if (user.lastSeenAt < timestamp) {
                        user.lastSeenAt = timestamp
                        user.update().await()
                    }

                    return conversationUser
                }
            }.submit()
        }

        /**
         * Uses queryOrCreate, so a member without a row gets one here.
         */
        @JvmStatic
        fun updateLastWatchedForDeletedMessage(message: Message, conversation: Conversation): TaskObservable<Conversation> {
            return object : PriorityQueueTask<Conversation>(priority = PriorityQueueTask.Priority.LOW) {
                override fun access(): Conversation {
                    val users: MutableList<User?> = conversation.users

                    for (user in users) {
                        val conversationUser = ConversationUser.queryOrCreate(conversation, user!!).get()

                        // Identity comparison: only the exact Message instance held by the row
                        // matches.
                        if (conversationUser!!.lastWatchedMessage === message) {
                            // The flag is set and saved before the FALSE-mode lookup, because that
                            // lookup returns early unless the flag is set.
                            conversationUser._lastWatchedMessageUpdateNeeded = true
                            conversationUser.update().await()
                            Log.debug(
                                "Update needed because last message: " + message.xid + " was deleted for conversation: " + conversationUser.conversation.xid + " user: " + conversationUser.user.xid,
                            )
                            updateLastWatchedMessageForConversationUser(conversationUser, ForceUpdateState.FALSE).await()
                        }
                    }

                    return conversation
                }
            }.submit()
        }

        /**
         * Returns the message newly stored as last watched, or null when nothing was looked up or
         * nothing changed.
         */
        internal fun updateLastWatchedMessageForConversationUser(
            conversationUser: ConversationUser?,
            forceUpdateState: ForceUpdateState,
        ): TaskObservable<Message?> {
            return object : PriorityQueueTask<Message?>(priority = PriorityQueueTask.Priority.LOW) {
                override fun access(): Message? {
                    // Without a forced run or a set flag, the task does no work.
                    if (forceUpdateState == ForceUpdateState.FALSE && !conversationUser!!._lastWatchedMessageUpdateNeeded) {
                        return null
                    }

                    val watchedAt = conversationUser!!.lastWatchedMessageAt
                    // Zero seconds is the default, so a row that never had a watch time gets no
                    // message lookup.
                    if (watchedAt.epochSecond == 0L) {
                        return null
                    }

                    val message = conversationUser.conversation
                        .queryMessageBeforeOrAt(watchedAt)
                        .get()
                    val lastWatchedMessage = conversationUser.lastWatchedMessage

                    // A different message found at or before the watched time replaces the stored
                    // one and clears the flag in the same save.
                    if (message != null && (lastWatchedMessage == null || message !== lastWatchedMessage)) {
                        conversationUser.lastWatchedMessage = message
                        conversationUser._lastWatchedMessageUpdateNeeded = false
                        conversationUser.update().await()

                        return message
                    } else if (conversationUser._lastWatchedMessageUpdateNeeded) {
                        conversationUser._lastWatchedMessageUpdateNeeded = false
                        conversationUser.update().await()

                        return message
                    }

                    return null
                }
            }.submit()
        }

    }

}
