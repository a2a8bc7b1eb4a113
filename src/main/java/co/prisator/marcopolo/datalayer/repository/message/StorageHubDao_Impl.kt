/*
 * Implements StorageHubDao on a Room database. Archive and trash mutations run the matching
 * superclass method inside a suspending transaction, so their logic lives in StorageHubDao and
 * their writes commit together or not at all. Read methods prepare SQLite statements, bind
 * arguments left to right, map rows into ConversationRoom or MessageWithVideo, and close the
 * statement in finally. The Flow and paging forms re-run when their watched tables change. Message
 * reads make two passes over the rows, with one batched video query between them that fills an
 * ArrayMap keyed by video id. Helpers match stored enum names back to enums and throw on unknown
 * text.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.collection.ArrayMap
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageEvent
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.seconds.RelatedSecondsData
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.storageHub.data.ArchiveConversationDTO
import co.prisator.datalayer.storageHub.data.ArchiveMessageDTO
import co.prisator.datalayer.storageHub.data.ArchiveVideoDTO
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.video.data.ThumbUploadState
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.hbmx.mp.UploadService
import co.prisator.hbmx.mp.VideoPrebufferStatus
import co.prisator.marcopolo.datalayer.room.Converters
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo

import java.time.Instant
import java.util.EnumSet

import kotlin.Lazy
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Each override in this class does one of two things: it wraps a superclass call in a transaction,
 * or it runs its own SQL. None mixes the two. The database passed in is the only one the instance
 * ever talks to, for transactions, flows, paging and the batched video lookup alike.
 */
