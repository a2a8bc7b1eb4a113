package co.prisator.marcopolo.datalayer.repository.message

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Upsert
import androidx.sqlite.db.SupportSQLiteQuery
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.CONVERSATION_MESSAGE_IS_UNREAD
import co.prisator.datalayer.conversation.MESSAGE_IS_UNREAD
import co.prisator.datalayer.conversation.MESSAGE_M_IS_ARCHIVED
import co.prisator.datalayer.conversation.MESSAGE_M_IS_UNREAD
import co.prisator.datalayer.conversation.MessageEvent
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom
import co.prisator.datalayer.messageActionItem.TABLE_NAME_MESSAGE_ACTION_ITEM
import co.prisator.datalayer.mention.TABLE_NAME_MESSAGE_MENTION
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.marcopolo.datalayer.repository.message.data.MessageWriter
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the message table as the app uses it: the data layer's MessageRoomDao queries, plus
 * the watch-state writes, storage hub raw queries and conversation counts. Writes that change rows
 * an ORMLite model caches register them on the RoomOrmliteTransaction they are given.
 */
@Dao
abstract class MessageDao : MessageRoomDao {

    @Query("SELECT _video_id FROM message WHERE _id = :messageXid")
    abstract suspend fun videoXidForMessage(messageXid: String): String?

    /**
     * Unread messages of the conversation that mention the current user, oldest first.
     */
    @Query(
        """
        SELECT m.* FROM message m
        WHERE m._conversation_id = :cid AND $MESSAGE_M_IS_UNREAD
        AND EXISTS (SELECT 1 FROM $TABLE_NAME_MESSAGE_MENTION mm WHERE mm.messageXid = m._id)
        ORDER BY m._createdAt ASC
    """,
    )
    abstract suspend fun unreadMessageMentions(cid: ConversationId): List<MessageRoom>

    /**
     * Action items of the conversation's unread messages, in message order.
     */
    @Query(
        """
        SELECT mai.* FROM $TABLE_NAME_MESSAGE_ACTION_ITEM mai
        JOIN message m ON m._id = mai.messageXid
        WHERE m._conversation_id = :cid AND $MESSAGE_M_IS_UNREAD
        ORDER BY m._createdAt ASC
    """,
    )
    abstract suspend fun unreadMessagesActionItems(cid: ConversationId): List<MessageActionItemRoom>

    @Query(
        """
        SELECT COUNT(*) FROM message
        WHERE _conversation_id = :conversationId AND _deleted = 0 AND _hidden = 0 AND _event IS NULL
    """,
    )
    abstract fun countMessagesInConversation(conversationId: Long): Flow<Int>

    @Query(
        """
        SELECT COUNT(DISTINCT _creator_id) FROM message
        WHERE _conversation_id = :conversationId AND _deleted = 0 AND _hidden = 0 AND _event IS NULL
        AND _creator_id IS NOT NULL
    """,
    )
    abstract suspend fun countUniqueMessageSendersInConversation(conversationId: Long): Int

    @Query("SELECT COUNT(*) FROM message WHERE _hasReminder = 1 AND _deleted = 0")
    abstract fun getAllRemindersCount(): Flow<Int>

    @RawQuery(observedEntities = [MessageRoom::class])
    abstract fun firstMatching(query: SupportSQLiteQuery): Flow<List<MessageRoom>>

    @RawQuery(observedEntities = [MessageRoom::class])
    abstract fun count(query: SupportSQLiteQuery): Flow<Int>

    @RawQuery(observedEntities = [MessageRoom::class])
    abstract fun getAll(query: SupportSQLiteQuery): Flow<List<MessageRoom>>

    /**
     * Every message of the conversation except its intro message.
     */
    @Query(
        """
        SELECT * FROM message
        WHERE _conversation_id = :conversationId AND (:introMessageXid IS NULL OR _id != :introMessageXid)
        ORDER BY _createdAt ASC
    """,
    )
    abstract fun getAllInConversation(conversationId: Long, introMessageXid: String?): Flow<List<MessageRoom>>

    @Transaction
    open suspend fun upsert(message: MessageRoom, ormliteTransaction: RoomOrmliteTransaction) {
        upsert(message)
        ormliteTransaction.register(message)
    }

    /**
     * Rewrites the row unchanged, so observers of the message table query again.
     */
    @Query("UPDATE message SET _id = _id WHERE _id = :messageXid")
    abstract suspend fun tickle(messageXid: MessageXid)

