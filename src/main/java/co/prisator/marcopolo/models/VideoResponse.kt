/*
 * Stores video responses as ORMLite rows, each tied to a message, a video and a creator, with
 * soft-delete, acknowledged, unwatched and upload flags. The companion creates, updates, queries
 * and deletes these rows through tasks, mostly high-priority queued ones, that block on other
 * tasks with get() or await(). VideoResponseWhere builds the filters these queries share by
 * AND-ing one condition after another onto a single QueryBuilder, using subqueries on messages and
 * videos where needed. Deleting keeps the row as a tombstone with the deleted flag set, so later
 * server syncs for the same id do not bring it back.
 */
package co.prisator.marcopolo.models

import androidx.annotation.CheckResult
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.MessageIntf
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.hbmx.mp.VideoIntf
import co.prisator.hbmx.mp.VideoResponseAttributes
import co.prisator.hbmx.mp.VideoResponseFields
import co.prisator.hbmx.mp.VideoResponseIntf
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ormlite.CommonDaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.stmt.PreparedQuery
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.table.DatabaseTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import java.sql.SQLException
import java.time.Instant
import java.util.HashSet

@DatabaseTable(daoClass = CommonDao::class)
class VideoResponse private constructor() : CommonDaoModel<VideoResponse, String>(), VideoResponseIntf {

    /**
     * Soft-delete flag. Deleted rows stay in the table: createOrUpdate returns them unchanged and
     * excludeDeleted filters them out. The setter is private, so only this class marks a row
     * deleted.
     */
    @Volatile
    @DatabaseField(columnName = COLUMN_DELETED)
    var deleted = false
        private set

    /**
     * Set by sendAcknowledgement before the server is told about the acknowledgement.
     */
    @DatabaseField(columnName = "_acknowledged")
    @Volatile
    var acknowledged = false

    /**
     * New rows start unwatched. markAllAsWatched clears the flag, and includeOnlyUnwatched filters
     * on it.
     */
    @Volatile
    @DatabaseField(columnName = COLUMN_UNWATCHED)
    var unwatched = true

    override val dao: CommonDao<VideoResponse, String> = CommonDaoManager.getInstance().videoResponseDao

    /**
     * Primary key, also exposed as id and xid. The secondary constructors set it; rows loaded
     * through the private no-arg constructor get it from the database.
     */
    @DatabaseField(id = true)
    private lateinit var _id: String

    val id: String
        get() = _id

    /**
     * Rows built by the secondary constructors start as true; loaded rows keep their stored value.
     */
    @DatabaseField
    @Volatile
    private var _hydrated = false

    @Deprecated("Use getter/setter instead")
    @Volatile
    @DatabaseField(columnName = COLUMN_MESSAGE_XID, foreign = true, foreignColumnName = COLUMN_ID)
    private var _message: Message? = null

    @Deprecated("Use getter/setter instead")
    @Volatile
    @DatabaseField(columnName = COLUMN_VIDEO_ID, foreign = true, foreignColumnName = COLUMN_ID)
    private var _video: Video? = null

    /**
     * Holds the creator's xid rather than a foreign object, so the creator getter resolves it by
     * matching the user table's _serverUserID column.
     */
    @Deprecated("Use getter/setter instead")
    @Volatile
    @DatabaseField
    private var _creatorXID: String? = null

    /**
     * Whole seconds since the epoch, so sub-second precision is lost: an Instant 12.9 s after the
     * epoch is stored as 12. includeOnlyCreatedBefore compares against this value in seconds.
     */
    @Volatile
    @DatabaseField
    private var _createdAt: Long = 0

    /**
     * When true, delete first asks the server to remove the response. includeOnlyNeedingUpload
     * selects rows where this is false and putNeeded is true.
     */
    @Volatile
    @DatabaseField(columnName = COLUMN_PUT)
    var put: Boolean = false

    @DatabaseField(columnName = COLUMN_PUT_NEEDED)
    @Volatile
    var putNeeded: Boolean = false

    val xid: String
        get() = _id

    var message: Message?
        get() = lazyForeignGet(COLUMN_MESSAGE_XID, _message)
        set(message) {
            _message = message
        }

