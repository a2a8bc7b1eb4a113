/*
 * Room access to the conversation table, plus the conversationuser, user, message and transcript
 * tables it joins. Reads come back either as Flows, which re-emit when the queried tables change,
 * or as one-shot suspend calls; most writes are partial updates keyed by _id. The "active" rule of
 * IS_ACTIVE and the storyline rule of MESSAGE_M_IS_VISIBLE_ON_STORYLINE are pasted as literal text
 * into many queries, so changing a rule means editing every copy. Methods that take a
 * RoomOrmliteTransaction register the ids or rows they touched after writing. Multi-step writes
 * run under @Transaction so their steps commit together.
 */
package co.prisator.datalayer.conversation.data

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationUserId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.ORMLiteRefreshableDao
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageWithContent
import co.prisator.datalayer.conversation.MessageWithTranscript
import co.prisator.datalayer.conversationuser.data.ConversationUserRoom
import co.prisator.datalayer.message.data.MessageWithTextPreviewRoom
import co.prisator.datalayer.message.data.TranscribedMessageRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationCreationLocation
import kotlinx.coroutines.flow.Flow
import java.time.Duration
import java.time.Instant
import java.util.Calendar

// Defines rules to be an "active" conversation.
const val CONVERSATION_C_IS_ACTIVE =
    "c._deleted = 0 AND c._serviceGroup = 0 AND (c._hidden = 0 OR c._group = 1 OR c._broadcast = 1 OR c._highPriorityInvite = 1)"

/**
 * Same rule as CONVERSATION_C_IS_ACTIVE for queries without the c alias: a row is active when it
 * is not deleted, not a service group, and either visible or a group, broadcast or high-priority
 * invite. Hiding therefore drops only plain 1:1 conversations that are not high-priority invites.
 */
const val IS_ACTIVE =
    "_deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1)"
/**
 * A conversation is 1:1 when it is neither a broadcast nor a group; isOneOnOne() on
 * ConversationRoom applies the same test in Kotlin.
 */
const val IS_1_ON_1 = "_broadcast = 0 AND _group = 0"
const val CONVERSATION_C_IS_1_ON_1 = "c._broadcast = 0 AND c._group = 0"
/**
 * Stricter than IS_ACTIVE for groups: a hidden group counts only when it is a high-priority
 * invite, whereas IS_ACTIVE keeps every hidden group. The leading and trailing newlines are part
 * of the text, which is why queries that inline it show blank lines.
 */
const val IS_ACTIVE_GROUP = """
    _group = 1
    AND _deleted = 0
    AND _serviceGroup = 0
    AND (_hidden = 0 OR _highPriorityInvite = 1)
"""

/**
 * Subquery yielding the user ids of one conversation's members; any query that embeds it must bind
 * a parameter named conversationId.
 */
const val USER_IDS_IN_CONVERSATION =
    "(SELECT _user_id FROM conversationuser WHERE _conversation_id == :conversationId)"

// Visible messages created after the conversation's storyline mark, plus the conversation's intro message.
const val MESSAGE_M_IS_VISIBLE_ON_STORYLINE = """
m._hidden = 0
AND m._blocked = 0
AND m._deleted = 0
AND (
(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
OR m._text IS NOT NULL
)
AND m._event IS NULL
AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)
"""

@Dao
interface ConversationDao : ORMLiteRefreshableDao {
  override val tableName: String
    get() = "conversation"

  /**
   * The Flow emits null while no row has this id and re-emits whenever the conversation table
   * changes.
   */
  @Query("SELECT * FROM conversation WHERE _id = :id")
  fun getById(id: Long): Flow<ConversationRoom?>

  @Query("SELECT * FROM conversation WHERE _serverConversationID = :xid")
  fun getByXid(xid: String): Flow<ConversationRoom?>

  @Query("SELECT _id FROM conversation WHERE _serverConversationID=:conversationXid")
  suspend fun getConversationId(conversationXid: String): Long?

  @Query("SELECT * FROM conversation WHERE _id = :cid")
  fun getBy(cid: ConversationId): Flow<ConversationRoom?>

  @Query("SELECT _serverConversationID FROM conversation WHERE _id = :cid")
  suspend fun getXidBy(cid: ConversationId): ConversationXid?

  @Query("SELECT _id FROM conversation WHERE _serverConversationID = :cxid")
  suspend fun getIdBy(cxid: ConversationXid): ConversationId?

  @Query("SELECT _serverConversationID FROM conversation WHERE _id = :id")
  fun getXidById(id: Long): Flow<String?>

  /**
   * Every row, deleted and hidden ones included, newest modification first.
   */
  @Query("SELECT * FROM conversation ORDER BY _modifiedAt DESC")
  fun getAllConversations(): Flow<List<ConversationRoom>>

  /**
   * An empty id list yields an empty result.
   */
  @Query("SELECT * FROM conversation WHERE _serverConversationID IN(:withIds) ORDER BY _modifiedAt DESC")
  fun getConversations(withIds: List<String>): Flow<List<ConversationRoom>>

  /**
   * Includes deleted and hidden 1:1 conversations; getActiveOneOnOnes is the version that applies
   * the active rule.
   */
  @Query("SELECT * FROM conversation WHERE _broadcast = 0 AND _group = 0 ORDER BY _modifiedAt DESC")
  fun get1On1Conversations(): Flow<List<ConversationRoom>>

