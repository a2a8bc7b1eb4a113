/*
 * Persists invite events with ORMLite, each holding a creation time and a foreign link to a
 * Conversation, and offers background operations to insert, query and purge them. Inserts go
 * through a high-priority queue task, and the query and delete helpers run as submitted tasks that
 * return a TaskObservable. The nested InviteInventWhere wraps a QueryBuilder whose where clause is
 * seeded in its constructor, so callers chain filters onto it and then call builder.query().
 */
package co.prisator.marcopolo.models

import co.prisator.common.utils.log
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.table.DatabaseTable
import java.sql.SQLException
import java.time.Instant

@DatabaseTable(daoClass = CommonDao::class)
class InviteEvent private constructor() : CommonDaoModel<InviteEvent, Int>() {

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    var id = 0
        private set

    /**
     * Each instance takes its DAO from the shared CommonDaoManager singleton when it is
     * constructed.
     */
    override val dao: CommonDao<InviteEvent, Int> = CommonDaoManager.getInstance().inviteEventDao

    /**
     * The time is stored as epoch milliseconds. The createdAt property converts to and from
     * Instant, so any precision finer than a millisecond is dropped.
     */
    @DatabaseField(columnName = COLUMN_CREATED_AT)
    @Volatile
    private var _createdAt: Long = 0

    var createdAt: Instant
        get() = Instant.ofEpochMilli(_createdAt)
        set(createdAt) {
            _createdAt = createdAt.toEpochMilli()
        }

    /**
     * Only the conversation's _id is kept in this column. Reads go through lazyForeignGetNonNull,
     * keyed by the column name.
     */
    @DatabaseField(columnName = COLUMN_CONVERSATION_ID, foreign = true, foreignColumnName = "_id")
    @Volatile
    private lateinit var _conversation: Conversation
    val conversation: Conversation
        get() = lazyForeignGetNonNull(COLUMN_CONVERSATION_ID, _conversation)

    @DatabaseField
    @Volatile
    private var _hydrated = false
    override var isHydrated: Boolean
        get() = _hydrated
        set(hydrated) {
            _hydrated = hydrated
        }

    /**
     * Used only by create. The event is built in memory with all its fields set, so it is marked
     * hydrated straight away.
     */
    private constructor(createdAt: Long, conversation: Conversation) : this() {
        _createdAt = createdAt
        _conversation = conversation
        _hydrated = true
    }

    /**
     * Equality and hashing use only the generated id. Two events that have not been saved both
     * have id 0, so they compare equal.
     */
    override fun equals(other: Any?): Boolean = other is InviteEvent && other.id == id

    override fun hashCode(): Int = id

    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_CREATED_AT = "_created_at"
        const val COLUMN_CONVERSATION_ID = "_conversation_id"

        /**
         * Queues the insert and returns without exposing the task, so callers cannot wait on it or
         * see its failure.
         */
        fun create(createdAt: Long, conversation: Conversation) {
            create(InviteEvent(createdAt, conversation))
        }

        /**
         * An SQLException is logged and turned into an empty list, so a failed query looks the
         * same as a query that found no rows.
         */
        fun getAllCreatedAfter(timestamp: Long): TaskObservable<List<InviteEvent>> =
            QueryTaskFactory.build {
                try {
                    InviteInventWhere().includeOnlyCreatedAtAfter(timestamp).builder.query()
                } catch (e: SQLException) {
                    RecordEvent.log.error("Unable to query count of joined broadcast conversations", e)
                    ArrayList<InviteEvent>()
                }
            }.submit()

        /**
         * The matching rows are read inside the outer task first, then deleted in a single batch
         * task. The await keeps the outer task open until every delete has finished. An
         * SQLException from the read is thrown out of the outer task body.
         */
        fun deleteAllCreatedBefore(timestamp: Long): TaskObservable<Unit> = Task.submit {
            val eventsToDelete = getAllCreatedBefore(timestamp)

            object : BatchPriorityQueueTask<Unit>() {
                override fun runInBatch() {
                    for (inviteEvent in eventsToDelete) {
                        inviteEvent.daoDelete()
                    }
                }
            }.submit().await()
        }

        @Throws(SQLException::class)
        private fun getAllCreatedBefore(timestamp: Long): List<InviteEvent> {
            return InviteInventWhere().includeOnlyCreatedAtBefore(timestamp).builder.query()
        }

        /**
         * Runs at HIGH priority. An SQLException from daoCreate is rethrown wrapped in a
         * RuntimeException.
         */
        private fun create(inviteEvent: InviteEvent): TaskObservable<InviteEvent> =
            object : PriorityQueueTask<InviteEvent>(priority = PriorityQueueTask.Priority.HIGH) {
                override fun access(): InviteEvent {
                    try {
                        inviteEvent.daoCreate()
                    } catch (e: SQLException) {
                        throw RuntimeException(e)
                    }
                    return inviteEvent
                }
            }.submit()
    }

    class InviteInventWhere @JvmOverloads constructor(
        val builder: QueryBuilder<InviteEvent, Int> = CommonDaoManager.getInstance().inviteEventDao.queryBuilder()
    ) {
        private val _where: Where<InviteEvent, Int> = builder.where()

        init {
            // Seed the where clause so later filters can be and-ed onto it
            try {
                _where.isNotNull(COLUMN_ID)
            } catch (e: SQLException) {
                InviteEvent.log.error("Failed to create invite event where", e)
            }
        }

        @Throws(SQLException::class)
        fun includeOnlyCreatedAtBefore(timestamp: Long) = apply {
            // The bound is inclusive (le). Combined with the ge used in includeOnlyCreatedAtAfter,
            // an event stamped exactly at the timestamp matches both filters.
            _where.and(_where, _where.le(COLUMN_CREATED_AT, timestamp))
        }

        @Throws(SQLException::class)
        fun includeOnlyCreatedAtAfter(timestamp: Long) = apply {
            _where.and(_where, _where.ge(COLUMN_CREATED_AT, timestamp))
        }
    }
}
