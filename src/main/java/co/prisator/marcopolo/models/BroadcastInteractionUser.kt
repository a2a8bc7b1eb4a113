/*
 * Keeps the link rows between a BroadcastInteraction and a User, each with an index giving that
 * user's place in the sender order, persisted through an ORMLite DAO. The nested where-builder
 * starts each query with a non-null id condition, then adds equality filters on interaction and
 * user and an ordering on index. Companion functions wrap every database access in a submitted
 * task. updateSenders ties them together: it reads the current senders, removes rows for users
 * dropped from the new list, then queryOrCreates each listed sender and rewrites its index to
 * match the list position.
 */
package co.prisator.marcopolo.models

import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.table.DatabaseTable
import org.slf4j.LoggerFactory
import java.sql.SQLException

@Suppress("DEPRECATION")
@DatabaseTable(daoClass = CommonDao::class)
class BroadcastInteractionUser : CommonDaoModel<BroadcastInteractionUser, Int> {

    enum class OrderBy {
        INDEX
    }

    /**
     * With no argument, each instance starts a fresh query builder on the broadcastInteractionUser
     * DAO; filter methods change the shared where and return this, so calls can be chained.
     */
    class BroadcastInteractionUserWhere @JvmOverloads constructor(
        private val _builder: QueryBuilder<BroadcastInteractionUser, Int> = CommonDaoManager.getInstance().broadcastInteractionUserDao.queryBuilder()) {

        private val _where: Where<BroadcastInteractionUser, Int>

        init {
            _where = _builder.where()
            try {
                // This condition matches every stored row and gives later and() calls a clause to
                // join; if it throws, the error is only logged and the where starts empty.
                _where.isNotNull(COLUMN_ID)
            } catch (e: SQLException) {
                Log.error("Failed to create broadcast interaction user where", e)
            }
        }

        fun builder(): QueryBuilder<BroadcastInteractionUser, Int> {
            return _builder
        }

        @Throws(SQLException::class)
        fun includeOnlyWithUser(user: User): BroadcastInteractionUserWhere {
            return this.includeOnlyWithUser(user.id)
        }

        @Throws(SQLException::class)
        fun includeOnlyWithUser(userID: Int): BroadcastInteractionUserWhere {
            // Joins the clause built so far with the new equality test as one AND clause, so
            // successive filters narrow the result.
            _where.and(_where, _where.eq(COLUMN_USER_ID, userID))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyFromBroadcastInteraction(broadcastInteraction: BroadcastInteraction): BroadcastInteractionUserWhere {
            return this.includeOnlyFromBroadcastInteraction(broadcastInteraction.id)
        }

        @Throws(SQLException::class)
        fun includeOnlyFromBroadcastInteraction(broadcastInteractionID: String): BroadcastInteractionUserWhere {
            _where.and(_where, _where.eq(COLUMN_BROADCAST_INTERACTION_ID, broadcastInteractionID))
            return this
        }

        fun orderBy(orderBy: OrderBy, order: Order): BroadcastInteractionUserWhere {
            // Any order other than ASCENDING sorts descending.
            val ascending = order === Order.ASCENDING
            when (orderBy) {
                OrderBy.INDEX -> _builder.orderBy(COLUMN_INDEX, ascending)
            }
            return this
        }
    }

    /**
     * Filled by the database on daoCreate and 0 before that; equals and hashCode compare only this
     * value.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    val id: Int = 0

    /**
     * Zero-based place of the user in the sender list written by updateSenders; userQuery sorts on
     * it ascending.
     */
    @Volatile
    @DatabaseField(columnName = COLUMN_INDEX)
    var index: Int = 0

    override val dao: CommonDao<BroadcastInteractionUser, Int>

    /**
     * Stored as the interaction's id in the foreign column and read through the
     * broadcastInteraction getter, which passes the column name to lazyForeignGetNonNull.
     */
    @Deprecated("Use getter/setter instead")
    @DatabaseField(columnName = COLUMN_BROADCAST_INTERACTION_ID, foreign = true, foreignColumnName = COLUMN_ID)
    private @Volatile lateinit var _broadcastInteraction: BroadcastInteraction

    @Deprecated("Use getter/setter instead")
    @DatabaseField(columnName = COLUMN_USER_ID, foreign = true, foreignColumnName = COLUMN_ID)
    private @Volatile lateinit var _user: User

    /**
     * Starts false for rows built by the no-arg constructor and is set true by the two-argument
     * constructor.
     */
    @DatabaseField
    private @Volatile var _hydrated: Boolean = false

    val broadcastInteraction: BroadcastInteraction
        get() = lazyForeignGetNonNull(COLUMN_BROADCAST_INTERACTION_ID, _broadcastInteraction)

    val user: User
        get() = lazyForeignGetNonNull(COLUMN_USER_ID, _user)

    /**
     * Every instance takes its dao from the shared manager here; the two-argument constructor
     * delegates to this one.
     */
    private constructor() {
        dao = CommonDaoManager.getInstance().broadcastInteractionUserDao
    }

    override var isHydrated: Boolean
        get() = _hydrated
        set(hydrated) {
            _hydrated = hydrated
        }

    /**
     * Builds an unsaved row whose references are already full objects, hence hydrated; index stays
     * 0 until updateSenders sets it.
     */
    private constructor(broadcastInteraction: BroadcastInteraction, user: User) : this() {
        this._broadcastInteraction = broadcastInteraction
        this._user = user
        this._hydrated = true
    }

    public override fun equals(`object`: Any?): Boolean {
        return `object` is BroadcastInteractionUser && `object`.id == id
    }

    public override fun hashCode(): Int {
        return id
    }

    companion object {

        const val COLUMN_ID = "_id"
        const val COLUMN_BROADCAST_INTERACTION_ID = "_broadcastInteraction_id"
        const val COLUMN_USER_ID = "_user_id"
        const val COLUMN_INDEX = "_index"
        private val Log = LoggerFactory.getLogger(BroadcastInteractionUser::class.java)

        /**
         * The task gets its query and create steps from here: query looks up the existing pair,
         * and create saves a new row with index 0. Both block on get() inside the task.
         */
        fun queryOrCreate(broadcastInteraction: BroadcastInteraction, user: User): TaskObservable<BroadcastInteractionUser> {
            return object : QueryOrCreateTask<BroadcastInteractionUser>() {
                public override fun query(): BroadcastInteractionUser? {
                    return BroadcastInteractionUser.query(broadcastInteraction, user).get()
                }

                public override fun create(): BroadcastInteractionUser {
                    return BroadcastInteractionUser.create(BroadcastInteractionUser(broadcastInteraction, user)).get()
                }
            }.submit()
        }

        /**
         * Yields the first matching row, or null when the interaction and user have no link.
         */
        fun query(broadcastInteraction: BroadcastInteraction, user: User): TaskObservable<BroadcastInteractionUser?> {
            return QueryTaskFactory.build {
                try {
                    BroadcastInteractionUserWhere()
                            .includeOnlyFromBroadcastInteraction(broadcastInteraction)
                            .includeOnlyWithUser(user)
                            .builder()
                            .queryForFirst()
                } catch (e: SQLException) {
                    Log.error("Failed to get broadcast interaction user", e)
                    // Rethrown rather than returning null, so a query error is not taken for a
                    // missing row.
                    throw RuntimeException(e)
                }
            }.submit()
        }

        /**
         * daoCreate inserts the row; a SQLException is wrapped unchecked so it surfaces through
         * the task rather than as a checked error.
         */
        internal fun create(broadcastInteractionUser: BroadcastInteractionUser): TaskObservable<BroadcastInteractionUser> {
            return object : PriorityQueueTask<BroadcastInteractionUser>(priority = PriorityQueueTask.Priority.HIGH) {
                public override fun access(): BroadcastInteractionUser {
                    try {
                        broadcastInteractionUser.daoCreate()
                    } catch (e: SQLException) {
                        throw RuntimeException(e)
                    }

                    return broadcastInteractionUser
                }
            }.submit()
        }

        /**
         * Looks the row up and deletes it; when no row exists the safe call skips the delete and
         * the task ends with nothing done.
         */
        private fun remove(broadcastInteraction: BroadcastInteraction, user: User): TaskObservable<Unit> {
            return object : PriorityQueueTask<Unit>(priority = PriorityQueueTask.Priority.HIGH) {
                public override fun access() {
                    val broadcastInteractionUser = query(broadcastInteraction, user).get()
                    broadcastInteractionUser?.daoDelete()
                }
            }.submit()
        }

        /**
         * Shared by querySenders and queryFirstSender, so both see senders in ascending index
         * order and the first sender is the one with the lowest index.
         */
        @Throws(SQLException::class)
        private fun userQuery(broadcastInteraction: BroadcastInteraction): QueryBuilder<BroadcastInteractionUser, Int> {
            return BroadcastInteractionUserWhere()
                    .includeOnlyFromBroadcastInteraction(broadcastInteraction)
                    .orderBy(OrderBy.INDEX, Order.ASCENDING)
                    .builder()
        }

        fun querySenders(broadcastInteraction: BroadcastInteraction): TaskObservable<List<User>> {
            return QueryTaskFactory.build {
                try {
                    // Each user is read through the lazy user getter, one row at a time.
                    userQuery(broadcastInteraction).query().map(BroadcastInteractionUser::user)
                } catch (e: SQLException) {
                    Log.error("Failed to get broadcast interaction users", e)
                    // A query error is logged and returns an empty list, which callers cannot tell
                    // apart from an interaction with no senders.
                    emptyList<User>()
                }
            }.submit()
        }

        fun queryFirstSender(broadcastInteraction: BroadcastInteraction): TaskObservable<User?> {
            return QueryTaskFactory.build {
                try {
                    val broadcastInteractionUser = userQuery(broadcastInteraction).queryForFirst()
                    broadcastInteractionUser?.user
                } catch (e: SQLException) {
                    Log.error("Failed to get first broadcast interaction user", e)
                    null
                }
            }.submit()
        }

        /**
         * Example: stored A, B, C at 0, 1, 2 and senders C, A, D. B is removed, C is updated to 0,
         * A to 1, and D is created at 0 and then updated to 2.
         */
        fun updateSenders(broadcastInteraction: BroadcastInteraction, senders: List<User>): TaskObservable<Unit> {
            return Task.submit {
                // Copied into a set so that after removeAll only stored senders missing from the
                // new list remain.
                val messagingQueue = HashSet(querySenders(broadcastInteraction).get())

                // First, delete all members that are no longer in the group.
                messagingQueue.removeAll(senders)
                for (sender in messagingQueue) {
                    // Each removal is awaited before the next starts, and all removals end before
                    // reindexing begins.
                    remove(broadcastInteraction, sender).await()
                }

                var i = 0
                for (sender in senders) {
                    val broadcastInteractionUser = queryOrCreate(broadcastInteraction, sender).get()
                    // Only rows whose position differs from the list position are written back.
                    if (broadcastInteractionUser.index != i) {
                        broadcastInteractionUser.index = i
                        broadcastInteractionUser.update().await()
                    }
                    i++
                }
            }
        }
    }
}