  /**
   * Partial row for updateBubbledAt: only the listed columns are written, to the row whose _id
   * matches. The defaults stamp now in epoch millis and set _postNeeded.
   */
  data class BubbledAt(
    @ColumnInfo(name = "_id")
    val conversationId: Long,

    @ColumnInfo(name = "_bubbledAt")
    val bubbledAt: Long = Instant.now().toEpochMilli(),

    @ColumnInfo(name = "_postNeeded")
    val isPostNeeded: Boolean = true,
  )

  /**
   * If no row has that id, nothing is written.
   */
  @Update(entity = ConversationRoom::class)
  suspend fun updateBubbledAt(bubbledAt: BubbledAt)

  suspend fun updateBubbledAt(conversationId: Long) {
    updateBubbledAt(BubbledAt(conversationId))
  }

  /**
   * Partial row that sets _modifiedAt and _bubbledAt to now and raises _postNeeded. Each default
   * calls Instant.now() on its own, so the two stamps can differ by a millisecond.
   */
  data class ModifiedAt(
    @ColumnInfo(name = "_id")
    val conversationId: Long,

    @ColumnInfo(name = "_modifiedAt")
    val modifiedAt: Long = Instant.now().toEpochMilli(),

    @ColumnInfo(name = "_bubbledAt")
    val bubbledAt: Long = Instant.now().toEpochMilli(),

    @ColumnInfo(name = "_postNeeded")
    val isPostNeeded: Boolean = true,
  )

  @Update(entity = ConversationRoom::class)
  suspend fun updateModifiedAt(modifiedAt: ModifiedAt)

  suspend fun updateModifiedAt(conversationId: Long) {
    updateModifiedAt(ModifiedAt(conversationId))
  }

  suspend fun updateModifiedAt(id: ConversationId) {
    updateModifiedAt(id.value)
  }

  /**
   * Writes the conversation part and the recipient part in one transaction, so either both commit
   * or neither does.
   */
  @Transaction
  suspend fun updateInviteConversationAndRecipient(
    inviteConversation: InviteConversation,
    recipient: InviteRecipient,
  ) {
    _updateInviteConversation(inviteConversation)
    _updateInviteRecipient(recipient)
  }

  /**
   * Partial conversation row with the id, server id, posted flag and two timestamps; every other
   * column keeps its stored value.
   */
  data class InviteConversation(
    @ColumnInfo(name = "_id")
    val id: Long,

    @ColumnInfo(name = "_serverConversationID")
    val xid: String,

    @ColumnInfo(name = "_posted")
    val isPosted: Boolean,

    @ColumnInfo(name = "_createdAt")
    val createdAt: Long,

    @ColumnInfo(name = "_modifiedAt")
    val modifiedAt: Long,
  )

  @Update(entity = ConversationRoom::class)
  suspend fun _updateInviteConversation(inviteConversation: InviteConversation)

  /**
   * Partial user row for the same update, matched on the user's _id.
   */
  data class InviteRecipient(
    @ColumnInfo(name = "_id")
    val id: Long,

    @ColumnInfo(name = "_serverUserID")
    val xid: String,

    @ColumnInfo(name = "_externalId")
    val externalId: String,

    @ColumnInfo(name = "_registered")
    val isRegistered: Boolean,

    @ColumnInfo(name = "_wasEverRegistered")
    val wasEverRegistered: Boolean,
  )

  @Update(entity = UserRoom::class)
  suspend fun _updateInviteRecipient(inviteRecipient: InviteRecipient)

  /**
   * updateLastWatchedMessageId is idempotent
   */
  @Query(
    """
        UPDATE conversationuser
        SET _lastWatchedMessageUpdateNeeded = 0,
        _lastWatchedMessage_id = (
            SELECT m._id FROM message m
            WHERE m._createdAt = _lastWatchedMessageAt AND
            m._conversation_id = :conversationId AND (_lastWatchedMessage_id IS NULL OR m._id != _lastWatchedMessage_id) AND
            m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL AND m._blocked = 0 AND m._creator_id IS NOT NULL
            ORDER BY m._createdAt DESC LIMIT 1
        )
        WHERE _lastWatchedMessageUpdateNeeded = 1 AND _lastWatchedMessageAt > 0
            AND _conversation_id = :conversationId AND _user_id = :userId
            AND EXISTS(
                SELECT m._id FROM message m
                WHERE m._createdAt = _lastWatchedMessageAt AND
                m._conversation_id = :conversationId AND (_lastWatchedMessage_id IS NULL OR m._id != _lastWatchedMessage_id) AND
                m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL AND m._blocked = 0 AND m._creator_id IS NOT NULL
                ORDER BY m._createdAt DESC LIMIT 1
            )
    """,
  )
  /**
   * Points the member's _lastWatchedMessage_id at a visible message whose _createdAt equals
   * _lastWatchedMessageAt, and clears the update-needed flag. A visible message is one that is not
   * deleted, hidden, blocked or an event and has a creator. The EXISTS clause repeats the
   * subquery, so a row changes only when such a message exists; otherwise the flag stays set. A
   * row already pointing at the only matching message is also left as is. The return value is the
   * number of rows changed.
   */
  suspend fun updateLastWatchedMessageId(conversationId: Long, userId: Long): Int

  /**
   * Runs the update above and, only when it changed rows, looks up the conversationuser row id and
   * registers it with the transaction. A count of 0 or less returns at once without registering.
   * If the lookup finds no row, nothing is registered but the count is still returned.
   */
  suspend fun updateLastWatchedMessageId(
    conversationId: Long,
    userId: Long,
    transaction: RoomOrmliteTransaction,
  ): Int {
    val numAffected = updateLastWatchedMessageId(conversationId, userId)
    if (numAffected <= 0) {
      return numAffected
    }
    getConvoUserId(conversationId, userId)?.let { convoUserId ->
      transaction.register(ConversationUserId(convoUserId))
    }
    return numAffected
  }

