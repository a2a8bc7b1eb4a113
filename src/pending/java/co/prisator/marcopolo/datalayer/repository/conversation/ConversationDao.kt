/*
 * SQL WHERE fragments over conversation flag columns, used to build conversation queries.
 *
 * Room DAO for the conversation table, mostly exposing reactive Flow queries that re-emit when the
 * table changes. Most reads share one "active" filter: the row is not deleted and not a service
 * group, and it is visible unless it is a group, broadcast or high-priority invite. Writes are
 * either plain Room statements or partial updates through the ModifiedAt and BubbledAt shapes.
 * `update` pairs the Room write with registration on a RoomOrmliteTransaction. getOrmLiteClass and
 * getTableName link this DAO to the Conversation model for ORMLiteRefreshableDao.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import co.prisator.marcopolo.datalayer.repository.RoomOrmliteTransaction
import co.prisator.marcopolo.datalayer.room.ORMLiteRefreshableDao
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationUserRoom
import co.prisator.marcopolo.models.Conversation

import java.time.Instant
import java.util.Calendar

import kotlinx.coroutines.flow.Flow

/**
 * A hidden conversation still counts as active if it is a group, a broadcast or a high-priority
 * invite.
 */
const val IS_ACTIVE = "_deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1)"

const val IS_1_ON_1 = "_broadcast = 0 AND _group = 0"

/**
 * Unlike IS_ACTIVE, a hidden group counts only as a high-priority invite.
 */
const val IS_ACTIVE_GROUP = """
    _group = 1
    AND _deleted = 0
    AND _serviceGroup = 0
    AND (_hidden = 0 OR _highPriorityInvite = 1)
"""

@Suppress("UnnecessaryAbstractClass")
@Dao
abstract class ConversationDao : ORMLiteRefreshableDao {

    /**
     * Returns the newest-bubbled active chats first, capped at `limit`. With the default empty
     * list, NOT IN excludes nothing.
     */
    @Query(
        """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds)
        ORDER BY _bubbledAt DESC LIMIT :limit
        """
    )
    abstract fun getActiveChats(limit: Int, excludingIds: List<Long> = emptyList()): Flow<List<ConversationRoom>>

    @Query(
        """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds)
        ORDER BY _bubbledAt DESC
        """
    )
    abstract fun getActiveChats(excludingIds: List<Long> = emptyList()): Flow<List<ConversationRoom>>

    @Query(
        """
        SELECT COUNT(_id) FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds)
        """
    )
    /**
     * Uses the same WHERE clause as getActiveChats, so its count matches the size of the unlimited
     * list.
     */
    abstract fun getActiveChatsCount(excludingIds: List<Long> = emptyList()): Flow<Int>

