package co.prisator.datalayer.conversation

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.message.data.GlobalSearchItemRoom
import co.prisator.datalayer.message.data.MessageWithSender
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageRoomDao {
    @Query("SELECT * FROM message WHERE _id = :xid")
    suspend fun getBy(xid: MessageXid): MessageRoom?

    @Query("SELECT * FROM message WHERE _id = :xid")
    fun getByXid(xid: String): Flow<MessageRoom?>

    @Query(
        """
        SELECT message.*, t.text as transcript_content
        FROM message
        LEFT JOIN transcript_full t ON message._video_id = t.videoXid
        WHERE message._id = :mxid
    """,
    )
    fun getByWithTranscriptFlow(mxid: MessageXid): Flow<MessageWithTranscript?>

    @Transaction
    @Query(
        """
        SELECT m.*,
               t.text as transcript_content,
               s.text as summary_content
        FROM message m
        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        LEFT JOIN transcript_summary s ON m._video_id = s.videoXid
        WHERE m._id = :messageXid
    """,
    )
    fun getMessageDetailsWithTranscript(messageXid: MessageXid): Flow<MessageWithTranscriptDetailsRoom?>

    @Query(
        """
        SELECT
            message._video_id as _video_id,
            message._archiveMark as _archiveMark,
            conv._serverConversationID as _serverConversationID
        FROM message
        INNER JOIN conversation conv ON conv._id=message._conversation_id
        WHERE message._id = :messageXid AND conv._serverConversationID IS NOT NULL
    """,
    )
    suspend fun getTranscriptIds(messageXid: String): MessageTranscriptIds?

    @Update
    fun _update(message: MessageRoom): Int

    @Transaction
    fun update(
        message: MessageRoom,
        ormliteTransaction: RoomOrmliteTransaction,
    ) {
        _update(message)
        ormliteTransaction.register(message)
    }

    // Returns -1 when the message doesn't exist or the update yields no message
    @Transaction
    suspend fun updateBy(
        ormliteTransaction: RoomOrmliteTransaction? = null,
        xid: MessageXid,
        update: suspend (message: MessageRoom) -> MessageRoom?,
    ): Int {
        val liveMessage = getBy(xid) ?: return -1
        val updatedMessage = update(liveMessage) ?: return -1

        val number = _update(updatedMessage)
        if (number > 0) ormliteTransaction?.register(updatedMessage)
        return number
    }

    @Upsert
    suspend fun upsert(message: MessageRoom)

    @Query(
        """
        SELECT * FROM message
        WHERE _repliedToMessage IN (:mxids)
        AND _deleted = 0 AND _hidden = 0 AND _blocked = 0
        ORDER BY _createdAt ASC
    """,
    )
    suspend fun getRepliesForMessages(mxids: List<MessageXid>): List<MessageRoom>

    @Query(
        """SELECT _video_id FROM message WHERE _id = :messageXid""",
    )
    suspend fun getVideoXid(messageXid: String): String?

    @Query(
        """
        SELECT message.*, t.text as transcript_content
        FROM message
        LEFT JOIN transcript_full t ON message._video_id = t.videoXid
        WHERE message._repliedToMessage IN (:messageXids)
        AND message._deleted = 0 AND message._hidden = 0 AND message._blocked = 0
        ORDER BY message._createdAt ASC
    """,
    )
    fun getRepliesForMessagesWithTranscriptsFlow(messageXids: List<MessageXid>): Flow<List<MessageWithTranscript>>

    @Query("SELECT _video_id,_creator_id,_createdAt FROM message WHERE _video_id = :videoXid ORDER BY _forwarded, _receivedAt, _createdAt ASC LIMIT 1")
    suspend fun originalSenderTranscriptInfo(videoXid: String): MessageTranscriptInfo?

    @Query(
        """
        SELECT m._id as mxid
            , m._video_id as vxid
            , m._createdAt as m_createdAt
            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
            , s.text as text
            , "" as words
            , c._id as cid
            , c._group as isGroup
            , c._broadcast as isBroadcast
            , c._title as conversationTitle
            , v._duration as v_duration
            , 
u._firstName as sender_firstName
,u._lastName as sender_lastName
,u._phone as sender_phone
,u._deviceContactID as sender_deviceContactID
,u._addedByPhoneNumber as sender_addedByPhoneNumber
,u._deleted as sender_deleted
,u._inviter_id as sender_inviter_id
,u._isProMembershipMember as sender_isProMembershipMember
,u._id as sender_userId
,u._iconID as sender_iconId
,u._photoURI as sender_photoURI
,u._hasProAccess as sender_hasProAccess
,u._hasMaxAccess as sender_hasMaxAccess
,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
,u._registered as sender_isRegistered

        FROM message m
        JOIN transcript_summary s ON m._video_id = s.videoXid AND s.text LIKE '%' || :query || '%'
        JOIN conversation c ON m._conversation_id = c._id
        LEFT JOIN user u ON m._creator_id = u._id
        LEFT JOIN video v on v._id = m._video_id
        ORDER BY m._createdAt DESC
    """,
    )
    fun getSummariesContaining(query: String): Flow<List<GlobalSearchItemRoom>>

    @Query(
        """
        SELECT m._id as mxid
            , m._createdAt as m_createdAt
            , m._text as text
            , m._textBackground as m_noteBackground
            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
            , "" as words
            , c._id as cid
            , c._group as isGroup
            , c._broadcast as isBroadcast
            , c._title as conversationTitle
            , v._duration as v_duration
            , 
u._firstName as sender_firstName
,u._lastName as sender_lastName
,u._phone as sender_phone
,u._deviceContactID as sender_deviceContactID
,u._addedByPhoneNumber as sender_addedByPhoneNumber
,u._deleted as sender_deleted
,u._inviter_id as sender_inviter_id
,u._isProMembershipMember as sender_isProMembershipMember
,u._id as sender_userId
,u._iconID as sender_iconId
,u._photoURI as sender_photoURI
,u._hasProAccess as sender_hasProAccess
,u._hasMaxAccess as sender_hasMaxAccess
,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
,u._registered as sender_isRegistered

        FROM message m
        JOIN conversation c ON m._conversation_id = c._id AND m._text LIKE '%' || :query || '%'
        LEFT JOIN user u ON m._creator_id = u._id
        LEFT JOIN video v on v._id = m._video_id
        ORDER BY m._createdAt DESC
    """,
    )
    fun getNotesContaining(query: String): Flow<List<GlobalSearchItemRoom>>

    @Query(
        """
        SELECT m._id as mxid
            , m._video_id as vxid
            , m._createdAt as m_createdAt
            , m._label as text
            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
            , "" as words
            , c._id as cid
            , c._group as isGroup
            , c._broadcast as isBroadcast
            , c._title as conversationTitle
            , v._duration as v_duration
            , 
u._firstName as sender_firstName
,u._lastName as sender_lastName
,u._phone as sender_phone
,u._deviceContactID as sender_deviceContactID
,u._addedByPhoneNumber as sender_addedByPhoneNumber
,u._deleted as sender_deleted
,u._inviter_id as sender_inviter_id
,u._isProMembershipMember as sender_isProMembershipMember
,u._id as sender_userId
,u._iconID as sender_iconId
,u._photoURI as sender_photoURI
,u._hasProAccess as sender_hasProAccess
,u._hasMaxAccess as sender_hasMaxAccess
,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
,u._registered as sender_isRegistered

        FROM message m
        JOIN conversation c ON m._conversation_id = c._id AND m._label LIKE '%' || :query || '%'
        LEFT JOIN user u ON m._creator_id = u._id
        LEFT JOIN video v on v._id = m._video_id
        ORDER BY m._createdAt DESC
    """,
    )
    fun getLabelsContaining(query: String): Flow<List<GlobalSearchItemRoom>>

    @Query(
        """
        SELECT m._id as mxid
            , m._video_id as vxid
            , m._createdAt as m_createdAt
            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
            , t.text as text
            , t.wordsJson as words
            , c._id as cid
            , c._group as isGroup
            , c._broadcast as isBroadcast
            , c._title as conversationTitle
            , v._duration as v_duration
            , 
u._firstName as sender_firstName
,u._lastName as sender_lastName
,u._phone as sender_phone
,u._deviceContactID as sender_deviceContactID
,u._addedByPhoneNumber as sender_addedByPhoneNumber
,u._deleted as sender_deleted
,u._inviter_id as sender_inviter_id
,u._isProMembershipMember as sender_isProMembershipMember
,u._id as sender_userId
,u._iconID as sender_iconId
,u._photoURI as sender_photoURI
,u._hasProAccess as sender_hasProAccess
,u._hasMaxAccess as sender_hasMaxAccess
,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
,u._registered as sender_isRegistered

        FROM message m
        JOIN transcript_full t ON m._video_id = t.videoXid AND t.text LIKE '%' || :query || '%'
        JOIN conversation c ON m._conversation_id = c._id
        LEFT JOIN user u ON m._creator_id = u._id
        LEFT JOIN video v on v._id = m._video_id
        ORDER BY m._createdAt DESC
    """,
    )
    fun getTranscriptsContaining(query: String): Flow<List<GlobalSearchItemRoom>>

    @Transaction
    @Query(
        """
        SELECT * FROM message
        WHERE _conversation_id = :id AND _deleted = 0 AND _hidden = 0 AND _event is null
        ORDER BY _createdAt DESC LIMIT 1
    """,
    )
    fun getLatestMessageInConversation(id: ConversationId): Flow<MessageWithSender?>

    // Unread means not yet viewed or only partly played
    @Transaction
    @Query(
        """
        SELECT * FROM message
        WHERE _conversation_id = :id AND 
(_viewed = 0 OR _playbackIncomplete = 1)
AND _event IS NULL AND _hidden = 0 AND _blocked = 0 AND _deleted = 0

        ORDER BY _createdAt DESC LIMIT 1
    """,
    )
    suspend fun getLatestUnreadInConversation(id: ConversationId): MessageWithSender?

    @Transaction
    @Query(
        """
        SELECT m._id FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE 
m._conversation_id = c._id
AND (m._viewed = 0 OR m._playbackIncomplete = 1)
AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
AND (
    (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
    OR m._text IS NOT NULL
)
AND m._createdAt > ifnull(c._storylineMark, 0)

        AND c._id = :cid
        ORDER BY m._createdAt ASC
    """,
    )
    fun getUnreadMXidsFlow(cid: ConversationId): Flow<List<MessageXid>>

    @Transaction
    @Query(
        """
        SELECT m._id FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE 
m._conversation_id = c._id
AND (m._viewed = 0 OR m._playbackIncomplete = 1)
AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
AND (
    (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
    OR m._text IS NOT NULL
)
AND m._createdAt > ifnull(c._storylineMark, 0)

        AND c._id = :cid
        ORDER BY m._createdAt ASC
    """,
    )
    suspend fun getUnreadMessagesMXids(cid: ConversationId): List<MessageXid>

    @Transaction
    @Query(
        """
        SELECT m._id as _id, c._id as cid, * FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE 
(m._viewed = 0 OR m._playbackIncomplete = 1)
AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0

        AND (c._storylineMark IS NULL OR m._createdAt > ifnull(c._storylineMark, 0))
        AND (m._text IS NOT NULL OR m._video_id IS NOT NULL)
        AND m._conversation_id = :cid
        ORDER BY m._createdAt ASC
    """,
    )
    suspend fun getUnreadMessages(cid: ConversationId): List<MessageRoom>
}

const val CONVERSATION_MESSAGE_IS_UNREAD = """
m._conversation_id = c._id
AND (m._viewed = 0 OR m._playbackIncomplete = 1)
AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
AND (
    (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
    OR m._text IS NOT NULL
)
AND m._createdAt > ifnull(c._storylineMark, 0)
"""

const val MESSAGE_M_IS_UNREAD = """
(m._viewed = 0 OR m._playbackIncomplete = 1)
AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
"""

const val MESSAGE_IS_UNREAD = """
(_viewed = 0 OR _playbackIncomplete = 1)
AND _event IS NULL AND _hidden = 0 AND _blocked = 0 AND _deleted = 0
"""

const val MESSAGE_M_IS_ARCHIVED = "(c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark)"

const val MESSAGE_M_IS_NOT_ARCHIVED = "(c._storylineMark IS NULL OR m._createdAt > ifnull(c._storylineMark, 0))"
