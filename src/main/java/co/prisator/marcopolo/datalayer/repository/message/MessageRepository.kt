/*
 * Keeps messages in step across a Room DAO, an older ORMLite-backed DAO with its `Message` model,
 * and the server reached through `MessageOpsIntf` and `RestApiCall`. Most write paths get a fresh
 * `RoomOrmliteTransaction` from the factory and do their Room work with it. They pass it to
 * transaction helpers wrapped as a `DatabaseConnection`, then call `refreshOrmLite` on it once the
 * Room work returns. Reads that are not overridden go to the Room DAO through class delegation.
 * Server calls and aggregate notification updates come after the local writes, so local state
 * changes first.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.asFlow
import co.prisator.common.rx.awaitTask
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.data.MessageXid as DataMessageXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.MessageTranscriptIds
import co.prisator.datalayer.conversation.MessageTranscriptInfo
import co.prisator.datalayer.conversation.MessageWithTranscript
import co.prisator.datalayer.conversation.MessageWithTranscriptDetailsRoom
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.message.data.GlobalSearchItemRoom
import co.prisator.datalayer.message.data.MessageWithSender
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.Type
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationXid
import co.prisator.hbmx.mp.MessageOpsIntf
import co.prisator.hbmx.mp.MessageXid
import co.prisator.hbmx.mp.ToggleBookmarkedResponseStatus
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.marcopolo.AggregateConversationNotificationHandler
import co.prisator.marcopolo.RestApiCall
import co.prisator.marcopolo.datalayer.repository.message.data.MessageWriter
import co.prisator.marcopolo.datalayer.repository.video.VideoRepository
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.TransactionFactory
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareAnalytics
import co.prisator.marcopolo.utils.currentUser

import java.time.Clock
import java.time.Instant

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Both DAOs have defaults: a new `MessageOrmLiteDao` and the DAO from `RoomStack.database`, so
 * callers may pass only the rest. `MessageRoomDao by dao` sends every `MessageRoomDao` member not
 * overridden here to `dao`. Most suspend methods switch to `Dispatchers.IO`, but the lambda-based
 * `sendMessage` uses the injected `io` dispatcher, and some methods switch to no dispatcher at
 * all.
 */
