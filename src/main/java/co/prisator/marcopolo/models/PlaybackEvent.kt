/*
 * Records each message playback as a database row holding when it happened, which message played
 * and for how long, and offers queries over those rows. New rows are written by a high-priority
 * queue task, rows are read through PlaybackEventWhere, whose methods each AND one condition onto
 * a shared ORMLite Where, and old rows are removed in a batch task. Time bounds are epoch
 * milliseconds and both bounds are inclusive. Conversation filtering is a subquery over message
 * ids built from Message.MessageWhere.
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

/**
 * ORMLite builds instances through the private no-arg constructor when reading rows; new events
 * come only through the companion's create.
 */
@DatabaseTable(daoClass = CommonDao::class)
class PlaybackEvent private constructor() : CommonDaoModel<PlaybackEvent, Int>(), PlaybackRecordEventIntf {
    @field:DatabaseField(columnName = COLUMN_ID, generatedId = true)
    var id = 0
        private set
    override val dao = CommonDaoManager.getInstance().playbackEventDao

    @Volatile
    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private var _createdAt: Long = 0

    @Volatile
    @DatabaseField(columnName = COLUMN_MESSAGE_ID, foreign = true, foreignColumnName = "_id")
    private lateinit var _message: Message

    /**
     * Holds milliseconds: setDuration(Duration.ofSeconds(3)) stores 3000, and duration reads it
     * back as 3 seconds.
     */
    @Volatile
    @DatabaseField(columnName = COLUMN_SECONDS_DURATION)
    private var _duration: Long = 0

    @Volatile
    @DatabaseField
    private var _hydrated: Boolean = false

    override var isHydrated: Boolean
        get() = _hydrated
        set(hydrated) {
            _hydrated = hydrated
        }

    fun getCreatedAt(): Instant {
        return Instant.ofEpochMilli(_createdAt)
    }

    fun setCreatedAt(createdAt: Instant) {
        _createdAt = createdAt.toEpochMilli()
    }

    fun getMessage(): Message {
        return lazyForeignGetNonNull(COLUMN_MESSAGE_ID, _message)
    }

    override val duration: Duration
        get() = Duration.ofMillis(_duration)

    fun setDuration(duration: Duration) {
        _duration = duration.toMillis()
    }

    /**
     * Used only by the companion's create, it sets isHydrated to true because every field is
     * supplied here.
     */
    private constructor(createdAt: Long, message: Message, duration: Long) : this() {
        _createdAt = createdAt
        _message = message
        _duration = duration
        isHydrated = true
    }

    /**
     * Identity is the generated id alone, so two events that were never saved both have id 0 and
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is PlaybackEvent && other.id == id
    }

    override fun hashCode(): Int {
        return id
    }

    class PlaybackEventWhere @JvmOverloads constructor(
            val builder: QueryBuilder<PlaybackEvent, Int> = CommonDaoManager.getInstance().playbackEventDao.queryBuilder()
    ) {
        private val _where: Where<PlaybackEvent, Int> = builder.where()

        /**
         * Inclusive upper bound: a timestamp of 1000 keeps a row created at 1000. Each include
         * call pushes one clause and and() merges it with the accumulated clause, so calls chain
         * in any order.
         */
        fun includeOnlyCreatedAtBefore(timestamp: Long): PlaybackEventWhere {
            _where.and(_where, _where.le(COLUMN_CREATED_AT, timestamp))
            return this
        }

        fun includeOnlyCreatedAtAfter(timestamp: Long): PlaybackEventWhere {
            _where.and(_where, _where.ge(COLUMN_CREATED_AT, timestamp))
            return this
        }

        /**
         * Keeps events whose message id appears in a distinct subquery of message ids taken from
         * conversations that are neither group nor broadcast.
         */
        fun includeOnlyOneOnOneConversations(): PlaybackEventWhere {
            val builder = Message.MessageWhere()
                    .excludeInGroupOrBroadcastConversations()
                    .builder()
            builder.selectColumns(COLUMN_ID)
            builder.distinct()
            _where.and(_where, _where.`in`(COLUMN_MESSAGE_ID, builder))
            return this
        }