@Suppress("UNCHECKED_CAST")
public class StorageHubDao_Impl(
  __db: RoomDatabase,
) : StorageHubDao() {
  /**
   * The single database handle shared by every transaction wrapper, every performSuspending read,
   * every createFlow observer, the paging source and the video relationship fetch. All of them
   * must see the same database for the table-change notifications to reach the right observers.
   */
  internal val __db: RoomDatabase

  /**
   * The type converter instance is held lazily, so construction never touches the database's
   * converter registry. The first row conversion that needs an Instant, an EnumSet or a
   * NoteBackground resolves it, and every later call reuses the same instance.
   */
  internal val __converters: Lazy<Converters>

  init {
    this.__db = __db
    // The lazy block captures the constructor argument rather than the field. If no Converters was
    // registered with the database, checkNotNull throws IllegalStateException on the first
    // conversion, not when the DAO is built. The companion's getRequiredConverters names this same
    // class so the registry can be filled.
    this.__converters = lazy {
      checkNotNull(__db.getTypeConverter(Converters::class))
    }
  }

  /**
   * Runs the superclass body inside a suspending database transaction. Its view-state change to
   * the conversation is therefore either committed whole or, if the body throws, rolled back. All
   * three arguments are forwarded unchanged, including the ormliteTransaction handle.
   */
  public override suspend fun updateArchiveViewState(
    archiveViewState: ArchiveViewState,
    conversation: ConversationRoom,
    ormliteTransaction: RoomOrmliteTransaction,
  ): Unit = performInTransactionSuspending(__db, { super@StorageHubDao_Impl.updateArchiveViewState(archiveViewState, conversation, ormliteTransaction) })

  /**
   * The exclusion list reaches the superclass as given; this wrapper neither copies nor filters
   * it. The superclass can clear many conversations' trash counts, and the surrounding transaction
   * makes that bulk change atomic.
   */
  public override suspend fun clearTrashCounts(exceptConversationXIDs: List<String>,
      ormliteTransaction: RoomOrmliteTransaction): Unit = performInTransactionSuspending(__db,
      { super@StorageHubDao_Impl.clearTrashCounts(exceptConversationXIDs, ormliteTransaction) })

  /**
   * Processing one archived conversation can touch the conversation row and its messages. Running
   * it inside one transaction means observers of the watched tables see the whole append or trash
   * pass at once, never half of it. previousArchiveMark, isAppend and isTrash pass straight
   * through.
   */
  public override suspend fun processArchiveConversation(conversationDTO: ArchiveConversationDTO,
      previousArchiveMark: Long?, conversation: ConversationRoom, isAppend: Boolean, isTrash: Boolean,
      ormliteTransaction: RoomOrmliteTransaction): Unit = performInTransactionSuspending(__db,
      { super@StorageHubDao_Impl.processArchiveConversation(conversationDTO, previousArchiveMark,
      conversation, isAppend, isTrash, ormliteTransaction) })

  /**
   * The MessageRoom that the superclass returns becomes this method's result. It is handed back
   * only after the transaction block completes, so the caller never holds a message whose write
   * was rolled back.
   */
  public override suspend fun process(
    messageDTO: ArchiveMessageDTO,
    archiveMark: Long?,
    conversationId: Long,
    isTrash: Boolean,
    ormliteTransaction: RoomOrmliteTransaction,
  ): MessageRoom = performInTransactionSuspending(__db, { super@StorageHubDao_Impl.process(messageDTO, archiveMark, conversationId, isTrash, ormliteTransaction) })

  /**
   * An overload of process for video records. Kotlin picks it over the message overload by the
   * ArchiveVideoDTO argument type. The superclass work runs in its own transaction unless the
   * caller is already inside one.
   */
  public override suspend fun process(videoDTO: ArchiveVideoDTO, ormliteTransaction:
      RoomOrmliteTransaction): Unit = performInTransactionSuspending(__db, {
      super@StorageHubDao_Impl.process(videoDTO, ormliteTransaction) })

  /**
   * Deletions that the superclass derives from an archived conversation are applied as one unit. A
   * failure midway leaves the conversation's messages as they were before the call.
   */
  public override suspend fun processArchiveConversationDeletes(conversationDTO:
      ArchiveConversationDTO, conversation: ConversationRoom, archiveMark: Long?,
      ormliteTransaction: RoomOrmliteTransaction): Unit = performInTransactionSuspending(__db,
      { super@StorageHubDao_Impl.processArchiveConversationDeletes(conversationDTO, conversation, archiveMark, ormliteTransaction) })

  /**
   * Note the argument order here, conversationId before archiveMark, which differs from process.
   * The wrapper forwards the arguments in the same positions it received them.
   */
  public override suspend fun processMessageDelete(
    messageDTO: ArchiveMessageDTO,
    conversationId: Long,
    archiveMark: Long?,
    ormliteTransaction: RoomOrmliteTransaction,
  ): Unit = performInTransactionSuspending(__db, { super@StorageHubDao_Impl.processMessageDelete(messageDTO, conversationId, archiveMark, ormliteTransaction) })

  /**
   * Wraps the superclass's full reset of storage-hub state in one transaction. Flows over the
   * affected tables then refresh once, after the reset completes, and not after each statement
   * inside it.
   */
  public override suspend fun clearStorageHubPersistence(ormliteTransaction:
      RoomOrmliteTransaction): Unit = performInTransactionSuspending(__db, { super@StorageHubDao_Impl.clearStorageHubPersistence(ormliteTransaction) })

  /**
   * A migration step over storyline marks. Running it transactionally means a crash or exception
   * partway leaves no conversation half-migrated.
   */
  public override suspend fun migrateStorylineMarks(ormliteTransaction: RoomOrmliteTransaction):
      Unit = performInTransactionSuspending(__db, { super@StorageHubDao_Impl.migrateStorylineMarks(ormliteTransaction)
      })

  /**
   * The suppressAnalytics flag is forwarded untouched. Whatever analytics the superclass decides
   * on runs inside the transaction block, so it also runs before the commit.
   */
  public override suspend fun updateWithArchivedOnStoryline(
    conversationId: Long,
    suppressAnalytics: Boolean,
    ormliteTransaction: RoomOrmliteTransaction,
  ): Unit = performInTransactionSuspending(__db, { super@StorageHubDao_Impl.updateWithArchivedOnStoryline(conversationId, suppressAnalytics, ormliteTransaction) })

  /**
   * Counts, live, the trash messages of one conversation that are still recoverable on this
   * device. The Flow emits a fresh Int whenever the Message or CONVERSATION table changes, and
   * each emission prepares and closes its own statement.
   */
  public override fun getActualLocalTrashCount(conversationId: Long): Flow<Int> {
    // A message counts only if it is not deleted, hidden or blocked, carries no event, is not the
    // conversation's intro message, and is parsed as trash. It must also satisfy trashMark set and
    // createdAt < trashMark, and createdAt at or after removedMark and unrecoverableMark when
    // those are set. Unless the view state is PLAYABLE, it must also postdate glacierMark, with
    // NULL treated as 0. Example: trashMark 1000, removedMark 400, glacierMark NULL, state
    // REQUESTED. A message at 500 counts, one at 300 does not, and one at 1000 does not.
    val _sql: String =
        "SELECT count(*) FROM Message m JOIN CONVERSATION c ON m._conversation_id = c._id WHERE m._deleted = 0 AND m._hidden = 0 AND m._blocked = 0 AND m._event IS NULL  AND (c._introMessageXID is NULL OR m._id != c._introMessageXID)  AND (CASE WHEN c._clientArchiveViewState = 'PLAYABLE' THEN 1 ELSE m._createdAt > (CASE WHEN c._glacierMark IS NULL THEN 0 ELSE c._glacierMark END) END)  AND m._conversation_id = ? AND m._parsedAsTrash = 1 AND c._trashMark IS NOT NULL AND m._createdAt < c._trashMark AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark) AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

    // The false argument runs each query outside a transaction. A single SELECT needs none. The
    // two table names must cover every table the SQL reads, or changes to the missing one would
    // not re-emit.
    return createFlow(
      __db,
      false,
      arrayOf(
        "Message",
        "CONVERSATION"
      )
    ) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when binding or stepping throws, so
      // each emission releases its statement.
      try {
        var _argIndex: Int = 1
        // SQLite parameters are 1-based, and this query has exactly one placeholder, the
        // m._conversation_id = ? test.
        _stmt.bindLong(_argIndex, conversationId.toLong())
        val _result: Int
        // count(*) without GROUP BY yields one row, so step normally returns true. The 0 branch
        // covers a query that produces no row.
        if (_stmt.step()) {
          // The 64-bit count is narrowed to Int to fit the Flow<Int> type.
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every conversation with a positive stored _trashCount whose server id is not in the
   * exclusion list. It reads the cached counter column, unlike getActualLocalTrashCount, which
   * recounts messages.
   */
  public override suspend fun allConversationsWithTrashCount(exceptConversationXIDs: List<String>):
      List<ConversationRoom> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT * FROM conversation")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE _trashCount > 0")
    _stringBuilder.append("\n")
    // Rows whose _serverConversationID is NULL fall out whenever the list is non-empty, because
    // NULL NOT IN (...) is not true. With an empty list the clause is NOT IN (), which SQLite
    // accepts and which excludes nothing.
    _stringBuilder.append("            AND _serverConversationID NOT IN (")
    val _inputSize: Int = exceptConversationXIDs.size
    // One ? is written per excluded id, comma separated. Three ids give "NOT IN (?,?,?)", and the
    // loop below binds them in list order.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()

    // The arguments mark the read as read-only and not wrapped in a transaction. The block runs on
    // a connection that performSuspending obtains and releases around it.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // _argIndex starts at 1 and moves in step with the placeholder order, so the i-th list
        // element fills the i-th ?. Duplicate ids simply bind twice and do not change the result.
        for (_item: String in exceptConversationXIDs) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Each index is resolved by name once, before the row loop. If SELECT * ever lacks one of
        // these columns, getColumnIndexOrThrow fails at once instead of reading a wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupshareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkOverridden")
        val _columnIndexOfStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt,
            "_inviteLinkNotNowAt")
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt,
            "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt,
            "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt,
            "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt,
            "_unwatchedFollowup")
        val _columnIndexOfServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt,
            "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfExcludeFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt,
            "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt,
            "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt,
            "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfBroadcastSharingType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSharingType")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "_deletedAt")
        // This column name ends in _id rather than the usual suffix. The string must match the
        // table's column exactly.
        val _columnIndexOfPostBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_postBackoffTiming_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "_notes")
        val _columnIndexOfNotesUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "_notesUpdatedAtMs")
        val _columnIndexOfUnreadPrivateMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadPrivateMessageCount")
        val _columnIndexOfClientArchiveViewState: Int = getColumnIndexOrThrow(_stmt,
            "_clientArchiveViewState")
        val _columnIndexOfCanFreeze: Int = getColumnIndexOrThrow(_stmt, "_canFreeze")
        val _columnIndexOfUserRequestedThaw: Int = getColumnIndexOrThrow(_stmt, "_userRequestedThaw")
        val _columnIndexOfWasArchived: Int = getColumnIndexOrThrow(_stmt, "_wasArchived")
        val _columnIndexOfTrashMark: Int = getColumnIndexOrThrow(_stmt, "_trashMark")
        val _columnIndexOfTrashArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_trashArchiveMark")
        val _columnIndexOfRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_removedMark")
        val _columnIndexOfUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt, "_unrecoverableMark")
        val _columnIndexOfTrashCount: Int = getColumnIndexOrThrow(_stmt, "_trashCount")
        val _columnIndexOfArchiveCount: Int = getColumnIndexOrThrow(_stmt, "_archiveCount")
        val _columnIndexOfArchivePrevious: Int = getColumnIndexOrThrow(_stmt, "_archivePrevious")
        val _columnIndexOfTrashArchivePrevious: Int = getColumnIndexOrThrow(_stmt,
            "_trashArchivePrevious")
        val _columnIndexOfReachedEndOfArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfArchive")
        val _columnIndexOfReachedGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedGlacierMark")
        val _columnIndexOfReachedTrashGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashGlacierMark")
        val _columnIndexOfReachedTrashMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashMark")
        val _columnIndexOfReachedRemovedMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedRemovedMark")
        val _columnIndexOfReachedEndOfTrashArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfTrashArchive")
        val _columnIndexOfReachedUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedUnrecoverableMark")
        val _columnIndexOfReachedTrashUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashUnrecoverableMark")
        val _columnIndexOfGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_glacierMark")
        // These three names, and lastRefreshedArchivedOnStorylineDate below, carry no leading
        // underscore, unlike the other conversation columns. A rename in the table has to be
        // mirrored in this lookup.
        val _columnIndexOfInviteVideoSentAt: Int = getColumnIndexOrThrow(_stmt, "inviteVideoSentAt")
        val _columnIndexOfHighlight: Int = getColumnIndexOrThrow(_stmt, "highlightReason")
        val _columnIndexOfHighlightedAt: Int = getColumnIndexOrThrow(_stmt, "highlightedAt")
        val _columnIndexOfNeedsApproval: Int = getColumnIndexOrThrow(_stmt, "_needsApproval")
        val _columnIndexOfLastRefreshedArchivedOnStorylineDate: Int =
            getColumnIndexOrThrow(_stmt, "lastRefreshedArchivedOnStorylineDate")
        val _columnIndexOfBroadcastSpecialType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSpecialType")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        // One ConversationRoom is built per row. The loop ends when step returns false, and the
        // result is an empty list when no conversation matches.
        while (_stmt.step()) {
          val _item_1: ConversationRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Nullable text columns are checked with isNull before getText, so a SQL NULL becomes a
          // Kotlin null rather than any placeholder value.
          val _tmpServerConversationId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerConversationId = null
          } else {
            _tmpServerConversationId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpCreatorXid: String?
          if (_stmt.isNull(_columnIndexOfCreatorXid)) {
            _tmpCreatorXid = null
          } else {
            _tmpCreatorXid = _stmt.getText(_columnIndexOfCreatorXid)
          }
          val _tmpWelcomeVideoXid: String?
          if (_stmt.isNull(_columnIndexOfWelcomeVideoXid)) {
            _tmpWelcomeVideoXid = null
          } else {
            _tmpWelcomeVideoXid = _stmt.getText(_columnIndexOfWelcomeVideoXid)
          }
          val _tmpIntroMessageXid: String?
          if (_stmt.isNull(_columnIndexOfIntroMessageXid)) {
            _tmpIntroMessageXid = null
          } else {
            _tmpIntroMessageXid = _stmt.getText(_columnIndexOfIntroMessageXid)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpInviteMessage: String?
          if (_stmt.isNull(_columnIndexOfInviteMessage)) {
            _tmpInviteMessage = null
          } else {
            _tmpInviteMessage = _stmt.getText(_columnIndexOfInviteMessage)
          }
          val _tmpGroupshareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupshareUrl)) {
            _tmpGroupshareUrl = null
          } else {
            _tmpGroupshareUrl = _stmt.getText(_columnIndexOfGroupshareUrl)
          }
          val _tmpInviteId: String?
          if (_stmt.isNull(_columnIndexOfInviteId)) {
            _tmpInviteId = null
          } else {
            _tmpInviteId = _stmt.getText(_columnIndexOfInviteId)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpModifiedAt: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmpModifiedAt = null
          } else {
            _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmpBubbledAt: Long?
          if (_stmt.isNull(_columnIndexOfBubbledAt)) {
            _tmpBubbledAt = null
          } else {
            _tmpBubbledAt = _stmt.getLong(_columnIndexOfBubbledAt)
          }
          // Time columns stored as numbers are read into a nullable Long first.
          // Converters.toInstant then turns that value, null included, into the Instant? the
          // entity holds.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          val _tmpLastOpenedAt: Instant?
          _tmpLastOpenedAt = __converters.value.toInstant(_tmp)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
          val _tmpLastActiveAt: Instant?
          _tmpLastActiveAt = __converters.value.toInstant(_tmp_1)
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
          }
          val _tmpStorylineMark: Long?
          if (_stmt.isNull(_columnIndexOfStorylineMark)) {
            _tmpStorylineMark = null
          } else {
            _tmpStorylineMark = _stmt.getLong(_columnIndexOfStorylineMark)
          }
          // Non-null boolean columns are stored as integers and read without an isNull check; any
          // nonzero value maps to true, so 1 and 2 both give true. A NULL there would read as 0
          // and so as false.
          val _tmpStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfStorylineMarkOverridden).toInt()
          _tmpStorylineMarkOverridden = _tmp_2 != 0
          val _tmpStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfStorylineMarkRefreshNeeded).toInt()
          _tmpStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          _tmpInviteLinkNotNowAt = __converters.value.toInstant(_tmp_4)
          val _tmpGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfGroup).toInt()
          _tmpGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_7 != 0
          val _tmpPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfPostNeeded).toInt()
          _tmpPostNeeded = _tmp_8 != 0
          val _tmpDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_9 != 0
          val _tmpHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_10 != 0
          val _tmpMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfMuted).toInt()
          _tmpMuted = _tmp_11 != 0
          val _tmpRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfRestricted).toInt()
          _tmpRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHighPriorityInvite).toInt()
          _tmpHighPriorityInvite = _tmp_14 != 0
          // Counts and sorts stored as INTEGER are narrowed to Int with toInt.
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          // Enum columns hold the constant's name as text. A NULL gives a null enum; any text that
          // the helper does not recognise throws IllegalArgumentException and aborts the whole
          // query, not just this row.
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            val _tmp_15: String
            _tmp_15 = _stmt.getText(_columnIndexOfCreationLocation)
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_tmp_15)
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_16 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_17 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_18 != 0
          // Unlike the counts above, recipient quality keeps SQL NULL as null before narrowing to
          // Int.
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpFavorited: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfFavorited).toInt()
          _tmpFavorited = _tmp_19 != 0
          val _tmpUnwatchedFollowup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfUnwatchedFollowup).toInt()
          _tmpUnwatchedFollowup = _tmp_20 != 0
          val _tmpServiceGroup: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfServiceGroup).toInt()
          _tmpServiceGroup = _tmp_21 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_22 != 0
          val _tmpNotesShown: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_23 != 0
          val _tmpBroadcast: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfBroadcast).toInt()
          _tmpBroadcast = _tmp_24 != 0
          val _tmpExcludeFromUserDiscovery: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfExcludeFromUserDiscovery).toInt()
          _tmpExcludeFromUserDiscovery = _tmp_25 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          // The raw value is nullable, but the entity needs a non-null EnumSet. Whatever
          // toChangesAwaitingPatch returns for this input, null from the converter fails the row
          // through error, an IllegalStateException.
          val _tmp_26: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_26 = null
          } else {
            _tmp_26 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_51: EnumSet<ConversationChangesAwaitingPatch>? =
              __converters.value.toChangesAwaitingPatch(_tmp_26)
          if (_tmp_51 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_51
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            val _tmp_27: String
            _tmp_27 = _stmt.getText(_columnIndexOfJoinState)
            _tmpJoinState = __ConversationJoinState_stringToEnum(_tmp_27)
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_28 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            val _tmp_29: String
            _tmp_29 = _stmt.getText(_columnIndexOfCurrentUserRole)
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_tmp_29)
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            val _tmp_30: String
            _tmp_30 = _stmt.getText(_columnIndexOfCurrentUserPreviousRole)
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_tmp_30)
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_31 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          // Sharing type is read as text with no isNull guard and converted by Converters, not by
          // one of the private string matchers below.
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_32: String
          _tmp_32 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters.value.toBroadcastSharingType(_tmp_32)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpPostBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPostBackoffTimingId)) {
            _tmpPostBackoffTimingId = null
          } else {
            _tmpPostBackoffTimingId = _stmt.getLong(_columnIndexOfPostBackoffTimingId)
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          // Stored as a plain non-null Long with no Instant conversion, unlike the other time
          // columns.
          val _tmpNotesUpdatedAtMs: Long
          _tmpNotesUpdatedAtMs = _stmt.getLong(_columnIndexOfNotesUpdatedAtMs)
          val _tmpUnreadPrivateMessageCount: Int
          _tmpUnreadPrivateMessageCount = _stmt.getLong(_columnIndexOfUnreadPrivateMessageCount).toInt()
          val _tmpClientArchiveViewState: ArchiveViewState?
          if (_stmt.isNull(_columnIndexOfClientArchiveViewState)) {
            _tmpClientArchiveViewState = null
          } else {
            val _tmp_33: String
            _tmp_33 = _stmt.getText(_columnIndexOfClientArchiveViewState)
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_tmp_33)
          }
          val _tmpCanFreeze: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_34 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_35 != 0
          val _tmpWasArchived: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_36 != 0
          val _tmpTrashMark: Long?
          if (_stmt.isNull(_columnIndexOfTrashMark)) {
            _tmpTrashMark = null
          } else {
            _tmpTrashMark = _stmt.getLong(_columnIndexOfTrashMark)
          }
          val _tmpTrashArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfTrashArchiveMark)) {
            _tmpTrashArchiveMark = null
          } else {
            _tmpTrashArchiveMark = _stmt.getLong(_columnIndexOfTrashArchiveMark)
          }
          val _tmpRemovedMark: Long?
          if (_stmt.isNull(_columnIndexOfRemovedMark)) {
            _tmpRemovedMark = null
          } else {
            _tmpRemovedMark = _stmt.getLong(_columnIndexOfRemovedMark)
          }
          val _tmpUnrecoverableMark: Long?
          if (_stmt.isNull(_columnIndexOfUnrecoverableMark)) {
            _tmpUnrecoverableMark = null
          } else {
            _tmpUnrecoverableMark = _stmt.getLong(_columnIndexOfUnrecoverableMark)
          }
          // Every row reaching this point has a trash count above zero, because the WHERE clause
          // requires _trashCount > 0.
          val _tmpTrashCount: Int
          _tmpTrashCount = _stmt.getLong(_columnIndexOfTrashCount).toInt()
          val _tmpArchiveCount: Int
          _tmpArchiveCount = _stmt.getLong(_columnIndexOfArchiveCount).toInt()
          val _tmpArchivePrevious: Long?
          if (_stmt.isNull(_columnIndexOfArchivePrevious)) {
            _tmpArchivePrevious = null
          } else {
            _tmpArchivePrevious = _stmt.getLong(_columnIndexOfArchivePrevious)
          }
          val _tmpTrashArchivePrevious: Long?
          if (_stmt.isNull(_columnIndexOfTrashArchivePrevious)) {
            _tmpTrashArchivePrevious = null
          } else {
            _tmpTrashArchivePrevious = _stmt.getLong(_columnIndexOfTrashArchivePrevious)
          }
          val _tmpReachedEndOfArchive: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_37 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_38 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_39 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_40 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_41: Int
          _tmp_41 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_41 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_42 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_43: Int
          _tmp_43 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_43 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_44: Int
          _tmp_44 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_44 != 0
          val _tmpGlacierMark: Long?
          if (_stmt.isNull(_columnIndexOfGlacierMark)) {
            _tmpGlacierMark = null
          } else {
            _tmpGlacierMark = _stmt.getLong(_columnIndexOfGlacierMark)
          }
          val _tmpInviteVideoSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteVideoSentAt)) {
            _tmpInviteVideoSentAt = null
          } else {
            _tmpInviteVideoSentAt = _stmt.getLong(_columnIndexOfInviteVideoSentAt)
          }
          // The highlight reason is a required column. It is matched by the PushHighlight helper,
          // whose else branch throws on unknown text.
          val _tmpHighlight: ConversationRoom.PushHighlight
          val _tmp_45: String
          _tmp_45 = _stmt.getText(_columnIndexOfHighlight)
          _tmpHighlight = __PushHighlight_stringToEnum(_tmp_45)
          val _tmpHighlightedAt: Instant?
          val _tmp_46: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_46 = null
          } else {
            _tmp_46 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters.value.toInstant(_tmp_46)
          val _tmpNeedsApproval: Boolean
          val _tmp_47: Int
          _tmp_47 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_47 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_48: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_48 = null
          } else {
            _tmp_48 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters.value.toInstant(_tmp_48)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            val _tmp_49: String
            _tmp_49 = _stmt.getText(_columnIndexOfBroadcastSpecialType)
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_tmp_49)
          }
          // Hydrated is tri-state: SQL NULL stays null, 0 becomes false, and any other integer
          // becomes true.
          val _tmpHydrated: Boolean?
          val _tmp_50: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_50 = null
          } else {
            _tmp_50 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          _tmpHydrated = _tmp_50?.let { it != 0 }
          // Arguments are positional and must follow ConversationRoom's constructor order exactly.
          // Adding a column means adding its read above and inserting its value at the matching
          // position here.
          _item_1 =
              ConversationRoom(_tmpId,_tmpServerConversationId,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupshareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlight,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing here ends the statement's use of the connection before performSuspending
        // releases the connection.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same WHERE clause as allConversationsWithTrashCount, so for the same list its result
   * equals that method's list size. The full 64-bit count is returned, with no narrowing to Int.
   */
  public override suspend fun countAllConversationsWithTrashCount(exceptConversationXIDs:
      List<String>): Long {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT count(*) FROM conversation")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE _trashCount > 0")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND _serverConversationID NOT IN (")
    val _inputSize: Int = exceptConversationXIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()

    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in exceptConversationXIDs) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: Long
        // The aggregate returns one row; 0L is the result if none arrives.
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the conversations whose archive state needs refreshing on the storyline. The list is
   * re-queried whenever the conversation or message table changes, so a new visible message can
   * drop a conversation from the next emission.
   */
  public override fun getConversationsNeedingArchivedOnStoryline(thirtyDaysAgo: Instant):
      Flow<List<ConversationRoom>> {
    // A conversation qualifies when it has an archive mark and a server id, and no visible message
    // newer than the archive mark. Visible means not deleted, not hidden, no event. Its removed
    // mark must be absent or older than the archive mark, it must not be deleted, and its last
    // refresh must be absent or older than the bound instant. Example: archiveMark 500, a hidden
    // message at 600, removedMark NULL, refresh NULL. It qualifies, since the hidden message is
    // not counted.
    val _sql: String =
        "\n        SELECT c.*\n        FROM conversation c\n        WHERE c._archiveMark IS NOT NULL AND c._serverConversationID IS NOT NULL\n            AND (SELECT COUNT(message._id) FROM message\n                WHERE message._conversation_id = c._id AND message._createdAt > c._archiveMark AND\n                    message._deleted = 0 AND message._hidden = 0 AND message._event IS NULL) = 0\n            AND (c._removedMark IS NULL OR c._removedMark < c._archiveMark)\n            AND c._deleted = 0\n            AND (c.lastRefreshedArchivedOnStorylineDate IS NULL OR c.lastRefreshedArchivedOnStorylineDate < ?)\n    "

    // Both tables are watched because the correlated subquery reads message. Watching only
    // conversation would miss the inserts that remove a conversation from the result.
    return createFlow(
      __db,
      false,
      arrayOf(
        "conversation",
        "message"
      )
    ) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Instant goes through the same Converters used for reading. If fromInstant yields
        // null, the comparison with NULL is never true, so only conversations never refreshed can
        // match.
        val _tmp: Long? = __converters.value.fromInstant(thirtyDaysAgo)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        // This index lookup and the row mapping below mirror allConversationsWithTrashCount column
        // for column. A schema change to ConversationRoom must be applied to both.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupshareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkOverridden")
        val _columnIndexOfStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt,
            "_inviteLinkNotNowAt")
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt,
            "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt,
            "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt,
            "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt,
            "_unwatchedFollowup")
        val _columnIndexOfServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt,
            "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfExcludeFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt,
            "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt,
            "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt,
            "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfBroadcastSharingType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSharingType")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "_deletedAt")
        val _columnIndexOfPostBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_postBackoffTiming_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "_notes")
        val _columnIndexOfNotesUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "_notesUpdatedAtMs")
        val _columnIndexOfUnreadPrivateMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadPrivateMessageCount")
        val _columnIndexOfClientArchiveViewState: Int = getColumnIndexOrThrow(_stmt,
            "_clientArchiveViewState")
        val _columnIndexOfCanFreeze: Int = getColumnIndexOrThrow(_stmt, "_canFreeze")
        val _columnIndexOfUserRequestedThaw: Int = getColumnIndexOrThrow(_stmt, "_userRequestedThaw")
        val _columnIndexOfWasArchived: Int = getColumnIndexOrThrow(_stmt, "_wasArchived")
        val _columnIndexOfTrashMark: Int = getColumnIndexOrThrow(_stmt, "_trashMark")
        val _columnIndexOfTrashArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_trashArchiveMark")
        val _columnIndexOfRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_removedMark")
        val _columnIndexOfUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt, "_unrecoverableMark")
        val _columnIndexOfTrashCount: Int = getColumnIndexOrThrow(_stmt, "_trashCount")
        val _columnIndexOfArchiveCount: Int = getColumnIndexOrThrow(_stmt, "_archiveCount")
        val _columnIndexOfArchivePrevious: Int = getColumnIndexOrThrow(_stmt, "_archivePrevious")
        val _columnIndexOfTrashArchivePrevious: Int = getColumnIndexOrThrow(_stmt,
            "_trashArchivePrevious")
        val _columnIndexOfReachedEndOfArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfArchive")
        val _columnIndexOfReachedGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedGlacierMark")
        val _columnIndexOfReachedTrashGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashGlacierMark")
        val _columnIndexOfReachedTrashMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashMark")
        val _columnIndexOfReachedRemovedMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedRemovedMark")
        val _columnIndexOfReachedEndOfTrashArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfTrashArchive")
        val _columnIndexOfReachedUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedUnrecoverableMark")
        val _columnIndexOfReachedTrashUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashUnrecoverableMark")
        val _columnIndexOfGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_glacierMark")
        val _columnIndexOfInviteVideoSentAt: Int = getColumnIndexOrThrow(_stmt, "inviteVideoSentAt")
        val _columnIndexOfHighlight: Int = getColumnIndexOrThrow(_stmt, "highlightReason")
        val _columnIndexOfHighlightedAt: Int = getColumnIndexOrThrow(_stmt, "highlightedAt")
        val _columnIndexOfNeedsApproval: Int = getColumnIndexOrThrow(_stmt, "_needsApproval")
        val _columnIndexOfLastRefreshedArchivedOnStorylineDate: Int =
            getColumnIndexOrThrow(_stmt, "lastRefreshedArchivedOnStorylineDate")
        val _columnIndexOfBroadcastSpecialType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSpecialType")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        // Each emission builds a new list. Rows are produced in whatever order SQLite returns
        // them, since the SQL has no ORDER BY.
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // For rows of this query the server id is never null, because the WHERE clause demands
          // _serverConversationID IS NOT NULL.
          val _tmpServerConversationId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerConversationId = null
          } else {
            _tmpServerConversationId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpCreatorXid: String?
          if (_stmt.isNull(_columnIndexOfCreatorXid)) {
            _tmpCreatorXid = null
          } else {
            _tmpCreatorXid = _stmt.getText(_columnIndexOfCreatorXid)
          }
          val _tmpWelcomeVideoXid: String?
          if (_stmt.isNull(_columnIndexOfWelcomeVideoXid)) {
            _tmpWelcomeVideoXid = null
          } else {
            _tmpWelcomeVideoXid = _stmt.getText(_columnIndexOfWelcomeVideoXid)
          }
          val _tmpIntroMessageXid: String?
          if (_stmt.isNull(_columnIndexOfIntroMessageXid)) {
            _tmpIntroMessageXid = null
          } else {
            _tmpIntroMessageXid = _stmt.getText(_columnIndexOfIntroMessageXid)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpInviteMessage: String?
          if (_stmt.isNull(_columnIndexOfInviteMessage)) {
            _tmpInviteMessage = null
          } else {
            _tmpInviteMessage = _stmt.getText(_columnIndexOfInviteMessage)
          }
          val _tmpGroupshareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupshareUrl)) {
            _tmpGroupshareUrl = null
          } else {
            _tmpGroupshareUrl = _stmt.getText(_columnIndexOfGroupshareUrl)
          }
          val _tmpInviteId: String?
          if (_stmt.isNull(_columnIndexOfInviteId)) {
            _tmpInviteId = null
          } else {
            _tmpInviteId = _stmt.getText(_columnIndexOfInviteId)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpModifiedAt: Long?
          if (_stmt.isNull(_columnIndexOfModifiedAt)) {
            _tmpModifiedAt = null
          } else {
            _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          }
          val _tmpBubbledAt: Long?
          if (_stmt.isNull(_columnIndexOfBubbledAt)) {
            _tmpBubbledAt = null
          } else {
            _tmpBubbledAt = _stmt.getLong(_columnIndexOfBubbledAt)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          val _tmpLastOpenedAt: Instant?
          _tmpLastOpenedAt = __converters.value.toInstant(_tmp)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
          val _tmpLastActiveAt: Instant?
          _tmpLastActiveAt = __converters.value.toInstant(_tmp_1)
          // Likewise never null here, and no message of this conversation that passes the
          // subquery's filters is newer than this value.
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
          }
          val _tmpStorylineMark: Long?
          if (_stmt.isNull(_columnIndexOfStorylineMark)) {
            _tmpStorylineMark = null
          } else {
            _tmpStorylineMark = _stmt.getLong(_columnIndexOfStorylineMark)
          }
          val _tmpStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfStorylineMarkOverridden).toInt()
          _tmpStorylineMarkOverridden = _tmp_2 != 0
          val _tmpStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfStorylineMarkRefreshNeeded).toInt()
          _tmpStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          _tmpInviteLinkNotNowAt = __converters.value.toInstant(_tmp_4)
          val _tmpGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfGroup).toInt()
          _tmpGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_7 != 0
          val _tmpPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfPostNeeded).toInt()
          _tmpPostNeeded = _tmp_8 != 0
          // Always false for rows of this flow, because the SQL keeps only c._deleted = 0.
          val _tmpDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_9 != 0
          val _tmpHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_10 != 0
          val _tmpMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfMuted).toInt()
          _tmpMuted = _tmp_11 != 0
          val _tmpRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfRestricted).toInt()
          _tmpRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfHighPriorityInvite).toInt()
          _tmpHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            val _tmp_15: String
            _tmp_15 = _stmt.getText(_columnIndexOfCreationLocation)
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_tmp_15)
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_16 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_17 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_18 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpFavorited: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfFavorited).toInt()
          _tmpFavorited = _tmp_19 != 0
          val _tmpUnwatchedFollowup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfUnwatchedFollowup).toInt()
          _tmpUnwatchedFollowup = _tmp_20 != 0
          val _tmpServiceGroup: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfServiceGroup).toInt()
          _tmpServiceGroup = _tmp_21 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_22 != 0
          val _tmpNotesShown: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_23 != 0
          val _tmpBroadcast: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfBroadcast).toInt()
          _tmpBroadcast = _tmp_24 != 0
          val _tmpExcludeFromUserDiscovery: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfExcludeFromUserDiscovery).toInt()
          _tmpExcludeFromUserDiscovery = _tmp_25 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          // The conversion runs even when the column is NULL, so whether such a row maps or fails
          // depends on what the converter returns for null.
          val _tmp_26: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_26 = null
          } else {
            _tmp_26 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_51: EnumSet<ConversationChangesAwaitingPatch>? =
              __converters.value.toChangesAwaitingPatch(_tmp_26)
          if (_tmp_51 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_51
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            val _tmp_27: String
            _tmp_27 = _stmt.getText(_columnIndexOfJoinState)
            _tmpJoinState = __ConversationJoinState_stringToEnum(_tmp_27)
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_28 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            val _tmp_29: String
            _tmp_29 = _stmt.getText(_columnIndexOfCurrentUserRole)
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_tmp_29)
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            val _tmp_30: String
            _tmp_30 = _stmt.getText(_columnIndexOfCurrentUserPreviousRole)
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_tmp_30)
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_31 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_32: String
          _tmp_32 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters.value.toBroadcastSharingType(_tmp_32)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpPostBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPostBackoffTimingId)) {
            _tmpPostBackoffTimingId = null
          } else {
            _tmpPostBackoffTimingId = _stmt.getLong(_columnIndexOfPostBackoffTimingId)
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpNotesUpdatedAtMs: Long
          _tmpNotesUpdatedAtMs = _stmt.getLong(_columnIndexOfNotesUpdatedAtMs)
          val _tmpUnreadPrivateMessageCount: Int
          _tmpUnreadPrivateMessageCount = _stmt.getLong(_columnIndexOfUnreadPrivateMessageCount).toInt()
          val _tmpClientArchiveViewState: ArchiveViewState?
          if (_stmt.isNull(_columnIndexOfClientArchiveViewState)) {
            _tmpClientArchiveViewState = null
          } else {
            val _tmp_33: String
            _tmp_33 = _stmt.getText(_columnIndexOfClientArchiveViewState)
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_tmp_33)
          }
          val _tmpCanFreeze: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_34 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_35 != 0
          val _tmpWasArchived: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_36 != 0
          val _tmpTrashMark: Long?
          if (_stmt.isNull(_columnIndexOfTrashMark)) {
            _tmpTrashMark = null
          } else {
            _tmpTrashMark = _stmt.getLong(_columnIndexOfTrashMark)
          }
          val _tmpTrashArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfTrashArchiveMark)) {
            _tmpTrashArchiveMark = null
          } else {
            _tmpTrashArchiveMark = _stmt.getLong(_columnIndexOfTrashArchiveMark)
          }
          // Either null or below the archive mark, as required by the removedMark test in the SQL.
          val _tmpRemovedMark: Long?
          if (_stmt.isNull(_columnIndexOfRemovedMark)) {
            _tmpRemovedMark = null
          } else {
            _tmpRemovedMark = _stmt.getLong(_columnIndexOfRemovedMark)
          }
          val _tmpUnrecoverableMark: Long?
          if (_stmt.isNull(_columnIndexOfUnrecoverableMark)) {
            _tmpUnrecoverableMark = null
          } else {
            _tmpUnrecoverableMark = _stmt.getLong(_columnIndexOfUnrecoverableMark)
          }
          val _tmpTrashCount: Int
          _tmpTrashCount = _stmt.getLong(_columnIndexOfTrashCount).toInt()
          val _tmpArchiveCount: Int
          _tmpArchiveCount = _stmt.getLong(_columnIndexOfArchiveCount).toInt()
          val _tmpArchivePrevious: Long?
          if (_stmt.isNull(_columnIndexOfArchivePrevious)) {
            _tmpArchivePrevious = null
          } else {
            _tmpArchivePrevious = _stmt.getLong(_columnIndexOfArchivePrevious)
          }
          val _tmpTrashArchivePrevious: Long?
          if (_stmt.isNull(_columnIndexOfTrashArchivePrevious)) {
            _tmpTrashArchivePrevious = null
          } else {
            _tmpTrashArchivePrevious = _stmt.getLong(_columnIndexOfTrashArchivePrevious)
          }
          val _tmpReachedEndOfArchive: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_37 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_38 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_39 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_40 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_41: Int
          _tmp_41 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_41 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_42 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_43: Int
          _tmp_43 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_43 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_44: Int
          _tmp_44 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_44 != 0
          val _tmpGlacierMark: Long?
          if (_stmt.isNull(_columnIndexOfGlacierMark)) {
            _tmpGlacierMark = null
          } else {
            _tmpGlacierMark = _stmt.getLong(_columnIndexOfGlacierMark)
          }
          val _tmpInviteVideoSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteVideoSentAt)) {
            _tmpInviteVideoSentAt = null
          } else {
            _tmpInviteVideoSentAt = _stmt.getLong(_columnIndexOfInviteVideoSentAt)
          }
          val _tmpHighlight: ConversationRoom.PushHighlight
          val _tmp_45: String
          _tmp_45 = _stmt.getText(_columnIndexOfHighlight)
          _tmpHighlight = __PushHighlight_stringToEnum(_tmp_45)
          val _tmpHighlightedAt: Instant?
          val _tmp_46: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_46 = null
          } else {
            _tmp_46 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters.value.toInstant(_tmp_46)
          val _tmpNeedsApproval: Boolean
          val _tmp_47: Int
          _tmp_47 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_47 != 0
          // Either null or earlier than the instant bound to the query, which is what made the row
          // qualify.
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_48: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_48 = null
          } else {
            _tmp_48 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters.value.toInstant(_tmp_48)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            val _tmp_49: String
            _tmp_49 = _stmt.getText(_columnIndexOfBroadcastSpecialType)
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_tmp_49)
          }
          val _tmpHydrated: Boolean?
          val _tmp_50: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_50 = null
          } else {
            _tmp_50 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          _tmpHydrated = _tmp_50?.let { it != 0 }
          // The constructor call is identical to the one in allConversationsWithTrashCount. Only
          // the local variable name for the built item differs.
          _item =
              ConversationRoom(_tmpId,_tmpServerConversationId,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupshareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlight,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Serves MessageWithVideo pages for a caller-built query. LimitOffsetPagingSource counts the
   * rows, wraps the SQL with LIMIT and OFFSET for each page, and invalidates itself when the video
   * or message table changes.
   */
  public override fun getPagingSource(query: SupportSQLiteQuery): PagingSource<Int,
      MessageWithVideo> {
    // copyFrom takes the SQL text and the argument bindings out of the SupportSQLiteQuery. Page
    // loads then depend only on the copy.
    val _copiedQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _copiedQuery.sql
    // The wrapper replays the copied binding function on every statement it is given, so each page
    // query and the count query receive the same arguments.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      _copiedQuery.getBindingFunction().invoke(_stmt)
    }
    return object : LimitOffsetPagingSource<MessageWithVideo>(_rawQuery, __db, "video", "message") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<MessageWithVideo> {
        val _limitOffsetSql: String = limitOffsetQuery.sql
        // Read-only and outside a transaction. The two passes and the video fetch below therefore
        // use the same connection, but not a snapshot.
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_limitOffsetSql)
          try {
            // Arguments are bound before any column lookup or step, since stepping an unbound
            // statement would compare against NULL.
            limitOffsetQuery.getBindingFunction().invoke(_stmt)
            // Column lookups use getColumnIndex, which returns -1 for a column the caller's SELECT
            // does not include. Below, a missing column becomes 0L, false or null, except the
            // required ones, which raise an error.
            val _columnIndexOfId: Int = getColumnIndex(_stmt, "_id")
            val _columnIndexOfConversationId: Int = getColumnIndex(_stmt, "_conversation_id")
            val _columnIndexOfCreatorId: Int = getColumnIndex(_stmt, "_creator_id")
            val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "_createdAt")
            val _columnIndexOfEvent: Int = getColumnIndex(_stmt, "_event")
            val _columnIndexOfText: Int = getColumnIndex(_stmt, "_text")
            val _columnIndexOfTextBackground: Int = getColumnIndex(_stmt, "_textBackground")
            val _columnIndexOfImported: Int = getColumnIndex(_stmt, "_imported")
            val _columnIndexOfImageId: Int = getColumnIndex(_stmt, "_imageXID")
            val _columnIndexOfImageUploaded: Int = getColumnIndex(_stmt, "_imageUploaded")
            val _columnIndexOfVideoId: Int = getColumnIndex(_stmt, "_video_id")
            val _columnIndexOfLastPlayLocation: Int = getColumnIndex(_stmt, "_lastPlayLocation")
            val _columnIndexOfPrototype: Int = getColumnIndex(_stmt, "_prototype")
            val _columnIndexOfViewed: Int = getColumnIndex(_stmt, "_viewed")
            val _columnIndexOfPut: Int = getColumnIndex(_stmt, "_put")
            val _columnIndexOfPutNeeded: Int = getColumnIndex(_stmt, "_putNeeded")
            val _columnIndexOfInterrupted: Int = getColumnIndex(_stmt, "_interrupted")
            val _columnIndexOfParsedAsArchive: Int = getColumnIndex(_stmt, "_parsedAsArchived")
            val _columnIndexOfParsedAsTrash: Int = getColumnIndex(_stmt, "_parsedAsTrash")
            val _columnIndexOfHidden: Int = getColumnIndex(_stmt, "_hidden")
            val _columnIndexOfBlocked: Int = getColumnIndex(_stmt, "_blocked")
            val _columnIndexOfDeleted: Int = getColumnIndex(_stmt, "_deleted")
            val _columnIndexOfLiveMessage: Int = getColumnIndex(_stmt, "_live")
            val _columnIndexOfPresentAtRecordStart: Int = getColumnIndex(_stmt,
                "_presentAtRecordStart")
            val _columnIndexOfPlaybackIncompleteAsBoolean: Int = getColumnIndex(_stmt,
                "_playbackIncomplete")
            val _columnIndexOfContentOverrideType: Int = getColumnIndex(_stmt,
                "_contentOverrideType")
            val _columnIndexOfReactions: Int = getColumnIndex(_stmt, "_reactionsEmojis")
            val _columnIndexOfReceivedAt: Int = getColumnIndex(_stmt, "_receivedAt")
            val _columnIndexOfReceiveScenario: Int = getColumnIndex(_stmt, "_receiveScenario")
            val _columnIndexOfBookmarked: Int = getColumnIndex(_stmt, "_bookmarked")
            val _columnIndexOfForwarded: Int = getColumnIndex(_stmt, "_forwarded")
            val _columnIndexOfFromMessageXid: Int = getColumnIndex(_stmt, "_fromMessageXID")
            val _columnIndexOfFromConversationXid: Int = getColumnIndex(_stmt,
                "_fromConversationXID")
            val _columnIndexOfHasReminder: Int = getColumnIndex(_stmt, "_hasReminder")
            val _columnIndexOfActionLabel: Int = getColumnIndex(_stmt, "_actionLabel")
            val _columnIndexOfAction: Int = getColumnIndex(_stmt, "_action")
            val _columnIndexOfAllowTextReply: Int = getColumnIndex(_stmt, "_allowTextReply")
            val _columnIndexOfDescription: Int = getColumnIndex(_stmt, "_description")
            val _columnIndexOfSubject: Int = getColumnIndex(_stmt, "_subject")
            val _columnIndexOfShareUrl: Int = getColumnIndex(_stmt, "_shareURL")
            val _columnIndexOfUrgent: Int = getColumnIndex(_stmt, "_urgent")
            val _columnIndexOfAnimateText: Int = getColumnIndex(_stmt, "_animateText")
            val _columnIndexOfSpecializedType: Int = getColumnIndex(_stmt, "_specializedType")
            val _columnIndexOfSpecializedEmoji: Int = getColumnIndex(_stmt, "_specializedEmoji")
            val _columnIndexOfSpecializedTextBackground: Int = getColumnIndex(_stmt,
                "_specializedTextBackground")
            val _columnIndexOfTopicText: Int = getColumnIndex(_stmt, "_topicText")
            val _columnIndexOfTopicType: Int = getColumnIndex(_stmt, "_topicType")
            val _columnIndexOfPutBackoffTimingId: Int = getColumnIndex(_stmt,
                "_putBackoffTiming_id")
            val _columnIndexOfArchiveMark: Int = getColumnIndex(_stmt, "_archiveMark")
            val _columnIndexOfLabel: Int = getColumnIndex(_stmt, "_label")
            val _columnIndexOfLabelColor: Int = getColumnIndex(_stmt, "_labelColor")
            val _columnIndexOfRepliedToMessage: Int = getColumnIndex(_stmt, "_repliedToMessage")
            val _columnIndexOfHydrated: Int = getColumnIndex(_stmt, "_hydrated")
            val _columnIndexOfSxid: Int = getColumnIndex(_stmt, "_secondSxid")
            val _columnIndexOfPublisherXId: Int = getColumnIndex(_stmt, "_secondPublisherId")
            val _columnIndexOfSecondReplyText: Int = getColumnIndex(_stmt, "_secondReplyText")
            val _columnIndexOfReplyType: Int = getColumnIndex(_stmt, "_secondReplyType")
            // Keys dedupe: ten messages that share one video id add one entry. Every value starts
            // as null until the batched fetch fills it.
            val _collectionvideo: ArrayMap<String, VideoRoom?> = ArrayMap()
            // This first pass only gathers video ids. Rows whose _video_id is NULL add nothing.
            while (_stmt.step()) {
              val _tmpKey: String? = if (_stmt.isNull(_columnIndexOfVideoId)) null else
                  _stmt.getText(_columnIndexOfVideoId)
              if (_tmpKey != null) {
                _collectionvideo.put(_tmpKey, null)
              }
            }
            // reset rewinds the statement to its first row while keeping its bound arguments, so
            // the second pass reads exactly the rows the first pass saw.
            _stmt.reset()
            // Fills the map in place. Ids that have no row in the video table keep their null
            // value.
            __fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection,
                _collectionvideo)
            val _result: MutableList<MessageWithVideo> = mutableListOf()
            while (_stmt.step()) {
              // _id is the only column whose absence stops mapping for a message; the check is
              // repeated for each row.
              if (_columnIndexOfId == -1) {
                error("Missing value for a NON-NULL column '_id', found NULL value instead.")
              }
              // Message ids are text here, unlike conversation ids, which are read as Long.
              val _tmpId: String = _stmt.getText(_columnIndexOfId)
              // An absent conversation or creation-time column becomes 0L rather than null,
              // because these MessageRoom fields are non-null Longs.
              val _tmpConversationId: Long = if (_columnIndexOfConversationId == -1) 0L else
                  _stmt.getLong(_columnIndexOfConversationId)
              val _tmpCreatorId: Long? = if (_columnIndexOfCreatorId == -1 ||
                  _stmt.isNull(_columnIndexOfCreatorId)) null else _stmt.getLong(_columnIndexOfCreatorId)
              val _tmpCreatedAt: Long = if (_columnIndexOfCreatedAt == -1) 0L else
                  _stmt.getLong(_columnIndexOfCreatedAt)
              val _tmpEvent: MessageEvent? = if (_columnIndexOfEvent == -1 ||
                  _stmt.isNull(_columnIndexOfEvent)) null else
                  __MessageEvent_stringToEnum(_stmt.getText(_columnIndexOfEvent))
              val _tmpText: String? = if (_columnIndexOfText == -1 ||
                  _stmt.isNull(_columnIndexOfText)) null else _stmt.getText(_columnIndexOfText)
              // A background is required. When the column is present, its integer goes to
              // toNoteBackground without a NULL check.
              if (_columnIndexOfTextBackground == -1) {
                error("Missing value for a NON-NULL column '_textBackground', found NULL value instead.")
              }
              val _tmpTextBackground: NoteBackground =
                  __converters.value.toNoteBackground(_stmt.getLong(_columnIndexOfTextBackground).toInt())
              // The && short-circuits, so a missing column never reaches getLong and the flag
              // simply reads false.
              val _tmpImported: Boolean = _columnIndexOfImported != -1 &&
                  _stmt.getLong(_columnIndexOfImported).toInt() != 0
              val _tmpImageId: String? = if (_columnIndexOfImageId == -1 ||
                  _stmt.isNull(_columnIndexOfImageId)) null else _stmt.getText(_columnIndexOfImageId)
              val _tmpImageUploaded: Boolean = _columnIndexOfImageUploaded != -1 &&
                  _stmt.getLong(_columnIndexOfImageUploaded).toInt() != 0
              val _tmpVideoId: String? = if (_columnIndexOfVideoId == -1 ||
                  _stmt.isNull(_columnIndexOfVideoId)) null else _stmt.getText(_columnIndexOfVideoId)
              val _tmpLastPlayLocation: Double? = if (_columnIndexOfLastPlayLocation == -1 ||
                  _stmt.isNull(_columnIndexOfLastPlayLocation)) null else
                  _stmt.getDouble(_columnIndexOfLastPlayLocation)
              val _tmpPrototype: String? = if (_columnIndexOfPrototype == -1 ||
                  _stmt.isNull(_columnIndexOfPrototype)) null else _stmt.getText(_columnIndexOfPrototype)
              val _tmpViewed: Boolean = _columnIndexOfViewed != -1 &&
                  _stmt.getLong(_columnIndexOfViewed).toInt() != 0
              val _tmpPut: Boolean = _columnIndexOfPut != -1 &&
                  _stmt.getLong(_columnIndexOfPut).toInt() != 0
              val _tmpPutNeeded: Boolean = _columnIndexOfPutNeeded != -1 &&
                  _stmt.getLong(_columnIndexOfPutNeeded).toInt() != 0
              val _tmpInterrupted: Boolean = _columnIndexOfInterrupted != -1 &&
                  _stmt.getLong(_columnIndexOfInterrupted).toInt() != 0
              val _tmpParsedAsArchived: Boolean = _columnIndexOfParsedAsArchive != -1 &&
                  _stmt.getLong(_columnIndexOfParsedAsArchive).toInt() != 0
              val _tmpParsedAsTrash: Boolean = _columnIndexOfParsedAsTrash != -1 &&
                  _stmt.getLong(_columnIndexOfParsedAsTrash).toInt() != 0
              val _tmpHidden: Boolean = _columnIndexOfHidden != -1 &&
                  _stmt.getLong(_columnIndexOfHidden).toInt() != 0
              val _tmpBlocked: Boolean = _columnIndexOfBlocked != -1 &&
                  _stmt.getLong(_columnIndexOfBlocked).toInt() != 0
              val _tmpDeleted: Boolean = _columnIndexOfDeleted != -1 &&
                  _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
              val _tmpLiveMessage: Boolean = _columnIndexOfLiveMessage != -1 &&
                  _stmt.getLong(_columnIndexOfLiveMessage).toInt() != 0
              val _tmpPresentAtRecordStart: Boolean = _columnIndexOfPresentAtRecordStart != -1 &&
                  _stmt.getLong(_columnIndexOfPresentAtRecordStart).toInt() != 0
              val _tmpPlaybackIncompleteAsBoolean: Boolean =
                  _columnIndexOfPlaybackIncompleteAsBoolean != -1 &&
                  _stmt.getLong(_columnIndexOfPlaybackIncompleteAsBoolean).toInt() != 0
              // Two different null paths: a missing column skips the converter and gives null,
              // while a present NULL column is passed to toContentOverrideType as null.
              val _tmpContentOverrideType: MessageContentOverrideType? =
                  if (_columnIndexOfContentOverrideType == -1) null else
                  __converters.value.toContentOverrideType(if (_stmt.isNull(_columnIndexOfContentOverrideType))
                  null else _stmt.getText(_columnIndexOfContentOverrideType))
              val _tmpReactions: String? = if (_columnIndexOfReactions == -1 ||
                  _stmt.isNull(_columnIndexOfReactions)) null else _stmt.getText(_columnIndexOfReactions)
              val _tmpReceivedAt: Long = if (_columnIndexOfReceivedAt == -1) 0L else
                  _stmt.getLong(_columnIndexOfReceivedAt)
              // Receive scenario, topic type, label color and the specialized background are the
              // required columns after _id. Leaving any of them out of the SELECT fails every row.
              if (_columnIndexOfReceiveScenario == -1) {
                error("Missing value for a NON-NULL column '_receiveScenario', found NULL value instead.")
              }
              val _tmpReceiveScenario: ReceiveScenario =
                  __converters.value.toReceiveScenario(_stmt.getText(_columnIndexOfReceiveScenario))
              val _tmpBookmarked: Boolean = _columnIndexOfBookmarked != -1 &&
                  _stmt.getLong(_columnIndexOfBookmarked).toInt() != 0
              val _tmpForwarded: Boolean = _columnIndexOfForwarded != -1 &&
                  _stmt.getLong(_columnIndexOfForwarded).toInt() != 0
              val _tmpFromMessageXid: String? = if (_columnIndexOfFromMessageXid == -1 ||
                  _stmt.isNull(_columnIndexOfFromMessageXid)) null else
                  _stmt.getText(_columnIndexOfFromMessageXid)
              val _tmpFromConversationXid: String? = if (_columnIndexOfFromConversationXid == -1 ||
                  _stmt.isNull(_columnIndexOfFromConversationXid)) null else
                  _stmt.getText(_columnIndexOfFromConversationXid)
              val _tmpHasReminder: Boolean = _columnIndexOfHasReminder != -1 &&
                  _stmt.getLong(_columnIndexOfHasReminder).toInt() != 0
              val _tmpActionLabel: String? = if (_columnIndexOfActionLabel == -1 ||
                  _stmt.isNull(_columnIndexOfActionLabel)) null else
                  _stmt.getText(_columnIndexOfActionLabel)
              val _tmpAction: String? = if (_columnIndexOfAction == -1 ||
                  _stmt.isNull(_columnIndexOfAction)) null else _stmt.getText(_columnIndexOfAction)
              val _tmpAllowTextReply: Boolean = _columnIndexOfAllowTextReply != -1 &&
                  _stmt.getLong(_columnIndexOfAllowTextReply).toInt() != 0
              val _tmpDescription: String? = if (_columnIndexOfDescription == -1 ||
                  _stmt.isNull(_columnIndexOfDescription)) null else
                  _stmt.getText(_columnIndexOfDescription)
              val _tmpSubject: String? = if (_columnIndexOfSubject == -1 ||
                  _stmt.isNull(_columnIndexOfSubject)) null else _stmt.getText(_columnIndexOfSubject)
              val _tmpShareUrl: String? = if (_columnIndexOfShareUrl == -1 ||
                  _stmt.isNull(_columnIndexOfShareUrl)) null else _stmt.getText(_columnIndexOfShareUrl)
              val _tmpUrgent: Boolean = _columnIndexOfUrgent != -1 &&
                  _stmt.getLong(_columnIndexOfUrgent).toInt() != 0
              val _tmpAnimateText: Boolean = _columnIndexOfAnimateText != -1 &&
                  _stmt.getLong(_columnIndexOfAnimateText).toInt() != 0
              val _tmpSpecializedType: String? = if (_columnIndexOfSpecializedType == -1 ||
                  _stmt.isNull(_columnIndexOfSpecializedType)) null else
                  _stmt.getText(_columnIndexOfSpecializedType)
              val _tmpSpecializedEmoji: String? = if (_columnIndexOfSpecializedEmoji == -1 ||
                  _stmt.isNull(_columnIndexOfSpecializedEmoji)) null else
                  _stmt.getText(_columnIndexOfSpecializedEmoji)
              if (_columnIndexOfSpecializedTextBackground == -1) {
                error("Missing value for a NON-NULL column '_specializedTextBackground', found NULL value instead.")
              }
              val _tmpSpecializedTextBackground: NoteBackground =
                  __converters.value.toNoteBackground(_stmt.getLong(_columnIndexOfSpecializedTextBackground).toInt())
              val _tmpTopicText: String? = if (_columnIndexOfTopicText == -1 ||
                  _stmt.isNull(_columnIndexOfTopicText)) null else _stmt.getText(_columnIndexOfTopicText)
              if (_columnIndexOfTopicType == -1) {
                error("Missing value for a NON-NULL column '_topicType', found NULL value instead.")
              }
              val _tmpTopicType: MessageTopicType =
                  __MessageTopicType_stringToEnum(_stmt.getText(_columnIndexOfTopicType))
              val _tmpPutBackoffTimingId: Long? = if (_columnIndexOfPutBackoffTimingId == -1 ||
                  _stmt.isNull(_columnIndexOfPutBackoffTimingId)) null else
                  _stmt.getLong(_columnIndexOfPutBackoffTimingId)
              val _tmpArchiveMark: Long? = if (_columnIndexOfArchiveMark == -1 ||
                  _stmt.isNull(_columnIndexOfArchiveMark)) null else _stmt.getLong(_columnIndexOfArchiveMark)
              val _tmpLabel: String? = if (_columnIndexOfLabel == -1 ||
                  _stmt.isNull(_columnIndexOfLabel)) null else _stmt.getText(_columnIndexOfLabel)
              if (_columnIndexOfLabelColor == -1) {
                error("Missing value for a NON-NULL column '_labelColor', found NULL value instead.")
              }
              val _tmpLabelColor: MessageLabelColor =
                  __MessageLabelColor_stringToEnum(_stmt.getText(_columnIndexOfLabelColor))
              // Replied-to ids are wrapped in MessageXid; a missing or NULL column gives null
              // rather than an empty wrapper.
              val _tmpRepliedToMessage: MessageXid? = if (_columnIndexOfRepliedToMessage == -1 ||
                  _stmt.isNull(_columnIndexOfRepliedToMessage)) null else
                  MessageXid(_stmt.getText(_columnIndexOfRepliedToMessage))
              val _tmpHydrated: Boolean? = if (_columnIndexOfHydrated == -1 ||
                  _stmt.isNull(_columnIndexOfHydrated)) null else
                  _stmt.getLong(_columnIndexOfHydrated).toInt() != 0
              // The embedded reply data is null only when all four columns are missing or NULL. If
              // only _secondReplyText is set, a RelatedSecondsData is built with that text and
              // three nulls.
              val _tmpData: RelatedSecondsData?
              if ((_columnIndexOfSxid == -1 || _stmt.isNull(_columnIndexOfSxid)) &&
                  (_columnIndexOfPublisherXId == -1 || _stmt.isNull(_columnIndexOfPublisherXId)) &&
                  (_columnIndexOfSecondReplyText == -1 || _stmt.isNull(_columnIndexOfSecondReplyText)) &&
                  (_columnIndexOfReplyType == -1 || _stmt.isNull(_columnIndexOfReplyType))) {
                _tmpData = null
              } else {
                val _tmpSxid: String? = if (_columnIndexOfSxid == -1 ||
                    _stmt.isNull(_columnIndexOfSxid)) null else _stmt.getText(_columnIndexOfSxid)
                val _tmpPublisherXId: String? = if (_columnIndexOfPublisherXId == -1 ||
                    _stmt.isNull(_columnIndexOfPublisherXId)) null else
                    _stmt.getText(_columnIndexOfPublisherXId)
                val _tmpSecondReplyText: String? = if (_columnIndexOfSecondReplyText == -1 ||
                    _stmt.isNull(_columnIndexOfSecondReplyText)) null else
                    _stmt.getText(_columnIndexOfSecondReplyText)
                // A missing reply-type column yields null without calling the converter; a present
                // NULL is still passed through toSecondsReplyType.
                val _tmpReplyType: SecondsReplyMessageType? = if (_columnIndexOfReplyType == -1)
                    null else __converters.value.toSecondsReplyType(if (_stmt.isNull(_columnIndexOfReplyType))
                    null else _stmt.getText(_columnIndexOfReplyType))
                _tmpData = RelatedSecondsData(_tmpSxid,_tmpPublisherXId,_tmpSecondReplyText,_tmpReplyType)
              }
              // Positional, in MessageRoom's constructor order. Note that the embedded reply data
              // sits between the reminder flag and the action label.
              val _tmpMessage: MessageRoom =
                  MessageRoom(_tmpId,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpTextBackground,_tmpImported,_tmpImageId,_tmpImageUploaded,_tmpVideoId,_tmpLastPlayLocation,_tmpPrototype,_tmpViewed,_tmpPut,_tmpPutNeeded,_tmpInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpHidden,_tmpBlocked,_tmpDeleted,_tmpLiveMessage,_tmpPresentAtRecordStart,_tmpPlaybackIncompleteAsBoolean,_tmpContentOverrideType,_tmpReactions,_tmpReceivedAt,_tmpReceiveScenario,_tmpBookmarked,_tmpForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTimingId,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpHydrated)
              // The video id is read again rather than reusing _tmpVideoId. A message without a
              // video id, or one whose video row was not found, gets a null video.
              val _tmpVideoKey: String? = if (_stmt.isNull(_columnIndexOfVideoId)) null else
                  _stmt.getText(_columnIndexOfVideoId)
              val _tmpVideo: VideoRoom? = if (_tmpVideoKey != null) _collectionvideo.get(_tmpVideoKey) else null
              _result.add(MessageWithVideo(_tmpMessage,_tmpVideo))
            }
            _result
          } finally {
            _stmt.close()
          }
        }
      }
    }
  }

  /**
   * The same message-plus-video mapping as the paging source, delivered as a Flow of the full
   * result. It re-runs from scratch on every change to the video or message table.
   */
  public override fun getMessageWithVideo(query: SupportSQLiteQuery): Flow<List<MessageWithVideo>>
      {
    // Only the copy's SQL and binding function are used from here on; each emission binds them
    // afresh.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // The true argument runs each emission in a transaction, so the first pass, the video batch
    // and the second pass all read one consistent state.
    return createFlow(
      __db,
      true,
      arrayOf(
        "video",
        "message"
      )
    ) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndex(_stmt, "_conversation_id")
        val _columnIndexOfCreatorId: Int = getColumnIndex(_stmt, "_creator_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "_createdAt")
        val _columnIndexOfEvent: Int = getColumnIndex(_stmt, "_event")
        val _columnIndexOfText: Int = getColumnIndex(_stmt, "_text")
        val _columnIndexOfTextBackground: Int = getColumnIndex(_stmt, "_textBackground")
        val _columnIndexOfImported: Int = getColumnIndex(_stmt, "_imported")
        val _columnIndexOfImageId: Int = getColumnIndex(_stmt, "_imageXID")
        val _columnIndexOfImageUploaded: Int = getColumnIndex(_stmt, "_imageUploaded")
        val _columnIndexOfVideoId: Int = getColumnIndex(_stmt, "_video_id")
        val _columnIndexOfLastPlayLocation: Int = getColumnIndex(_stmt, "_lastPlayLocation")
        val _columnIndexOfPrototype: Int = getColumnIndex(_stmt, "_prototype")
        val _columnIndexOfViewed: Int = getColumnIndex(_stmt, "_viewed")
        val _columnIndexOfPut: Int = getColumnIndex(_stmt, "_put")
        val _columnIndexOfPutNeeded: Int = getColumnIndex(_stmt, "_putNeeded")
        val _columnIndexOfInterrupted: Int = getColumnIndex(_stmt, "_interrupted")
        val _columnIndexOfParsedAsArchive: Int = getColumnIndex(_stmt, "_parsedAsArchived")
        val _columnIndexOfParsedAsTrash: Int = getColumnIndex(_stmt, "_parsedAsTrash")
        val _columnIndexOfHidden: Int = getColumnIndex(_stmt, "_hidden")
        val _columnIndexOfBlocked: Int = getColumnIndex(_stmt, "_blocked")
        val _columnIndexOfDeleted: Int = getColumnIndex(_stmt, "_deleted")
        val _columnIndexOfLiveMessage: Int = getColumnIndex(_stmt, "_live")
        val _columnIndexOfPresentAtRecordStart: Int = getColumnIndex(_stmt,
            "_presentAtRecordStart")
        val _columnIndexOfPlaybackIncompleteAsBoolean: Int = getColumnIndex(_stmt,
            "_playbackIncomplete")
        val _columnIndexOfContentOverrideType: Int = getColumnIndex(_stmt, "_contentOverrideType")
        val _columnIndexOfReactions: Int = getColumnIndex(_stmt, "_reactionsEmojis")
        val _columnIndexOfReceivedAt: Int = getColumnIndex(_stmt, "_receivedAt")
        val _columnIndexOfReceiveScenario: Int = getColumnIndex(_stmt, "_receiveScenario")
        val _columnIndexOfBookmarked: Int = getColumnIndex(_stmt, "_bookmarked")
        val _columnIndexOfForwarded: Int = getColumnIndex(_stmt, "_forwarded")
        val _columnIndexOfFromMessageXid: Int = getColumnIndex(_stmt, "_fromMessageXID")
        val _columnIndexOfFromConversationXid: Int = getColumnIndex(_stmt, "_fromConversationXID")
        val _columnIndexOfHasReminder: Int = getColumnIndex(_stmt, "_hasReminder")
        val _columnIndexOfActionLabel: Int = getColumnIndex(_stmt, "_actionLabel")
        val _columnIndexOfAction: Int = getColumnIndex(_stmt, "_action")
        val _columnIndexOfAllowTextReply: Int = getColumnIndex(_stmt, "_allowTextReply")
        val _columnIndexOfDescription: Int = getColumnIndex(_stmt, "_description")
        val _columnIndexOfSubject: Int = getColumnIndex(_stmt, "_subject")
        val _columnIndexOfShareUrl: Int = getColumnIndex(_stmt, "_shareURL")
        val _columnIndexOfUrgent: Int = getColumnIndex(_stmt, "_urgent")
        val _columnIndexOfAnimateText: Int = getColumnIndex(_stmt, "_animateText")
        val _columnIndexOfSpecializedType: Int = getColumnIndex(_stmt, "_specializedType")
        val _columnIndexOfSpecializedEmoji: Int = getColumnIndex(_stmt, "_specializedEmoji")
        val _columnIndexOfSpecializedTextBackground: Int = getColumnIndex(_stmt,
            "_specializedTextBackground")
        val _columnIndexOfTopicText: Int = getColumnIndex(_stmt, "_topicText")
        val _columnIndexOfTopicType: Int = getColumnIndex(_stmt, "_topicType")
        val _columnIndexOfPutBackoffTimingId: Int = getColumnIndex(_stmt, "_putBackoffTiming_id")
        val _columnIndexOfArchiveMark: Int = getColumnIndex(_stmt, "_archiveMark")
        val _columnIndexOfLabel: Int = getColumnIndex(_stmt, "_label")
        val _columnIndexOfLabelColor: Int = getColumnIndex(_stmt, "_labelColor")
        val _columnIndexOfRepliedToMessage: Int = getColumnIndex(_stmt, "_repliedToMessage")
        val _columnIndexOfHydrated: Int = getColumnIndex(_stmt, "_hydrated")
        val _columnIndexOfSxid: Int = getColumnIndex(_stmt, "_secondSxid")
        val _columnIndexOfPublisherXId: Int = getColumnIndex(_stmt, "_secondPublisherId")
        val _columnIndexOfSecondReplyText: Int = getColumnIndex(_stmt, "_secondReplyText")
        val _columnIndexOfReplyType: Int = getColumnIndex(_stmt, "_secondReplyType")
        // A new map is built for each emission, so a video deleted since the last emission cannot
        // linger.
        val _collectionvideo: ArrayMap<String, VideoRoom?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfVideoId)
          }
          if (_tmpKey != null) {
            _collectionvideo.put(_tmpKey, null)
          }
        }
        // Rewinds for the second pass. Without it, step would return false at once and the result
        // would always be empty.
        _stmt.reset()
        __fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection,
            _collectionvideo)
        val _result: MutableList<MessageWithVideo> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithVideo
          // The same required-column rule as the paging mapper, spelled out with explicit branches
          // rather than expressions.
          if (_columnIndexOfId == -1) {
            error("Missing value for a NON-NULL column '_id', found NULL value instead.")
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpConversationId: Long
          if (_columnIndexOfConversationId == -1) {
            _tmpConversationId = 0L
          } else {
            _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          }
          val _tmpCreatorId: Long?
          if (_columnIndexOfCreatorId == -1) {
            _tmpCreatorId = null
          } else {
            if (_stmt.isNull(_columnIndexOfCreatorId)) {
              _tmpCreatorId = null
            } else {
              _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId)
            }
          }
          val _tmpCreatedAt: Long
          if (_columnIndexOfCreatedAt == -1) {
            _tmpCreatedAt = 0L
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpEvent: MessageEvent?
          if (_columnIndexOfEvent == -1) {
            _tmpEvent = null
          } else {
            if (_stmt.isNull(_columnIndexOfEvent)) {
              _tmpEvent = null
            } else {
              _tmpEvent = __MessageEvent_stringToEnum(_stmt.getText(_columnIndexOfEvent))
            }
          }
          val _tmpText: String?
          if (_columnIndexOfText == -1) {
            _tmpText = null
          } else {
            if (_stmt.isNull(_columnIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _stmt.getText(_columnIndexOfText)
            }
          }
          // When the column is present but NULL, getLong reads 0, and toNoteBackground receives 0.
          val _tmpTextBackground: NoteBackground
          if (_columnIndexOfTextBackground == -1) {
            error("Missing value for a NON-NULL column '_textBackground', found NULL value instead.")
          } else {
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfTextBackground).toInt()
            _tmpTextBackground = __converters.value.toNoteBackground(_tmp_2)
          }
          val _tmpImported: Boolean
          if (_columnIndexOfImported == -1) {
            _tmpImported = false
          } else {
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfImported).toInt()
            _tmpImported = _tmp_3 != 0
          }
          val _tmpImageId: String?
          if (_columnIndexOfImageId == -1) {
            _tmpImageId = null
          } else {
            if (_stmt.isNull(_columnIndexOfImageId)) {
              _tmpImageId = null
            } else {
              _tmpImageId = _stmt.getText(_columnIndexOfImageId)
            }
          }
          val _tmpImageUploaded: Boolean
          if (_columnIndexOfImageUploaded == -1) {
            _tmpImageUploaded = false
          } else {
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfImageUploaded).toInt()
            _tmpImageUploaded = _tmp_4 != 0
          }
          val _tmpVideoId: String?
          if (_columnIndexOfVideoId == -1) {
            _tmpVideoId = null
          } else {
            if (_stmt.isNull(_columnIndexOfVideoId)) {
              _tmpVideoId = null
            } else {
              _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
            }
          }
          val _tmpLastPlayLocation: Double?
          if (_columnIndexOfLastPlayLocation == -1) {
            _tmpLastPlayLocation = null
          } else {
            if (_stmt.isNull(_columnIndexOfLastPlayLocation)) {
              _tmpLastPlayLocation = null
            } else {
              _tmpLastPlayLocation = _stmt.getDouble(_columnIndexOfLastPlayLocation)
            }
          }
          val _tmpPrototype: String?
          if (_columnIndexOfPrototype == -1) {
            _tmpPrototype = null
          } else {
            if (_stmt.isNull(_columnIndexOfPrototype)) {
              _tmpPrototype = null
            } else {
              _tmpPrototype = _stmt.getText(_columnIndexOfPrototype)
            }
          }
          val _tmpViewed: Boolean
          if (_columnIndexOfViewed == -1) {
            _tmpViewed = false
          } else {
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfViewed).toInt()
            _tmpViewed = _tmp_5 != 0
          }
          val _tmpPut: Boolean
          if (_columnIndexOfPut == -1) {
            _tmpPut = false
          } else {
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfPut).toInt()
            _tmpPut = _tmp_6 != 0
          }
          val _tmpPutNeeded: Boolean
          if (_columnIndexOfPutNeeded == -1) {
            _tmpPutNeeded = false
          } else {
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfPutNeeded).toInt()
            _tmpPutNeeded = _tmp_7 != 0
          }
          val _tmpInterrupted: Boolean
          if (_columnIndexOfInterrupted == -1) {
            _tmpInterrupted = false
          } else {
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfInterrupted).toInt()
            _tmpInterrupted = _tmp_8 != 0
          }
          val _tmpParsedAsArchived: Boolean
          if (_columnIndexOfParsedAsArchive == -1) {
            _tmpParsedAsArchived = false
          } else {
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfParsedAsArchive).toInt()
            _tmpParsedAsArchived = _tmp_9 != 0
          }
          val _tmpParsedAsTrash: Boolean
          if (_columnIndexOfParsedAsTrash == -1) {
            _tmpParsedAsTrash = false
          } else {
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfParsedAsTrash).toInt()
            _tmpParsedAsTrash = _tmp_10 != 0
          }
          val _tmpHidden: Boolean
          if (_columnIndexOfHidden == -1) {
            _tmpHidden = false
          } else {
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfHidden).toInt()
            _tmpHidden = _tmp_11 != 0
          }
          val _tmpBlocked: Boolean
          if (_columnIndexOfBlocked == -1) {
            _tmpBlocked = false
          } else {
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfBlocked).toInt()
            _tmpBlocked = _tmp_12 != 0
          }
          val _tmpDeleted: Boolean
          if (_columnIndexOfDeleted == -1) {
            _tmpDeleted = false
          } else {
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_columnIndexOfDeleted).toInt()
            _tmpDeleted = _tmp_13 != 0
          }
          val _tmpLiveMessage: Boolean
          if (_columnIndexOfLiveMessage == -1) {
            _tmpLiveMessage = false
          } else {
            val _tmp_14: Int
            _tmp_14 = _stmt.getLong(_columnIndexOfLiveMessage).toInt()
            _tmpLiveMessage = _tmp_14 != 0
          }
          val _tmpPresentAtRecordStart: Boolean
          if (_columnIndexOfPresentAtRecordStart == -1) {
            _tmpPresentAtRecordStart = false
          } else {
            val _tmp_15: Int
            _tmp_15 = _stmt.getLong(_columnIndexOfPresentAtRecordStart).toInt()
            _tmpPresentAtRecordStart = _tmp_15 != 0
          }
          val _tmpPlaybackIncompleteAsBoolean: Boolean
          if (_columnIndexOfPlaybackIncompleteAsBoolean == -1) {
            _tmpPlaybackIncompleteAsBoolean = false
          } else {
            val _tmp_16: Int
            _tmp_16 = _stmt.getLong(_columnIndexOfPlaybackIncompleteAsBoolean).toInt()
            _tmpPlaybackIncompleteAsBoolean = _tmp_16 != 0
          }
          // The converter sees null both for a NULL cell and never for a missing column, which
          // short-circuits to null first.
          val _tmpContentOverrideType: MessageContentOverrideType?
          if (_columnIndexOfContentOverrideType == -1) {
            _tmpContentOverrideType = null
          } else {
            val _tmp_17: String?
            if (_stmt.isNull(_columnIndexOfContentOverrideType)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _stmt.getText(_columnIndexOfContentOverrideType)
            }
            _tmpContentOverrideType = __converters.value.toContentOverrideType(_tmp_17)
          }
          val _tmpReactions: String?
          if (_columnIndexOfReactions == -1) {
            _tmpReactions = null
          } else {
            if (_stmt.isNull(_columnIndexOfReactions)) {
              _tmpReactions = null
            } else {
              _tmpReactions = _stmt.getText(_columnIndexOfReactions)
            }
          }
          val _tmpReceivedAt: Long
          if (_columnIndexOfReceivedAt == -1) {
            _tmpReceivedAt = 0L
          } else {
            _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          }
          // The required scenario text goes to Converters.toReceiveScenario, not to a private
          // matcher, so its handling of unknown text is the converter's.
          val _tmpReceiveScenario: ReceiveScenario
          if (_columnIndexOfReceiveScenario == -1) {
            error("Missing value for a NON-NULL column '_receiveScenario', found NULL value instead.")
          } else {
            val _tmp_18: String
            _tmp_18 = _stmt.getText(_columnIndexOfReceiveScenario)
            _tmpReceiveScenario = __converters.value.toReceiveScenario(_tmp_18)
          }
          val _tmpBookmarked: Boolean
          if (_columnIndexOfBookmarked == -1) {
            _tmpBookmarked = false
          } else {
            val _tmp_19: Int
            _tmp_19 = _stmt.getLong(_columnIndexOfBookmarked).toInt()
            _tmpBookmarked = _tmp_19 != 0
          }
          val _tmpForwarded: Boolean
          if (_columnIndexOfForwarded == -1) {
            _tmpForwarded = false
          } else {
            val _tmp_20: Int
            _tmp_20 = _stmt.getLong(_columnIndexOfForwarded).toInt()
            _tmpForwarded = _tmp_20 != 0
          }
          val _tmpFromMessageXid: String?
          if (_columnIndexOfFromMessageXid == -1) {
            _tmpFromMessageXid = null
          } else {
            if (_stmt.isNull(_columnIndexOfFromMessageXid)) {
              _tmpFromMessageXid = null
            } else {
              _tmpFromMessageXid = _stmt.getText(_columnIndexOfFromMessageXid)
            }
          }
          val _tmpFromConversationXid: String?
          if (_columnIndexOfFromConversationXid == -1) {
            _tmpFromConversationXid = null
          } else {
            if (_stmt.isNull(_columnIndexOfFromConversationXid)) {
              _tmpFromConversationXid = null
            } else {
              _tmpFromConversationXid = _stmt.getText(_columnIndexOfFromConversationXid)
            }
          }
          val _tmpHasReminder: Boolean
          if (_columnIndexOfHasReminder == -1) {
            _tmpHasReminder = false
          } else {
            val _tmp_21: Int
            _tmp_21 = _stmt.getLong(_columnIndexOfHasReminder).toInt()
            _tmpHasReminder = _tmp_21 != 0
          }
          val _tmpActionLabel: String?
          if (_columnIndexOfActionLabel == -1) {
            _tmpActionLabel = null
          } else {
            if (_stmt.isNull(_columnIndexOfActionLabel)) {
              _tmpActionLabel = null
            } else {
              _tmpActionLabel = _stmt.getText(_columnIndexOfActionLabel)
            }
          }
          val _tmpAction: String?
          if (_columnIndexOfAction == -1) {
            _tmpAction = null
          } else {
            if (_stmt.isNull(_columnIndexOfAction)) {
              _tmpAction = null
            } else {
              _tmpAction = _stmt.getText(_columnIndexOfAction)
            }
          }
          val _tmpAllowTextReply: Boolean
          if (_columnIndexOfAllowTextReply == -1) {
            _tmpAllowTextReply = false
          } else {
            val _tmp_22: Int
            _tmp_22 = _stmt.getLong(_columnIndexOfAllowTextReply).toInt()
            _tmpAllowTextReply = _tmp_22 != 0
          }
          val _tmpDescription: String?
          if (_columnIndexOfDescription == -1) {
            _tmpDescription = null
          } else {
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
          }
          val _tmpSubject: String?
          if (_columnIndexOfSubject == -1) {
            _tmpSubject = null
          } else {
            if (_stmt.isNull(_columnIndexOfSubject)) {
              _tmpSubject = null
            } else {
              _tmpSubject = _stmt.getText(_columnIndexOfSubject)
            }
          }
          val _tmpShareUrl: String?
          if (_columnIndexOfShareUrl == -1) {
            _tmpShareUrl = null
          } else {
            if (_stmt.isNull(_columnIndexOfShareUrl)) {
              _tmpShareUrl = null
            } else {
              _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
            }
          }
          val _tmpUrgent: Boolean
          if (_columnIndexOfUrgent == -1) {
            _tmpUrgent = false
          } else {
            val _tmp_23: Int
            _tmp_23 = _stmt.getLong(_columnIndexOfUrgent).toInt()
            _tmpUrgent = _tmp_23 != 0
          }
          val _tmpAnimateText: Boolean
          if (_columnIndexOfAnimateText == -1) {
            _tmpAnimateText = false
          } else {
            val _tmp_24: Int
            _tmp_24 = _stmt.getLong(_columnIndexOfAnimateText).toInt()
            _tmpAnimateText = _tmp_24 != 0
          }
          val _tmpSpecializedType: String?
          if (_columnIndexOfSpecializedType == -1) {
            _tmpSpecializedType = null
          } else {
            if (_stmt.isNull(_columnIndexOfSpecializedType)) {
              _tmpSpecializedType = null
            } else {
              _tmpSpecializedType = _stmt.getText(_columnIndexOfSpecializedType)
            }
          }
          val _tmpSpecializedEmoji: String?
          if (_columnIndexOfSpecializedEmoji == -1) {
            _tmpSpecializedEmoji = null
          } else {
            if (_stmt.isNull(_columnIndexOfSpecializedEmoji)) {
              _tmpSpecializedEmoji = null
            } else {
              _tmpSpecializedEmoji = _stmt.getText(_columnIndexOfSpecializedEmoji)
            }
          }
          val _tmpSpecializedTextBackground: NoteBackground
          if (_columnIndexOfSpecializedTextBackground == -1) {
            error("Missing value for a NON-NULL column '_specializedTextBackground', found NULL value instead.")
          } else {
            val _tmp_25: Int
            _tmp_25 = _stmt.getLong(_columnIndexOfSpecializedTextBackground).toInt()
            _tmpSpecializedTextBackground = __converters.value.toNoteBackground(_tmp_25)
          }
          val _tmpTopicText: String?
          if (_columnIndexOfTopicText == -1) {
            _tmpTopicText = null
          } else {
            if (_stmt.isNull(_columnIndexOfTopicText)) {
              _tmpTopicText = null
            } else {
              _tmpTopicText = _stmt.getText(_columnIndexOfTopicText)
            }
          }
          val _tmpTopicType: MessageTopicType
          if (_columnIndexOfTopicType == -1) {
            error("Missing value for a NON-NULL column '_topicType', found NULL value instead.")
          } else {
            val _tmp_26: String
            _tmp_26 = _stmt.getText(_columnIndexOfTopicType)
            _tmpTopicType = __MessageTopicType_stringToEnum(_tmp_26)
          }
          val _tmpPutBackoffTimingId: Long?
          if (_columnIndexOfPutBackoffTimingId == -1) {
            _tmpPutBackoffTimingId = null
          } else {
            if (_stmt.isNull(_columnIndexOfPutBackoffTimingId)) {
              _tmpPutBackoffTimingId = null
            } else {
              _tmpPutBackoffTimingId = _stmt.getLong(_columnIndexOfPutBackoffTimingId)
            }
          }
          val _tmpArchiveMark: Long?
          if (_columnIndexOfArchiveMark == -1) {
            _tmpArchiveMark = null
          } else {
            if (_stmt.isNull(_columnIndexOfArchiveMark)) {
              _tmpArchiveMark = null
            } else {
              _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
            }
          }
          val _tmpLabel: String?
          if (_columnIndexOfLabel == -1) {
            _tmpLabel = null
          } else {
            if (_stmt.isNull(_columnIndexOfLabel)) {
              _tmpLabel = null
            } else {
              _tmpLabel = _stmt.getText(_columnIndexOfLabel)
            }
          }
          val _tmpLabelColor: MessageLabelColor
          if (_columnIndexOfLabelColor == -1) {
            error("Missing value for a NON-NULL column '_labelColor', found NULL value instead.")
          } else {
            val _tmp_27: String
            _tmp_27 = _stmt.getText(_columnIndexOfLabelColor)
            _tmpLabelColor = __MessageLabelColor_stringToEnum(_tmp_27)
          }
          val _tmpRepliedToMessage: MessageXid?
          if (_columnIndexOfRepliedToMessage == -1) {
            _tmpRepliedToMessage = null
          } else {
            if (_stmt.isNull(_columnIndexOfRepliedToMessage)) {
              _tmpRepliedToMessage = null
            } else {
              _tmpRepliedToMessage = MessageXid(_stmt.getText(_columnIndexOfRepliedToMessage))
            }
          }
          // A missing column, a NULL cell and a stored value give null, null and a Boolean
          // respectively.
          val _tmpHydrated: Boolean?
          if (_columnIndexOfHydrated == -1) {
            _tmpHydrated = null
          } else {
            val _tmp_28: Int?
            if (_stmt.isNull(_columnIndexOfHydrated)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _stmt.getLong(_columnIndexOfHydrated).toInt()
            }
            _tmpHydrated = _tmp_28?.let { it != 0 }
          }
          // The four checks must all be true to skip the object. One non-NULL reply column
          // anywhere in the row is enough to build RelatedSecondsData.
          val _tmpData: RelatedSecondsData?
          if ((_columnIndexOfSxid == -1 || _stmt.isNull(_columnIndexOfSxid)) &&
              (_columnIndexOfPublisherXId == -1 || _stmt.isNull(_columnIndexOfPublisherXId)) &&
              (_columnIndexOfSecondReplyText == -1 || _stmt.isNull(_columnIndexOfSecondReplyText)) &&
              (_columnIndexOfReplyType == -1 || _stmt.isNull(_columnIndexOfReplyType))) {
            _tmpData = null
          } else {
            val _tmpSxid: String?
            if (_columnIndexOfSxid == -1 || _stmt.isNull(_columnIndexOfSxid)) {
              _tmpSxid = null
            } else {
              _tmpSxid = _stmt.getText(_columnIndexOfSxid)
            }
            val _tmpPublisherXId: String?
            if (_columnIndexOfPublisherXId == -1 || _stmt.isNull(_columnIndexOfPublisherXId)) {
              _tmpPublisherXId = null
            } else {
              _tmpPublisherXId = _stmt.getText(_columnIndexOfPublisherXId)
            }
            val _tmpSecondReplyText: String?
            if (_columnIndexOfSecondReplyText == -1 || _stmt.isNull(_columnIndexOfSecondReplyText)) {
              _tmpSecondReplyText = null
            } else {
              _tmpSecondReplyText = _stmt.getText(_columnIndexOfSecondReplyText)
            }
            val _tmpReplyType: SecondsReplyMessageType?
            if (_columnIndexOfReplyType == -1) {
              _tmpReplyType = null
            } else {
              val _tmp_29: String?
              if (_stmt.isNull(_columnIndexOfReplyType)) {
                _tmp_29 = null
              } else {
                _tmp_29 = _stmt.getText(_columnIndexOfReplyType)
              }
              _tmpReplyType = __converters.value.toSecondsReplyType(_tmp_29)
            }
            _tmpData =
                RelatedSecondsData(_tmpSxid,_tmpPublisherXId,_tmpSecondReplyText,_tmpReplyType)
          }
          val _tmpMessage: MessageRoom =
              MessageRoom(_tmpId,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpTextBackground,_tmpImported,_tmpImageId,_tmpImageUploaded,_tmpVideoId,_tmpLastPlayLocation,_tmpPrototype,_tmpViewed,_tmpPut,_tmpPutNeeded,_tmpInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpHidden,_tmpBlocked,_tmpDeleted,_tmpLiveMessage,_tmpPresentAtRecordStart,_tmpPlaybackIncompleteAsBoolean,_tmpContentOverrideType,_tmpReactions,_tmpReceivedAt,_tmpReceiveScenario,_tmpBookmarked,_tmpForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTimingId,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpHydrated)
          val _tmp_30: String?
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmp_30 = null
          } else {
            _tmp_30 = _stmt.getText(_columnIndexOfVideoId)
          }
          val _tmpVideo: VideoRoom?
          if (_tmp_30 != null) {
            _tmpVideo = _collectionvideo.get(_tmp_30)
          } else {
            _tmpVideo = null
          }
          // Pairs the message with its looked-up video; the list preserves the statement's row
          // order.
          _item = MessageWithVideo(_tmpMessage,_tmpVideo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Internal rather than private, so both message mappers can share it. The match is exact and
   * case-sensitive. Unknown text throws IllegalArgumentException, which ends the page load or
   * reaches the Flow's collector.
   */
  internal fun __MessageEvent_stringToEnum(_value: String): MessageEvent {
    return when (_value) {
      "MODERATOR_REMOVE" -> MessageEvent.MODERATOR_REMOVE
      "ICON_CHANGED" -> MessageEvent.ICON_CHANGED
      "URGENT_MESSAGE" -> MessageEvent.URGENT_MESSAGE
      "TITLE_CHANGED" -> MessageEvent.TITLE_CHANGED
      "USER_JOIN" -> MessageEvent.USER_JOIN
      "USER_LEAVE" -> MessageEvent.USER_LEAVE
      "NUDGE" -> MessageEvent.NUDGE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }
  }

  /**
   * Covers the creation-location constants listed here. A value written under a name that has no
   * branch makes every conversation query that reads the row throw.
   */
  private fun __ConversationCreationLocation_stringToEnum(_value: String):
      ConversationCreationLocation = when (_value) {
    "NEW_CHAT" -> ConversationCreationLocation.NEW_CHAT
    "FUX_SELECT_FRIENDS" -> ConversationCreationLocation.FUX_SELECT_FRIENDS
    "BROADCAST_HEADER" -> ConversationCreationLocation.BROADCAST_HEADER
    "PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS
    "PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
    "PROMPT" -> ConversationCreationLocation.PROMPT
    "GROUP_INFO_COPY" -> ConversationCreationLocation.GROUP_INFO_COPY
    "PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP
    "HOME_SLOT_ADD_SOMEONE_FAR_AWAY" -> ConversationCreationLocation.HOME_SLOT_ADD_SOMEONE_FAR_AWAY
    "GIFT_PLUS_PASS" -> ConversationCreationLocation.GIFT_PLUS_PASS
    "BROADCAST_END_OF_PLAYBACK" -> ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK
    "MY_FRIENDS" -> ConversationCreationLocation.MY_FRIENDS
    "FIND_FRIENDS_YOU_KNOW" -> ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW
    "BROADCAST_INFO" -> ConversationCreationLocation.BROADCAST_INFO
    "FUX_FIND_FRIENDS" -> ConversationCreationLocation.FUX_FIND_FRIENDS
    "YOUR_FRIEND_JOINED" -> ConversationCreationLocation.YOUR_FRIEND_JOINED
    "ONBOARDING_WHO_BROUGHT_YOU" -> ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU
    "SUGGESTED_TAB_CREATE_GROUP" -> ConversationCreationLocation.SUGGESTED_TAB_CREATE_GROUP
    "ADD_FRIENDS" -> ConversationCreationLocation.ADD_FRIENDS
    "PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP
    "CONTACTS_GROUP_CREATE" -> ConversationCreationLocation.CONTACTS_GROUP_CREATE
    "GROUP_TAB_MYFRIENDS" -> ConversationCreationLocation.GROUP_TAB_MYFRIENDS
    "NEW_MESSAGE_UI" -> ConversationCreationLocation.NEW_MESSAGE_UI
    "HOME_SLOT_START_A_GROUP" -> ConversationCreationLocation.HOME_SLOT_START_A_GROUP
    "RETENTION_WAYS_TO_CONNECT" -> ConversationCreationLocation.RETENTION_WAYS_TO_CONNECT
    "SUGGESTED_TAB_ADD_CONTACT" -> ConversationCreationLocation.SUGGESTED_TAB_ADD_CONTACT
    "HOME_GROUP_CREATE" -> ConversationCreationLocation.HOME_GROUP_CREATE
    "CONVERSATION" -> ConversationCreationLocation.CONVERSATION
    "USER_INFO" -> ConversationCreationLocation.USER_INFO
    "BROADCAST_GROUP_CREATE" -> ConversationCreationLocation.BROADCAST_GROUP_CREATE
    "NEW_CHAT_SEARCH" -> ConversationCreationLocation.NEW_CHAT_SEARCH
    "SUGGESTED_TAB_RECENTLY_ACTIVE" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE
    "BROADCAST_VIDEO_RESPONSE" -> ConversationCreationLocation.BROADCAST_VIDEO_RESPONSE
    "REPLY_TO_SENDER" -> ConversationCreationLocation.REPLY_TO_SENDER
    "INVITE_FRIENDS" -> ConversationCreationLocation.INVITE_FRIENDS
    "PRO_PLAN_MANAGEMENT" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT
    "MY_FAMILY" -> ConversationCreationLocation.MY_FAMILY
    "PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT
    "SUGGESTED_TAB_RECENTLY_JOINED" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED
    "HOME_SLOT_ADD_FAMILY" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY
    "LOGIN_SELECT_FRIENDS" -> ConversationCreationLocation.LOGIN_SELECT_FRIENDS
    "PRO_BETA_ADMIN_OB_MOVE_1ON1" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MOVE_1ON1
    "PRO_BETA_ADMIN_OB_BANNER" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_BANNER
    "FUX_FIRST_CHAT" -> ConversationCreationLocation.FUX_FIRST_CHAT
    "HOME_CHATS_SUGGESTED" -> ConversationCreationLocation.HOME_CHATS_SUGGESTED
    "SECONDS_SUBSCRIPTION_LIST" -> ConversationCreationLocation.SECONDS_SUBSCRIPTION_LIST
    "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE" -> ConversationCreationLocation.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE
    "MENU" -> ConversationCreationLocation.MENU
    "TILE" -> ConversationCreationLocation.TILE
    "PROMPT_MY_FRIENDS" -> ConversationCreationLocation.PROMPT_MY_FRIENDS
    "BROADCAST_GROUP_INFO" -> ConversationCreationLocation.BROADCAST_GROUP_INFO
    "HOME_SCREEN" -> ConversationCreationLocation.HOME_SCREEN
    "HOME_SEARCH" -> ConversationCreationLocation.HOME_SEARCH
    "CONTACTS_SUGGESTED_CARDS" -> ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS
    "SECONDS_POLO_REPLY" -> ConversationCreationLocation.SECONDS_POLO_REPLY
    "CONTACTS_LIST" -> ConversationCreationLocation.CONTACTS_LIST
    "NEW_CHAT_GROUP_CREATE" -> ConversationCreationLocation.NEW_CHAT_GROUP_CREATE
    "HOME_GROUP_CREATE_SIMPLIFIED" -> ConversationCreationLocation.HOME_GROUP_CREATE_SIMPLIFIED
    "HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND
    "GROUP_CREATE_PUSH" -> ConversationCreationLocation.GROUP_CREATE_PUSH
    "SUGGESTED_TAB_SUGGESTED_CONTACTS" -> ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS
    "SUGGESTED_TAB_TODAYS_BIRTHDAYS" -> ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS
    "HOME_SLOT_ADD_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_CLOSE_FRIEND
    "HS_SUGGESTION" -> ConversationCreationLocation.HS_SUGGESTION
    "LIFE_GROUP_CREATE" -> ConversationCreationLocation.LIFE_GROUP_CREATE
    "FIND_FRIENDS_JOINED" -> ConversationCreationLocation.FIND_FRIENDS_JOINED
    "BROADCAST" -> ConversationCreationLocation.BROADCAST
    "HOME_SUGGESTED_CARDS" -> ConversationCreationLocation.HOME_SUGGESTED_CARDS
    "SCRAPBOOK_CONVERSATION" -> ConversationCreationLocation.SCRAPBOOK_CONVERSATION
    "GROUP_TAB" -> ConversationCreationLocation.GROUP_TAB
    "NEW_CHAT_ENTER_PHONE" -> ConversationCreationLocation.NEW_CHAT_ENTER_PHONE
    "GROUP_TAB_MYFAMILY" -> ConversationCreationLocation.GROUP_TAB_MYFAMILY
    "FIND_FRIENDS_BIRTHDAYS" -> ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS
    "SECONDS_ALBUM_REQUEST" -> ConversationCreationLocation.SECONDS_ALBUM_REQUEST
    "PEOPLE_TAB" -> ConversationCreationLocation.PEOPLE_TAB
    "PRO_BETA_ADMIN_OB" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB
    "VIDEO_REACTION" -> ConversationCreationLocation.VIDEO_REACTION
    "REJOINED_HIGHLIGHT" -> ConversationCreationLocation.REJOINED_HIGHLIGHT
    "BROADCAST_CREATE" -> ConversationCreationLocation.BROADCAST_CREATE
    "FUX_FIND_FRIENDS_ADD_CONTACT" -> ConversationCreationLocation.FUX_FIND_FRIENDS_ADD_CONTACT
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Join state has four accepted names; NULL never reaches here, because callers test isNull
   * first.
   */
  private fun __ConversationJoinState_stringToEnum(_value: String): ConversationJoinState = when (_value) {
    "BROADCAST_JOINED" -> ConversationJoinState.BROADCAST_JOINED
    "BROADCAST_INVITED_INDIRECT" -> ConversationJoinState.BROADCAST_INVITED_INDIRECT
    "UNKNOWN" -> ConversationJoinState.UNKNOWN
    "BROADCAST_INVITED" -> ConversationJoinState.BROADCAST_INVITED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Used for both the current and the previous role columns, so both accept the same five names.
   */
  private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole = when (_value) {
    "VIEWER" -> ConversationUserRole.VIEWER
    "INVITEE" -> ConversationUserRole.INVITEE
    "OWNER" -> ConversationUserRole.OWNER
    "UNKNOWN" -> ConversationUserRole.UNKNOWN
    "COOWNER" -> ConversationUserRole.COOWNER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * The text PLAYABLE handled here is the same literal compared in the getActualLocalTrashCount
   * SQL. Renaming the enum constant would change both readings.
   */
  private fun __ArchiveViewState_stringToEnum(_value: String): ArchiveViewState = when (_value) {
    "PLAYABLE" -> ArchiveViewState.PLAYABLE
    "REQUESTED" -> ArchiveViewState.REQUESTED
    "DELAY_REQUIRED" -> ArchiveViewState.DELAY_REQUIRED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Serves the non-null highlight column. Unlike the other conversation enums, a NULL is not
   * screened by the caller before reaching it.
   */
  private fun __PushHighlight_stringToEnum(_value: String): ConversationRoom.PushHighlight = when (_value) {
    "DORMANT" -> ConversationRoom.PushHighlight.DORMANT
    "REJOINING_USER" -> ConversationRoom.PushHighlight.REJOINING_USER
    "NONE" -> ConversationRoom.PushHighlight.NONE
    "UNKNOWN" -> ConversationRoom.PushHighlight.UNKNOWN
    "BIRTHDAY" -> ConversationRoom.PushHighlight.BIRTHDAY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Only PRO is accepted; any other stored text fails the row.
   */
  private fun __BroadcastSpecialType_stringToEnum(_value: String): BroadcastSpecialType {
    when (_value) {
      "PRO" -> {
        return BroadcastSpecialType.PRO
      }
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }
  }

  /**
   * Used only by the video relationship fetch. A NULL thumb state is screened out before this is
   * called.
   */
  private fun __ThumbUploadState_stringToEnum(_value: String): ThumbUploadState = when (_value) {
    "UPLOAD" -> ThumbUploadState.UPLOAD
    "READY" -> ThumbUploadState.READY
    "COMPLETE" -> ThumbUploadState.COMPLETE
    "UNRECOVERABLE" -> ThumbUploadState.UNRECOVERABLE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Six upload states are recognised; text outside them aborts the whole batched video fetch.
   */
  private fun __VideoUploadState_stringToEnum(_value: String): VideoUploadState = when (_value) {
    "READY_TO_CONTINUE" -> VideoUploadState.READY_TO_CONTINUE
    "UPLOADING" -> VideoUploadState.UPLOADING
    "READY" -> VideoUploadState.READY
    "COMPLETE" -> VideoUploadState.COMPLETE
    "UNRECOVERABLE" -> VideoUploadState.UNRECOVERABLE
    "NOT_READY" -> VideoUploadState.NOT_READY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Download state accepts three names.
   */
  private fun __VideoDownloadState_stringToEnum(_value: String): VideoDownloadState = when (_value) {
    "READY" -> VideoDownloadState.READY
    "COMPLETE" -> VideoDownloadState.COMPLETE
    "PREPPED" -> VideoDownloadState.PREPPED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Upload service is a required video column and is always passed through this matcher.
   */
  private fun __UploadService_stringToEnum(_value: String): UploadService = when (_value) {
    "SPEEDY" -> UploadService.SPEEDY
    "NONE" -> UploadService.NONE
    "AZURE_DEPRECATED" -> UploadService.AZURE_DEPRECATED
    "EDGE_SPEEDY" -> UploadService.EDGE_SPEEDY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Prebuffer status maps twelve names; NULL stays null in the caller.
   */
  private fun __VideoPrebufferStatus_stringToEnum(_value: String): VideoPrebufferStatus = when (_value) {
    "PURGED" -> VideoPrebufferStatus.PURGED
    "TIME_LIMIT_EXCEEDED" -> VideoPrebufferStatus.TIME_LIMIT_EXCEEDED
    "BATTERY_TOO_LOW" -> VideoPrebufferStatus.BATTERY_TOO_LOW
    "BATTERY_CRITICAL" -> VideoPrebufferStatus.BATTERY_CRITICAL
    "IN_PROGRESS" -> VideoPrebufferStatus.IN_PROGRESS
    "COUNT_LIMIT_EXCEEDED" -> VideoPrebufferStatus.COUNT_LIMIT_EXCEEDED
    "NONE" -> VideoPrebufferStatus.NONE
    "ERROR" -> VideoPrebufferStatus.ERROR
    "RSTOR" -> VideoPrebufferStatus.RSTOR
    "COMPLETE" -> VideoPrebufferStatus.COMPLETE
    "INTERRUPTED" -> VideoPrebufferStatus.INTERRUPTED
    "LOW_POWER_ENABLED" -> VideoPrebufferStatus.LOW_POWER_ENABLED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Fills the given map in place. Each key is a video _id, and each value becomes the matching
   * VideoRoom. It returns early for an empty map, so no empty IN () query is issued.
   */
  internal fun __fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection:
      SQLiteConnection, _map: ArrayMap<String, VideoRoom?>): Unit {
    val __mapKeySet: MutableSet<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchArrayMap runs this method on smaller sub-maps and merges their
    // values back. Each SQL statement therefore stays within the bound-parameter limit; for
    // example, 2500 ids become several calls.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
          __fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection, _tmpMap) }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The column order in this SELECT fixes the constant indices below. _id is position 0 and
    // _hydrated is 33, so reordering the list means renumbering them.
    _stringBuilder.append("SELECT `_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_uploadAckedAt`,`_serverUploadComplete`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated` FROM `video` WHERE `_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds each key text in key-set iteration order, one per placeholder.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Rows are matched back to map entries by _id. Without that column no value can be placed,
      // so the map is left as it was.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions are constants rather than name lookups because this method wrote the SELECT list
      // itself.
      val _columnIndexOfRecordId: Int = 0
      val _columnIndexOfKey: Int = 1
      val _columnIndexOfPath: Int = 2
      val _columnIndexOfThumbUploadState: Int = 3
      val _columnIndexOfUploadAttempts: Int = 4
      val _columnIndexOfRecordCompleteTime: Int = 5
      val _columnIndexOfUploadAckedAt: Int = 6
      val _columnIndexOfServerUploadComplete: Int = 7
      val _columnIndexOfVideoUploadState: Int = 8
      val _columnIndexOfVideoDownloadState: Int = 9
      val _columnIndexOfDuration: Int = 10
      val _columnIndexOfLocalCreatedAt: Int = 11
      val _columnIndexOfUserPlayStartAt: Int = 12
      val _columnIndexOfFrontCamera: Int = 13
      val _columnIndexOfPosted: Int = 14
      val _columnIndexOfDeleted: Int = 15
      val _columnIndexOfUploadProgress: Int = 16
      val _columnIndexOfLocalThumbReady: Int = 17
      val _columnIndexOfLocalAnimatedThumbReady: Int = 18
      val _columnIndexOfUploadService: Int = 19
      val _columnIndexOfSpeedyServer: Int = 20
      val _columnIndexOfSpeedyRegion: Int = 21
      val _columnIndexOfSpeedyUrl: Int = 22
      val _columnIndexOfWriteToken: Int = 23
      val _columnIndexOfUploadFailover: Int = 24
      val _columnIndexOfReadToken: Int = 25
      val _columnIndexOfDownloadedDuration: Int = 26
      val _columnIndexOfDownloadedFileSize: Int = 27
      val _columnIndexOfPurgedFromCache: Int = 28
      val _columnIndexOfVideoPrebufferStatus: Int = 29
      val _columnIndexOfDownloadHost: Int = 30
      val _columnIndexOfTextTranscript: Int = 31
      val _columnIndexOfTranscriptIncomplete: Int = 32
      val _columnIndexOfHydrated: Int = 33
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only keys that were requested are filled, so the query cannot add new entries to the
        // caller's map.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: VideoRoom
          val _tmpRecordId: String
          _tmpRecordId = _stmt.getText(_columnIndexOfRecordId)
          val _tmpKey_1: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpPath: String?
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath)
          }
          val _tmpThumbUploadState: ThumbUploadState?
          if (_stmt.isNull(_columnIndexOfThumbUploadState)) {
            _tmpThumbUploadState = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfThumbUploadState)
            _tmpThumbUploadState = __ThumbUploadState_stringToEnum(_tmp)
          }
          val _tmpUploadAttempts: Int
          // Non-null numeric video fields are read directly with getLong, with no NULL handling.
          _tmpUploadAttempts = _stmt.getLong(_columnIndexOfUploadAttempts).toInt()
          val _tmpRecordCompleteTime: Long
          _tmpRecordCompleteTime = _stmt.getLong(_columnIndexOfRecordCompleteTime)
          val _tmpUploadAckedAt: Long
          _tmpUploadAckedAt = _stmt.getLong(_columnIndexOfUploadAckedAt)
          val _tmpServerUploadComplete: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfServerUploadComplete).toInt()
          _tmpServerUploadComplete = _tmp_1 != 0
          val _tmpVideoUploadState: VideoUploadState?
          if (_stmt.isNull(_columnIndexOfVideoUploadState)) {
            _tmpVideoUploadState = null
          } else {
            val _tmp_2: String
            _tmp_2 = _stmt.getText(_columnIndexOfVideoUploadState)
            _tmpVideoUploadState = __VideoUploadState_stringToEnum(_tmp_2)
          }
          val _tmpVideoDownloadState: VideoDownloadState?
          if (_stmt.isNull(_columnIndexOfVideoDownloadState)) {
            _tmpVideoDownloadState = null
          } else {
            val _tmp_3: String
            _tmp_3 = _stmt.getText(_columnIndexOfVideoDownloadState)
            _tmpVideoDownloadState = __VideoDownloadState_stringToEnum(_tmp_3)
          }
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpLocalCreatedAt: Long
          _tmpLocalCreatedAt = _stmt.getLong(_columnIndexOfLocalCreatedAt)
          val _tmpUserPlayStartAt: Long
          _tmpUserPlayStartAt = _stmt.getLong(_columnIndexOfUserPlayStartAt)
          val _tmpFrontCamera: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfFrontCamera).toInt()
          _tmpFrontCamera = _tmp_4 != 0
          val _tmpPosted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_5 != 0
          val _tmpDeleted: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_6 != 0
          val _tmpUploadProgress: Int
          _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
          val _tmpLocalThumbReady: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfLocalThumbReady).toInt()
          _tmpLocalThumbReady = _tmp_7 != 0
          val _tmpLocalAnimatedThumbReady: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfLocalAnimatedThumbReady).toInt()
          _tmpLocalAnimatedThumbReady = _tmp_8 != 0
          // Required upload service text, matched by the private helper above.
          val _tmpUploadService: UploadService
          val _tmp_9: String
          _tmp_9 = _stmt.getText(_columnIndexOfUploadService)
          _tmpUploadService = __UploadService_stringToEnum(_tmp_9)
          val _tmpSpeedyServer: String?
          if (_stmt.isNull(_columnIndexOfSpeedyServer)) {
            _tmpSpeedyServer = null
          } else {
            _tmpSpeedyServer = _stmt.getText(_columnIndexOfSpeedyServer)
          }
          val _tmpSpeedyRegion: String?
          if (_stmt.isNull(_columnIndexOfSpeedyRegion)) {
            _tmpSpeedyRegion = null
          } else {
            _tmpSpeedyRegion = _stmt.getText(_columnIndexOfSpeedyRegion)
          }
          val _tmpSpeedyUrl: String?
          if (_stmt.isNull(_columnIndexOfSpeedyUrl)) {
            _tmpSpeedyUrl = null
          } else {
            _tmpSpeedyUrl = _stmt.getText(_columnIndexOfSpeedyUrl)
          }
          val _tmpWriteToken: String?
          if (_stmt.isNull(_columnIndexOfWriteToken)) {
            _tmpWriteToken = null
          } else {
            _tmpWriteToken = _stmt.getText(_columnIndexOfWriteToken)
          }
          val _tmpUploadFailover: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfUploadFailover).toInt()
          _tmpUploadFailover = _tmp_10 != 0
          val _tmpReadToken: String?
          if (_stmt.isNull(_columnIndexOfReadToken)) {
            _tmpReadToken = null
          } else {
            _tmpReadToken = _stmt.getText(_columnIndexOfReadToken)
          }
          val _tmpDownloadedDuration: Long
          _tmpDownloadedDuration = _stmt.getLong(_columnIndexOfDownloadedDuration)
          val _tmpDownloadedFileSize: Long
          _tmpDownloadedFileSize = _stmt.getLong(_columnIndexOfDownloadedFileSize)
          val _tmpPurgedFromCache: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfPurgedFromCache).toInt()
          _tmpPurgedFromCache = _tmp_11 != 0
          val _tmpVideoPrebufferStatus: VideoPrebufferStatus?
          if (_stmt.isNull(_columnIndexOfVideoPrebufferStatus)) {
            _tmpVideoPrebufferStatus = null
          } else {
            val _tmp_12: String
            _tmp_12 = _stmt.getText(_columnIndexOfVideoPrebufferStatus)
            _tmpVideoPrebufferStatus = __VideoPrebufferStatus_stringToEnum(_tmp_12)
          }
          val _tmpDownloadHost: String?
          if (_stmt.isNull(_columnIndexOfDownloadHost)) {
            _tmpDownloadHost = null
          } else {
            _tmpDownloadHost = _stmt.getText(_columnIndexOfDownloadHost)
          }
          val _tmpTextTranscript: String?
          if (_stmt.isNull(_columnIndexOfTextTranscript)) {
            _tmpTextTranscript = null
          } else {
            _tmpTextTranscript = _stmt.getText(_columnIndexOfTextTranscript)
          }
          val _tmpTranscriptIncomplete: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfTranscriptIncomplete).toInt()
          _tmpTranscriptIncomplete = _tmp_13 != 0
          val _tmpHydrated: Boolean?
          val _tmp_14: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_14 = null
          } else {
            _tmp_14 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          _tmpHydrated = _tmp_14?.let { it != 0 }
          // Positional, in VideoRoom's constructor order.
          _item_1 =
              VideoRoom(_tmpRecordId,_tmpKey_1,_tmpPath,_tmpThumbUploadState,_tmpUploadAttempts,_tmpRecordCompleteTime,_tmpUploadAckedAt,_tmpServerUploadComplete,_tmpVideoUploadState,_tmpVideoDownloadState,_tmpDuration,_tmpLocalCreatedAt,_tmpUserPlayStartAt,_tmpFrontCamera,_tmpPosted,_tmpDeleted,_tmpUploadProgress,_tmpLocalThumbReady,_tmpLocalAnimatedThumbReady,_tmpUploadService,_tmpSpeedyServer,_tmpSpeedyRegion,_tmpSpeedyUrl,_tmpWriteToken,_tmpUploadFailover,_tmpReadToken,_tmpDownloadedDuration,_tmpDownloadedFileSize,_tmpPurgedFromCache,_tmpVideoPrebufferStatus,_tmpDownloadHost,_tmpTextTranscript,_tmpTranscriptIncomplete,_tmpHydrated)
          // Replaces the null placeholder put in during the first pass. A later row with the same
          // _id would overwrite the earlier value.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Shared by both message mappers. Two topic names are accepted, and anything else throws.
   */
  internal fun __MessageTopicType_stringToEnum(_value: String): MessageTopicType {
    when (_value) {
      "NONE" -> {
        return MessageTopicType.NONE
      }
      "REQUEST_SHARECAST" -> {
        return MessageTopicType.REQUEST_SHARECAST
      }
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }
  }

  /**
   * Maps the required label color text, one of six names.
   */
  internal fun __MessageLabelColor_stringToEnum(_value: String): MessageLabelColor = when (_value) {
    "ORANGE" -> MessageLabelColor.ORANGE
    "PURPLE" -> MessageLabelColor.PURPLE
    "YELLOW" -> MessageLabelColor.YELLOW
    "RED" -> MessageLabelColor.RED
    "BLUE" -> MessageLabelColor.BLUE
    "GREEN" -> MessageLabelColor.GREEN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  /**
   * Declares that this DAO needs the Converters type converter. That is the converter the lazy
   * __converters field asks the database for.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
