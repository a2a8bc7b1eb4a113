/*
 * Maps broadcast interactions (joins, leaves, emoji reactions, views, video responses) onto an
 * ORMLite table and queries them per conversation. Each instance is one row keyed by its xid.
 * Conversation and video response links are stored as xid columns and resolved on read. Writes and
 * queries go through task objects: deletes and inserts run as HIGH priority queue tasks, and
 * queries run through QueryTaskFactory. All filtered queries are built by chaining
 * BroadcastInteractionWhere conditions and ordering onto one ORMLite QueryBuilder, then limiting,
 * counting or fetching the first row.
 */
package co.prisator.marcopolo.models

import co.prisator.datalayer.conversation.domain.BroadcastInfo
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.utils.pass
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.table.DatabaseTable
import java.sql.SQLException
import java.time.Instant
import org.slf4j.LoggerFactory

/**
 * The no-argument constructor is private but still lets ORMLite build rows it reads. New rows are
 * made only through the xid constructor inside the companion's queryOrCreateByXid.
 */
@DatabaseTable(daoClass = CommonDao::class)
class BroadcastInteraction private constructor() : CommonDaoModel<BroadcastInteraction, String>() {
    /**
     * The DAO is taken from the shared CommonDaoManager when the instance is built, so loaded rows
     * and new rows use the same DAO.
     */
    override val dao: CommonDao<BroadcastInteraction, String> =
            CommonDaoManager.getInstance().broadcastInteractionDao

    /**
     * Primary key and xid at once. It is lateinit, so reading id, xid, equals or hashCode before
     * ORMLite or the xid constructor sets it throws UninitializedPropertyAccessException.
     */
    @field:DatabaseField(id = true)
    private lateinit var _id: String

    @Deprecated("Use getter/setter instead")
    @field:DatabaseField
    @Volatile
    private var _conversationXID: String? = null

    @field:DatabaseField(columnName = "_daySection")
    @Volatile
    var daySection: String? = null

    /**
     * The setter is private, so delete() is the only code here that sets this to true. Queries
     * hide such rows with excludeRemoved().
     */
    @field:DatabaseField(columnName = COLUMN_REMOVED)
    @Volatile
    var removed: Boolean = false
        private set

    @field:DatabaseField(columnName = "_emojis")
    @Volatile
    var emojis: String? = null

    /**
     * Epoch milliseconds. The default 0 reads back through lastUpdatedAt as the epoch instant.
     */
    @field:DatabaseField
    @Volatile
    private var _lastUpdatedAt: Long = 0

    @field:DatabaseField(columnName = "_userCount")
    @Volatile
    var userCount: Int = 0

    /**
     * Persisted, so a row loaded from the table keeps whatever hydration state was last saved.
     */
    @field:DatabaseField
    @Volatile
    private var _hydrated: Boolean = false

    /**
     * The getter passes the stored xid, the local column name and the conversation key column
     * "_serverConversationID" to lazyForeignGetFromColumn. The setter keeps only the
     * conversation's xid, and assigning null clears the link.
     */
    var conversation: Conversation?
        get() {
            val xid = _conversationXID
            val conversationDao = CommonDaoManager.getInstance().conversationDao
            return lazyForeignGetFromColumn(COLUMN_CONVERSATION_XID, "_serverConversationID", xid, conversationDao)
        }
        set(conversation) {
            _conversationXID = conversation?.xid
        }

    /**
     * The names of these constants are what the TYPE_IMPORTANCE ordering compares against.
     * Renaming one would change its rank there.
     */
    enum class InteractionType {
        UNKNOWN,
        JOIN,
        LEAVE,
        REACT_EMOJI,
        VIEW,
        VIDEO_RESPONSE
    }

    /**
     * Choices for BroadcastInteractionWhere.orderBy. NONE leaves the builder's ordering as it is.
     */
    enum class OrderBy {
        LAST_UPDATED_AT,
        TYPE_IMPORTANCE,
        NONE
    }

