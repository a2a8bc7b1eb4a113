package co.prisator.datalayer.conversationuser.data

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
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
import kotlin.Lazy

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION"])
@StabilityInferred(parameters = 0)
public class ConversationUserDao_Impl(
  private val __db: RoomDatabase,
) : ConversationUserDao() {
  /**
   * Converters are held lazily and obtained only when a matched row has a column that needs
   * conversion.
   */
  private val __converters: Lazy<Converters>

  // Reads the first conversation joined to the given user that matches the group and
  // broadcast flags, and maps its columns onto a ConversationRoom.
  override suspend fun getConversationWithUser(
    userId: Long,
    isGroup: Boolean,
    isBroadcast: Boolean,
  ): ConversationRoom? {
    // Selecting * across the three joins also returns the conversationuser and user columns. The
    // mapping below reads only the conversation columns it names and ignores the rest. trimMargin
    // strips the leading bars and drops the blank first and last lines.
    val _sql: String = """
        |
        |        SELECT * FROM conversation c
        |        JOIN conversationuser cu ON c._id = cu._conversation_id
        |        JOIN user u ON cu._user_id = u._id
        |        WHERE u._id = ? AND c._group = ? AND c._broadcast = ? LIMIT 1
        |    
        """.trimMargin()
    // Runs the block on a read-only connection and outside a transaction, so this lookup takes no
    // write lock. The lambda's return value becomes the method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite binding indexes are 1-based and follow the order of the ? placeholders in the
        // WHERE clause: user id, then the group flag, then the broadcast flag.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        // Booleans are bound as 1 or 0 because the _group and _broadcast flags are compared as
        // integers in SQL. Binding any other truthy value would match nothing.
        val _tmp: Int = if (isGroup) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        val _tmp_1: Int = if (isBroadcast) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        // Every index is resolved before stepping, so a column missing from the result fails here
        // with an exception before any row is read. Names must match the schema exactly: most
        // carry a leading underscore, but inviteVideoSentAt, highlightReason, highlightedAt and
        // lastRefreshedArchivedOnStorylineDate do not.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfServerConversationID: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconID: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXID: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXID: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXID: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupshareURL: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteID: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfExcludeFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXID: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfBroadcastSharingType: Int = getColumnIndexOrThrow(_stmt, "_broadcastSharingType")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "_deletedAt")
        val _columnIndexOfPostBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_postBackoffTiming_id")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "_notes")
        val _columnIndexOfNotesUpdatedAtMs: Int = getColumnIndexOrThrow(_stmt, "_notesUpdatedAtMs")
        val _columnIndexOfUnreadPrivateMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadPrivateMessageCount")
        val _columnIndexOfClientArchiveViewState: Int = getColumnIndexOrThrow(_stmt, "_clientArchiveViewState")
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
        val _columnIndexOfTrashArchivePrevious: Int = getColumnIndexOrThrow(_stmt, "_trashArchivePrevious")
        val _columnIndexOfReachedEndOfArchive: Int = getColumnIndexOrThrow(_stmt, "_reachedEndOfArchive")
        val _columnIndexOfReachedGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_reachedGlacierMark")
        val _columnIndexOfReachedTrashGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashGlacierMark")
        val _columnIndexOfReachedTrashMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashMark")
        val _columnIndexOfReachedRemovedMark: Int = getColumnIndexOrThrow(_stmt, "_reachedRemovedMark")
        val _columnIndexOfReachedEndOfTrashArchive: Int = getColumnIndexOrThrow(_stmt, "_reachedEndOfTrashArchive")
        val _columnIndexOfReachedUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt, "_reachedUnrecoverableMark")
        val _columnIndexOfReachedTrashUnrecoverableMark: Int = getColumnIndexOrThrow(_stmt, "_reachedTrashUnrecoverableMark")
        val _columnIndexOfGlacierMark: Int = getColumnIndexOrThrow(_stmt, "_glacierMark")
        val _columnIndexOfInviteVideoSentAt: Int = getColumnIndexOrThrow(_stmt, "inviteVideoSentAt")
        val _columnIndexOfHighlightReason: Int = getColumnIndexOrThrow(_stmt, "highlightReason")
        val _columnIndexOfHighlightedAt: Int = getColumnIndexOrThrow(_stmt, "highlightedAt")
        val _columnIndexOfNeedsApproval: Int = getColumnIndexOrThrow(_stmt, "_needsApproval")
        val _columnIndexOfLastRefreshedArchivedOnStorylineDate: Int = getColumnIndexOrThrow(_stmt, "lastRefreshedArchivedOnStorylineDate")
        val _columnIndexOfBroadcastSpecialType: Int = getColumnIndexOrThrow(_stmt, "_broadcastSpecialType")
        val _columnIndexOfHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Assigned exactly once in each branch below. A query that matches no row yields null
        // instead of throwing.
        val _result: ConversationRoom?
        if (_stmt.step()) {
          // The primary key is read without a null check. In a conversation row _id is never NULL.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerConversationID: String?
          if (_stmt.isNull(_columnIndexOfServerConversationID)) {
            _tmpServerConversationID = null
          } else {
            _tmpServerConversationID = _stmt.getText(_columnIndexOfServerConversationID)
          }
          val _tmpIconID: String?
          if (_stmt.isNull(_columnIndexOfIconID)) {
            _tmpIconID = null
          } else {
            _tmpIconID = _stmt.getText(_columnIndexOfIconID)
          }
          val _tmpCreatorXID: String?
          if (_stmt.isNull(_columnIndexOfCreatorXID)) {
            _tmpCreatorXID = null
          } else {
            _tmpCreatorXID = _stmt.getText(_columnIndexOfCreatorXID)
          }
          val _tmpWelcomeVideoXID: String?
          if (_stmt.isNull(_columnIndexOfWelcomeVideoXID)) {
            _tmpWelcomeVideoXID = null
          } else {
            _tmpWelcomeVideoXID = _stmt.getText(_columnIndexOfWelcomeVideoXID)
          }
          val _tmpIntroMessageXID: String?
          if (_stmt.isNull(_columnIndexOfIntroMessageXID)) {
            _tmpIntroMessageXID = null
          } else {
            _tmpIntroMessageXID = _stmt.getText(_columnIndexOfIntroMessageXID)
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
          val _tmpGroupshareURL: String?
          if (_stmt.isNull(_columnIndexOfGroupshareURL)) {
            _tmpGroupshareURL = null
          } else {
            _tmpGroupshareURL = _stmt.getText(_columnIndexOfGroupshareURL)
          }
          val _tmpInviteID: String?
          if (_stmt.isNull(_columnIndexOfInviteID)) {
            _tmpInviteID = null
          } else {
            _tmpInviteID = _stmt.getText(_columnIndexOfInviteID)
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
          // Timestamp columns destined for Instant are first read as a nullable Long. The
          // converter then receives null for a NULL column and decides the mapped value itself.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          // Converters are first touched here, so a query that finds no row never obtains them.
          val _tmpLastOpenedAt: Instant?
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          // The _1 suffix only keeps this temporary distinct from the one used for the previous
          // column. Suffixes count up across the whole mapping.
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
          val _tmpLastActiveAt: Instant?
          _tmpLastActiveAt = __converters().toInstant(_tmp_1)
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
          // Non-null flags are read without an isNull check. A NULL stored here reads as 0 and
          // becomes false. Any non-zero value, such as 2 or -1, becomes true.
          val _tmp_2: Int
          // The Long is narrowed to Int before the comparison, and toInt keeps only the low 32
          // bits. For example, 4294967296 narrows to 0 and would read as false, while 4294967297
          // narrows to 1.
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
          // Read as a raw nullable Long and converted separately, unlike _inviteLinkSentAt, which
          // stays a plain Long? in the entity.
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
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
          val _tmpUnreadMessageCount: Int
          // Counts are narrowed from Long to Int with the same truncation. A stored value of
          // 2147483648 would come back as -2147483648 rather than failing.
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          // Enum-typed columns are converted only when not NULL. A NULL column maps straight to
          // null without calling the string-to-enum helper.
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
          // A nullable Int, so NULL is kept distinct from 0 here, unlike the non-null counts
          // around it.
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          // Read without an isNull check, so a NULL sort value reads as 0.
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
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          // The set is stored as a single integer column, read here as a nullable Long, and
          // expanded by the converter.
          val _tmp_26: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_26 = null
          } else {
            _tmp_26 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_27: EnumSet<ConversationChangesAwaitingPatch>?
          _tmp_27 = __converters().toChangesAwaitingPatch(_tmp_26)
          // A NULL column does not fail by itself, because it is handed to the converter as null
          // first. Only a null result from the converter raises IllegalStateException and aborts
          // the whole read.
          if (_tmp_27 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_27
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            val _tmp_28: String
            _tmp_28 = _stmt.getText(_columnIndexOfJoinState)
            _tmpJoinState = __ConversationJoinState_stringToEnum(_tmp_28)
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_29: Int
          _tmp_29 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_29 != 0
          // Both role columns use the same string-to-enum helper, and each is null-checked
          // independently.
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            val _tmp_30: String
            _tmp_30 = _stmt.getText(_columnIndexOfCurrentUserRole)
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_tmp_30)
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            val _tmp_31: String
            _tmp_31 = _stmt.getText(_columnIndexOfCurrentUserPreviousRole)
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_tmp_31)
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_32 != 0
          val _tmpInvitedByXID: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXID)) {
            _tmpInvitedByXID = null
          } else {
            _tmpInvitedByXID = _stmt.getText(_columnIndexOfInvitedByXID)
          }
          // Read as text with no isNull check and handed directly to the converter, which must
          // return a non-null BroadcastSharingType.
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_33: String
          _tmp_33 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_33)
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
          // Non-null Long with no isNull check, so a NULL stored here reads as 0.
          val _tmpNotesUpdatedAtMs: Long
          _tmpNotesUpdatedAtMs = _stmt.getLong(_columnIndexOfNotesUpdatedAtMs)
          val _tmpUnreadPrivateMessageCount: Int
          _tmpUnreadPrivateMessageCount = _stmt.getLong(_columnIndexOfUnreadPrivateMessageCount).toInt()
          val _tmpClientArchiveViewState: ArchiveViewState?
          if (_stmt.isNull(_columnIndexOfClientArchiveViewState)) {
            _tmpClientArchiveViewState = null
          } else {
            val _tmp_34: String
            _tmp_34 = _stmt.getText(_columnIndexOfClientArchiveViewState)
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_tmp_34)
          }
          val _tmpCanFreeze: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_35 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_36 != 0
          val _tmpWasArchived: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_37 != 0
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
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_38 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_39 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_40 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_41: Int
          _tmp_41 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_41 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_42 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_43: Int
          _tmp_43 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_43 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_44: Int
          _tmp_44 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_44 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_45: Int
          _tmp_45 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_45 != 0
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
          // Read as text with no isNull check and passed straight to the helper. The declared type
          // still allows a null result.
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          val _tmp_46: String
          _tmp_46 = _stmt.getText(_columnIndexOfHighlightReason)
          _tmpHighlightReason = __PushHighlight_stringToEnum(_tmp_46)
          // Holds the raw column value. The Instant version is kept under the _1 name, and only
          // that one is passed to the constructor.
          val _tmpHighlightedAt: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmpHighlightedAt = null
          } else {
            _tmpHighlightedAt = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          val _tmpHighlightedAt_1: Instant?
          _tmpHighlightedAt_1 = __converters().toInstant(_tmpHighlightedAt)
          val _tmpNeedsApproval: Boolean
          val _tmp_47: Int
          _tmp_47 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_47 != 0
          // As with highlightedAt, the raw Long and the converted Instant use separate names, and
          // only the _1 value reaches the entity.
          val _tmpLastRefreshedArchivedOnStorylineDate: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmpLastRefreshedArchivedOnStorylineDate = null
          } else {
            _tmpLastRefreshedArchivedOnStorylineDate = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          val _tmpLastRefreshedArchivedOnStorylineDate_1: Instant?
          _tmpLastRefreshedArchivedOnStorylineDate_1 = __converters().toInstant(_tmpLastRefreshedArchivedOnStorylineDate)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            val _tmp_48: String
            _tmp_48 = _stmt.getText(_columnIndexOfBroadcastSpecialType)
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_tmp_48)
          }
          // Unlike the other flags, this one keeps three states. NULL stays null, 0 becomes false,
          // and any other value becomes true.
          val _tmpHydrated: Boolean?
          val _tmp_49: Int?
          if (_stmt.isNull(_columnIndexOfHydrated)) {
            _tmp_49 = null
          } else {
            _tmp_49 = _stmt.getLong(_columnIndexOfHydrated).toInt()
          }
          // The let only runs for a non-null value, so the null case is preserved instead of
          // defaulting to false.
          _tmpHydrated = _tmp_49?.let { it != 0 }
          // Arguments are positional and must follow ConversationRoom's parameter order exactly.
          // Adding or moving a column means updating the index lookup, the read and this call
          // together. Several neighbouring arguments share a type, so a swap would still compile.
          _result = ConversationRoom(_tmpId,_tmpServerConversationID,_tmpIconID,_tmpCreatorXID,_tmpWelcomeVideoXID,_tmpIntroMessageXID,_tmpTitle,_tmpInviteMessage,_tmpGroupshareURL,_tmpInviteID,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpStorylineMarkOverridden,_tmpStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpGroup,_tmpIsFamilyGroup,_tmpPosted,_tmpPostNeeded,_tmpDeleted,_tmpHidden,_tmpMuted,_tmpRestricted,_tmpNeedsAttention,_tmpHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpFavorited,_tmpUnwatchedFollowup,_tmpServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpBroadcast,_tmpExcludeFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXID,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt_1,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate_1,_tmpBroadcastSpecialType,_tmpHydrated)
        } else {
          _result = null
        }
        // Returns from the performSuspending lambda, not from the enclosing function. That value
        // is then returned by getConversationWithUser.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }
}