  @Query(
    """
            SELECT _id FROM conversationuser WHERE _conversation_id = :conversationId AND _user_id = :userId LIMIT 1
        """,
  )
  /**
   * userId is nullable; a null binds as NULL, and _user_id = NULL is never true in SQL, so the
   * result is then null.
   */
  suspend fun getConvoUserId(conversationId: Long, userId: Long?): Long?

  @Upsert
  suspend fun upsert(vararg users: ConversationUserRoom)

  @Query("SELECT * FROM conversationuser WHERE _conversation_id = :conversationId AND _user_id = :userId")
  suspend fun getConversationUser(conversationId: Long, userId: Long): ConversationUserRoom?

  @Query(
    """
            UPDATE user
            SET _lastSeenAt = :lastSeenAtSec
            WHERE _id = :userId AND _lastSeenAt < :lastSeenAtSec
        """,
  )
  /**
   * Moves _lastSeenAt only forward: with 100 stored, a value of 90 changes nothing and 120 writes
   * 120. A NULL _lastSeenAt fails the comparison, so this query never fills it in.
   */
  suspend fun updateUserLastSeenAt(userId: Long, lastSeenAtSec: Long)

  @Transaction
  suspend fun updateWatchMarkForConversationUser(
    conversationId: Long,
    userId: Long,
    timestamp: Instant,
    now: Instant,
    transaction: RoomOrmliteTransaction,
  ) {
    // Reads the member row, or builds an unsaved one with only the two ids set. The watch mark
    // only moves forward: with a stored mark of 1000 s, a timestamp of 1005 s updates it, while
    // 1000 s or earlier leaves the fields unchanged.
    var convoUser = getConversationUser(conversationId, userId) ?: ConversationUserRoom(
      conversationId = conversationId,
      userId = userId,
    )
    if (timestamp.isAfter(convoUser.lastWatchedMessageAtInstant)) {
      if (convoUser.conversationUserId > 0) {
        transaction.register(ConversationUserId(convoUser.conversationUserId))
      }

      // Stores the mark in epoch seconds and the update time in epoch millis. It raises the
      // update-needed flag so that updateLastWatchedMessageId can later resolve the mark to a
      // message id.
      convoUser = convoUser.copy(
        lastWatchedMessageAt = timestamp.epochSecond,
        lastWatchedMessageUpdatedAt = now.toEpochMilli(),
        isLastWatchedMessageUpdateNeeded = true,
      )
    }

    // Upserts in every case, so a member row absent from the table is inserted even when the mark
    // did not move.
    upsert(convoUser)

    // Runs even when the watch mark did not move; updateUserLastSeenAt itself refuses to move
    // _lastSeenAt backwards.
    updateUserLastSeenAt(userId, timestamp.epochSecond)

    // The user id is registered on every call, whether or not anything changed.
    transaction.register(UserId(userId))
  }

  /**
   * Same condition as IS_ACTIVE_GROUP, pasted into the query text.
   */
  @Query("SELECT EXISTS(SELECT * FROM conversation WHERE \n    _group = 1\n    AND _deleted = 0\n    AND _serviceGroup = 0\n    AND (_hidden = 0 OR _highPriorityInvite = 1)\n)")
  fun hasAnyActiveGroup(): Flow<Boolean>

  @Query("UPDATE conversation SET _iconID = :iconXid WHERE _id = :conversationId")
  suspend fun setIconXid(conversationId: Long, iconXid: String)

  /**
   * Writes the same value to _needsApproval and _muted, so a conversation awaiting approval is
   * muted. Clearing approval also sets _muted to false, whatever it was before. The call does not
   * suspend, so it runs on the caller's thread.
   */
  @Query("UPDATE conversation SET _needsApproval = :needsApproval, _muted = :needsApproval WHERE _id = :conversationId")
  fun updateNeedsApproval(conversationId: Long, needsApproval: Boolean)

  @Query("UPDATE conversation SET _trashCount = :trashCount WHERE _id = :conversationId")
  suspend fun updateTrashCount(conversationId: Long, trashCount: Int)

  // region Conversation Trash Screen

  /**
   * Returns active conversations (not deleted, not service group, and visible or group/broadcast/high-priority)
   * that have at least one trashed message, ordered by trash count descending.
   */
  @Query(
    """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _trashCount > 0
        ORDER BY _trashCount DESC, _lastOpenedAt DESC, _modifiedAt DESC
    """,
  )
  /**
   * Ties on trash count fall back to the most recently opened, then the most recently modified.
   */
  fun getActiveConversationsWithTrash(): Flow<List<ConversationRoom>>

  /**
   * Returns the total number of trashed messages across all active conversations.
   */
  @Query(
    """
        SELECT IFNULL(SUM(_trashCount), 0) FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1)
    """,
  )
  /**
   * SUM over no rows is NULL, so IFNULL turns an empty result into 0.
   */
  fun getTrashCountForActiveConversations(): Flow<Int>

  /**
   * Returns the number of active conversations that have at least one trashed message.
   */
  @Query(
    """
        SELECT count(*) FROM conversation WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _trashCount > 0
    """,
  )
  fun getNumberOfConversationsWithTrash(): Flow<Int>

  // endregion

