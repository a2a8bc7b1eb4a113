package co.prisator.datalayer.conversationuser.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.util.EnumSet
import kotlinx.coroutines.flow.Flow

// Excerpt of ConversationUserDao_Impl. This part reads the conversations that have
// unreachable users and maps each database row to a ConversationRoom.
// Members used here but declared in other parts of the class:
//   private fun __converters(): Converters
//   private fun __ConversationCreationLocation_stringToEnum(_value: String): ConversationCreationLocation
//   private fun __ConversationJoinState_stringToEnum(_value: String): ConversationJoinState
//   private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole
//   private fun __ArchiveViewState_stringToEnum(_value: String): ArchiveViewState
//   private fun __PushHighlight_stringToEnum(_value: String): ConversationRoom.PushHighlight
//   private fun __BroadcastSpecialType_stringToEnum(_value: String): BroadcastSpecialType
@Suppress("ArrayInDataClass", "CAST_NEVER_SUCCEEDS", "REDUNDANT_PROJECTION",
    "RemoveEmptyParenthesesFromAnnotationEntry", "RemoveRedundantQualifierName", "UNCHECKED_CAST",
    "LocalVariableName", "RedundantVisibilityModifier")
/**
 * Room implementation of ConversationUserDao; every query runs against the database passed to the
 * constructor.
 */