class MessageRepository constructor(
    private val deprecatedDao: MessageOrmliteDaoIntf = MessageOrmLiteDao(),
    internal val dao: MessageDao = RoomStack.database.messageDao(),
    internal val conversationDao: ConversationDao,
    private val transactionFactory: TransactionFactory,
    internal val videoRepository: VideoRepository,
    private val messageOps: MessageOpsIntf,
    internal val currentUserManager: CurrentUserManager,
    internal val xids: XidsIntf,
    private val noteShareAnalytics: NoteShareAnalytics,
    private val testBotDataSource: TestBotDataSource,
    private val roomOrmliteTransactionFactory: RoomOrmliteTransaction.Factory,
    private val notificationHandler: AggregateConversationNotificationHandler,
    private val clock: Clock,
    private val io: CoroutineDispatcher
) : MessageRepositoryIntf,
    DataLayerMessageRepositoryIntf,
    MessageRoomDao by dao,
    LogProducer {

    override fun getByXid(xid: String) = dao.getByXid(xid)

    /**
     * Unwraps the typed xid and does the same Room lookup as the `String` overload.
     */
    fun getByXid(messageXid: DataMessageXid) = dao.getByXid(messageXid.value)

    /**
     * The older DAO update is moved onto the IO dispatcher so the suspending caller's thread is
     * not blocked by it.
     */
    override suspend fun updateHiddenState(message: Message, hiddenState: Message.HiddenState) {
        withContext(Dispatchers.IO) {
            deprecatedDao.updateHiddenState(message = message, hiddenState = hiddenState)
        }
    }

    override suspend fun createSecondReply(
        conversation: Conversation,
        creator: User?,
        hiddenState: Message.HiddenState?,
        second: SecondRoom,
        replyText: String?,
        secondReplyType: SecondsReplyMessageType?
    ): Message? {
        // The `when` covers `Type.Video` and `Type.Card`. Only the video branch uses
        // `hiddenState`; the card branch drops it. `awaitTask` suspends until the creation task
        // finishes and returns its `Message?`.
        return when (second.type) {
            Type.Video -> Message.createSecondReplyVideoMessage(
                conversation,
                creator,
                hiddenState,
                second,
                replyText,
                secondReplyType
            ).awaitTask()
            Type.Card -> Message.createSecondReplyCardMessage(
                conversation,
                creator,
                second,
                replyText,
                secondReplyType
            ).awaitTask()
        }
    }

    /**
     * Deprecation warnings are suppressed for the video-reply factory that takes no reply text.
     */
    @Suppress("DEPRECATION")
    override suspend fun createSecondVideoReply(
        conversation: Conversation,
        creator: User?,
        hiddenState: Message.HiddenState?,
        second: SecondRoom,
        secondReplyType: SecondsReplyMessageType?
    ): Message? =
        Message.createSecondReplyVideoMessage(
            conversation,
            creator,
            hiddenState,
            second,
            secondReplyType
        ).awaitTask()

    /**
     * The local row is deleted first and the server is contacted after it. Any attached video is
     * then deleted whether or not the server was told.
     */
    override suspend fun delete(
        message: Message,
        notifyServer: Message.NotifyServerState,
        adminRemoveForGroup: Message.AdminDeleteForGroup,
        reason: TxCancelReason
    ) {
        deprecatedDao.delete(message)

        // Only archived or put messages reach the server. A message that is neither is removed
        // locally with no request.
        if (notifyServer == Message.NotifyServerState.TRUE) {
            if (message.isArchived) {
                // A null `archiveMarkSec` becomes 0. For example, a null mark gives the URL
                // `<apiObjectPath>/archive/0`.
                val archiveServerID = message.conversation.archiveMarkSec ?: 0L
                val url = "${message.apiObjectPath}/archive/$archiveServerID"
                val restApiCall = RestApiCall(RestApiCall.Method.DELETE, url)
                // `remove_for_all=true` is added only for an admin delete-for-group. Both branches
                // attach it the same way.
                if (adminRemoveForGroup == Message.AdminDeleteForGroup.TRUE) {
                    restApiCall.addUrlParam("remove_for_all", true)
                }
                restApiCall.executeRetryable("messages/archive")
            } else if (message.isPut) {
                val restApiCall = RestApiCall(RestApiCall.Method.DELETE, message.apiObjectPath)
                if (adminRemoveForGroup == Message.AdminDeleteForGroup.TRUE) {
                    restApiCall.addUrlParam("remove_for_all", true)
                }
                restApiCall.executeRetryable("messages")
            }
        }

        val video = message.video
        if (video != null) {
            videoRepository.delete(video, reason)
        }
    }

    /**
     * Turns a Room entity into the older `Message` by querying on its xid and taking the first
     * emission of the query as a flow.
     */
    override suspend fun getMessage(messageRoom: MessageRoom): Message? {
        return Message.queryByXid(messageRoom.xid)
            .asFlow()
            .first()
    }

    /**
     * Runs the server toggle on IO and maps its status to a `Result`. `REACHED_LIMIT` and `ERROR`
     * become distinct `ToggleBookmarkError` failures, and `COMPLETE` becomes success with `Unit`.
     */
    override suspend fun toggleBookmark(message: MessageRoom): Result<Unit> =
        withContext(Dispatchers.IO) {
            val response = messageOps.toggleBookmarked(getMessage(message), null)

            when (response.status) {
                ToggleBookmarkedResponseStatus.REACHED_LIMIT -> {
                    Result.failure(ToggleBookmarkError.ReachedLimit)
                }
                ToggleBookmarkedResponseStatus.ERROR -> {
                    Result.failure(ToggleBookmarkError.Generic)
                }
                ToggleBookmarkedResponseStatus.COMPLETE -> {
                    Result.success(Unit)
                }
            }
        }

    override suspend fun createVideoMessage(
        conversation: Long,
        updateVideo: (video: VideoRoom) -> VideoRoom,
        updateMessage: (message: MessageRoom) -> MessageRoom
    ): Pair<MessageRoom, VideoRoom>? = withContext(Dispatchers.IO) {
        // One transaction object serves both as the Room transaction runner and as the
        // `DatabaseConnection` given to the helper, so both sides share it.
        val objects = roomOrmliteTransactionFactory.newInstance()
        val pair = objects.roomTransaction {
            videoMessageTransaction(
                dao = this@MessageRepository,
                conversation = conversation,
                updateVideo = updateVideo,
                updateMessage = updateMessage,
                object : DatabaseConnection {
                    override val ormliteTransaction: RoomOrmliteTransaction = objects
                }
            )
        }
        // `refreshOrmLite` runs only when the helper returned a pair. A null result leaves the
        // ORMLite side untouched and is returned as null.
        if (pair != null) {
            objects.refreshOrmLite()
        }
        pair
    }

    // Writes the message in a transaction, then queues it for upload
    suspend fun sendMessage(conversationId: Long, writer: MessageWriter) {
        // The xid is made before the transaction so the same message can be re-queried through the
        // older model after the commit.
        val xid = xids.createMessageXid()
        transactionFactory.withTransaction {
            dao.createMessageInConversation(
                xid,
                conversationId,
                currentUserManager.currentUserId!!,
                true,
                writer
            )
            // The conversation's modified time is updated in the same transaction as the insert,
            // so the two commit together.
            conversationDao.updateModifiedAt(conversationId)
        }
        val message = Message.queryByXid(xid).awaitTask()
        messageOps.queueRetryablePut(message)
        // `message!!` throws if the re-query found nothing. By then the row is written and
        // `queueRetryablePut` has already been called.
        noteShareAnalytics.noteSend(message!!)
    }

    /**
     * Unlike the overload above, this one returns a `Result` instead of throwing, and it runs on
     * the injected `io` dispatcher.
     */
    override suspend fun sendMessage(cid: Long, configure: (MessageRoom) -> MessageRoom): Result<MessageRoom> =
        withContext(io) {
            val messageXid = xids.createMessageXid()
            val objects = roomOrmliteTransactionFactory.newInstance()

            val result: MessageRoom? = objects.roomTransaction {
                sendMessageTransaction(
                    messageXid = messageXid,
                    conversationId = cid,
                    dao = this@MessageRepository,
                    configure = configure,
                    object : DatabaseConnection {
                        override val ormliteTransaction: RoomOrmliteTransaction = objects
                    }
                )
            }

            // `refreshOrmLite` runs even when the transaction returned null.
            objects.refreshOrmLite()

            // The blocking `get()` is acceptable on the `io` dispatcher. Any throwable from the
            // query or the queueing becomes a failure naming the xid, and it is returned before
            // `result` is looked at.
            try {
                val message = Message.queryByXid(messageXid).get()
                messageOps.queueRetryablePut(message)
            } catch (e: Throwable) {
                return@withContext Result.failure(IllegalStateException("Failed to queue message with xid: $messageXid"))
            }

            // A null transaction result becomes a failure. This happens only after the queueing
            // step above did not throw.
            if (result != null) {
                Result.success(result)
            } else {
                Result.failure(IllegalStateException("Failed to create message with xid: $messageXid"))
            }
        }

    override suspend fun markAsWatched(
        messageXid: String,
        skipped: Boolean,
        isPlaybackCompleted: Boolean
    ) = withContext(Dispatchers.IO) {
        val objects = roomOrmliteTransactionFactory.newInstance()
        // An unknown xid ends the call with no local write, no server call and no notification
        // update.
        val message = dao.getConversationMessage(messageXid) ?: return@withContext
        val isTestMessage = testBotDataSource.isTestBot(message.conversationId)
        // A server update needs a non-test conversation, a message that is neither archived nor an
        // event, and either a first view or a completed playback. For example, a viewed message
        // with `isPlaybackCompleted` false is still marked locally but is not sent.
        val shouldUpdateServer = !isTestMessage && !message.isArchived && message.event == null && (!message.viewed || isPlaybackCompleted)
        val currentUserId = currentUserManager.currentUserId
        val now = Instant.now(clock)
        dao.markAsViewed(DataMessageXid(messageXid), currentUserId, isPlaybackCompleted, now, objects)
        objects.refreshOrmLite()

        // A null `conversationXid` also skips the server call. The aggregate notification below is
        // still updated.
        if (shouldUpdateServer && message.conversationXid != null) {
            messageOps.markAsWatched(
                MessageXid(messageXid),
                ConversationXid(message.conversationXid),
                skipped,
                isPlaybackCompleted
            )
        }

        notificationHandler.updateAggregateConversationNotification(message.conversationId)
    }

    override suspend fun markAllAsWatched(conversationId: Long) = withContext(Dispatchers.IO) {
        val objects = roomOrmliteTransactionFactory.newInstance()
        val currentUserId = currentUserManager.currentUserId
        // The DAO returns the latest watched message, or null. Null ends the call with no refresh,
        // server call or notification update.
        val latestWatchedMessage = dao.markAllAsWatched(conversationId, currentUserId, objects)
            ?: return@withContext // Early return if latest watch not found

        objects.refreshOrmLite()
        notifyServerOfNewWatchMark(
            conversationId = conversationId,
            latestWatchedMessage = latestWatchedMessage
        )
    }

    /**
     * Passes both the given watch-mark timestamp and the clock's current instant to the DAO. No
     * dispatcher switch is made here, so the caller's context is used.
     */
    suspend fun updateWatchMarkForConversationUser(
        conversationId: Long,
        userId: Long,
        timestamp: Instant
    ) {
        val objects = roomOrmliteTransactionFactory.newInstance()
        conversationDao.updateWatchMarkForConversationUser(
            conversationId,
            userId,
            timestamp,
            clock.instant(),
            objects
        )
        objects.refreshOrmLite()
    }

    suspend fun processSyncWatchMarksForUsersInConversation(
        conversationId: Long,
        userIds: List<Long>,
        isSyncAll: Boolean,
        isInitialSync: Boolean
    ) {
        val objects = roomOrmliteTransactionFactory.newInstance()
        // The whole sync runs inside one Room transaction, and the shared transaction object is
        // given to the helper as its database. The current instant is read once, before the helper
        // runs.
        objects.roomTransaction {
            processSyncWatchMarksTransaction(
                currentUserManager = currentUserManager,
                conversationId = conversationId,
                users = userIds,
                dao = this@MessageRepository,
                database = object : DatabaseConnection {
                    override val ormliteTransaction: RoomOrmliteTransaction = objects
                },
                isSyncAll = isSyncAll,
                currentInstant = clock.instant(),
                isInitialSync = isInitialSync
            )
        }
        objects.refreshOrmLite()
    }

    /**
     * The latest watched message is reported with `skipped` true and `isPlaybackCompleted` false.
     * Test-bot conversations skip the server call but still get their aggregate notification
     * updated.
     */
    private fun notifyServerOfNewWatchMark(
        conversationId: Long,
        latestWatchedMessage: TimestampedConversationMessage
    ) {
        if (!testBotDataSource.isTestBot(conversationId)) {
            messageOps.markAsWatched(
                MessageXid(latestWatchedMessage.messageXid),
                ConversationXid(latestWatchedMessage.conversationXid),
                true,
                false
            )
        }
        notificationHandler.updateAggregateConversationNotification(conversationId)
    }

    @Suppress("SameReturnValue")
    suspend fun syncViewedStateForMessage(
        messageXid: DataMessageXid,
        creatorId: Long
    ) {
        // With no signed-in user, the call returns before making a transaction object.
        val userId = currentUserManager.currentUserId ?: return
        val objects = roomOrmliteTransactionFactory.newInstance()
        val result = dao.markMessageAsViewedIfSenderBlockedOrCurrent(messageXid, creatorId, UserId(userId))
        // The xid is registered only when the DAO reports that at least one row was updated.
        // `refreshOrmLite` runs either way.
        if (result > 0) {
            objects.register(messageXid)
        }
        objects.refreshOrmLite()
    }

    /**
     * Takes the first value the archived-state flow emits.
     */
    override suspend fun isMessageArchived(messageXid: DataMessageXid): Boolean {
        return dao.isMessageArchived(messageXid)
            .first()
    }

    override suspend fun markAsUnwatched(mxid: String) {
        val objects = roomOrmliteTransactionFactory.newInstance()
        // Unlike the other methods, all steps here, including the notification update and
        // `refreshOrmLite`, run inside the Room transaction.
        objects.roomTransaction {
            // A missing message exits the transaction block without any write.
            val message = dao.getByXid(mxid).first() ?: return@roomTransaction

            dao._markAsViewed(messageXid = mxid, viewed = false)
            // The unread count is recomputed after clearing `viewed`, so the cleared flag is
            // counted.
            dao.updateConversationUnreadMessageCount(message.conversationId)
            notificationHandler.updateAggregateConversationNotification(message.conversationId)
            // Both the message xid and its conversation id are registered on the transaction
            // object before the refresh.
            objects.register(DataMessageXid(mxid))
            objects.register(ConversationId(message.conversationId))
            objects.refreshOrmLite()
        }
    }
}