    override fun getMessageIntf(): MessageIntf? = message

    /**
     * Reads the stored xid on each access and looks up the matching user, so a null column gives a
     * null creator.
     */
    var creator: User?
        get() {
            val creatorXid = _creatorXID
            // The creator column holds the user's server id
            return lazyForeignGetFromColumn(COLUMN_CREATOR_XID, "_serverUserID", creatorXid, CommonDaoManager.getInstance().userDao)
        }
        set(creator) {
            // Only the xid is kept, and a null creator clears the column.
            _creatorXID = creator?.xid
        }

    var video: Video?
        get() = lazyForeignGet(COLUMN_VIDEO_ID, _video)
        set(video) {
            _video = video
        }

    override fun getVideoIntf(): VideoIntf? {
        return video
    }

    val createdAt: Instant
        get() = Instant.ofEpochSecond(_createdAt)

    fun setCreatedAt(createdAt: Instant) {
        _createdAt = createdAt.epochSecond
    }

    override var isHydrated: Boolean
        get() = _hydrated
        set(hydrated) {
            _hydrated = hydrated
        }

    /**
     * Bare record holding only the id; message, video and creator are null, and createdAt is the
     * epoch. Used for placeholders and tombstones.
     */
    private constructor(xid: String) : this() {
        _id = xid
        _hydrated = true
    }

    private constructor(xid: String, message: Message?, video: Video, creator: User?, createdAt: Instant, put: Boolean, putNeeded: Boolean) : this() {
        _id = xid
        _message = message
        _video = video
        _creatorXID = creator?.xid
        _createdAt = createdAt.epochSecond
        this.put = put
        this.putNeeded = putNeeded
        _hydrated = true
    }

    /**
     * Snapshot of the two upload flags plus the id, which commit later writes back field by field.
     */
    override fun getAttributes() = VideoResponseAttributes(put, putNeeded, xid)

    /**
     * Copies only the fields named in the set, so attributes outside it are ignored. A field other
     * than PUT or PUT_NEEDED is reported through AssertionFailure.
     */
    override fun commit(attributes: VideoResponseAttributes, fields: HashSet<VideoResponseFields>) {
        for (field in fields) {
            when (field) {
                VideoResponseFields.PUT -> put = attributes.put
                VideoResponseFields.PUT_NEEDED -> putNeeded = attributes.putNeeded
                else -> PlatformUtils.AssertionFailure("Unhandled field in VideoResponse.java::commit: $field")
            }
        }
        // Blocks until the row is written, so the caller sees the new flags persisted once commit
        // returns.
        update().await()
    }

    fun sendAcknowledgement(): TaskObservable<Unit> {
        // The local flag is saved before the data-layer call, and update is not awaited. When no
        // data layer is available, only the local flag changes.
        return Task.submit {
            acknowledged = true
            update()
            ApplicationIntf.getDataLayer()?.messageOps?.acknowledgeVideoResponse(this@VideoResponse)
        }
    }

