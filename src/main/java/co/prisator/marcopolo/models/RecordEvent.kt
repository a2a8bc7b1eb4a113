/*
 * Stores playback record events through ORMLite. Each row holds a creation time, a linked message
 * and a duration, all kept as epoch-millisecond longs behind Instant and Duration accessors. New
 * rows are built only through the companion create, which marks them hydrated and inserts them on
 * a high-priority queue task. Queries start from RecordEventWhere, which seeds a non-null id
 * condition and lets callers AND on time bounds or on a message subquery that splits one-on-one
 * from group or broadcast conversations. Reads and deletes run as tasks and hand back
 * TaskObservable results.
 */
package co.prisator.marcopolo.models

import co.prisator.common.utils.log
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.logging.userBehavior.PlaybackRecordEventIntf
import co.prisator.marcopolo.ormlite.CommonDaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.table.DatabaseTable
import java.sql.SQLException
import java.time.Duration
import java.time.Instant
import kotlin.jvm.JvmOverloads

@DatabaseTable(daoClass = CommonDao::class)
class RecordEvent private constructor() : CommonDaoModel<RecordEvent, Int>(),
    PlaybackRecordEventIntf {

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    var id = 0
        private set

    override val dao: CommonDao<RecordEvent, Int> = CommonDaoManager.getInstance().recordEventDao

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    @Volatile
    private var _createdAt: Long = 0
    /**
     * Converts to and from epoch milliseconds, so sub-millisecond precision is dropped: an Instant
     * 1.5 seconds after the epoch is stored as 1500.
     */
    var createdAt: Instant
        get() = Instant.ofEpochMilli(_createdAt)
        set(value) {
            _createdAt = value.toEpochMilli()
        }

    @Deprecated("")
    @DatabaseField(columnName = COLUMN_MESSAGE_ID, foreign = true, foreignColumnName = "_id")
    @Volatile
    private lateinit var _message: Message

    val message: Message
        get() = lazyForeignGetNonNull(COLUMN_MESSAGE_ID, _message)

    @DatabaseField(columnName = COLUMN_SECONDS_DURATION)
    @Volatile
    private var _duration: Long = 0
    /**
     * Stored as milliseconds, so a 2.5 second Duration is written as 2500.
     */
    override var duration: Duration
        get() = Duration.ofMillis(_duration)
        set(value) {
            _duration = value.toMillis()
        }

    /**
     * Stays false for rows built through the no-argument constructor and is set to true by the
     * private constructor that create uses.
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
     * Used only by the companion create, so every event inserted through this class starts out
     * hydrated.
     */
    private constructor(createdAt: Long, message: Message, duration: Long) : this() {
        _createdAt = createdAt
        _message = message
        _duration = duration
        _hydrated = true
    }

    /**
     * Equality rests on id alone, so two unsaved events, both still at id 0, compare equal;
     * hashCode returns that same id to stay consistent.
     */
    override fun equals(obj: Any?): Boolean {
        return obj is RecordEvent && obj.id == id
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Accumulates one growing AND condition on a single Where, and callers read the finished query
     * back through builder.
     */
    class RecordEventWhere {
        private val _where: Where<RecordEvent, Int>

        @JvmOverloads
        constructor(builder: QueryBuilder<RecordEvent, Int> = CommonDaoManager.getInstance().recordEventDao.queryBuilder()) {
            this.builder = builder
            _where = builder.where()
            try {
                _where.isNotNull(COLUMN_ID)
            } catch (e: SQLException) {
                Companion.log.error("Failed to create record event where", e)
            }
        }

        val builder: QueryBuilder<RecordEvent, Int>

        @Throws(SQLException::class)
        fun includeOnlyCreatedAtBefore(timestamp: Long): RecordEventWhere {
            // ORMLite's and() ignores these arguments and combines the two newest clauses on its
            // stack: the condition built so far and this bound. Bounds are inclusive; "after 1000"
            // yields id IS NOT NULL AND _created_at >= 1000.
            _where.and(_where, _where.le(COLUMN_CREATED_AT, timestamp))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyCreatedAtAfter(timestamp: Long): RecordEventWhere {
            _where.and(_where, _where.ge(COLUMN_CREATED_AT, timestamp))
            return this
        }

        //one on one, broadcast, or group
        @Throws(SQLException::class)
        fun includeOnlyOneOnOneConversations(): RecordEventWhere {
            // Builds a subquery of distinct ids of messages outside group or broadcast
            // conversations, which the IN clause below then matches against each event's message
            // id.
            val queryBuilder: QueryBuilder<Message, String> =
                Message.MessageWhere().excludeInGroupOrBroadcastConversations().builder()
            queryBuilder.selectColumns("_id")
            queryBuilder.distinct()

            //include message IDs
            _where.and(_where, _where.`in`(COLUMN_MESSAGE_ID, queryBuilder))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyGroupOrBroadcastConversations(): RecordEventWhere {
            // This is the inverse of the method above: it keeps only messages that are not
            // one-on-one.
            val queryBuilder: QueryBuilder<Message, String> =
                Message.MessageWhere().excludeOneOnOneConversations().builder()
            queryBuilder.selectColumns("_id")
            queryBuilder.distinct()

            _where.and(_where, _where.`in`(COLUMN_MESSAGE_ID, queryBuilder))
            return this
        }
    }

    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_CREATED_AT = "_created_at"
        const val COLUMN_MESSAGE_ID = "_message_id"
        const val COLUMN_SECONDS_DURATION = "_seconds_duration"

        /**
         * The observable from the private create is dropped, so the caller neither waits for the
         * insert nor sees whether it failed.
         */
        fun create(createdAt: Long, message: Message, duration: Long) {
            create(RecordEvent(createdAt, message, duration))
        }

        fun getAllOneOnOnesCreatedAfter(timestamp: Long): TaskObservable<List<RecordEvent>> {
            return getAllCreatedAfter(timestamp) { r ->
                r.includeOnlyOneOnOneConversations()
            }
        }

        fun getAllGroupsAndBroadcastsCreatedAfter(timestamp: Long): TaskObservable<List<RecordEvent>> {
            return getAllCreatedAfter(timestamp) { r ->
                r.includeOnlyGroupOrBroadcastConversations()
            }
        }

        /**
         * The time bound is applied first, and the callback then adds its conversation filter to
         * the same Where.
         */
        private fun getAllCreatedAfter(
            timestamp: Long,
            whereCallback: (RecordEventWhere) -> RecordEventWhere
        ): TaskObservable<List<RecordEvent>> {
            val query = QueryTaskFactory.build<List<RecordEvent>> {
                try {
                    val w: RecordEventWhere =
                        whereCallback(RecordEventWhere().includeOnlyCreatedAtAfter(timestamp))
                    w.builder.query()
                } catch (e: SQLException) {
                    Companion.log
                        .error("Unable to perform getAllCreatedAfter query", e)
                    ArrayList<RecordEvent>()
                }
            }
            return query.submit()
        }

        /**
         * Loads every row at or before the timestamp, then deletes them one by one inside a single
         * batch task. Awaiting that batch means the returned observable completes only after the
         * deletes. A SQLException from the load is not caught here.
         */
        fun deleteAllCreatedBefore(timestamp: Long): TaskObservable<Unit> {
            return Task.submit {
                val list: List<RecordEvent> = getAllCreatedBefore(timestamp)
                val b: BatchPriorityQueueTask<Unit> =
                    object : BatchPriorityQueueTask<Unit>() {
                        override fun runInBatch() {
                            for (recordEvent in list) {
                                recordEvent.daoDelete()
                            }
                        }
                    }
                b.submit().await()
            }
        }

        @Throws(SQLException::class)
        private fun getAllCreatedBefore(timestamp: Long): List<RecordEvent> {
            // The bound is inclusive, so a row created exactly at timestamp is included and
            // deleted.
            val query: QueryBuilder<RecordEvent, Int> = RecordEventWhere().includeOnlyCreatedAtBefore(timestamp).builder
            return query.query()
        }

        private fun create(recordEvent: RecordEvent): TaskObservable<RecordEvent> {
            val task: PriorityQueueTask<RecordEvent> =
                object : PriorityQueueTask<RecordEvent>(priority = PriorityQueueTask.Priority.HIGH) {
                    override fun access(): RecordEvent {
                        return try {
                            recordEvent.daoCreate()
                            recordEvent
                        } catch (e: SQLException) {
                            // The checked SQLException is rethrown unchecked inside the task.
                            throw RuntimeException(e)
                        }
                    }
                }
            return task.submit()
        }
    }
}