public class ConversationUserDao_Impl(
  __db: RoomDatabase,
) : ConversationUserDao() {
  private val __db: RoomDatabase

  // The converters instance is provided to the database and looked up on first use.
  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  init {
    this.__db = __db
  }

  /**
   * Emits the current list of qualifying conversations, then a fresh list after each change to the
   * observed tables.
   */
  override fun getConversationsWithUnreachableUsers(): Flow<List<ConversationRoom>> {
    // Selects one-to-one conversations, meaning neither broadcast nor group, that have at least
    // one member user who is unregistered (_registered = 0) or flagged _noRecentAuth = 1. The
    // innermost subquery is correlated on conversation._id, so membership is checked per
    // conversation row. COUNT(*) > 0 acts as an existence test: a conversation with members A
    // (registered, recent auth) and B (_registered = 0) is returned, and it is returned once, not
    // once per matching member. A conversation with no conversationuser rows gives a count of 0
    // and is left out.
    val _sql: String = "SELECT * FROM conversation WHERE _broadcast = 0 AND _group = 0 AND (SELECT COUNT(*) FROM (SELECT * FROM user WHERE (_registered = 0 OR _noRecentAuth = 1) AND _id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id))) > 0"
    // The flow re-runs the whole query whenever any of these three tables changes. "user" and
    // "conversationuser" are only read inside the subquery but must still be listed; without them,
    // a user becoming registered or a member being removed would not refresh the emitted list. The
    // false argument means the query is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("conversation", "user", "conversationuser")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name once per query run, before any row is read, because the
        // position of each column under SELECT * follows the table's schema and is not fixed here.
        // A renamed or dropped column makes getColumnIndexOrThrow throw at this point, so it fails
        // loudly instead of reading the wrong column.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _cursorIndexOfServerConversationID: Int = getColumnIndexOrThrow(_stmt,
            "_serverConversationID")
        val _cursorIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _cursorIndexOfCreatorXID: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _cursorIndexOfWelcomeVideoXID: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _cursorIndexOfIntroMessageXID: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _cursorIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _cursorIndexOfGroupshareURL: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _cursorIndexOfInviteID: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _cursorIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _cursorIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _cursorIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _cursorIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _cursorIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _cursorIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _cursorIndexOfStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkOverridden")
        val _cursorIndexOfStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt,
            "_storylineMarkRefreshNeeded")
        val _cursorIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _cursorIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt,
            "_inviteLinkNotNowAt")
        val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _cursorIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _cursorIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _cursorIndexOfPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _cursorIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _cursorIndexOfRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _cursorIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _cursorIndexOfHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt,
            "_highPriorityInvite")
        val _cursorIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadMessageCount")
        val _cursorIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _cursorIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt,
            "_welcomeViewedByCurrentUser")
        val _cursorIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserIsAdmin")
        val _cursorIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt,
            "_sortEmptyByQuality")
        val _cursorIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _cursorIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _cursorIndexOfFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _cursorIndexOfUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt,
            "_unwatchedFollowup")
        val _cursorIndexOfServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _cursorIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt,
            "_addedMembersNeedingInvite")
        val _cursorIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _cursorIndexOfBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _cursorIndexOfExcludeFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt,
            "_excludeFromUserDiscovery")
        val _cursorIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewerCount")
        val _cursorIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt,
            "_changesAwaitingPatch")
        val _cursorIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _cursorIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt,
            "_interactionsViewedAt")
        val _cursorIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastInvitesSent")
        val _cursorIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _cursorIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt,
            "_currentUserPreviousRole")
        val _cursorIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastViewersCanInvite")
        val _cursorIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _cursorIndexOfBroadcastSharingType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSharingType")
        val _cursorIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "_deletedAt")
        val _cursorIndexOfPostBackoffTimingId: Int = getColumnIndexOrThrow(_stmt,
            "_postBackoffTiming_id")
        val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "_notes")
        val _cursorIndexOfNotesUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "_notesUpdatedAtMs")
        val _cursorIndexOfUnreadPrivateMessageCount: Int = getColumnIndexOrThrow(_stmt,
            "_unreadPrivateMessageCount")
        val _cursorIndexOfClientArchiveViewState: Int = getColumnIndexOrThrow(_stmt,
            "_clientArchiveViewState")
        val _cursorIndexOfCanFreeze: Int = getColumnIndexOrThrow(_stmt, "_canFreeze")
        val _cursorIndexOfUserRequestedThaw: Int = getColumnIndexOrThrow(_stmt,
            "_userRequestedThaw")
        val _cursorIndexOfWasArchived: Int = getColumnIndexOrThrow(_stmt, "_wasArchived")
        val _cursorIndexOfTrashMark: Int = getColumnIndexOrThrow(_stmt, "_trashMark")
        val _cursorIndexOfTrashArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_trashArchiveMark")
        val _cursorIndexOfRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_removedMark")
        val _cursorIndexOfUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_unrecoverableMark")
        val _cursorIndexOfTrashCount: Int = getColumnIndexOrThrow(_stmt, "_trashCount")
        val _cursorIndexOfArchiveCount: Int = getColumnIndexOrThrow(_stmt, "_archiveCount")
        val _cursorIndexOfArchivePrevious: Int = getColumnIndexOrThrow(_stmt, "_archivePrevious")
        val _cursorIndexOfTrashArchivePrevious: Int = getColumnIndexOrThrow(_stmt,
            "_trashArchivePrevious")
        val _cursorIndexOfReachedEndOfArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfArchive")
        val _cursorIndexOfReachedGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedGlacierMark")
        val _cursorIndexOfReachedTrashGlacierMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashGlacierMark")
        val _cursorIndexOfReachedTrashMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashMark")
        val _cursorIndexOfReachedRemovedMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedRemovedMark")
        val _cursorIndexOfReachedEndOfTrashArchive: Int = getColumnIndexOrThrow(_stmt,
            "_reachedEndOfTrashArchive")
        val _cursorIndexOfReachedUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedUnrecoverableMark")
        val _cursorIndexOfReachedTrashUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt,
            "_reachedTrashUnrecoverableMark")
        val _cursorIndexOfGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_glacierMark")
        // These names have no leading underscore, unlike the others; the string must match the
        // column name exactly or the lookup throws.
        val _cursorIndexOfInviteVideoSentAt: Int = getColumnIndexOrThrow(_stmt, "inviteVideoSentAt")
        val _cursorIndexOfHighlightReason: Int = getColumnIndexOrThrow(_stmt, "highlightReason")
        val _cursorIndexOfHighlightedAt: Int = getColumnIndexOrThrow(_stmt, "highlightedAt")
        val _cursorIndexOfNeedsApproval: Int = getColumnIndexOrThrow(_stmt, "_needsApproval")
        val _cursorIndexOfLastRefreshedArchivedOnStorylineDate: Int = getColumnIndexOrThrow(_stmt,
            "lastRefreshedArchivedOnStorylineDate")
        val _cursorIndexOfBroadcastSpecialType: Int = getColumnIndexOrThrow(_stmt,
            "_broadcastSpecialType")
        val _cursorIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // A query that matches no rows emits an empty list, not null.
        val _result: MutableList<ConversationRoom> = mutableListOf()
        // step() advances one row and returns false once the rows run out; each pass builds
        // exactly one ConversationRoom.
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpId: Long
          // _id is read without a null check because the field is non-null.
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpServerConversationId: String?
          if (_stmt.isNull(_cursorIndexOfServerConversationID)) {
            _tmpServerConversationId = null
          } else {
            _tmpServerConversationId = _stmt.getText(_cursorIndexOfServerConversationID)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_cursorIndexOfIconID)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_cursorIndexOfIconID)
          }
          val _tmpCreatorXid: String?
          if (_stmt.isNull(_cursorIndexOfCreatorXID)) {
            _tmpCreatorXid = null
          } else {
            _tmpCreatorXid = _stmt.getText(_cursorIndexOfCreatorXID)
          }
          val _tmpWelcomeVideoXid: String?
          if (_stmt.isNull(_cursorIndexOfWelcomeVideoXID)) {
            _tmpWelcomeVideoXid = null
          } else {
            _tmpWelcomeVideoXid = _stmt.getText(_cursorIndexOfWelcomeVideoXID)
          }
          val _tmpIntroMessageXid: String?
          if (_stmt.isNull(_cursorIndexOfIntroMessageXID)) {
            _tmpIntroMessageXid = null
          } else {
            _tmpIntroMessageXid = _stmt.getText(_cursorIndexOfIntroMessageXID)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          }
          val _tmpInviteMessage: String?
          if (_stmt.isNull(_cursorIndexOfInviteMessage)) {
            _tmpInviteMessage = null
          } else {
            _tmpInviteMessage = _stmt.getText(_cursorIndexOfInviteMessage)
          }
          val _tmpGroupshareUrl: String?
          if (_stmt.isNull(_cursorIndexOfGroupshareURL)) {
            _tmpGroupshareUrl = null
          } else {
            _tmpGroupshareUrl = _stmt.getText(_cursorIndexOfGroupshareURL)
          }
          val _tmpInviteId: String?
          if (_stmt.isNull(_cursorIndexOfInviteID)) {
            _tmpInviteId = null
          } else {
            _tmpInviteId = _stmt.getText(_cursorIndexOfInviteID)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          }
          val _tmpModifiedAt: Long?
          if (_stmt.isNull(_cursorIndexOfModifiedAt)) {
            _tmpModifiedAt = null
          } else {
            _tmpModifiedAt = _stmt.getLong(_cursorIndexOfModifiedAt)
          }
          val _tmpBubbledAt: Long?
          if (_stmt.isNull(_cursorIndexOfBubbledAt)) {
            _tmpBubbledAt = null
          } else {
            _tmpBubbledAt = _stmt.getLong(_cursorIndexOfBubbledAt)
          }
          // Read into a nullable Long first so that a SQL NULL reaches the converter as null
          // rather than as a number.
          val _tmp: Long?
          if (_stmt.isNull(_cursorIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfLastOpenedAt)
          }
          val _tmpLastOpenedAt: Instant?
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmp_1: Long?
          if (_stmt.isNull(_cursorIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_cursorIndexOfLastActiveAt)
          }
          val _tmpLastActiveAt: Instant?
          _tmpLastActiveAt = __converters().toInstant(_tmp_1)
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_cursorIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_cursorIndexOfArchiveMark)
          }
          val _tmpStorylineMark: Long?
          if (_stmt.isNull(_cursorIndexOfStorylineMark)) {
            _tmpStorylineMark = null
          } else {
            _tmpStorylineMark = _stmt.getLong(_cursorIndexOfStorylineMark)
          }
          val _tmpStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          // Flags are stored as integers and read without a null check because the field is
          // non-null; any non-zero value counts as true, so 2 reads as true. toInt keeps only the
          // low 32 bits, so a stored 4294967296 becomes 0 and reads as false.
          _tmp_2 = _stmt.getLong(_cursorIndexOfStorylineMarkOverridden).toInt()
          _tmpStorylineMarkOverridden = _tmp_2 != 0
          val _tmpStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_cursorIndexOfStorylineMarkRefreshNeeded).toInt()
          _tmpStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_cursorIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_cursorIndexOfInviteLinkSentAt)
          }
          val _tmp_4: Long?
          if (_stmt.isNull(_cursorIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_cursorIndexOfInviteLinkNotNowAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpGroup: Boolean
          val _tmp_5: Int
          // The query only returns rows with _group = 0, so this is always false for rows from
          // this query.
          _tmp_5 = _stmt.getLong(_cursorIndexOfGroup).toInt()
          _tmpGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_cursorIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfPosted).toInt()
          _tmpPosted = _tmp_7 != 0
          val _tmpPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_cursorIndexOfPostNeeded).toInt()
          _tmpPostNeeded = _tmp_8 != 0
          val _tmpDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_cursorIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_9 != 0
          val _tmpHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_cursorIndexOfHidden).toInt()
          _tmpHidden = _tmp_10 != 0
          val _tmpMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_cursorIndexOfMuted).toInt()
          _tmpMuted = _tmp_11 != 0
          val _tmpRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_cursorIndexOfRestricted).toInt()
          _tmpRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_cursorIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_cursorIndexOfHighPriorityInvite).toInt()
          _tmpHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          // Counts are narrowed from Long with toInt, which wraps past Int.MAX_VALUE: a stored
          // 2147483648 becomes -2147483648.
          _tmpUnreadMessageCount = _stmt.getLong(_cursorIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_cursorIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            // Stored as text and mapped to the enum by the helper; a NULL column skips the helper
            // and stays null.
            val _tmp_15: String
            _tmp_15 = _stmt.getText(_cursorIndexOfCreationLocation)
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_tmp_15)
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_cursorIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_16 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_cursorIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_17 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_cursorIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_18 != 0
          // Nullable integer: SQL NULL stays null instead of becoming 0.
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_cursorIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_cursorIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          // Non-null, so there is no null check; narrowed with toInt like the counts above.
          _tmpFavoriteSort = _stmt.getLong(_cursorIndexOfFavoriteSort).toInt()
          val _tmpFavorited: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_cursorIndexOfFavorited).toInt()
          _tmpFavorited = _tmp_19 != 0
          val _tmpUnwatchedFollowup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_cursorIndexOfUnwatchedFollowup).toInt()
          _tmpUnwatchedFollowup = _tmp_20 != 0
          val _tmpServiceGroup: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_cursorIndexOfServiceGroup).toInt()
          _tmpServiceGroup = _tmp_21 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_cursorIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_22 != 0
          val _tmpNotesShown: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_cursorIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_23 != 0
          val _tmpBroadcast: Boolean
          val _tmp_24: Int
          // Likewise filtered by _broadcast = 0 in the query, so always false here.
          _tmp_24 = _stmt.getLong(_cursorIndexOfBroadcast).toInt()
          _tmpBroadcast = _tmp_24 != 0
          val _tmpExcludeFromUserDiscovery: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_cursorIndexOfExcludeFromUserDiscovery).toInt()
          _tmpExcludeFromUserDiscovery = _tmp_25 != 0
          val _tmpBroadcastViewerCount: Int
          // Non-null count; the same toInt narrowing applies.
          _tmpBroadcastViewerCount = _stmt.getLong(_cursorIndexOfBroadcastViewerCount).toInt()
          val _tmp_26: Long?
          if (_stmt.isNull(_cursorIndexOfChangesAwaitingPatch)) {
            _tmp_26 = null
          } else {
            _tmp_26 = _stmt.getLong(_cursorIndexOfChangesAwaitingPatch)
          }
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          // The column may be NULL, and the converter receives null in that case. The field itself
          // is non-null, so the converter must always return a set, even an empty one.
          val _tmpChangesAwaitingPatchSet: EnumSet<ConversationChangesAwaitingPatch>? =
              __converters().toChangesAwaitingPatch(_tmp_26)
          // A null set throws IllegalStateException. That aborts the whole query run for every
          // row, and the finally block still closes the statement; the failure then reaches the
          // flow's collector.
          if (_tmpChangesAwaitingPatchSet == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmpChangesAwaitingPatchSet
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_cursorIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            val _tmp_27: String
            _tmp_27 = _stmt.getText(_cursorIndexOfJoinState)
            // Only non-NULL text reaches the enum helper.
            _tmpJoinState = __ConversationJoinState_stringToEnum(_tmp_27)
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_cursorIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_cursorIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_cursorIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_28 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_cursorIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            val _tmp_29: String
            _tmp_29 = _stmt.getText(_cursorIndexOfCurrentUserRole)
            // _currentUserRole and _currentUserPreviousRole share the same enum helper.
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_tmp_29)
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_cursorIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            val _tmp_30: String
            _tmp_30 = _stmt.getText(_cursorIndexOfCurrentUserPreviousRole)
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_tmp_30)
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_cursorIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_31 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_cursorIndexOfInvitedByXID)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_cursorIndexOfInvitedByXID)
          }
          val _tmp_32: String
          // Read as text with no null check because BroadcastSharingType is non-null here; the
          // converter always receives a String.
          _tmp_32 = _stmt.getText(_cursorIndexOfBroadcastSharingType)
          val _tmpBroadcastSharingType: BroadcastSharingType
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_32)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_cursorIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_cursorIndexOfDeletedAt)
          }
          val _tmpPostBackoffTimingId: Long?
          if (_stmt.isNull(_cursorIndexOfPostBackoffTimingId)) {
            _tmpPostBackoffTimingId = null
          } else {
            _tmpPostBackoffTimingId = _stmt.getLong(_cursorIndexOfPostBackoffTimingId)
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_cursorIndexOfNotes)
          }
          val _tmpNotesUpdatedAtMs: Long
          // Non-null Long, so there is no null check and no narrowing.
          _tmpNotesUpdatedAtMs = _stmt.getLong(_cursorIndexOfNotesUpdatedAtMs)
          val _tmpUnreadPrivateMessageCount: Int
          // Non-null count; the same toInt narrowing applies.
          _tmpUnreadPrivateMessageCount = _stmt.getLong(_cursorIndexOfUnreadPrivateMessageCount).toInt()
          val _tmpClientArchiveViewState: ArchiveViewState?
          if (_stmt.isNull(_cursorIndexOfClientArchiveViewState)) {
            _tmpClientArchiveViewState = null
          } else {
            val _tmp_33: String
            _tmp_33 = _stmt.getText(_cursorIndexOfClientArchiveViewState)
            // Only non-NULL text reaches the ArchiveViewState helper.
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_tmp_33)
          }
          val _tmpCanFreeze: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_cursorIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_34 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_cursorIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_35 != 0
          val _tmpWasArchived: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_cursorIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_36 != 0
          val _tmpTrashMark: Long?
          if (_stmt.isNull(_cursorIndexOfTrashMark)) {
            _tmpTrashMark = null
          } else {
            _tmpTrashMark = _stmt.getLong(_cursorIndexOfTrashMark)
          }
          val _tmpTrashArchiveMark: Long?
          if (_stmt.isNull(_cursorIndexOfTrashArchiveMark)) {
            _tmpTrashArchiveMark = null
          } else {
            _tmpTrashArchiveMark = _stmt.getLong(_cursorIndexOfTrashArchiveMark)
          }
          val _tmpRemovedMark: Long?
          if (_stmt.isNull(_cursorIndexOfRemovedMark)) {
            _tmpRemovedMark = null
          } else {
            _tmpRemovedMark = _stmt.getLong(_cursorIndexOfRemovedMark)
          }
          val _tmpUnrecoverableMark: Long?
          if (_stmt.isNull(_cursorIndexOfUnrecoverableMark)) {
            _tmpUnrecoverableMark = null
          } else {
            _tmpUnrecoverableMark = _stmt.getLong(_cursorIndexOfUnrecoverableMark)
          }
          val _tmpTrashCount: Int
          // Both counts are non-null and narrowed with toInt.
          _tmpTrashCount = _stmt.getLong(_cursorIndexOfTrashCount).toInt()
          val _tmpArchiveCount: Int
          _tmpArchiveCount = _stmt.getLong(_cursorIndexOfArchiveCount).toInt()
          val _tmpArchivePrevious: Long?
          if (_stmt.isNull(_cursorIndexOfArchivePrevious)) {
            _tmpArchivePrevious = null
          } else {
            _tmpArchivePrevious = _stmt.getLong(_cursorIndexOfArchivePrevious)
          }
          val _tmpTrashArchivePrevious: Long?
          if (_stmt.isNull(_cursorIndexOfTrashArchivePrevious)) {
            _tmpTrashArchivePrevious = null
          } else {
            _tmpTrashArchivePrevious = _stmt.getLong(_cursorIndexOfTrashArchivePrevious)
          }
          val _tmpReachedEndOfArchive: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_cursorIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_37 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_cursorIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_38 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_cursorIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_39 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_cursorIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_40 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_41: Int
          _tmp_41 = _stmt.getLong(_cursorIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_41 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_cursorIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_42 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_43: Int
          _tmp_43 = _stmt.getLong(_cursorIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_43 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_44: Int
          _tmp_44 = _stmt.getLong(_cursorIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_44 != 0
          val _tmpGlacierMark: Long?
          if (_stmt.isNull(_cursorIndexOfGlacierMark)) {
            _tmpGlacierMark = null
          } else {
            _tmpGlacierMark = _stmt.getLong(_cursorIndexOfGlacierMark)
          }
          val _tmpInviteVideoSentAt: Long?
          if (_stmt.isNull(_cursorIndexOfInviteVideoSentAt)) {
            _tmpInviteVideoSentAt = null
          } else {
            _tmpInviteVideoSentAt = _stmt.getLong(_cursorIndexOfInviteVideoSentAt)
          }
          val _tmpHighlightReason: ConversationRoom.PushHighlight
          val _tmp_45: String
          // Read without a null check because highlightReason is non-null; the text always goes to
          // the PushHighlight helper.
          _tmp_45 = _stmt.getText(_cursorIndexOfHighlightReason)
          _tmpHighlightReason = __PushHighlight_stringToEnum(_tmp_45)
          val _tmp_46: Long?
          if (_stmt.isNull(_cursorIndexOfHighlightedAt)) {
            _tmp_46 = null
          } else {
            _tmp_46 = _stmt.getLong(_cursorIndexOfHighlightedAt)
          }
          val _tmpHighlightedAt: Instant?
          _tmpHighlightedAt = __converters().toInstant(_tmp_46)
          val _tmpNeedsApproval: Boolean
          val _tmp_47: Int
          _tmp_47 = _stmt.getLong(_cursorIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_47 != 0
          val _tmp_48: Long?
          if (_stmt.isNull(_cursorIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_48 = null
          } else {
            _tmp_48 = _stmt.getLong(_cursorIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_48)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_cursorIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            val _tmp_49: String
            _tmp_49 = _stmt.getText(_cursorIndexOfBroadcastSpecialType)
            // Only non-NULL text reaches the BroadcastSpecialType helper.
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_tmp_49)
          }
          // Three-state flag: SQL NULL stays null, 0 becomes false, and any other value becomes
          // true.
          val _tmpHydrated: Boolean?
          val _tmp_50: Int?
          if (_stmt.isNull(_cursorIndexOfHydrated)) {
            _tmp_50 = null
          } else {
            _tmp_50 = _stmt.getLong(_cursorIndexOfHydrated).toInt()
          }
          _tmpHydrated = _tmp_50?.let { it != 0 }
          // Arguments are positional and must follow the ConversationRoom constructor's parameter
          // order exactly. Many neighbours share a type (runs of Boolean, Long? and String?), so
          // swapping two of them still compiles and silently stores values in the wrong fields.
          _item = ConversationRoom(_tmpId,_tmpServerConversationId,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupshareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpHydrated)
          _result.add(_item)
        }
        // The finished list is the value the flow emits for this run.
        _result
      } finally {
        // Closing here releases the statement after every row has been read or after a throw, and
        // never before the loop ends.
        _stmt.close()
      }
    }
  }
}