    @field:DatabaseField(columnName = COLUMN_INTERACTION_TYPE)
    @Volatile
    var interactionType: InteractionType = InteractionType.UNKNOWN

    @Deprecated("Use getter/setter instead")
    @field:DatabaseField(columnName = COLUMN_VIDEO_RESPONSE_XID, foreign = true, foreignColumnName = "_id")
    @Volatile
    private var _videoResponse: VideoResponse? = null

    var videoResponse: VideoResponse?
        get() = lazyForeignGet(COLUMN_VIDEO_RESPONSE_XID, _videoResponse)
        set(videoResponse) {
            _videoResponse = videoResponse
        }

    /**
     * Converts to and from the millisecond column. Anything finer than a millisecond is dropped on
     * set. For example, 1.0005 s since epoch is stored as 1000.
     */
    var lastUpdatedAt: Instant
        get() = Instant.ofEpochMilli(_lastUpdatedAt)
        set(lastUpdatedAt) {
            _lastUpdatedAt = lastUpdatedAt.toEpochMilli()
        }

    /**
     * Each read starts a new query through BroadcastInteractionUser.querySenders rather than
     * returning a cached list.
     */
    val senders: TaskObservable<List<User>>
        get() = BroadcastInteractionUser.querySenders(this)

    override var isHydrated: Boolean
        get() = _hydrated
        set(hydrated) {
            _hydrated = hydrated
        }

    /**
     * Used only when creating a row that does not exist yet. The row is marked hydrated straight
     * away because the xid is all it has.
     */
    private constructor(xid: String) : this() {
        this._id = xid
        _hydrated = true
    }

    val id: String
        get() = _id

    /**
     * Same value as id. Equality and hashing go through this.
     */
    val xid: String
        get() = _id

    // Soft delete: marks the interaction as removed instead of deleting the row
    fun delete(): TaskObservable<Unit> {
        // Runs on a HIGH priority queue task. The row stays in the table with removed set, and
        // daoUpdate persists the flag.
        return object : PriorityQueueTask<Unit>(priority = PriorityQueueTask.Priority.HIGH) {
            override fun access() {
                removed = true
                this@BroadcastInteraction.daoUpdate()
            }
        }.submit()
    }