    /**
     * The cutoff is computed once, when this method is called. For example, daysOld = 7 called now
     * yields the same wall-clock time seven local calendar days ago, and the returned Flow keeps
     * that fixed cutoff for its whole life.
     */
    fun getActiveChatsNewerThanNDaysOld(daysOld: Int, excludingIds: List<Long> = emptyList()): Flow<List<ConversationRoom>> {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -daysOld)
        val lastDate = cal.timeInMillis
        return getActiveChatsNewerThan(lastDate, excludingIds)
    }

    /**
     * Uses the same cutoff rule as getActiveChatsNewerThanNDaysOld, so the count agrees with that
     * list when both are called with the same arguments.
     */
    fun getActiveChatsNewerThanNDaysOldCount(daysOld: Int, excludingIds: List<Long> = emptyList()): Flow<Int> {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -daysOld)
        val lastDate = cal.timeInMillis
        return getActiveChatsNewerThanCount(lastDate, excludingIds)
    }

    /**
     * The comparison is strict, so a chat bubbled exactly at bubbledAtMs is left out.
     */
    @Query(
        """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds) AND
            _bubbledAt > :bubbledAtMs
        ORDER BY _bubbledAt DESC
        """
    )
    abstract fun getActiveChatsNewerThan(
        bubbledAtMs: Long,
        excludingIds: List<Long> = emptyList()
    ): Flow<List<ConversationRoom>>

    @Query(
        """
        SELECT COUNT(_id) FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds) AND
            _bubbledAt > :bubbledAtMs
        """
    )
    abstract fun getActiveChatsNewerThanCount(bubbledAtMs: Long, excludingIds: List<Long> = emptyList()): Flow<Int>

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM conversation WHERE _id = :id")
    abstract fun getById(id: Long): Flow<ConversationRoom?>

    @Query("SELECT * FROM conversation WHERE _serverConversationID = :xid")
    abstract fun getByXid(xid: String): Flow<ConversationRoom?>

    /**
     * Rows are ordered by _modifiedAt rather than by the order of withIds; ids with no row are
     * simply absent.
     */
    @Query("SELECT * FROM conversation WHERE _serverConversationID IN(:withIds) ORDER BY _modifiedAt DESC")
    abstract fun getConversations(withIds: List<String>): Flow<List<ConversationRoom?>>

    /**
     * With IGNORE, a row that would break a table constraint is skipped instead of failing the
     * whole call.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun create(users: Array<ConversationUserRoom>)

    /**
     * Matches on the primary key and writes every column without registering the change; update
     * wraps this call with registration.
     */
    @Update
    abstract fun _update(conversation: ConversationRoom)

    /**
     * The Room write and the ORMLite registration run in one Room transaction, and registration
     * always follows the write.
     */
    @Transaction
    open fun update(conversation: ConversationRoom, ormliteTransaction: RoomOrmliteTransaction) {
        _update(conversation)
        ormliteTransaction.register(conversation)
    }

    /**
     * Returns the new row id; Room returns -1 when IGNORE skips the insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun create(conversation: ConversationRoom): Long

    /**
     * Favorites are filtered only on _deleted, so hidden or service-group favorites still appear.
     */
    @Query("SELECT * FROM conversation WHERE _favorited == 1 AND _deleted == 0 ORDER BY _favoriteSort ASC")
    abstract fun getFavorites(): Flow<List<ConversationRoom>>

    @Transaction
    open suspend fun createOneOnOneWithUsers(
        conversationXid: String,
        currentUserId: Long,
        recipientId: Long
    ): ConversationRoom {
        // The conversation starts visible and with isPostNeeded set, and it takes its creation
        // time from the current clock.
        val conversation = ConversationRoom(
            xid = conversationXid,
            createdAt = Instant.now().toEpochMilli(),
            isHidden = false,
            isPostNeeded = true
        )

        // The generated id must exist before the membership rows, which reference it as
        // conversationId.
        val id = create(conversation)

        // The current user is stored as owner and the recipient as non-owner; each row reads the
        // clock separately.
        create(
            arrayOf(
                ConversationUserRoom(
                    conversationId = id,
                    userId = currentUserId,
                    owner = true,
                    createdAt = Instant.now().toEpochMilli()
                ),
                ConversationUserRoom(
                    conversationId = id,
                    userId = recipientId,
                    owner = false,
                    createdAt = Instant.now().toEpochMilli()
                )
            )
        )

        // The inserted object has no id, so the caller gets a copy carrying the generated one.
        return conversation.copy(id = id)
    }

    @Query("SELECT * FROM conversation ORDER BY _modifiedAt DESC")
    abstract fun getAllConversations(): Flow<List<ConversationRoom>>

    /**
     * Orders by most trash first, then by last opened, then by last modified.
     */
    @Query(
        """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _trashCount > 0
        ORDER BY _trashCount DESC, _lastOpenedAt DESC, _modifiedAt DESC
    """
    )
    abstract fun getActiveConversationsWithTrash(): Flow<List<ConversationRoom>>

    /**
     * Has no deleted or hidden filter, so it can return an inactive conversation. Only the
     * recipient's membership is matched, and LIMIT 1 picks one row when several match.
     */
    @Query(
        """
        SELECT conversation.* FROM conversation
        INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
        WHERE _broadcast = 0 AND _group = 0 AND conversationuser._user_id = :recipientId
        LIMIT 1
    """
    )
    abstract fun getOneOneOneWithRecipient(recipientId: Long): Flow<ConversationRoom?>

    @Query(
        """
        SELECT conversation.* FROM conversation
        INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
        WHERE _broadcast = 0 AND _group = 0 AND _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND conversationuser._user_id = :recipientId
        LIMIT 1
    """
    )
    /**
     * Same join as getOneOneOneWithRecipient, plus the active filter.
     */
    abstract fun getActiveOneOneOneWithRecipient(recipientId: Long): Flow<ConversationRoom?>

    @Query("UPDATE conversation SET _iconID = :iconXid WHERE _id = :conversationId")
    abstract suspend fun setIconXid(conversationId: Long, iconXid: String)

    /**
     * Clears both flags so the row passes the active filter again, unless it is a service group.
     */
    @Query("UPDATE conversation SET _deleted = 0, _hidden = 0 WHERE _id = :conversationId")
    abstract suspend fun restoreConversation(conversationId: Long)

    /**
     * _muted always follows _needsApproval, so clearing approval also unmutes.
     */
    @Query("UPDATE conversation SET _needsApproval = :needsApproval, _muted = :needsApproval WHERE _id = :conversationId")
    abstract fun updateNeedsApproval(conversationId: Long, needsApproval: Boolean)

    /**
     * Unlike the chat filter, a hidden group counts here only if it is a high-priority invite.
     */
    @Query("SELECT EXISTS(SELECT * FROM conversation WHERE \n    _group = 1\n    AND _deleted = 0\n    AND _serviceGroup = 0\n    AND (_hidden = 0 OR _highPriorityInvite = 1)\n)")
    abstract fun hasAnyActiveGroup(): Flow<Boolean>

    /**
     * The substring is inserted into a LIKE pattern, so any % or _ inside it also act as
     * wildcards.
     */
    @Query("\n        SELECT EXISTS(\n            SELECT * FROM conversation\n            WHERE \n    _group = 1\n    AND _deleted = 0\n    AND _serviceGroup = 0\n    AND (_hidden = 0 OR _highPriorityInvite = 1)\n\n            AND _title LIKE '%' || :substring || '%'\n        )\n    ")
    abstract fun hasGroupConversationWithTitleContaining(substring: String): Flow<Boolean>

    /**
     * Counts visible, non-event messages created strictly after the archive mark; with no mark,
     * every such message counts.
     */
    @Query(
        """
        SELECT COUNT(m._id)
        FROM message m
        INNER JOIN conversation ON m._conversation_id = conversation._id
        WHERE conversation._id = :conversationId AND (conversation._archiveMark IS NULL OR  m._createdAt > conversation._archiveMark)
        AND m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL
    """
    )
    abstract fun getStorylineMessagesCountUsingArchiveMark(
        conversationId: Long
    ): Flow<Int>

    /**
     * Unlike the archive-mark count, messages created exactly at the storyline mark are included.
     */
    @Query(
        """
        SELECT COUNT(m._id)
        FROM message m
        INNER JOIN conversation ON m._conversation_id = conversation._id
        WHERE conversation._id = :conversationId AND (conversation._storylineMark IS NULL OR  m._createdAt >= conversation._storylineMark)
        AND m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL
    """
    )
    abstract fun getStorylineMessagesCount(
        conversationId: Long
    ): Flow<Int>

    /**
     * Returns a one-shot list rather than a Flow, so it runs the query synchronously on the
     * calling thread.
     */
    @Query("SELECT * FROM conversation WHERE _archiveMark IS NOT NULL")
    abstract fun getAllWithArchiveMark(): List<ConversationRoom>

    /**
     * Uses the same filter as getActiveConversationsWithTrash, so it equals the size of that list.
     */
    @Query("SELECT count(*) FROM conversation WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _trashCount > 0")
    abstract fun getNumberOfConversationsWithTrash(): Flow<Int>

    /**
     * Partial update keyed on _id, writing only the columns declared in ModifiedAt.
     */
    @Update(entity = ConversationRoom::class)
    abstract suspend fun updateModifiedAt(modifiedAt: ModifiedAt)

    @Update(entity = ConversationRoom::class)
    abstract suspend fun updateBubbledAt(bubbledAt: BubbledAt)

    /**
     * Sets both _modifiedAt and _bubbledAt to now, and _postNeeded to true by default. The two
     * clock reads may differ by a millisecond.
     */
    suspend fun updateModifiedAt(conversationId: Long) {
        updateModifiedAt(
            ModifiedAt(
                conversationId = conversationId,
                modifiedAt = Instant.now().toEpochMilli(),
                bubbledAt = Instant.now().toEpochMilli()
            )
        )
    }

    /**
     * Moves the chat up the bubbled ordering without touching _modifiedAt; _postNeeded is still
     * set to true.
     */
    suspend fun updateBubbledAt(conversationId: Long) {
        updateBubbledAt(
            BubbledAt(
                conversationId = conversationId,
                bubbledAt = Instant.now().toEpochMilli()
            )
        )
    }

    @Query("UPDATE conversation SET _trashCount = :trashCount WHERE _id = :conversationId")
    abstract suspend fun updateTrashCount(conversationId: Long, trashCount: Int)

    /**
     * IFNULL turns an empty result into 0, so this emits 0 rather than null when no active
     * conversation exists.
     */
    @Query(
        """
        SELECT IFNULL(SUM(_trashCount), 0) FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) 
    """
    )
    abstract fun getTrashCountForActiveConversations(): Flow<Int?>

    /**
     * Has no deleted or hidden filter, so inactive one-on-one rows are included.
     */
    @Query("SELECT * FROM conversation WHERE _broadcast = 0 AND _group = 0 ORDER BY _modifiedAt DESC")
    abstract fun get1On1Conversations(): Flow<List<ConversationRoom>?>

    /**
     * Column names map these fields onto conversation columns for the partial update. The default
     * timestamps are read when each instance is built.
     */
    data class ModifiedAt(
        @ColumnInfo(name = "_id")
        val conversationId: Long,
        @ColumnInfo(name = "_modifiedAt")
        val modifiedAt: Long = Instant.now().toEpochMilli(),
        @ColumnInfo(name = "_bubbledAt")
        val bubbledAt: Long = Instant.now().toEpochMilli(),
        @ColumnInfo(name = "_postNeeded")
        val isPostNeeded: Boolean = true
    )

    /**
     * Same shape as ModifiedAt without _modifiedAt, so an update through it leaves that column
     * unchanged.
     */
    data class BubbledAt(
        @ColumnInfo(name = "_id")
        val conversationId: Long,
        @ColumnInfo(name = "_bubbledAt")
        val bubbledAt: Long = Instant.now().toEpochMilli(),
        @ColumnInfo(name = "_postNeeded")
        val isPostNeeded: Boolean = true
    )

    /**
     * Tells ORMLiteRefreshableDao which ORMLite model mirrors this table.
     */
    override fun getOrmLiteClass(): Class<*> {
        return Conversation::class.java
    }

    /**
     * Must match the table name the queries above use.
     */
    override fun getTableName(): String {
        return "conversation"
    }
}