  @Query(
    """
        SELECT EXISTS(
            SELECT * FROM conversation
            WHERE 
    _group = 1
    AND _deleted = 0
    AND _serviceGroup = 0
    AND (_hidden = 0 OR _highPriorityInvite = 1)

            AND _title LIKE '%' || :substring || '%'
        )
    """,
  )
  /**
   * The substring is pasted between % wildcards, so an empty string matches every non-null title,
   * and any % or _ inside it also act as wildcards. Groups are filtered by the IS_ACTIVE_GROUP
   * rule.
   */
  fun hasGroupConversationWithTitleContaining(substring: String): Flow<Boolean>

  @Query("UPDATE conversation SET _title = :newTitle WHERE _id = :conversationId")
  suspend fun updateTitle(conversationId: Long, newTitle: String)

  @Query("UPDATE conversation SET _groupshareURL = :groupShareUrl WHERE _serverConversationID = :conversationXid")
  suspend fun updateGroupShareUrl(conversationXid: ConversationXid, groupShareUrl: String)

  /**
   * An empty xids list updates no rows.
   */
  @Query("UPDATE conversation SET _hidden = :hidden WHERE _serverConversationID IN(:xids)")
  suspend fun updateHidden(hidden: Boolean, xids: List<String>)

  /**
   * Clears both _deleted and _hidden, marks the row for posting and stamps _modifiedAt, with the
   * default timestamp taken at call time. _bubbledAt is left unchanged.
   */
  @Query("UPDATE conversation SET _deleted = 0, _hidden = 0, _postNeeded = 1, _modifiedAt = :nowEpochMillis WHERE _id = :conversationId")
  suspend fun restoreConversation(conversationId: Long, nowEpochMillis: Long = Instant.now().toEpochMilli())

  /**
   * Finds groups that have a member, other than the current user, whose first or last name
   * contains the term. The cu join selects the matching members while cu2 joins every member
   * again. The two joins multiply rows, so member_count needs DISTINCT; it includes the current
   * user. matching_member_name is the alphabetically first trimmed full name among the matches:
   * with matches Ann Lee and Bob Ng it is Ann Lee. Broadcasts and deleted groups are left out;
   * hidden groups are not.
   */
  @Query(
    """
            SELECT c.*,
                   COUNT(DISTINCT cu2._id) as member_count,
                   MIN(TRIM(COALESCE(u._firstName, '') || ' ' || COALESCE(u._lastName, ''))) as matching_member_name
            FROM conversation c
            INNER JOIN conversationuser cu ON cu._conversation_id = c._id
            INNER JOIN user u ON u._id = cu._user_id
            LEFT JOIN conversationuser cu2 ON cu2._conversation_id = c._id
            WHERE c._group = 1 AND c._broadcast = 0 AND c._deleted = 0
              AND u._serverUserID != :currentUserXid
              AND (u._firstName LIKE '%' || :term || '%' OR u._lastName LIKE '%' || :term || '%')
            GROUP BY c._id
            ORDER BY c._bubbledAt DESC
            LIMIT :limit
        """,
  )
  @Transaction
  suspend fun searchGroupsByMemberName(
    term: String,
    currentUserXid: String,
    limit: Int = 10,
  ): List<ConversationSearchResult>

  /**
   * Ranks title matches: 1 when the title starts with the term or has a word starting with it
   * after a space, 2 when the term only appears inside a word. For the term fam, Family and The
   * Fam rank 1 and Infamous ranks 2; ties go to the most recently bubbled. The LEFT JOIN keeps
   * groups without member rows, whose member_count is 0 because COUNT skips NULL ids.
   */
  @Query(
    """
            SELECT c.*, COUNT(cu._id) as member_count,
              CASE
                WHEN c._title LIKE :term || '%' OR c._title LIKE '% ' || :term || '%' THEN 1
                WHEN c._title LIKE '%' || :term || '%' THEN 2
                ELSE 99
              END as search_priority
            FROM conversation c
            LEFT JOIN conversationuser cu ON cu._conversation_id = c._id
            WHERE c._group = 1 AND c._broadcast = 0 AND c._deleted = 0
              AND c._title LIKE '%' || :term || '%'
            GROUP BY c._id
            ORDER BY search_priority ASC, c._bubbledAt DESC
            LIMIT :limit
        """,
  )
  suspend fun searchGroupsByTitle(
    term: String,
    limit: Int = 10,
  ): List<ConversationSearchResult>

  @Query(
    """
            SELECT conversation.* FROM conversation
            INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
            WHERE _broadcast = 0 AND _group = 0 AND conversationuser._user_id = :recipientId
            LIMIT 1
        """,
  )
  /**
   * Returns any 1:1 that has the given user as a member, deleted or hidden ones included. There is
   * no ORDER BY, so which of several matches comes back is not defined.
   */
  fun getOneOneOneWithRecipient(recipientId: Long): Flow<ConversationRoom?>

  @Query(
    """
            SELECT conversation.* FROM conversation
            INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
            WHERE _broadcast = 0 AND _group = 0 AND _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND conversationuser._user_id = :recipientId
            LIMIT 1
        """,
  )
  /**
   * Adds the active rule to getOneOneOneWithRecipient. In a 1:1 the group and broadcast parts of
   * that rule are false, so a hidden 1:1 qualifies only as a high-priority invite.
   */
  fun getActiveOneOneOneWithRecipient(recipientId: Long): Flow<ConversationRoom?>