    /**
     * Each filter method ANDs the clause built so far with a new condition and returns this, so
     * calls chain in any order, for example
     * VideoResponseWhere().excludeDeleted().includeOnlyUnwatched().
     */
    class VideoResponseWhere @JvmOverloads constructor(
        val builder: QueryBuilder<VideoResponse, String> = CommonDaoManager.getInstance().videoResponseDao.queryBuilder()
    ) {
        private val where: Where<VideoResponse, String> = builder.where()

        /**
         * Seeds the clause with id IS NOT NULL, so the first filter method already has a clause to
         * AND with.
         */
        init {
            @Suppress("ReturnValueIgnored")
            try {
                where.isNotNull(COLUMN_ID)
            } catch (e: SQLException) {
                log.error("Failed to create reaction where", e)
            }
        }

        fun excludeDeleted() = apply {
            where.and(where, where.eq(COLUMN_DELETED, false))
        }

        fun includeOnlyForCreator(creatorXID: String) = apply {
            where.and(where, where.eq(COLUMN_CREATOR_XID, creatorXID))
        }

        fun includeOnlyUnwatched() = apply {
            where.and(where, where.eq(COLUMN_UNWATCHED, true))
        }

        /**
         * Subquery of the distinct ids of the messages in the conversation, matched against this
         * table's message column.
         */
        fun includeOnlyInConversation(conversation: Conversation) = apply {
            val messageSubQuery = Message.MessageWhere()
                .includeOnlyInConversation(conversation)
                .builder()
                .selectColumns(COLUMN_ID).distinct()
            where.and(where, where.`in`(COLUMN_MESSAGE_XID, messageSubQuery))
        }

        fun includeOnlyId(id: String) = apply {
            where.and(where, where.eq(COLUMN_ID, id))
        }

        /**
         * Matches responses whose video is not deleted and passes the video's own ready-for-upload
         * filter.
         */
        fun includeOnlyReadyForUpload(includeCleanupAndRestarts: Boolean) = apply {
            val videoSubQuery = Video.VideoWhere()
                .excludeDeleted()
                .includeOnlyReadyForUpload(includeCleanupAndRestarts)
                .builder()
                .selectColumns(COLUMN_ID)
            where.and(where, where.`in`(COLUMN_VIDEO_ID, videoSubQuery))
        }

        fun includeOnlyInVideoUploadState(videoUploadState: VideoUploadState?) = apply {
            val videoSubQuery = Video.VideoWhere()
                .includeOnlyInVideoUploadState(videoUploadState)
                .builder()
                .selectColumns(COLUMN_ID)
            where.and(where, where.`in`(COLUMN_VIDEO_ID, videoSubQuery))
        }

        /**
         * Both must hold: the response has not been put yet, and a put is wanted.
         */
        fun includeOnlyNeedingUpload() = apply {
            where.and(where, where.eq(COLUMN_PUT, false), where.eq(COLUMN_PUT_NEEDED, true))
        }

        /**
         * Exact complement of includeOnlyNeedingUpload by De Morgan's law. For example, put=false
         * with putNeeded=false lands here, and put=false with putNeeded=true does not.
         */
        fun includeOnlyNotNeedingUpload() = apply {
            where.and(where, where.or(where.eq(COLUMN_PUT, true), where.eq(COLUMN_PUT_NEEDED, false)))
        }

        fun includeOnlyWithVideos() = apply {
            where.and(where, where.isNotNull(COLUMN_VIDEO_ID))
        }

        /**
         * Selects responses whose video finished uploading and is not in the READY download state.
         */
        fun includeOnlyReadyForCleanup() = apply {
            val videoSubQuery = Video.VideoWhere()
                .excludeInVideoDownloadState(VideoDownloadState.READY)
                .includeOnlyInVideoUploadState(VideoUploadState.COMPLETE)
                .builder()
                .selectColumns(COLUMN_ID)
            where.and(where, where.`in`(COLUMN_VIDEO_ID, videoSubQuery))
        }

        fun includeOnlyCreatedBefore(createdAtSeconds: Long) = apply {
            where.and(where, where.lt(COLUMN_CREATED_AT, createdAtSeconds))
        }

        /**
         * Narrows both builders to the id column, which changes the builders passed in, then keeps
         * rows whose id is in either result, giving an OR of two whole filter chains.
         */
        fun combineQueriesWithOr(
            reactionBuilder1: QueryBuilder<VideoResponse, String>,
            reactionBuilder2: QueryBuilder<VideoResponse, String>
        ) = apply {
            reactionBuilder1.selectColumns(COLUMN_ID)
            reactionBuilder2.selectColumns(COLUMN_ID)
            where.and(
                where,
                where.or(
                    where.`in`(COLUMN_ID, reactionBuilder1),
                    where.`in`(COLUMN_ID, reactionBuilder2)
                )
            )
        }

        /**
         * Only CREATED_AT adds ordering, and the same direction applies to both columns; NONE
         * leaves the builder unordered.
         */
        fun orderBy(orderBy: OrderBy, order: Order) = apply {
            val ascending = order == Order.ASCENDING
            if (orderBy == OrderBy.CREATED_AT) {
                // The id breaks ties between equal creation times
                builder.orderBy(COLUMN_CREATED_AT, ascending)
                builder.orderBy(COLUMN_ID, ascending)
            }
        }
    }