    @Transaction
    @Query("SELECT * FROM message WHERE _video_id = :videoXid LIMIT 1")
    abstract suspend fun getMessageWithVideoId(videoXid: String): MessageWithVideo?

    @Upsert
    abstract suspend fun _upsertVideo(video: VideoRoom)

    /**
     * Moves the message onto a copy of its video stored under newVideoXid with the given read
     * token. The old video row stays.
     */
    @Transaction
    open suspend fun updateMessageAndVideo(
        message: MessageRoom,
        video: VideoRoom,
        newVideoXid: String,
        readToken: String,
    ) {
        _upsertVideo(video.copy(xid = newVideoXid, readToken = readToken))
        upsert(message.copy(videoXid = newVideoXid))
    }

    @Transaction
    open suspend fun createMessageInConversation(
        xid: String,
        conversationId: Long,
        creatorId: Long,
        createdByDeviceLocal: Boolean,
        writer: MessageWriter,
    ) {
        val message = MessageRoom(
            mxid = MessageXid(xid),
            cxid = conversationId,
            creatorUxid = creatorId,
            createdByDeviceLocal = createdByDeviceLocal,
        )
        upsert(writer.applyUsing(message))
    }

    /**
     * Returns the stored row, or null when the insert left none.
     */
    @Transaction
    open suspend fun createMessage(
        mxid: MessageXid,
        cxid: Long,
        uxid: UserId,
        vxid: VideoXid?,
        updateCallback: (MessageRoom) -> MessageRoom,
    ): MessageRoom? {
        val message = MessageRoom(
            mxid = mxid,
            cxid = cxid,
            creatorUxid = uxid.value,
            createdByDeviceLocal = true,
        ).copy(videoXid = vxid?.value)
        upsert(updateCallback(message))
        return getBy(mxid)
    }

    @Query(
        """
        SELECT m._id AS messageXid, m._conversation_id AS conversationId,
               c._serverConversationID AS conversationXid, m._event AS event, m._viewed AS viewed,
               $MESSAGE_M_IS_ARCHIVED AS isArchived
        FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE m._id = :messageXid
    """,
    )
    abstract suspend fun getConversationMessage(messageXid: String): ConversationMessage?

    @Query("UPDATE message SET _viewed = :viewed WHERE _id = :messageXid")
    abstract suspend fun _markAsViewed(messageXid: String, viewed: Boolean): Int

    @Query("UPDATE message SET _viewed = 1, _playbackIncomplete = 0 WHERE _id = :messageXid")
    abstract suspend fun _markAsViewedAndPlayed(messageXid: String): Int

    @Query(
        """
        UPDATE conversation SET _unreadMessageCount = (
            SELECT COUNT(*) FROM message m JOIN conversation c ON m._conversation_id = c._id
            WHERE $CONVERSATION_MESSAGE_IS_UNREAD AND c._id = :conversationId
        )
        WHERE _id = :conversationId
    """,
    )
    abstract suspend fun updateConversationUnreadMessageCount(conversationId: Long)

    @Query(
        """
        UPDATE conversationuser SET _lastWatchedMessageAt = :watchedAtSec,
            _lastWatchedMessageUpdatedAt = :nowMs, _lastWatchedMessageUpdateNeeded = 1
        WHERE _conversation_id = :conversationId AND _user_id = :userId
            AND _lastWatchedMessageAt < :watchedAtSec
    """,
    )
    abstract suspend fun _advanceWatchMark(conversationId: Long, userId: Long, watchedAtSec: Long, nowMs: Long): Int

    /**
     * Marks the message viewed (and fully played when isPlaybackCompleted), moves the current
     * user's watch mark up to it and recounts the conversation's unread messages.
     */
    @Transaction
    open suspend fun markAsViewed(
        messageXid: MessageXid,
        currentUserId: Long?,
        isPlaybackCompleted: Boolean,
        now: Instant,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        val message = getBy(messageXid) ?: return
        if (isPlaybackCompleted) {
            _markAsViewedAndPlayed(messageXid.value)
        } else {
            _markAsViewed(messageXid.value, viewed = true)
        }
        if (currentUserId != null) {
            _advanceWatchMark(message.conversationId, currentUserId, message.createdAt, now.toEpochMilli())
        }
        updateConversationUnreadMessageCount(message.conversationId)
        ormliteTransaction.register(messageXid)
        ormliteTransaction.register(ConversationId(message.conversationId))
    }