  /**
   * Find a group conversation that contains exactly the given set of users.
   * The set of users must exactly match the group's members (not a superset).
   * Returns the most recently modified matching group, or null if none found.
   */
  @Query(
    """
            SELECT c.* FROM conversation c
            INNER JOIN conversationuser cu ON cu._conversation_id = c._id
            INNER JOIN user u ON u._id = cu._user_id
            WHERE c._group = 1
              AND c._broadcast = 0
              AND c._deleted = 0 AND c._serviceGroup = 0 AND (c._hidden = 0 OR c._group = 1 OR c._broadcast = 1 OR c._highPriorityInvite = 1)
              AND u._serverUserID IN (:userXids)
            GROUP BY c._id
            HAVING COUNT(DISTINCT u._serverUserID) = :expectedCount
              AND NOT EXISTS (
                  SELECT 1 FROM conversationuser cu2
                  INNER JOIN user u2 ON u2._id = cu2._user_id
                  WHERE cu2._conversation_id = c._id
                    AND u2._serverUserID NOT IN (:userXids)
              )
            ORDER BY c._modifiedAt DESC
            LIMIT 1
        """,
  )
  /**
   * Example: for the xids a, b, c and expectedCount 3, a group of a, b and c matches. A group of a
   * and b counts 2 and fails HAVING; a group of a, b, c and d fails NOT EXISTS. expectedCount must
   * equal the size of the set for an exact match. Because _group = 1 is required, the group clause
   * of the active rule lets hidden groups through.
   */
  suspend fun findGroupWithExactMembers(userXids: Set<String>, expectedCount: Int): ConversationRoom?

  @Query(
    """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _broadcast = 0 AND _group = 0
        ORDER BY _bubbledAt DESC
        LIMIT :limit
        """,
  )
  /**
   * Active 1:1 conversations only, newest bubble first, at most limit rows.
   */
  fun getActiveOneOnOnes(limit: Int): Flow<List<ConversationRoom>>

  /*
   * Query conversation table ignoring all the participants.
   * This query returns up to [limit] conversations (1:1 and group) not hidden or deleted.
   */
  @Query(
    """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds)
        ORDER BY _bubbledAt DESC LIMIT :limit
        """,
  )
  /**
   * An empty excludingIds list excludes nothing. Results are ordered newest bubble first and
   * capped at limit.
   */
  fun getActiveChats(limit: Int, excludingIds: List<Long> = emptyList()): Flow<List<ConversationRoom>>

  /*
   * Query conversation table ignoring all the participants.
   * This query returns any conversation (1:1 and group) not hidden or deleted.
   */
  @Query(
    """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds)
        ORDER BY _bubbledAt DESC
        """,
  )
  fun getActiveChats(excludingIds: List<Long> = emptyList()): Flow<List<ConversationRoom>>

  /**
   * Count conversations that match all the visible conversation criteria.
   */
  @Query(
    """
        SELECT COUNT(_id) FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds)
        """,
  )
  /**
   * Counts the same rows that getActiveChats(excludingIds) would emit.
   */
  fun getActiveChatsCount(excludingIds: List<Long> = emptyList()): Flow<Int>

  @Query(
    """
        SELECT * FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds) AND
            _bubbledAt > :bubbledAtMs
        ORDER BY _bubbledAt DESC
        """,
  )
  /**
   * The cutoff is strict: a conversation bubbled exactly at bubbledAtMs is left out.
   */
  fun getActiveChatsNewerThan(bubbledAtMs: Long, excludingIds: List<Long> = emptyList()): Flow<List<ConversationRoom>>

  @Query(
    """
        SELECT COUNT(_id) FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds) AND
            _bubbledAt > :bubbledAtMs
        """,
  )
  fun getActiveChatsNewerThanCount(bubbledAtMs: Long, excludingIds: List<Long> = emptyList()): Flow<Int>

  /*
   * Query conversation table ignoring all the participants.
   * This query returns any conversation (1:1 and group) not hidden or deleted, and newer than N days old.
   */
  fun getActiveChatsNewerThanNDaysOld(
    daysOld: Int,
    excludingIds: List<Long> = emptyList(),
  ): Flow<List<ConversationRoom>> {
    // The cutoff is now minus daysOld calendar days in the device's default time zone, as epoch
    // millis. Across a daylight-saving change a day may be 23 or 25 hours. A daysOld of 0 puts the
    // cutoff at now, and a negative value puts it in the future.
    val instance = Calendar.getInstance()
    instance.add(Calendar.DAY_OF_YEAR, -daysOld)
    return getActiveChatsNewerThan(instance.timeInMillis, excludingIds)
  }

  fun getActiveChatsNewerThanNDaysOldCount(
    daysOld: Int,
    excludingIds: List<Long> = emptyList(),
  ): Flow<Int> {
    // Same cutoff arithmetic as getActiveChatsNewerThanNDaysOld, so for the same daysOld the count
    // matches that list's size.
    val instance = Calendar.getInstance()
    instance.add(Calendar.DAY_OF_YEAR, -daysOld)
    return getActiveChatsNewerThanCount(instance.timeInMillis, excludingIds)
  }

  /**
   * Query conversation table ignoring all the participants.
   * This query returns the ids of conversations (1:1 and group) not hidden or deleted, bubbled after [bubbledAtMs].
   */
  @Query(
    """
        SELECT _id FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id AND _bubbledAt > :bubbledAtMs
        ORDER BY _bubbledAt DESC
        """,
  )
  /**
   * Returns ids newest bubble first; hasRecentUnreadTranscribedMessage walks them in that order.
   */
  suspend fun `getActiveConversationIdNewerThan`(bubbledAtMs: Long): List<ConversationId>