    enum class NotifyServerState {
        TRUE, FALSE
    }

    enum class OrderBy {
        CREATED_AT,
        /** Do not set an orderBy at all */
        NONE
    }

    private fun localDelete(reason: TxCancelReason): TaskObservable<Unit> =
        object : PriorityQueueTask<Unit>(priority = PriorityQueueTask.Priority.HIGH) {
            override fun access() {
                deleted = true
                putNeeded = false
                daoUpdate()
            }
        }.submit()
            .completeInBackground { video?.let { video ->
                CoroutineScope(Dispatchers.IO).launch {
                    MPApplication.getInstance().appComponent.videoRepository.delete(video, reason)
                }
            }
            }

    companion object {
        private val log = LoggerFactory.getLogger(VideoResponse::class.java)

        const val COLUMN_ID = "_id"
        private const val COLUMN_VIDEO_ID = "_video_id"
        private const val COLUMN_CREATED_AT = "_createdAt"
        private const val COLUMN_CREATOR_XID = "_creatorXID"
        private const val COLUMN_PUT = "_put"
        private const val COLUMN_PUT_NEEDED = "_putNeeded"
        private const val COLUMN_MESSAGE_XID = "_messageXID"
        private const val COLUMN_DELETED = "_deleted"
        private const val COLUMN_UNWATCHED = "_unwatched"

        /**
         * Builds a new response with a freshly minted xid and a new empty video, then saves it.
         * This blocks on the video task and the save task inside its own task.
         */
        fun create(message: Message, creator: User, createdAt: Instant, put: Boolean, putNeeded: Boolean): TaskObservable<VideoResponse> {
            return object : PriorityQueueTask<VideoResponse>(priority = PriorityQueueTask.Priority.HIGH) {
                override fun access(): VideoResponse {
                    val xid = ApplicationIntf.xids()!!.createVideoXid()
                    val video = Video.createEmpty().get()
                    val videoResponse = VideoResponse(
                        xid = xid,
                        message = message,
                        video = video,
                        creator = creator,
                        createdAt = createdAt,
                        put = put,
                        putNeeded = putNeeded
                    )
                    return create(videoResponse).get()
                }
            }.submit()
        }

        // This is a SQL create.
        internal fun create(response: VideoResponse): TaskObservable<VideoResponse> =
            object : PriorityQueueTask<VideoResponse>(priority = PriorityQueueTask.Priority.HIGH) {
                // A failed insert surfaces as a RuntimeException from the task instead of a
                // returned object.
                override fun access(): VideoResponse {
                    try {
                        response.daoCreate()
                        return response
                    } catch (e: SQLException) {
                        throw RuntimeException(e)
                    }
                }
            }.submit()

        /**
         * Upserts a response received with a server id. An existing row gets a new creator,
         * message, put flag and video, but keeps its createdAt and putNeeded; a new row starts
         * with putNeeded false.
         */
        fun createOrUpdate(
            id: String,
            creator: User?,
            message: Message?,
            createdAt: Instant,
            put: Boolean,
            videoXID: String,
            readToken: String?
        ): TaskObservable<VideoResponse> =
            object : PriorityQueueTask<VideoResponse>(priority = PriorityQueueTask.Priority.HIGH) {
                override fun access(): VideoResponse {
                    val response = queryByXid(id).get()
                    if (response != null) {
                        // A tombstone is returned untouched, so a sync cannot revive a response
                        // deleted locally.
                        if (response.deleted) return response
                        val video = Video.createOrUpdateByXid(videoXID, readToken).get()
                        response.creator = creator
                        response.message = message
                        response.put = put
                        response.video = video
                        response.update().await()
                        return response
                    }
                    val video = Video.createOrUpdateByXid(videoXID, readToken).get()
                    return create(
                        VideoResponse(
                            xid = id,
                            message = message,
                            video = video!!,
                            creator = creator,
                            createdAt = createdAt,
                            put = put,
                            putNeeded = false
                        )
                    ).get()
                }
            }.submit()

        fun queryOrCreateByXid(xid: String): TaskObservable<VideoResponse> =
            object : QueryOrCreateTask<VideoResponse>() {
                override fun query(): VideoResponse? = queryByXid(xid).get()

                // A missing row is replaced by a bare record with only this xid.
                override fun create(): VideoResponse = VideoResponse.create(VideoResponse(xid)).get()
            }.submit()

        // Look up in DB and map from SQL to VideoResponse object.
        fun queryByXid(xid: String?) =
            QueryTaskFactory.build {
                // A null xid gives a null result without querying.
                if (xid == null) return@build null

                try {
                    VideoResponseWhere().includeOnlyId(xid).builder.queryForFirst()
                } catch (e: SQLException) {
                    log.error("Unable to look for video response by id", e)
                    null
                }
            }.submit()

        /**
         * Prepared query for the current user's undeleted responses in the conversation, newest
         * first. A SQLException yields null, but the !! throws outside that handling when no user
         * is signed in.
         */
        fun getAllFromCurrentUserInConversation(conversation: Conversation): PreparedQuery<VideoResponse>? {
            return try {
                VideoResponseWhere()
                    .includeOnlyInConversation(conversation)
                    .includeOnlyForCreator(User.currentUserXID()!!)
                    .excludeDeleted()
                    .orderBy(OrderBy.CREATED_AT, Order.DESCENDING)
                    .builder.prepare()
            } catch (e: SQLException) {
                log.error("Unable to look for video responses by message and creator", e)
                null
            }
        }

        @JvmStatic
        @CheckResult
        fun queryNewestUnwatched(conversation: Conversation) =
            QueryTaskFactory.build {
                try {
                    getUnwatchedVrsInConversation(conversation)
                        .orderBy(OrderBy.CREATED_AT, Order.DESCENDING)
                        .builder.queryForFirst()
                } catch (e: SQLException) {
                    log.error("Unable to get oldest video response needing upload", e)
                    null
                }
            }.submit()

        @JvmStatic
        @CheckResult
        fun queryAllUnwatched(conversation: Conversation) =
            QueryTaskFactory.build {
                try {
                    getUnwatchedVrsInConversation(conversation).builder.query()
                } catch (e: SQLException) {
                    log.error("Unable to get oldest video response needing upload", e)
                    emptyList()
                }
            }.submit()

        private fun getUnwatchedVrsInConversation(conversation: Conversation): VideoResponseWhere {
            val where = VideoResponseWhere()
                .includeOnlyInConversation(conversation)
                .excludeDeleted()
                .includeOnlyUnwatched()

            return where
        }

        @JvmStatic
        @CheckResult
        fun queryEarliestResponseNeedingUpload(includeCleanupAndRestarts: Boolean) =
            QueryTaskFactory.build {
                try {
                    getResponsesNeedingUploadWhere(includeCleanupAndRestarts)?.builder?.queryForFirst()
                } catch (e: SQLException) {
                    log.error("Unable to get oldest video response needing upload", e)
                    null
                }
            }.submit()

        /**
         * Keeps undeleted rows matching either branch, oldest first. The first branch, limited to
         * the current user, covers responses whose video is ready for upload. The second covers
         * any creator whose video upload is COMPLETE but whose record still needs putting. For
         * example, a current-user ready response created at 50 comes before such a record created
         * at 100.
         */
        private fun getResponsesNeedingUploadWhere(includeCleanupAndRestarts: Boolean = false): VideoResponseWhere? {
            // No signed-in user means nothing can be uploaded, so the where is null.
            val currentUserXid = User.currentUserXID() ?: return null

            val readyToUpload = VideoResponseWhere()
                .includeOnlyForCreator(currentUserXid)
                .includeOnlyReadyForUpload(includeCleanupAndRestarts)

            val needingUpload =
                VideoResponseWhere()
                    .includeOnlyInVideoUploadState(VideoUploadState.COMPLETE)
                    .includeOnlyNeedingUpload()

            val where = VideoResponseWhere()
                .excludeDeleted()
                .combineQueriesWithOr(readyToUpload.builder, needingUpload.builder)
                .orderBy(OrderBy.CREATED_AT, Order.ASCENDING)

            return where
        }

        @JvmStatic
        @CheckResult
        fun queryReactionsForCleanup(purgeableAt: Instant): TaskObservable<List<VideoResponse>> =
            QueryTaskFactory.build<List<VideoResponse>> {
                try {
                    VideoResponseWhere()
                        .includeOnlyWithVideos()
                        .includeOnlyNotNeedingUpload()
                        .includeOnlyReadyForCleanup()
                        .includeOnlyCreatedBefore(purgeableAt.epochSecond)
                        .orderBy(OrderBy.CREATED_AT, Order.ASCENDING)
                        .builder
                        .query()
                } catch (e: SQLException) {
                    log.error("Failed to query responses for cleanup", e)
                    emptyList()
                }
            }.submit()

        fun localDelete(xid: String, message: Message?, reason: TxCancelReason): TaskObservable<Unit> = Task.submit {
            // Blocks on several tasks, so it must not run on the main thread.
            PlatformUtils.AssertNotMainThread()

            val reaction = queryByXid(xid).get()
            // An undeleted row is soft-deleted, an already deleted row is left alone, and a
            // missing id gets a tombstone so later syncs of that id are ignored.
            if (reaction != null) {
                if (!reaction.deleted) {
                    reaction.localDelete(reason).await()
                }
            } else {
                queryOrCreateTombstone(xid, message).await()
            }

            // Also remove the matching broadcast interaction
            val interaction = BroadcastInteraction.queryByVideoResponseXid(xid).get()
            if (interaction != null && !interaction.removed) {
                interaction.delete().await()
            }
        }

        /**
         * If a row turns up, it is marked deleted and saved. Otherwise a bare deleted record
         * carrying the message is inserted.
         */
        private fun queryOrCreateTombstone(xid: String, message: Message?): TaskObservable<VideoResponse> =
            object : QueryOrCreateTask<VideoResponse>() {
                override fun query(): VideoResponse? =
                    queryByXid(xid).get()?.apply {
                        deleted = true
                        update().await()
                    }

                override fun create(): VideoResponse =
                    VideoResponse.create(
                        VideoResponse(xid).apply {
                            this.message = message
                            deleted = true
                        }
                    ).get()
            }.submit()

        /**
         * For a response already put, the server delete runs first. A non-null status becomes the
         * task's result, and the local delete is skipped. A null status, including when no data
         * layer is present, clears put and deletes locally, and the result is then null.
         */
        fun delete(response: VideoResponse) =
            Task.submit {
                if (response.put) {
                    val status = ApplicationIntf.getDataLayer()
                        ?.messageOps
                        ?.deleteVideoResponse(response)
                    if (status != null) {
                        return@submit status
                    }

                    // No error status returned, so clear the put flag
                    response.put = false
                    // Not awaited; the local delete that follows updates the same row.
                    response.update()
                }
                // Now let's do a local SQL cleanup as well
                localDelete(response.xid, response.message, TxCancelReason.USER_DELETE).await()
                // No error
                null
            }

        // Returns the task updating the conversation's unread private message count.
        fun markAllAsWatched(conversation: Conversation) =
            Task.submit {
                val responses = queryAllUnwatched(conversation)
                    .get()

                // Each row is saved before syncing. Only responses from other users are reported
                // to the server, and those with no resolvable creator are not reported.
                responses.forEach { response ->
                    response.unwatched = false
                    response.update().await()

                    // Sync updated value to server
                    response.creator?.let { creator ->
                        if (!creator.isCurrentUser()) {
                            ApplicationIntf.getDataLayer()
                                ?.messageOps
                                ?.markVideoResponseAsWatched(response)
                        }
                    }
                }
                // Runs after the loop, once every response is marked watched.
                updateUnreadPrivateMessageCount(conversation)
            }

        /**
         * Unwatched responses in all conversations, with no deleted filter and no ordering.
         */
        fun unwatchedBuilder() = VideoResponseWhere()
            .includeOnlyUnwatched()
            .builder
    }
}