    @Query(
        """
        SELECT m._id, c._serverConversationID, m._createdAt FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE m._conversation_id = :conversationId AND c._serverConversationID IS NOT NULL
        AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        ORDER BY m._createdAt DESC LIMIT 1
    """,
    )
    abstract suspend fun _latestConversationMessage(conversationId: Long): TimestampedConversationMessage?

    @Query("SELECT _id FROM message WHERE _conversation_id = :conversationId AND $MESSAGE_IS_UNREAD")
    abstract suspend fun _unreadMessageXids(conversationId: Long): List<String>

    @Query(
        """
        UPDATE message SET _viewed = 1, _playbackIncomplete = 0
        WHERE _conversation_id = :conversationId AND $MESSAGE_IS_UNREAD
    """,
    )
    abstract suspend fun _markAllAsViewed(conversationId: Long): Int

    /**
     * Marks every unread message of the conversation watched. Returns the conversation's latest
     * message, the new watch mark, or null when nothing was unread.
     */
    @Transaction
    open suspend fun markAllAsWatched(
        conversationId: Long,
        currentUserId: Long?,
        ormliteTransaction: RoomOrmliteTransaction,
    ): TimestampedConversationMessage? {
        val unread = _unreadMessageXids(conversationId)
        if (unread.isEmpty()) return null
        _markAllAsViewed(conversationId)
        updateConversationUnreadMessageCount(conversationId)
        val latest = _latestConversationMessage(conversationId)
        if (latest != null && currentUserId != null) {
            _advanceWatchMark(conversationId, currentUserId, latest.createdAt.epochSecond, Instant.now().toEpochMilli())
        }
        unread.forEach { ormliteTransaction.register(MessageXid(it)) }
        ormliteTransaction.register(ConversationId(conversationId))
        return latest
    }

    /**
     * A message from a blocked sender, or from the current user, counts as viewed.
     */
    @Query(
        """
        UPDATE message SET _viewed = 1
        WHERE _id = :messageXid AND _viewed = 0
        AND (:creatorId = :currentUserId OR EXISTS (SELECT 1 FROM user WHERE _id = :creatorId AND _blocked = 1))
    """,
    )
    abstract suspend fun markMessageAsViewedIfSenderBlockedOrCurrent(
        messageXid: MessageXid,
        creatorId: Long,
        currentUserId: UserId,
    ): Int

    @Query(
        """
        SELECT EXISTS (
            SELECT 1 FROM message m JOIN conversation c ON m._conversation_id = c._id
            WHERE m._id = :messageXid AND $MESSAGE_M_IS_ARCHIVED
        )
    """,
    )
    abstract fun isMessageArchived(messageXid: MessageXid): Flow<Boolean>

    @Query(
        """
        UPDATE message SET _viewed = 1, _playbackIncomplete = 0
        WHERE _conversation_id = :conversationId AND _viewed = 0 AND _createdAt <= (
            SELECT _lastWatchedMessageAt FROM conversationuser
            WHERE _conversation_id = :conversationId AND _user_id = :userId
        )
    """,
    )
    abstract suspend fun _markAsViewedUpTo(conversationId: Long, userId: Long): Int

    /**
     * Marks the conversation's messages created at or before the user's watch mark as viewed.
     */
    @Transaction
    open suspend fun markAsWatchedUpToAndIncludingWatchMark(
        conversationId: Long,
        userId: Long,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        if (_markAsViewedUpTo(conversationId, userId) > 0) {
            updateConversationUnreadMessageCount(conversationId)
            ormliteTransaction.register(ConversationId(conversationId))
            ormliteTransaction.registerForeignCollectionChange(ConversationId(conversationId))
        }
    }
}

/**
 * Room projection of a message with what the watch path needs from its conversation.
 */
data class ConversationMessage(
    val messageXid: String,
    val conversationId: Long,
    val conversationXid: String?,
    val event: MessageEvent?,
    val viewed: Boolean,
    val isArchived: Boolean,
)

/**
 * A message created for a conversation, with the creator's id. One created by this device starts
 * viewed.
 */
fun MessageRoom(
    mxid: MessageXid,
    cxid: Long,
    creatorUxid: Long,
    createdByDeviceLocal: Boolean,
): MessageRoom = MessageRoom(
    xid = mxid.value,
    conversationId = cxid,
    creatorId = creatorUxid,
    isViewed = createdByDeviceLocal,
)