  @Transaction
  suspend fun hasRecentUnreadTranscribedMessage(
    now: Instant,
    limit: Duration = Duration.ofHours(24),
  ): Boolean {
    // With a limit of 24 hours and now at 10:00, the cutoff is 10:00 the previous day, in epoch
    // millis to match _bubbledAt.
    val timeStampMs = now.minus(limit).toEpochMilli()

    // Checks one conversation at a time, newest bubble first, and stops at the first one with an
    // unread transcribed message; an empty id list gives false.
    for (conversationId in getActiveConversationIdNewerThan(timeStampMs)) {
      val unreadMessage = getEarliestUnreadTranscribedMessage(conversationId)

      if (unreadMessage != null) {
        return true
      }
    }

    return false
  }

  /**
   * With IGNORE, a conflicting row is not written and Room returns -1 instead of a new row id.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun create(conversation: ConversationRoom): Long

  /**
   * Member rows that conflict with existing ones are skipped without error.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun create(vararg users: ConversationUserRoom)

  /**
   * Plain update by primary key; update() below wraps it so that the change is also registered.
   */
  @Update
  fun `_update`(conversation: ConversationRoom)

  @Upsert
  suspend fun upsert(conversation: ConversationRoom)

  /**
   * Registration follows the write inside the same Room transaction, so an update that throws
   * registers nothing.
   */
  @Transaction
  fun update(conversation: ConversationRoom, ormliteTransaction: RoomOrmliteTransaction) {
    `_update`(conversation)

    ormliteTransaction.register(conversation)
  }

  /**
   * Inserts a conversation row marked not posted and needing a post, then both member rows, all in
   * one transaction. _createdAt is left null here, unlike in createOneOnOneInviteConversation.
   */
  @Transaction
  suspend fun createOneOnOneWithUsers(conversationXid: String, currentUserId: Long, recipientId: Long): ConversationRoom {
    val now = Instant.now().toEpochMilli()
    var convo = ConversationRoom(
      xid = conversationXid,
      modifiedAt = now,
      isPosted = false,
      isPostNeeded = true,
    )

    // The row id returned here becomes conversationId on the returned copy and on both member
    // rows.
    val convoId = create(convo)
    convo = convo.copy(conversationId = convoId)

    create(
      ConversationUserRoom(
        conversationId = convoId,
        userId = currentUserId,
        joinedAt = Instant.now().toEpochMilli(),
      ),
      ConversationUserRoom(
        conversationId = convoId,
        userId = recipientId,
        joinedAt = Instant.now().toEpochMilli(),
      ),
    )

    return convo
  }

  /**
   * Builds a 1:1 marked as a high-priority invite, which keeps it active under IS_ACTIVE even when
   * hidden. The xid may be null, and the recipient's contactQuality is copied into
   * recipientQuality. isPostNeeded keeps its false default.
   */
  @Transaction
  suspend fun createOneOnOneInviteConversation(
    conversationXid: String?,
    currentUserId: Long,
    recipient: UserRoom,
    creationLocation: ConversationCreationLocation,
  ): ConversationRoom {
    // createdAt and modifiedAt come from separate Instant.now() calls, so they can differ by a
    // millisecond.
    val now = Instant.now().toEpochMilli()
    val modifiedAt = Instant.now().toEpochMilli()
    val contactQuality = recipient.contactQuality
    val conversation = ConversationRoom(
      xid = conversationXid,
      createdAt = now,
      modifiedAt = modifiedAt,
      isPosted = false,
      isGroup = false,
      isHighPriorityInvite = true,
      creationLocation = creationLocation,
      recipientQuality = contactQuality,
    )

    val convoId = create(conversation)

    create(
      ConversationUserRoom(
        conversationId = convoId,
        userId = currentUserId,
        joinedAt = Instant.now().toEpochMilli(),
      ),
      ConversationUserRoom(
        conversationId = convoId,
        userId = recipient.userId,
        joinedAt = Instant.now().toEpochMilli(),
      ),
    )

    // Only the returned copy carries the id from the insert; the conversation built above still
    // has the default id 0.
    return conversation.copy(
      conversationId = convoId,
    )
  }

  @Query(
    """
        SELECT conversation.* FROM conversation
        INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
        WHERE _broadcast = 0 AND _group = 0 AND conversationuser._user_id = :recipientId
        ORDER BY conversation._modifiedAt DESC
        LIMIT 1
    """,
  )
  /**
   * Unlike getOneOneOneWithRecipient, several matches are resolved by the newest _modifiedAt, so
   * the result is stable. Deleted and hidden conversations still match.
   */
  suspend fun findOneOneOneWith(recipientId: UserId): ConversationRoom?

  @Query("SELECT * FROM conversation WHERE _archiveMark IS NOT NULL")
  fun getAllWithArchiveMark(): List<ConversationRoom>

  @Query(
    """
        SELECT * FROM conversation
        WHERE _title = :title AND 
    _group = 1
    AND _deleted = 0
    AND _serviceGroup = 0
    AND (_hidden = 0 OR _highPriorityInvite = 1)

        ORDER BY _modifiedAt DESC
        LIMIT 1
    """,
  )
  /**
   * Exact title match, case-sensitive under SQLite's default comparison, limited to
   * IS_ACTIVE_GROUP groups; the most recently modified group wins.
   */
  suspend fun findGroupByTitle(title: String): ConversationRoom?