    /**
     * Builds conditions on one Where that belongs to the given builder. Callers read builder
     * afterwards to add ordering and limits and to run the query. Each instance is meant for a
     * single query because conditions only accumulate.
     */
    class BroadcastInteractionWhere @JvmOverloads constructor(
            val builder: QueryBuilder<BroadcastInteraction, String> =
                    CommonDaoManager.getInstance().broadcastInteractionDao.queryBuilder()
    ) {
        private val _where: Where<BroadcastInteraction, String> = builder.where()

        /**
         * Adds an always-true seed clause, so the first and() below has an earlier clause on the
         * stack to combine with.
         */
        init {
            try {
                _where.isNotNull("_id")
            } catch (e: SQLException) {
                log.error("Failed to create conversation user where", e)
            }
        }

        @Throws(SQLException::class)
        fun includeOnlyInConversation(conversationXID: String): BroadcastInteractionWhere {
            // ORMLite's two-argument and() combines the two most recent clauses on the Where's
            // stack. Each filter here therefore ANDs its new condition with everything added so
            // far.
            _where.and(_where, _where.eq(COLUMN_CONVERSATION_XID, conversationXID))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyWithXids(xids: List<String>): BroadcastInteractionWhere {
            _where.and(_where, _where.`in`("_id", xids))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyUpdatedAfter(instant: Instant): BroadcastInteractionWhere {
            // The comparison is strict. A row whose _lastUpdatedAt equals the instant's
            // millisecond is excluded.
            _where.and(_where, _where.gt(COLUMN_LAST_UPDATED_AT, instant.toEpochMilli()))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyWithVideoResponseXID(videoResponseXID: String): BroadcastInteractionWhere {
            _where.and(_where, _where.eq(COLUMN_VIDEO_RESPONSE_XID, videoResponseXID))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyVideoResponse(): BroadcastInteractionWhere {
            _where.and(_where, _where.eq(COLUMN_INTERACTION_TYPE, InteractionType.VIDEO_RESPONSE))
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyVideoResponseOrEmojiReaction(): BroadcastInteractionWhere {
            // Only VIDEO_RESPONSE and REACT_EMOJI rows pass. JOIN, LEAVE, VIEW and UNKNOWN are
            // dropped.
            _where.and(_where,
                    _where.or(
                            _where.eq(COLUMN_INTERACTION_TYPE, InteractionType.VIDEO_RESPONSE),
                            _where.eq(COLUMN_INTERACTION_TYPE, InteractionType.REACT_EMOJI)
                    )
            )
            return this
        }

        @Throws(SQLException::class)
        fun includeOnlyVideoResponsesInConversation(conversationXID: String): BroadcastInteractionWhere {
            // A shortcut used by the video counts and lists below. It combines conversation,
            // VIDEO_RESPONSE type, at least one sender row and not removed.
            return includeOnlyInConversation(conversationXID)
                    .includeOnlyVideoResponse()
                    .includeOnlyWithSenders()
                    .excludeRemoved()
        }

        @Throws(SQLException::class)
        fun includeOnlyActivity(): BroadcastInteractionWhere {
            // Everything but VIDEO_RESPONSE and UNKNOWN passes, so activity and video queries
            // never return the same row.
            _where.and(_where,
                    _where.or(
                            _where.eq(COLUMN_INTERACTION_TYPE, InteractionType.JOIN),
                            _where.eq(COLUMN_INTERACTION_TYPE, InteractionType.LEAVE),
                            _where.eq(COLUMN_INTERACTION_TYPE, InteractionType.REACT_EMOJI),
                            _where.eq(COLUMN_INTERACTION_TYPE, InteractionType.VIEW)
                    )
            )
            return this
        }

        @Throws(SQLException::class)
        fun excludeRemoved(): BroadcastInteractionWhere {
            _where.and(_where, _where.eq(COLUMN_REMOVED, false))
            return this
        }

        /**
         * Each call appends to the builder's ORDER BY. Calling it twice, as the badge queries do,
         * gives a primary and a secondary sort key.
         */
        fun orderBy(orderBy: OrderBy, order: CommonDaoModel.Order): BroadcastInteractionWhere {
            val isOrderAsc = order == CommonDaoModel.Order.ASCENDING
            when (orderBy) {
                OrderBy.LAST_UPDATED_AT -> {
                    builder.orderBy(COLUMN_LAST_UPDATED_AT, isOrderAsc)
                    // _id is a tie-breaker, so rows with the same timestamp keep a stable order
                    // across queries and limits.
                    builder.orderBy(COLUMN_ID, isOrderAsc)
                }
                // Example for DESCENDING order: a JOIN (3) sorts before a REACT_EMOJI (2), which
                // sorts before a VIEW (1). LEAVE and UNKNOWN fall to ELSE 0 and come last.
                OrderBy.TYPE_IMPORTANCE -> {
                    // Ranks interaction types by importance, video responses highest
                    builder.orderByRaw("""
                        CASE `$COLUMN_INTERACTION_TYPE`
                            WHEN 'VIDEO_RESPONSE' THEN 4
                            WHEN 'JOIN' THEN 3
                            WHEN 'REACT_EMOJI' THEN 2
                            WHEN 'VIEW' THEN 1
                            ELSE 0
                        END
                        ${if (isOrderAsc) "ASC" else "DESC"}
                        """
                    )
                }
                OrderBy.NONE -> pass
            }
            return this
        }

        // Keeps only interactions that have at least one sender row
        @Throws(SQLException::class)
        fun includeOnlyWithSenders(): BroadcastInteractionWhere {
            // The subquery selects the distinct interaction ids that appear in the
            // BroadcastInteractionUser table. An interaction with no such row is therefore
            // filtered out.
            val queryBuilder = BroadcastInteractionUser.BroadcastInteractionUserWhere().builder()
            queryBuilder.selectColumns("_broadcastInteraction_id")
            queryBuilder.distinct()
            _where.and(_where, _where.`in`("_id", queryBuilder))
            return this
        }
    }

    /**
     * Identity is the xid alone, so two instances loaded separately for the same row are equal and
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is BroadcastInteraction && other.xid == xid
    }

    override fun hashCode(): Int {
        return xid.hashCode()
    }

    companion object {
        private val log = LoggerFactory.getLogger(BroadcastInteraction::class.java)
        const val COLUMN_ID = "_id"
        const val COLUMN_CONVERSATION_XID = "_conversationXID"
        const val COLUMN_REMOVED = "_removed"
        const val COLUMN_LAST_UPDATED_AT = "_lastUpdatedAt"
        const val COLUMN_INTERACTION_TYPE = "_interactionType"
        const val COLUMN_VIDEO_RESPONSE_XID = "_videoResponseXID"
        /**
         * Caps the activity and all-video lists at the 1000 most recently updated rows.
         */
        private const val FETCH_LIMIT = 1000L

        /**
         * Looks the row up by xid first. Only when the lookup gives no row does it insert a new
         * hydrated one through create().
         */
        fun queryOrCreateByXid(xid: String): TaskObservable<BroadcastInteraction> {
            return object : QueryOrCreateTask<BroadcastInteraction>() {
                override fun query(): BroadcastInteraction? {
                    return queryByXid(xid).get()
                }

                override fun create(): BroadcastInteraction {
                    return this@Companion.create(BroadcastInteraction(xid)).get()
                }
            }.submit()
        }

        fun queryByXid(xid: String): TaskObservable<BroadcastInteraction?> {
            return QueryTaskFactory.build {
                try {
                    // queryForId returns null when no row has this id. An SQLException is logged
                    // and also turns into null.
                    return@build CommonDaoManager.getInstance().broadcastInteractionDao.queryForId(xid)
                } catch (e: SQLException) {
                    log.error("Failed to get conversation user", e)
                    return@build null
                }
            }.submit()
        }

        /**
         * An SQLException from the insert is rethrown as a RuntimeException, so a failed insert
         * shows up in the task instead of as a result.
         */
        internal fun create(broadcastInteraction: BroadcastInteraction): TaskObservable<BroadcastInteraction> {
            return object : PriorityQueueTask<BroadcastInteraction>(priority = PriorityQueueTask.Priority.HIGH) {
                override fun access(): BroadcastInteraction {
                    try {
                        broadcastInteraction.daoCreate()
                        return broadcastInteraction
                    } catch (e: SQLException) {
                        throw RuntimeException(e)
                    }
                }
            }.submit()
        }

        /**
         * Counts video responses and emoji reactions in the conversation that have senders and are
         * not removed. A null conversation xid or an SQLException gives 0, so callers cannot tell
         * failure from an empty result.
         */
        fun queryAllInteractionsCountForAccountNurturingTriggerCheck(conversation: Conversation): TaskObservable<Long?> {
            return QueryTaskFactory.build<Long> {
                var count: Long = 0
                try {
                    val xid = conversation.xid
                    if (xid != null) {
                        count = BroadcastInteractionWhere()
                                .includeOnlyInConversation(xid)
                                .includeOnlyVideoResponseOrEmojiReaction()
                                .includeOnlyWithSenders()
                                .excludeRemoved()
                                .builder
                                .countOf()
                    }
                } catch (e: SQLException) {
                    log.error("Failed get all interactions count for Account Nurturing trigger check: msg={}", e.localizedMessage)
                }
                count
            }.submit()
        }

        /**
         * Same count restricted to video responses. A null xid or an SQLException gives 0.
         */
        fun queryVideoInteractionsCountForAccountNurturingTriggerCheck(conversation: Conversation): TaskObservable<Long?> {
            return QueryTaskFactory.build<Long> {
                var count: Long = 0
                try {
                    val xid = conversation.xid
                    if (xid != null) {
                        count = BroadcastInteractionWhere()
                                .includeOnlyVideoResponsesInConversation(xid)
                                .builder
                                .countOf()
                    }
                } catch (e: SQLException) {
                    log.error("Failed get video interactions count for Account Nurturing trigger check: msg={}", e.localizedMessage)
                }
                count
            }.submit()
        }

        /**
         * Newest first, at most FETCH_LIMIT rows. A null xid, a null query result or an
         * SQLException all give an empty list.
         */
        fun queryAllVideoInteractions(conversation: Conversation): TaskObservable<List<BroadcastInteraction>> {
            return QueryTaskFactory.build {
                try {
                    val xid = conversation.xid
                    if (xid != null) {
                        return@build BroadcastInteractionWhere()
                                .includeOnlyVideoResponsesInConversation(xid)
                                .orderBy(OrderBy.LAST_UPDATED_AT, CommonDaoModel.Order.DESCENDING)
                                .builder
                                .limit(FETCH_LIMIT)
                                .query() ?: emptyList()
                    }
                } catch (e: SQLException) {
                    log.error("Failed to query all video interactions: msg={}", e.localizedMessage)
                }
                emptyList()
            }.submit()
        }

        /**
         * Joins _videoResponseXID to the VideoResponse id, keeping only interactions whose video
         * response is matched by VideoResponse.unwatchedBuilder(). The result is newest first and
         * capped by limitCount. A null conversationXid returns an empty list without running a
         * query.
         */
        fun queryUnwatchedVideoInteractions(conversationXid: String?, limitCount: Long): TaskObservable<List<BroadcastInteraction>> {
            return QueryTaskFactory.build {
                try {
                    if (conversationXid != null) {
                        return@build BroadcastInteractionWhere()
                                .includeOnlyVideoResponsesInConversation(conversationXid)
                                .orderBy(OrderBy.LAST_UPDATED_AT, CommonDaoModel.Order.DESCENDING)
                                .builder
                                .join(COLUMN_VIDEO_RESPONSE_XID, "_id", VideoResponse.unwatchedBuilder())
                                .limit(limitCount)
                                .query() ?: emptyList()
                    }
                } catch (e: SQLException) {
                    log.error("Failed to query all video interactions: msg={}", e.localizedMessage)
                }
                emptyList()
            }.submit()
        }

        /**
         * Delegates with conversation.xid, so a conversation without an xid gives an empty list.
         */
        fun queryUnwatchedVideoInteractions(conversation: Conversation, limitCount: Long): TaskObservable<List<BroadcastInteraction>> {
            return queryUnwatchedVideoInteractions(conversation.xid, limitCount)
        }

        /**
         * Activity rows only (JOIN, LEAVE, REACT_EMOJI, VIEW) that have senders and are not
         * removed. The result is newest first and capped at FETCH_LIMIT.
         */
        fun queryAllActivityInteractions(conversation: Conversation): TaskObservable<List<BroadcastInteraction>> {
            return QueryTaskFactory.build {
                try {
                    val xid = conversation.xid
                    if (xid != null) {
                        return@build BroadcastInteractionWhere()
                                .includeOnlyInConversation(xid)
                                .includeOnlyActivity()
                                .includeOnlyWithSenders()
                                .excludeRemoved()
                                .orderBy(OrderBy.LAST_UPDATED_AT, CommonDaoModel.Order.DESCENDING)
                                .builder
                                .limit(FETCH_LIMIT)
                                .query() ?: emptyList()
                    }
                } catch (e: SQLException) {
                    log.error("Failed to query all non video interactions: msg={}", e.localizedMessage)
                }
                emptyList()
            }.submit()
        }

        /**
         * Picks one unseen activity row: anything updated after interactionsViewedAt, with null
         * meaning epoch 0 and so every row. Type rank is the primary sort and recency breaks ties.
         * For example, an older JOIN wins over a newer VIEW. Null means no xid, no match or an
         * SQLException.
         */
        fun queryLatestActivityInteractionForBadge(conversation: Conversation): TaskObservable<BroadcastInteraction?> {
            return QueryTaskFactory.build {
                try {
                    val xid = conversation.xid
                    if (xid != null) {
                        return@build BroadcastInteractionWhere()
                                .includeOnlyInConversation(xid)
                                .includeOnlyActivity()
                                .includeOnlyWithSenders()
                                .excludeRemoved()
                                .includeOnlyUpdatedAfter(Instant.ofEpochMilli(conversation.interactionsViewedAt ?: 0L))
                                .orderBy(OrderBy.TYPE_IMPORTANCE, CommonDaoModel.Order.DESCENDING)
                                .orderBy(OrderBy.LAST_UPDATED_AT, CommonDaoModel.Order.DESCENDING)
                                .builder
                                .queryForFirst()
                    }
                } catch (e: SQLException) {
                    log.error("Failed to query newest most important unseen", e)
                }
                null
            }.submit()
        }

        /**
         * Same selection as the Conversation overload, but reads xid and interactionsViewedAt from
         * a BroadcastInfo.
         */
        fun queryLatestActivityInteractionForBadge(conversation: BroadcastInfo): TaskObservable<BroadcastInteraction?> {
            return QueryTaskFactory.build {
                try {
                    val xid = conversation.xid
                    if (xid != null) {
                        return@build BroadcastInteractionWhere()
                                .includeOnlyInConversation(xid)
                                .includeOnlyActivity()
                                .includeOnlyWithSenders()
                                .excludeRemoved()
                                .includeOnlyUpdatedAfter(Instant.ofEpochMilli(conversation.interactionsViewedAt ?: 0L))
                                .orderBy(OrderBy.TYPE_IMPORTANCE, CommonDaoModel.Order.DESCENDING)
                                .orderBy(OrderBy.LAST_UPDATED_AT, CommonDaoModel.Order.DESCENDING)
                                .builder
                                .queryForFirst()
                    }
                } catch (e: SQLException) {
                    log.error("Failed to query newest most important unseen", e)
                }
                null
            }.submit()
        }

        /**
         * Matches rows by id whatever their removed flag or type. An SQLException gives an empty
         * list.
         */
        fun queryByXids(xids: List<String>): TaskObservable<List<BroadcastInteraction>> {
            return QueryTaskFactory.build {
                try {
                    return@build BroadcastInteractionWhere()
                            .includeOnlyWithXids(xids)
                            .builder
                            .query()
                } catch (e: SQLException) {
                    log.error("Failed to query sorted by last updated: msg={}", e.localizedMessage)
                }
                emptyList()
            }.submit()
        }

        /**
         * Returns the first row linked to that video response. Rows are not filtered by removed
         * flag, and no order is set, so which row comes back is up to the database when several
         * match.
         */
        @JvmStatic
        fun queryByVideoResponseXid(videoResponseXID: String): TaskObservable<BroadcastInteraction?> {
            return QueryTaskFactory.build {
                try {
                    return@build BroadcastInteractionWhere()
                            .includeOnlyWithVideoResponseXID(videoResponseXID)
                            .builder
                            .queryForFirst()
                } catch (e: SQLException) {
                    log.error("Failed to query sorted by last updated: msg={}", e.localizedMessage)
                }
                null
            }.submit()
        }
    }
}