        fun includeOnlyGroupOrBroadcastConversations(): PlaybackEventWhere {
            val builder = Message.MessageWhere()
                    .excludeOneOnOneConversations()
                    .builder()
            builder.selectColumns(COLUMN_ID)
            builder.distinct()
            _where.and(_where, _where.`in`(COLUMN_MESSAGE_ID, builder))
            return this
        }

        init {
            // Seed the where clause so later conditions can be and-ed onto it
            try {
                _where.isNotNull(COLUMN_ID)
            } catch (e: SQLException) {
                PlaybackEvent.log.error("Failed to create playback event where", e)
            }
        }
    }

    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_CREATED_AT = "_created_at"
        const val COLUMN_MESSAGE_ID = "_message_id"
        const val COLUMN_SECONDS_DURATION = "_seconds_duration"
        /**
         * Saves on the queue and returns nothing, so the caller cannot wait for the write or see
         * whether it failed.
         */
        fun create(createdAt: Long, message: Message, duration: Long) {
            create(PlaybackEvent(createdAt, message, duration))
        }

        fun getAllOneOnOnesCreatedAfter(timestamp: Long): TaskObservable<List<PlaybackEvent>> {
            return getAllCreatedAfter(timestamp) { where: PlaybackEventWhere -> where.includeOnlyOneOnOneConversations() }
        }

        fun getAllGroupsAndBroadcastsCreatedAfter(timestamp: Long): TaskObservable<List<PlaybackEvent>> {
            return getAllCreatedAfter(timestamp) { where: PlaybackEventWhere -> where.includeOnlyGroupOrBroadcastConversations() }
        }

        private fun getAllCreatedAfter(
                timestamp: Long,
                whereCallback: (PlaybackEventWhere) -> PlaybackEventWhere
        ): TaskObservable<List<PlaybackEvent>> {
            // The query runs inside the built task; an SQLException is logged and yields an empty
            // list rather than a failed observable.
            return QueryTaskFactory.build {
                try {
                    // The time bound is applied first, then the callback adds the conversation
                    // filter to the same builder.
                    val builder = whereCallback(PlaybackEventWhere().includeOnlyCreatedAtAfter(timestamp)).builder
                    return@build builder.query()
                } catch (e: SQLException) {
                    RecordEvent.log.error("Unable to perform getAllCreatedAfter query", e)
                    return@build ArrayList<PlaybackEvent>()
                }
            }.submit()
        }

        fun deleteAllCreatedBefore(timestamp: Long): TaskObservable<Unit> {
            // The outer task loads matching rows, then awaits the batch delete, so the returned
            // observable completes only after every row is deleted.
            return Task.submit {
                val allCreatedBefore = getAllCreatedBefore(timestamp)
                object: BatchPriorityQueueTask<Unit>() {
                    override fun runInBatch() {
                        for (playbackEvent in allCreatedBefore) {
                            playbackEvent.daoDelete()
                        }
                    }
                }.submit().await()
            }
        }

        private fun getAllCreatedBefore(timestamp: Long): List<PlaybackEvent> {
            val builder = PlaybackEventWhere()
                    .includeOnlyCreatedAtBefore(timestamp)
                    .builder
            return builder.query()
        }

        private fun create(playbackEvent: PlaybackEvent): TaskObservable<PlaybackEvent> {
            return object: PriorityQueueTask<PlaybackEvent>(priority = PriorityQueueTask.Priority.HIGH) {
                override fun access(): PlaybackEvent {
                    try {
                        playbackEvent.daoCreate()
                        return playbackEvent

                    } catch (e: SQLException) {
                        // Wrapping makes the failure unchecked so it propagates out of access to
                        // the task.
                        throw RuntimeException(e)
                    }
                }
            }.submit()
        }
    }
}