  // storyline count

  @Query(
    """
        SELECT COUNT(m._id)
        FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE m._conversation_id = :cid
          AND 
m._hidden = 0
AND m._blocked = 0
AND m._deleted = 0
AND (
(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
OR m._text IS NOT NULL
)
AND m._event IS NULL
AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)

    """,
  )
  /**
   * Counts the messages that pass MESSAGE_M_IS_VISIBLE_ON_STORYLINE. With a storyline mark of 100
   * and messages at 90 (the intro), 95 and 110, the count is 2: the intro always counts, and 95
   * falls before the mark. A NULL mark counts from 0.
   */
  suspend fun countStorylineMessages(cid: ConversationId): Long

  @Query(
    """
        SELECT COUNT(m._id)
        FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE m._conversation_id = :cid
          AND 
m._hidden = 0
AND m._blocked = 0
AND m._deleted = 0
AND (
(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
OR m._text IS NOT NULL
)
AND m._event IS NULL
AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)

          AND (c._introMessageXID IS NULL OR m._id != c._introMessageXID)
    """,
  )
  /**
   * Same as countStorylineMessages but never counts the intro, so in that example the count is 1.
   * When introMessageXID is NULL, no message is excluded.
   */
  suspend fun countStorylineMessagesExcludingIntro(cid: ConversationId): Long

  @Transaction
  @Query(
    """
        SELECT m.*,
               t.text as transcript_content,
               s.text as summary_content
        FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        LEFT JOIN transcript_summary s ON m._video_id = s.videoXid
        WHERE m._conversation_id = :cid
          AND 
m._hidden = 0
AND m._blocked = 0
AND m._deleted = 0
AND (
(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
OR m._text IS NOT NULL
)
AND m._event IS NULL
AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)

        ORDER BY m._createdAt ASC, m._id ASC
    """,
  )
  /**
   * The left joins keep messages that have no transcript or summary, with those content columns
   * null. Ties on _createdAt are ordered by _id, so the list order is stable.
   */
  fun getStorylineMessagesWithContent(
    cid: ConversationId,
  ): Flow<List<MessageWithContent>>

  @Query(
    """
        SELECT m.*, t.text as transcript_content
        FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        WHERE m._conversation_id = :cid
          AND m._hidden = 0
          AND m._blocked = 0
          AND m._deleted = 0
          AND (
            (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
            OR m._text IS NOT NULL
          )
          AND m._event IS NULL
          AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)
        ORDER BY m._createdAt ASC, m._id ASC
    """,
  )
  /**
   * Same rows and order as getStorylineMessagesWithContent, without the summary join.
   */
  fun getStorylineMessagesWithTranscripts(
    cid: ConversationId,
  ): Flow<List<MessageWithTranscript>>

  @Query(
    """
        SELECT m.*
        FROM message m
        JOIN conversation c ON m._conversation_id = c._id
        WHERE m._conversation_id = :cid
          AND m._hidden = 0
          AND m._blocked = 0
          AND m._deleted = 0
          AND (
            (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
            OR m._text IS NOT NULL
          )
          AND m._event IS NULL
          AND m._createdAt > IFNULL(c._storylineMark, 0)
        ORDER BY m._createdAt ASC, m._id ASC
    """,
  )
  /**
   * Unlike the queries above, this has no intro exception: the intro is included only if it was
   * created after the storyline mark.
   */
  fun getStorylineMessages(cid: ConversationId): Flow<List<MessageRoom>>

  // get all unwatched messages, unfiltered by video

  @Query(
    """
        SELECT m.* FROM message m
        JOIN conversation c ON (
            m._conversation_id = c._id
            AND (m._viewed = 0 OR m._playbackIncomplete = 1)
            AND m._event IS NULL
            AND m._createdAt > ifnull(c._storylineMark, 0)
            AND m._deleted = 0
            AND m._hidden = 0
            AND m._blocked = 0
            AND c._id = :conversationId
            AND (c._introMessageXID IS NULL OR c._introMessageXID != m._id)
        )
        ORDER BY m._createdAt ASC
   """,
  )
  /**
   * Unwatched means never viewed or with playback left incomplete. The intro message is excluded.
   * Unlike the storyline rule, there is no check for a video, creator or text.
   */
  fun getAllUnwatchedMessagesV2_DoNotFilterWithoutVideo(conversationId: Long): Flow<List<MessageRoom>>

  // Get users

  @Query(
    """
        SELECT u.*
        FROM conversationuser cu
        JOIN user u ON cu._user_id = u._id
        WHERE cu._conversation_id = :id
        ORDER BY u._firstName
    """,
  )
  /**
   * Members sorted by first name; SQLite sorts NULL first names before the rest.
   */
  fun getUsers(id: ConversationId): Flow<List<UserRoom>>

  @Query(
    """
        SELECT u.* FROM conversation c
        JOIN conversationuser cu on c._id = cu._conversation_id
        JOIN user u on u._id = cu._user_id
        WHERE c._id = :cid AND u._id != :filterOut
        LIMIT 1
    """,
  )
  /**
   * A null filterOut binds as NULL, and u._id != NULL is never true, so the result is then null
   * rather than any member. In a group, which other member comes back is not defined, since there
   * is no ORDER BY.
   */
  suspend fun getFirstOtherUserInConvo(cid: ConversationId, filterOut: UserId?): UserRoom?

  @Query(
    """
        SELECT _serverUserID FROM user
            WHERE _id IN (SELECT _user_id FROM conversationuser WHERE _conversation_id == :conversationId)
            AND _serverUserID != :currentUserXid
    """,
  )
  /**
   * Selects every member whose server id differs from the current user's. Room returns the first
   * row for a single-value result, so with several other members one arbitrary xid comes back.
   */
  suspend fun getFriendXid(currentUserXid: String, conversationId: Long): String?

  @Query(
    """
        SELECT m._id FROM message m
            WHERE m._createdAt = :timestampSec AND
            m._conversation_id = :conversationId AND
            m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL AND m._blocked = 0 AND m._creator_id IS NOT NULL
            ORDER BY m._createdAt DESC LIMIT 1
    """,
  )
  /**
   * Applies the same message filter as updateLastWatchedMessageId and compares timestampSec
   * directly with _createdAt. It does not suspend, so it blocks the calling thread.
   */
  fun getMessageAt(timestampSec: Long, conversationId: Long): String?

  // region UI queries

  @Query("SELECT * FROM conversation WHERE _favorited == 1 AND _deleted == 0 ORDER BY _favoriteSort ASC")
  fun getFavorites(): Flow<List<ConversationRoom>>

  // endregion

  @Query(
    """
        SELECT m._id as mid
            , t.text as transcription
            , m._createdAt as m_createdAt
            , m._text as m_note_text
            , m._secondReplyText as m_second_reply_text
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

        FROM conversation c
        JOIN message m ON (
            m._conversation_id = c._id
            AND c._id = :id
            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
            AND m._createdAt > ifnull(c._storylineMark, 0)
        )
        LEFT JOIN transcript_full t ON m._video_id = t.videoXid AND t.text != ''
        LEFT JOIN user u ON m._creator_id = u._id
        ORDER BY m._createdAt ASC
        LIMIT 1
    """,
  )
  /**
   * The left joins keep messages with no non-empty transcript and messages whose creator is not in
   * the user table; those columns come back null. The sender columns carry a sender_ prefix to
   * fill MessageWithTextPreviewRoom. Hidden and blocked messages are not filtered out here, and
   * the oldest unread message wins.
   */
  suspend fun getEarliestUnreadMessageWithTextPreview(id: ConversationId): MessageWithTextPreviewRoom?

  @Query(
    """
        SELECT m._id as mid
            , t.text as transcription
            , m._createdAt as m_createdAt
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

        FROM conversation c
        JOIN message m ON (
            m._conversation_id = c._id
            AND c._id = :id
            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
            AND m._createdAt > ifnull(c._storylineMark, 0)
        )
        JOIN transcript_full t ON m._video_id = t.videoXid AND t.text != ''
        JOIN user u ON m._creator_id = u._id
        ORDER BY m._createdAt ASC
        LIMIT 1
    """,
  )
  /**
   * The inner joins keep only unread messages that have a non-empty transcript and a creator row,
   * so text-only messages never qualify. hasRecentUnreadTranscribedMessage calls this once per
   * conversation.
   */
  suspend fun getEarliestUnreadTranscribedMessage(id: ConversationId): TranscribedMessageRoom?

  @Query(
    """
        SELECT * FROM conversation
        WHERE _unreadMessageCount > 0
        AND _broadcast = 0 AND _group = 0
        AND _serverConversationID IS NOT NULL
        ORDER BY _bubbledAt, _modifiedAt DESC
        LIMIT 1
    """,
  )
  /**
   * Picks the 1:1 that has unread messages and a server id and has the oldest _bubbledAt. SQLite
   * sorts a NULL _bubbledAt first, and equal values fall back to the newest _modifiedAt.
   */
  suspend fun getEarliestUnreadOneOnOne(): ConversationRoom?

  @Query(
    """
        SELECT COUNT(*) > 0
        FROM conversation c
        JOIN message m ON (
            m._conversation_id = c._id
            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
            AND m._createdAt > ifnull(c._storylineMark, 0)
        )
        JOIN transcript_full t ON m._video_id = t.videoXid AND t.text != ''
        LIMIT 1
    """,
  )
  /**
   * Looks across all conversations with no active filter; COUNT(*) > 0 yields 0 or 1, which Room
   * maps to the Boolean.
   */
  fun hasAnyUnreadTranscribedMessage(): Flow<Boolean>

  @Query(
    """
        SELECT COUNT(*) > 0
        FROM conversation c
        JOIN message m ON (
            m._conversation_id = c._id
            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
            AND m._createdAt > ifnull(c._storylineMark, 0)
        )
        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        LEFT JOIN message_action_item mai ON mai.messageXid = m._id
        WHERE (t.text IS NOT NULL AND t.text != '') OR (mai.text IS NOT NULL)
        LIMIT 1
    """,
  )
  /**
   * A message qualifies through a non-empty transcript or an action item with text. Several action
   * items on one message add rows but do not change the result.
   */
  fun hasUnreadTranscriptionsOrActionItems(): Flow<Boolean>

  @Query(
    """
        SELECT COUNT(m._id)
        FROM message m
        INNER JOIN conversation ON m._conversation_id = conversation._id
        WHERE conversation._id = :conversationId AND (conversation._storylineMark IS NULL OR  m._createdAt >= conversation._storylineMark)
        AND m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL
    """,
  )
  /**
   * Counts from the mark inclusively (>=), where the other storyline queries use >. It applies
   * only the deleted, hidden and event filters. A message created exactly at the mark counts here,
   * but not in countStorylineMessages unless it is the intro.
   */
  fun getStorylineMessagesCount(conversationId: Long): Flow<Int>
}
