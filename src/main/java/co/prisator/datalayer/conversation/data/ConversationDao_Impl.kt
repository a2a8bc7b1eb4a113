package co.prisator.datalayer.conversation.data

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageEvent
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageWithContent
import co.prisator.datalayer.conversation.MessageWithTranscript
import co.prisator.datalayer.conversationuser.data.ConversationUserRoom
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.datalayer.message.data.MessageSenderRoom
import co.prisator.datalayer.message.data.MessageWithTextPreviewRoom
import co.prisator.datalayer.message.data.TranscribedMessageRoom
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom
import co.prisator.datalayer.seconds.RelatedSecondsData
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Duration
import java.time.Instant
import java.time.MonthDay
import java.util.EnumSet
import kotlin.IllegalArgumentException
import kotlin.reflect.KClass
import kotlin.text.StringBuilder
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of ConversationDao, written in the form Room's processor generates from the DAO
 * interface (AppDatabase_Impl builds it with the database).
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfConversationRoom: EntityInsertAdapter<ConversationRoom>

  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  private val __insertAdapterOfConversationUserRoom: EntityInsertAdapter<ConversationUserRoom>

  private val __updateAdapterOfBubbledAtAsConversationRoom:
      EntityDeleteOrUpdateAdapter<ConversationDao.BubbledAt>

  private val __updateAdapterOfModifiedAtAsConversationRoom:
      EntityDeleteOrUpdateAdapter<ConversationDao.ModifiedAt>

  private val __updateAdapterOfInviteConversationAsConversationRoom:
      EntityDeleteOrUpdateAdapter<ConversationDao.InviteConversation>

  private val __updateAdapterOfInviteRecipientAsUserRoom:
      EntityDeleteOrUpdateAdapter<ConversationDao.InviteRecipient>

  private val __updateAdapterOfConversationRoom: EntityDeleteOrUpdateAdapter<ConversationRoom>

  private val __upsertAdapterOfConversationUserRoom: EntityUpsertAdapter<ConversationUserRoom>

  private val __upsertAdapterOfConversationRoom: EntityUpsertAdapter<ConversationRoom>
  init {
    this.__db = __db
    this.__insertAdapterOfConversationRoom = object : EntityInsertAdapter<ConversationRoom>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `conversation` (`_id`,`_serverConversationID`,`_iconID`,`_creatorXID`,`_welcomeVideoXID`,`_introMessageXID`,`_title`,`_inviteMessage`,`_groupshareURL`,`_inviteID`,`_createdAt`,`_modifiedAt`,`_bubbledAt`,`_lastOpenedAt`,`_lastActiveAt`,`_archiveMark`,`_storylineMark`,`_storylineMarkOverridden`,`_storylineMarkRefreshNeeded`,`_inviteLinkSentAt`,`_inviteLinkNotNowAt`,`_group`,`_isFamilyGroup`,`_posted`,`_postNeeded`,`_deleted`,`_hidden`,`_muted`,`_restricted`,`_needsAttention`,`_highPriorityInvite`,`_unreadMessageCount`,`_creationLocation`,`_welcomeViewedByCurrentUser`,`_currentUserIsAdmin`,`_sortEmptyByQuality`,`_recipientQuality`,`_favoriteSort`,`_favorited`,`_unwatchedFollowup`,`_serviceGroup`,`_addedMembersNeedingInvite`,`_notesShown`,`_broadcast`,`_excludeFromUserDiscovery`,`_broadcastViewerCount`,`_changesAwaitingPatch`,`_joinState`,`_interactionsViewedAt`,`_broadcastInvitesSent`,`_currentUserRole`,`_currentUserPreviousRole`,`_broadcastViewersCanInvite`,`_invitedByXID`,`_broadcastSharingType`,`_deletedAt`,`_postBackoffTiming_id`,`_notes`,`_notesUpdatedAtMs`,`_unreadPrivateMessageCount`,`_clientArchiveViewState`,`_canFreeze`,`_userRequestedThaw`,`_wasArchived`,`_trashMark`,`_trashArchiveMark`,`_removedMark`,`_unrecoverableMark`,`_trashCount`,`_archiveCount`,`_archivePrevious`,`_trashArchivePrevious`,`_reachedEndOfArchive`,`_reachedGlacierMark`,`_reachedTrashGlacierMark`,`_reachedTrashMark`,`_reachedRemovedMark`,`_reachedEndOfTrashArchive`,`_reachedUnrecoverableMark`,`_reachedTrashUnrecoverableMark`,`_glacierMark`,`inviteVideoSentAt`,`highlightReason`,`highlightedAt`,`_needsApproval`,`lastRefreshedArchivedOnStorylineDate`,`_broadcastSpecialType`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationRoom) {
        statement.bindLong(1, entity.conversationId)
        val _tmpXid: String? = entity.xid
        if (_tmpXid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpXid)
        }
        val _tmpIconId: String? = entity.iconId
        if (_tmpIconId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIconId)
        }
        val _tmpCreatorXid: String? = entity.creatorXid
        if (_tmpCreatorXid == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatorXid)
        }
        val _tmpWelcomeVideoXid: String? = entity.welcomeVideoXid
        if (_tmpWelcomeVideoXid == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpWelcomeVideoXid)
        }
        val _tmpIntroMessageXid: String? = entity.introMessageXid
        if (_tmpIntroMessageXid == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIntroMessageXid)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTitle)
        }
        val _tmpInviteMessage: String? = entity.inviteMessage
        if (_tmpInviteMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpInviteMessage)
        }
        val _tmpGroupShareUrl: String? = entity.groupShareUrl
        if (_tmpGroupShareUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGroupShareUrl)
        }
        val _tmpInviteId: String? = entity.inviteId
        if (_tmpInviteId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInviteId)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCreatedAt)
        }
        val _tmpModifiedAt: Long? = entity.modifiedAt
        if (_tmpModifiedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpModifiedAt)
        }
        val _tmpBubbledAt: Long? = entity.bubbledAt
        if (_tmpBubbledAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpBubbledAt)
        }
        val _tmpLastOpenedAt: Instant? = entity.lastOpenedAt
        val _tmp: Long? = __converters().fromInstant(_tmpLastOpenedAt)
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp)
        }
        val _tmpLastActiveAt: Instant? = entity.lastActiveAt
        val _tmp_1: Long? = __converters().fromInstant(_tmpLastActiveAt)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_1)
        }
        val _tmpArchiveMark: Long? = entity.archiveMark
        if (_tmpArchiveMark == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpArchiveMark)
        }
        val _tmpStorylineMark: Long? = entity.storylineMark
        if (_tmpStorylineMark == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpStorylineMark)
        }
        val _tmp_2: Int = if (entity.isStorylineMarkOverridden) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isStorylineMarkRefreshNeeded) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpInviteLinkSentAt: Long? = entity.inviteLinkSentAt
        if (_tmpInviteLinkSentAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpInviteLinkSentAt)
        }
        val _tmpInviteLinkNotNowAt: Instant? = entity.inviteLinkNotNowAt
        val _tmp_4: Long? = __converters().fromInstant(_tmpInviteLinkNotNowAt)
        if (_tmp_4 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_4)
        }
        val _tmp_5: Int = if (entity.isGroup) 1 else 0
        statement.bindLong(22, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isFamilyGroup) 1 else 0
        statement.bindLong(23, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isPosted) 1 else 0
        statement.bindLong(24, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.isPostNeeded) 1 else 0
        statement.bindLong(25, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(26, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(27, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(28, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isRestricted) 1 else 0
        statement.bindLong(29, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.needsAttention) 1 else 0
        statement.bindLong(30, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.isHighPriorityInvite) 1 else 0
        statement.bindLong(31, _tmp_14.toLong())
        statement.bindLong(32, entity.unreadMessageCount.toLong())
        val _tmpCreationLocation: ConversationCreationLocation? = entity.creationLocation
        if (_tmpCreationLocation == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, __ConversationCreationLocation_enumToString(_tmpCreationLocation))
        }
        val _tmp_15: Int = if (entity.welcomeViewedByCurrentUser) 1 else 0
        statement.bindLong(34, _tmp_15.toLong())
        val _tmp_16: Int = if (entity.currentUserIsAdmin) 1 else 0
        statement.bindLong(35, _tmp_16.toLong())
        val _tmp_17: Int = if (entity.sortEmptyByQuality) 1 else 0
        statement.bindLong(36, _tmp_17.toLong())
        val _tmpRecipientQuality: Int? = entity.recipientQuality
        if (_tmpRecipientQuality == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, _tmpRecipientQuality.toLong())
        }
        statement.bindLong(38, entity.favoriteSort.toLong())
        val _tmp_18: Int = if (entity.isFavorited) 1 else 0
        statement.bindLong(39, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.hasUnwatchedFollowup) 1 else 0
        statement.bindLong(40, _tmp_19.toLong())
        val _tmp_20: Int = if (entity.isServiceGroup) 1 else 0
        statement.bindLong(41, _tmp_20.toLong())
        val _tmp_21: Int = if (entity.addedMembersNeedingInvite) 1 else 0
        statement.bindLong(42, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.notesShown) 1 else 0
        statement.bindLong(43, _tmp_22.toLong())
        val _tmp_23: Int = if (entity.isBroadcast) 1 else 0
        statement.bindLong(44, _tmp_23.toLong())
        val _tmp_24: Int = if (entity.isExcludedFromUserDiscovery) 1 else 0
        statement.bindLong(45, _tmp_24.toLong())
        statement.bindLong(46, entity.broadcastViewerCount.toLong())
        val _tmp_25: Long? = __converters().fromChangesAwaitingPatch(entity.changesAwaitingPatch)
        if (_tmp_25 == null) {
          statement.bindNull(47)
        } else {
          statement.bindLong(47, _tmp_25)
        }
        val _tmpJoinState: ConversationJoinState? = entity.joinState
        if (_tmpJoinState == null) {
          statement.bindNull(48)
        } else {
          statement.bindText(48, __ConversationJoinState_enumToString(_tmpJoinState))
        }
        val _tmpInteractionsViewedAt: Long? = entity.interactionsViewedAt
        if (_tmpInteractionsViewedAt == null) {
          statement.bindNull(49)
        } else {
          statement.bindLong(49, _tmpInteractionsViewedAt)
        }
        val _tmp_26: Int = if (entity.broadcastInvitesSent) 1 else 0
        statement.bindLong(50, _tmp_26.toLong())
        val _tmpCurrentUserRole: ConversationUserRole? = entity.currentUserRole
        if (_tmpCurrentUserRole == null) {
          statement.bindNull(51)
        } else {
          statement.bindText(51, __ConversationUserRole_enumToString(_tmpCurrentUserRole))
        }
        val _tmpCurrentUserPreviousRole: ConversationUserRole? = entity.currentUserPreviousRole
        if (_tmpCurrentUserPreviousRole == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, __ConversationUserRole_enumToString(_tmpCurrentUserPreviousRole))
        }
        val _tmp_27: Int = if (entity.broadcastViewersCanInvite) 1 else 0
        statement.bindLong(53, _tmp_27.toLong())
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(54)
        } else {
          statement.bindText(54, _tmpInvitedByXid)
        }
        val _tmp_28: String = __converters().fromBroadcastSharingType(entity.broadcastSharingType)
        statement.bindText(55, _tmp_28)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(56)
        } else {
          statement.bindLong(56, _tmpDeletedAt)
        }
        val _tmpPostBackoffTimingId: Long? = entity.postBackoffTimingId
        if (_tmpPostBackoffTimingId == null) {
          statement.bindNull(57)
        } else {
          statement.bindLong(57, _tmpPostBackoffTimingId)
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpNotes)
        }
        statement.bindLong(59, entity.notesUpdatedAtMs)
        statement.bindLong(60, entity.unreadPrivateMessageCount.toLong())
        val _tmpClientArchiveViewState: ArchiveViewState? = entity.clientArchiveViewState
        if (_tmpClientArchiveViewState == null) {
          statement.bindNull(61)
        } else {
          statement.bindText(61, __ArchiveViewState_enumToString(_tmpClientArchiveViewState))
        }
        val _tmp_29: Int = if (entity.canFreeze) 1 else 0
        statement.bindLong(62, _tmp_29.toLong())
        val _tmp_30: Int = if (entity.userRequestedThaw) 1 else 0
        statement.bindLong(63, _tmp_30.toLong())
        val _tmp_31: Int = if (entity.wasArchived) 1 else 0
        statement.bindLong(64, _tmp_31.toLong())
        val _tmpTrashMark: Long? = entity.trashMark
        if (_tmpTrashMark == null) {
          statement.bindNull(65)
        } else {
          statement.bindLong(65, _tmpTrashMark)
        }
        val _tmpTrashArchiveMark: Long? = entity.trashArchiveMark
        if (_tmpTrashArchiveMark == null) {
          statement.bindNull(66)
        } else {
          statement.bindLong(66, _tmpTrashArchiveMark)
        }
        val _tmpRemovedMark: Long? = entity.removedMark
        if (_tmpRemovedMark == null) {
          statement.bindNull(67)
        } else {
          statement.bindLong(67, _tmpRemovedMark)
        }
        val _tmpUnrecoverableMark: Long? = entity.unrecoverableMark
        if (_tmpUnrecoverableMark == null) {
          statement.bindNull(68)
        } else {
          statement.bindLong(68, _tmpUnrecoverableMark)
        }
        statement.bindLong(69, entity.trashCount.toLong())
        statement.bindLong(70, entity.archiveCount.toLong())
        val _tmpArchivePrevious: Long? = entity.archivePrevious
        if (_tmpArchivePrevious == null) {
          statement.bindNull(71)
        } else {
          statement.bindLong(71, _tmpArchivePrevious)
        }
        val _tmpTrashArchivePrevious: Long? = entity.trashArchivePrevious
        if (_tmpTrashArchivePrevious == null) {
          statement.bindNull(72)
        } else {
          statement.bindLong(72, _tmpTrashArchivePrevious)
        }
        val _tmp_32: Int = if (entity.reachedEndOfArchive) 1 else 0
        statement.bindLong(73, _tmp_32.toLong())
        val _tmp_33: Int = if (entity.reachedGlacierMark) 1 else 0
        statement.bindLong(74, _tmp_33.toLong())
        val _tmp_34: Int = if (entity.reachedTrashGlacierMark) 1 else 0
        statement.bindLong(75, _tmp_34.toLong())
        val _tmp_35: Int = if (entity.reachedTrashMark) 1 else 0
        statement.bindLong(76, _tmp_35.toLong())
        val _tmp_36: Int = if (entity.reachedRemovedMark) 1 else 0
        statement.bindLong(77, _tmp_36.toLong())
        val _tmp_37: Int = if (entity.reachedEndOfTrashArchive) 1 else 0
        statement.bindLong(78, _tmp_37.toLong())
        val _tmp_38: Int = if (entity.reachedUnrecoverableMark) 1 else 0
        statement.bindLong(79, _tmp_38.toLong())
        val _tmp_39: Int = if (entity.reachedTrashUnrecoverableMark) 1 else 0
        statement.bindLong(80, _tmp_39.toLong())
        val _tmpGlacierMark: Long? = entity.glacierMark
        if (_tmpGlacierMark == null) {
          statement.bindNull(81)
        } else {
          statement.bindLong(81, _tmpGlacierMark)
        }
        val _tmpInviteVideoSentAt: Long? = entity.inviteVideoSentAt
        if (_tmpInviteVideoSentAt == null) {
          statement.bindNull(82)
        } else {
          statement.bindLong(82, _tmpInviteVideoSentAt)
        }
        val _tmpHighlightReason: ConversationRoom.PushHighlight? = entity.highlightReason
        if (_tmpHighlightReason == null) {
          statement.bindNull(83)
        } else {
          statement.bindText(83, __PushHighlight_enumToString(_tmpHighlightReason))
        }
        val _tmpHighlightedAt: Instant? = entity.highlightedAt
        val _tmp_40: Long? = __converters().fromInstant(_tmpHighlightedAt)
        if (_tmp_40 == null) {
          statement.bindNull(84)
        } else {
          statement.bindLong(84, _tmp_40)
        }
        val _tmp_41: Int = if (entity.needsApproval) 1 else 0
        statement.bindLong(85, _tmp_41.toLong())
        val _tmpLastRefreshedArchivedOnStorylineDate: Instant? = entity.lastRefreshedArchivedOnStorylineDate
        val _tmp_42: Long? = __converters().fromInstant(_tmpLastRefreshedArchivedOnStorylineDate)
        if (_tmp_42 == null) {
          statement.bindNull(86)
        } else {
          statement.bindLong(86, _tmp_42)
        }
        val _tmpBroadcastSpecialType: BroadcastSpecialType? = entity.broadcastSpecialType
        if (_tmpBroadcastSpecialType == null) {
          statement.bindNull(87)
        } else {
          statement.bindText(87, __BroadcastSpecialType_enumToString(_tmpBroadcastSpecialType))
        }
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_43: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_43 == null) {
          statement.bindNull(88)
        } else {
          statement.bindLong(88, _tmp_43.toLong())
        }
      }
    }
    this.__insertAdapterOfConversationUserRoom = object : EntityInsertAdapter<ConversationUserRoom>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `conversationuser` (`_id`,`_conversation_id`,`_user_id`,`_lastWatchedMessage_id`,`_lastWatchedMessageAt`,`_lastWatchedMessageUpdatedAt`,`_lastWatchedMessageUpdateNeeded`,`_admin`,`_role`,`_invitedByXID`,`_joinedAt`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationUserRoom) {
        statement.bindLong(1, entity.conversationUserId)
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.userId)
        val _tmpLastWatchedMessageId: String? = entity.lastWatchedMessageId
        if (_tmpLastWatchedMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLastWatchedMessageId)
        }
        statement.bindLong(5, entity.lastWatchedMessageAt)
        statement.bindLong(6, entity.lastWatchedMessageUpdatedAt)
        val _tmp: Int = if (entity.isLastWatchedMessageUpdateNeeded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpRole: ConversationUserRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __ConversationUserRole_enumToString(_tmpRole))
        }
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInvitedByXid)
        }
        statement.bindLong(11, entity.joinedAt)
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_2: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
      }
    }
    this.__updateAdapterOfBubbledAtAsConversationRoom = object : EntityDeleteOrUpdateAdapter<ConversationDao.BubbledAt>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `conversation` SET `_id` = ?,`_bubbledAt` = ?,`_postNeeded` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationDao.BubbledAt) {
        statement.bindLong(1, entity.conversationId)
        statement.bindLong(2, entity.bubbledAt)
        val _tmp: Int = if (entity.isPostNeeded) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.conversationId)
      }
    }
    this.__updateAdapterOfModifiedAtAsConversationRoom = object : EntityDeleteOrUpdateAdapter<ConversationDao.ModifiedAt>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `conversation` SET `_id` = ?,`_modifiedAt` = ?,`_bubbledAt` = ?,`_postNeeded` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationDao.ModifiedAt) {
        statement.bindLong(1, entity.conversationId)
        statement.bindLong(2, entity.modifiedAt)
        statement.bindLong(3, entity.bubbledAt)
        val _tmp: Int = if (entity.isPostNeeded) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.conversationId)
      }
    }
    this.__updateAdapterOfInviteConversationAsConversationRoom = object : EntityDeleteOrUpdateAdapter<ConversationDao.InviteConversation>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `conversation` SET `_id` = ?,`_serverConversationID` = ?,`_posted` = ?,`_createdAt` = ?,`_modifiedAt` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationDao.InviteConversation) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.xid)
        val _tmp: Int = if (entity.isPosted) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.createdAt)
        statement.bindLong(5, entity.modifiedAt)
        statement.bindLong(6, entity.id)
      }
    }
    this.__updateAdapterOfInviteRecipientAsUserRoom = object : EntityDeleteOrUpdateAdapter<ConversationDao.InviteRecipient>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `user` SET `_id` = ?,`_serverUserID` = ?,`_externalId` = ?,`_registered` = ?,`_wasEverRegistered` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationDao.InviteRecipient) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.xid)
        statement.bindText(3, entity.externalId)
        val _tmp: Int = if (entity.isRegistered) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.wasEverRegistered) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        statement.bindLong(6, entity.id)
      }
    }
    this.__updateAdapterOfConversationRoom = object : EntityDeleteOrUpdateAdapter<ConversationRoom>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `conversation` SET `_id` = ?,`_serverConversationID` = ?,`_iconID` = ?,`_creatorXID` = ?,`_welcomeVideoXID` = ?,`_introMessageXID` = ?,`_title` = ?,`_inviteMessage` = ?,`_groupshareURL` = ?,`_inviteID` = ?,`_createdAt` = ?,`_modifiedAt` = ?,`_bubbledAt` = ?,`_lastOpenedAt` = ?,`_lastActiveAt` = ?,`_archiveMark` = ?,`_storylineMark` = ?,`_storylineMarkOverridden` = ?,`_storylineMarkRefreshNeeded` = ?,`_inviteLinkSentAt` = ?,`_inviteLinkNotNowAt` = ?,`_group` = ?,`_isFamilyGroup` = ?,`_posted` = ?,`_postNeeded` = ?,`_deleted` = ?,`_hidden` = ?,`_muted` = ?,`_restricted` = ?,`_needsAttention` = ?,`_highPriorityInvite` = ?,`_unreadMessageCount` = ?,`_creationLocation` = ?,`_welcomeViewedByCurrentUser` = ?,`_currentUserIsAdmin` = ?,`_sortEmptyByQuality` = ?,`_recipientQuality` = ?,`_favoriteSort` = ?,`_favorited` = ?,`_unwatchedFollowup` = ?,`_serviceGroup` = ?,`_addedMembersNeedingInvite` = ?,`_notesShown` = ?,`_broadcast` = ?,`_excludeFromUserDiscovery` = ?,`_broadcastViewerCount` = ?,`_changesAwaitingPatch` = ?,`_joinState` = ?,`_interactionsViewedAt` = ?,`_broadcastInvitesSent` = ?,`_currentUserRole` = ?,`_currentUserPreviousRole` = ?,`_broadcastViewersCanInvite` = ?,`_invitedByXID` = ?,`_broadcastSharingType` = ?,`_deletedAt` = ?,`_postBackoffTiming_id` = ?,`_notes` = ?,`_notesUpdatedAtMs` = ?,`_unreadPrivateMessageCount` = ?,`_clientArchiveViewState` = ?,`_canFreeze` = ?,`_userRequestedThaw` = ?,`_wasArchived` = ?,`_trashMark` = ?,`_trashArchiveMark` = ?,`_removedMark` = ?,`_unrecoverableMark` = ?,`_trashCount` = ?,`_archiveCount` = ?,`_archivePrevious` = ?,`_trashArchivePrevious` = ?,`_reachedEndOfArchive` = ?,`_reachedGlacierMark` = ?,`_reachedTrashGlacierMark` = ?,`_reachedTrashMark` = ?,`_reachedRemovedMark` = ?,`_reachedEndOfTrashArchive` = ?,`_reachedUnrecoverableMark` = ?,`_reachedTrashUnrecoverableMark` = ?,`_glacierMark` = ?,`inviteVideoSentAt` = ?,`highlightReason` = ?,`highlightedAt` = ?,`_needsApproval` = ?,`lastRefreshedArchivedOnStorylineDate` = ?,`_broadcastSpecialType` = ?,`_hydrated` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationRoom) {
        statement.bindLong(1, entity.conversationId)
        val _tmpXid: String? = entity.xid
        if (_tmpXid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpXid)
        }
        val _tmpIconId: String? = entity.iconId
        if (_tmpIconId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIconId)
        }
        val _tmpCreatorXid: String? = entity.creatorXid
        if (_tmpCreatorXid == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatorXid)
        }
        val _tmpWelcomeVideoXid: String? = entity.welcomeVideoXid
        if (_tmpWelcomeVideoXid == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpWelcomeVideoXid)
        }
        val _tmpIntroMessageXid: String? = entity.introMessageXid
        if (_tmpIntroMessageXid == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIntroMessageXid)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTitle)
        }
        val _tmpInviteMessage: String? = entity.inviteMessage
        if (_tmpInviteMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpInviteMessage)
        }
        val _tmpGroupShareUrl: String? = entity.groupShareUrl
        if (_tmpGroupShareUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGroupShareUrl)
        }
        val _tmpInviteId: String? = entity.inviteId
        if (_tmpInviteId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInviteId)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCreatedAt)
        }
        val _tmpModifiedAt: Long? = entity.modifiedAt
        if (_tmpModifiedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpModifiedAt)
        }
        val _tmpBubbledAt: Long? = entity.bubbledAt
        if (_tmpBubbledAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpBubbledAt)
        }
        val _tmpLastOpenedAt: Instant? = entity.lastOpenedAt
        val _tmp: Long? = __converters().fromInstant(_tmpLastOpenedAt)
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp)
        }
        val _tmpLastActiveAt: Instant? = entity.lastActiveAt
        val _tmp_1: Long? = __converters().fromInstant(_tmpLastActiveAt)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_1)
        }
        val _tmpArchiveMark: Long? = entity.archiveMark
        if (_tmpArchiveMark == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpArchiveMark)
        }
        val _tmpStorylineMark: Long? = entity.storylineMark
        if (_tmpStorylineMark == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpStorylineMark)
        }
        val _tmp_2: Int = if (entity.isStorylineMarkOverridden) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isStorylineMarkRefreshNeeded) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpInviteLinkSentAt: Long? = entity.inviteLinkSentAt
        if (_tmpInviteLinkSentAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpInviteLinkSentAt)
        }
        val _tmpInviteLinkNotNowAt: Instant? = entity.inviteLinkNotNowAt
        val _tmp_4: Long? = __converters().fromInstant(_tmpInviteLinkNotNowAt)
        if (_tmp_4 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_4)
        }
        val _tmp_5: Int = if (entity.isGroup) 1 else 0
        statement.bindLong(22, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isFamilyGroup) 1 else 0
        statement.bindLong(23, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isPosted) 1 else 0
        statement.bindLong(24, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.isPostNeeded) 1 else 0
        statement.bindLong(25, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(26, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(27, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(28, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isRestricted) 1 else 0
        statement.bindLong(29, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.needsAttention) 1 else 0
        statement.bindLong(30, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.isHighPriorityInvite) 1 else 0
        statement.bindLong(31, _tmp_14.toLong())
        statement.bindLong(32, entity.unreadMessageCount.toLong())
        val _tmpCreationLocation: ConversationCreationLocation? = entity.creationLocation
        if (_tmpCreationLocation == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, __ConversationCreationLocation_enumToString(_tmpCreationLocation))
        }
        val _tmp_15: Int = if (entity.welcomeViewedByCurrentUser) 1 else 0
        statement.bindLong(34, _tmp_15.toLong())
        val _tmp_16: Int = if (entity.currentUserIsAdmin) 1 else 0
        statement.bindLong(35, _tmp_16.toLong())
        val _tmp_17: Int = if (entity.sortEmptyByQuality) 1 else 0
        statement.bindLong(36, _tmp_17.toLong())
        val _tmpRecipientQuality: Int? = entity.recipientQuality
        if (_tmpRecipientQuality == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, _tmpRecipientQuality.toLong())
        }
        statement.bindLong(38, entity.favoriteSort.toLong())
        val _tmp_18: Int = if (entity.isFavorited) 1 else 0
        statement.bindLong(39, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.hasUnwatchedFollowup) 1 else 0
        statement.bindLong(40, _tmp_19.toLong())
        val _tmp_20: Int = if (entity.isServiceGroup) 1 else 0
        statement.bindLong(41, _tmp_20.toLong())
        val _tmp_21: Int = if (entity.addedMembersNeedingInvite) 1 else 0
        statement.bindLong(42, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.notesShown) 1 else 0
        statement.bindLong(43, _tmp_22.toLong())
        val _tmp_23: Int = if (entity.isBroadcast) 1 else 0
        statement.bindLong(44, _tmp_23.toLong())
        val _tmp_24: Int = if (entity.isExcludedFromUserDiscovery) 1 else 0
        statement.bindLong(45, _tmp_24.toLong())
        statement.bindLong(46, entity.broadcastViewerCount.toLong())
        val _tmp_25: Long? = __converters().fromChangesAwaitingPatch(entity.changesAwaitingPatch)
        if (_tmp_25 == null) {
          statement.bindNull(47)
        } else {
          statement.bindLong(47, _tmp_25)
        }
        val _tmpJoinState: ConversationJoinState? = entity.joinState
        if (_tmpJoinState == null) {
          statement.bindNull(48)
        } else {
          statement.bindText(48, __ConversationJoinState_enumToString(_tmpJoinState))
        }
        val _tmpInteractionsViewedAt: Long? = entity.interactionsViewedAt
        if (_tmpInteractionsViewedAt == null) {
          statement.bindNull(49)
        } else {
          statement.bindLong(49, _tmpInteractionsViewedAt)
        }
        val _tmp_26: Int = if (entity.broadcastInvitesSent) 1 else 0
        statement.bindLong(50, _tmp_26.toLong())
        val _tmpCurrentUserRole: ConversationUserRole? = entity.currentUserRole
        if (_tmpCurrentUserRole == null) {
          statement.bindNull(51)
        } else {
          statement.bindText(51, __ConversationUserRole_enumToString(_tmpCurrentUserRole))
        }
        val _tmpCurrentUserPreviousRole: ConversationUserRole? = entity.currentUserPreviousRole
        if (_tmpCurrentUserPreviousRole == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, __ConversationUserRole_enumToString(_tmpCurrentUserPreviousRole))
        }
        val _tmp_27: Int = if (entity.broadcastViewersCanInvite) 1 else 0
        statement.bindLong(53, _tmp_27.toLong())
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(54)
        } else {
          statement.bindText(54, _tmpInvitedByXid)
        }
        val _tmp_28: String = __converters().fromBroadcastSharingType(entity.broadcastSharingType)
        statement.bindText(55, _tmp_28)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(56)
        } else {
          statement.bindLong(56, _tmpDeletedAt)
        }
        val _tmpPostBackoffTimingId: Long? = entity.postBackoffTimingId
        if (_tmpPostBackoffTimingId == null) {
          statement.bindNull(57)
        } else {
          statement.bindLong(57, _tmpPostBackoffTimingId)
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpNotes)
        }
        statement.bindLong(59, entity.notesUpdatedAtMs)
        statement.bindLong(60, entity.unreadPrivateMessageCount.toLong())
        val _tmpClientArchiveViewState: ArchiveViewState? = entity.clientArchiveViewState
        if (_tmpClientArchiveViewState == null) {
          statement.bindNull(61)
        } else {
          statement.bindText(61, __ArchiveViewState_enumToString(_tmpClientArchiveViewState))
        }
        val _tmp_29: Int = if (entity.canFreeze) 1 else 0
        statement.bindLong(62, _tmp_29.toLong())
        val _tmp_30: Int = if (entity.userRequestedThaw) 1 else 0
        statement.bindLong(63, _tmp_30.toLong())
        val _tmp_31: Int = if (entity.wasArchived) 1 else 0
        statement.bindLong(64, _tmp_31.toLong())
        val _tmpTrashMark: Long? = entity.trashMark
        if (_tmpTrashMark == null) {
          statement.bindNull(65)
        } else {
          statement.bindLong(65, _tmpTrashMark)
        }
        val _tmpTrashArchiveMark: Long? = entity.trashArchiveMark
        if (_tmpTrashArchiveMark == null) {
          statement.bindNull(66)
        } else {
          statement.bindLong(66, _tmpTrashArchiveMark)
        }
        val _tmpRemovedMark: Long? = entity.removedMark
        if (_tmpRemovedMark == null) {
          statement.bindNull(67)
        } else {
          statement.bindLong(67, _tmpRemovedMark)
        }
        val _tmpUnrecoverableMark: Long? = entity.unrecoverableMark
        if (_tmpUnrecoverableMark == null) {
          statement.bindNull(68)
        } else {
          statement.bindLong(68, _tmpUnrecoverableMark)
        }
        statement.bindLong(69, entity.trashCount.toLong())
        statement.bindLong(70, entity.archiveCount.toLong())
        val _tmpArchivePrevious: Long? = entity.archivePrevious
        if (_tmpArchivePrevious == null) {
          statement.bindNull(71)
        } else {
          statement.bindLong(71, _tmpArchivePrevious)
        }
        val _tmpTrashArchivePrevious: Long? = entity.trashArchivePrevious
        if (_tmpTrashArchivePrevious == null) {
          statement.bindNull(72)
        } else {
          statement.bindLong(72, _tmpTrashArchivePrevious)
        }
        val _tmp_32: Int = if (entity.reachedEndOfArchive) 1 else 0
        statement.bindLong(73, _tmp_32.toLong())
        val _tmp_33: Int = if (entity.reachedGlacierMark) 1 else 0
        statement.bindLong(74, _tmp_33.toLong())
        val _tmp_34: Int = if (entity.reachedTrashGlacierMark) 1 else 0
        statement.bindLong(75, _tmp_34.toLong())
        val _tmp_35: Int = if (entity.reachedTrashMark) 1 else 0
        statement.bindLong(76, _tmp_35.toLong())
        val _tmp_36: Int = if (entity.reachedRemovedMark) 1 else 0
        statement.bindLong(77, _tmp_36.toLong())
        val _tmp_37: Int = if (entity.reachedEndOfTrashArchive) 1 else 0
        statement.bindLong(78, _tmp_37.toLong())
        val _tmp_38: Int = if (entity.reachedUnrecoverableMark) 1 else 0
        statement.bindLong(79, _tmp_38.toLong())
        val _tmp_39: Int = if (entity.reachedTrashUnrecoverableMark) 1 else 0
        statement.bindLong(80, _tmp_39.toLong())
        val _tmpGlacierMark: Long? = entity.glacierMark
        if (_tmpGlacierMark == null) {
          statement.bindNull(81)
        } else {
          statement.bindLong(81, _tmpGlacierMark)
        }
        val _tmpInviteVideoSentAt: Long? = entity.inviteVideoSentAt
        if (_tmpInviteVideoSentAt == null) {
          statement.bindNull(82)
        } else {
          statement.bindLong(82, _tmpInviteVideoSentAt)
        }
        val _tmpHighlightReason: ConversationRoom.PushHighlight? = entity.highlightReason
        if (_tmpHighlightReason == null) {
          statement.bindNull(83)
        } else {
          statement.bindText(83, __PushHighlight_enumToString(_tmpHighlightReason))
        }
        val _tmpHighlightedAt: Instant? = entity.highlightedAt
        val _tmp_40: Long? = __converters().fromInstant(_tmpHighlightedAt)
        if (_tmp_40 == null) {
          statement.bindNull(84)
        } else {
          statement.bindLong(84, _tmp_40)
        }
        val _tmp_41: Int = if (entity.needsApproval) 1 else 0
        statement.bindLong(85, _tmp_41.toLong())
        val _tmpLastRefreshedArchivedOnStorylineDate: Instant? = entity.lastRefreshedArchivedOnStorylineDate
        val _tmp_42: Long? = __converters().fromInstant(_tmpLastRefreshedArchivedOnStorylineDate)
        if (_tmp_42 == null) {
          statement.bindNull(86)
        } else {
          statement.bindLong(86, _tmp_42)
        }
        val _tmpBroadcastSpecialType: BroadcastSpecialType? = entity.broadcastSpecialType
        if (_tmpBroadcastSpecialType == null) {
          statement.bindNull(87)
        } else {
          statement.bindText(87, __BroadcastSpecialType_enumToString(_tmpBroadcastSpecialType))
        }
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_43: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_43 == null) {
          statement.bindNull(88)
        } else {
          statement.bindLong(88, _tmp_43.toLong())
        }
        statement.bindLong(89, entity.conversationId)
      }
    }
    this.__upsertAdapterOfConversationUserRoom = EntityUpsertAdapter<ConversationUserRoom>(object : EntityInsertAdapter<ConversationUserRoom>() {
      protected override fun createQuery(): String = "INSERT INTO `conversationuser` (`_id`,`_conversation_id`,`_user_id`,`_lastWatchedMessage_id`,`_lastWatchedMessageAt`,`_lastWatchedMessageUpdatedAt`,`_lastWatchedMessageUpdateNeeded`,`_admin`,`_role`,`_invitedByXID`,`_joinedAt`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationUserRoom) {
        statement.bindLong(1, entity.conversationUserId)
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.userId)
        val _tmpLastWatchedMessageId: String? = entity.lastWatchedMessageId
        if (_tmpLastWatchedMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLastWatchedMessageId)
        }
        statement.bindLong(5, entity.lastWatchedMessageAt)
        statement.bindLong(6, entity.lastWatchedMessageUpdatedAt)
        val _tmp: Int = if (entity.isLastWatchedMessageUpdateNeeded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpRole: ConversationUserRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __ConversationUserRole_enumToString(_tmpRole))
        }
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInvitedByXid)
        }
        statement.bindLong(11, entity.joinedAt)
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_2: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ConversationUserRoom>() {
      protected override fun createQuery(): String = "UPDATE `conversationuser` SET `_id` = ?,`_conversation_id` = ?,`_user_id` = ?,`_lastWatchedMessage_id` = ?,`_lastWatchedMessageAt` = ?,`_lastWatchedMessageUpdatedAt` = ?,`_lastWatchedMessageUpdateNeeded` = ?,`_admin` = ?,`_role` = ?,`_invitedByXID` = ?,`_joinedAt` = ?,`_hydrated` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationUserRoom) {
        statement.bindLong(1, entity.conversationUserId)
        statement.bindLong(2, entity.conversationId)
        statement.bindLong(3, entity.userId)
        val _tmpLastWatchedMessageId: String? = entity.lastWatchedMessageId
        if (_tmpLastWatchedMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLastWatchedMessageId)
        }
        statement.bindLong(5, entity.lastWatchedMessageAt)
        statement.bindLong(6, entity.lastWatchedMessageUpdatedAt)
        val _tmp: Int = if (entity.isLastWatchedMessageUpdateNeeded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAdmin) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpRole: ConversationUserRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __ConversationUserRole_enumToString(_tmpRole))
        }
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInvitedByXid)
        }
        statement.bindLong(11, entity.joinedAt)
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_2: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
        statement.bindLong(13, entity.conversationUserId)
      }
    })
    this.__upsertAdapterOfConversationRoom = EntityUpsertAdapter<ConversationRoom>(object : EntityInsertAdapter<ConversationRoom>() {
      protected override fun createQuery(): String = "INSERT INTO `conversation` (`_id`,`_serverConversationID`,`_iconID`,`_creatorXID`,`_welcomeVideoXID`,`_introMessageXID`,`_title`,`_inviteMessage`,`_groupshareURL`,`_inviteID`,`_createdAt`,`_modifiedAt`,`_bubbledAt`,`_lastOpenedAt`,`_lastActiveAt`,`_archiveMark`,`_storylineMark`,`_storylineMarkOverridden`,`_storylineMarkRefreshNeeded`,`_inviteLinkSentAt`,`_inviteLinkNotNowAt`,`_group`,`_isFamilyGroup`,`_posted`,`_postNeeded`,`_deleted`,`_hidden`,`_muted`,`_restricted`,`_needsAttention`,`_highPriorityInvite`,`_unreadMessageCount`,`_creationLocation`,`_welcomeViewedByCurrentUser`,`_currentUserIsAdmin`,`_sortEmptyByQuality`,`_recipientQuality`,`_favoriteSort`,`_favorited`,`_unwatchedFollowup`,`_serviceGroup`,`_addedMembersNeedingInvite`,`_notesShown`,`_broadcast`,`_excludeFromUserDiscovery`,`_broadcastViewerCount`,`_changesAwaitingPatch`,`_joinState`,`_interactionsViewedAt`,`_broadcastInvitesSent`,`_currentUserRole`,`_currentUserPreviousRole`,`_broadcastViewersCanInvite`,`_invitedByXID`,`_broadcastSharingType`,`_deletedAt`,`_postBackoffTiming_id`,`_notes`,`_notesUpdatedAtMs`,`_unreadPrivateMessageCount`,`_clientArchiveViewState`,`_canFreeze`,`_userRequestedThaw`,`_wasArchived`,`_trashMark`,`_trashArchiveMark`,`_removedMark`,`_unrecoverableMark`,`_trashCount`,`_archiveCount`,`_archivePrevious`,`_trashArchivePrevious`,`_reachedEndOfArchive`,`_reachedGlacierMark`,`_reachedTrashGlacierMark`,`_reachedTrashMark`,`_reachedRemovedMark`,`_reachedEndOfTrashArchive`,`_reachedUnrecoverableMark`,`_reachedTrashUnrecoverableMark`,`_glacierMark`,`inviteVideoSentAt`,`highlightReason`,`highlightedAt`,`_needsApproval`,`lastRefreshedArchivedOnStorylineDate`,`_broadcastSpecialType`,`_hydrated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationRoom) {
        statement.bindLong(1, entity.conversationId)
        val _tmpXid: String? = entity.xid
        if (_tmpXid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpXid)
        }
        val _tmpIconId: String? = entity.iconId
        if (_tmpIconId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIconId)
        }
        val _tmpCreatorXid: String? = entity.creatorXid
        if (_tmpCreatorXid == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatorXid)
        }
        val _tmpWelcomeVideoXid: String? = entity.welcomeVideoXid
        if (_tmpWelcomeVideoXid == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpWelcomeVideoXid)
        }
        val _tmpIntroMessageXid: String? = entity.introMessageXid
        if (_tmpIntroMessageXid == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIntroMessageXid)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTitle)
        }
        val _tmpInviteMessage: String? = entity.inviteMessage
        if (_tmpInviteMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpInviteMessage)
        }
        val _tmpGroupShareUrl: String? = entity.groupShareUrl
        if (_tmpGroupShareUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGroupShareUrl)
        }
        val _tmpInviteId: String? = entity.inviteId
        if (_tmpInviteId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInviteId)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCreatedAt)
        }
        val _tmpModifiedAt: Long? = entity.modifiedAt
        if (_tmpModifiedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpModifiedAt)
        }
        val _tmpBubbledAt: Long? = entity.bubbledAt
        if (_tmpBubbledAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpBubbledAt)
        }
        val _tmpLastOpenedAt: Instant? = entity.lastOpenedAt
        val _tmp: Long? = __converters().fromInstant(_tmpLastOpenedAt)
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp)
        }
        val _tmpLastActiveAt: Instant? = entity.lastActiveAt
        val _tmp_1: Long? = __converters().fromInstant(_tmpLastActiveAt)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_1)
        }
        val _tmpArchiveMark: Long? = entity.archiveMark
        if (_tmpArchiveMark == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpArchiveMark)
        }
        val _tmpStorylineMark: Long? = entity.storylineMark
        if (_tmpStorylineMark == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpStorylineMark)
        }
        val _tmp_2: Int = if (entity.isStorylineMarkOverridden) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isStorylineMarkRefreshNeeded) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpInviteLinkSentAt: Long? = entity.inviteLinkSentAt
        if (_tmpInviteLinkSentAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpInviteLinkSentAt)
        }
        val _tmpInviteLinkNotNowAt: Instant? = entity.inviteLinkNotNowAt
        val _tmp_4: Long? = __converters().fromInstant(_tmpInviteLinkNotNowAt)
        if (_tmp_4 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_4)
        }
        val _tmp_5: Int = if (entity.isGroup) 1 else 0
        statement.bindLong(22, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isFamilyGroup) 1 else 0
        statement.bindLong(23, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isPosted) 1 else 0
        statement.bindLong(24, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.isPostNeeded) 1 else 0
        statement.bindLong(25, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(26, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(27, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(28, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isRestricted) 1 else 0
        statement.bindLong(29, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.needsAttention) 1 else 0
        statement.bindLong(30, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.isHighPriorityInvite) 1 else 0
        statement.bindLong(31, _tmp_14.toLong())
        statement.bindLong(32, entity.unreadMessageCount.toLong())
        val _tmpCreationLocation: ConversationCreationLocation? = entity.creationLocation
        if (_tmpCreationLocation == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, __ConversationCreationLocation_enumToString(_tmpCreationLocation))
        }
        val _tmp_15: Int = if (entity.welcomeViewedByCurrentUser) 1 else 0
        statement.bindLong(34, _tmp_15.toLong())
        val _tmp_16: Int = if (entity.currentUserIsAdmin) 1 else 0
        statement.bindLong(35, _tmp_16.toLong())
        val _tmp_17: Int = if (entity.sortEmptyByQuality) 1 else 0
        statement.bindLong(36, _tmp_17.toLong())
        val _tmpRecipientQuality: Int? = entity.recipientQuality
        if (_tmpRecipientQuality == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, _tmpRecipientQuality.toLong())
        }
        statement.bindLong(38, entity.favoriteSort.toLong())
        val _tmp_18: Int = if (entity.isFavorited) 1 else 0
        statement.bindLong(39, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.hasUnwatchedFollowup) 1 else 0
        statement.bindLong(40, _tmp_19.toLong())
        val _tmp_20: Int = if (entity.isServiceGroup) 1 else 0
        statement.bindLong(41, _tmp_20.toLong())
        val _tmp_21: Int = if (entity.addedMembersNeedingInvite) 1 else 0
        statement.bindLong(42, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.notesShown) 1 else 0
        statement.bindLong(43, _tmp_22.toLong())
        val _tmp_23: Int = if (entity.isBroadcast) 1 else 0
        statement.bindLong(44, _tmp_23.toLong())
        val _tmp_24: Int = if (entity.isExcludedFromUserDiscovery) 1 else 0
        statement.bindLong(45, _tmp_24.toLong())
        statement.bindLong(46, entity.broadcastViewerCount.toLong())
        val _tmp_25: Long? = __converters().fromChangesAwaitingPatch(entity.changesAwaitingPatch)
        if (_tmp_25 == null) {
          statement.bindNull(47)
        } else {
          statement.bindLong(47, _tmp_25)
        }
        val _tmpJoinState: ConversationJoinState? = entity.joinState
        if (_tmpJoinState == null) {
          statement.bindNull(48)
        } else {
          statement.bindText(48, __ConversationJoinState_enumToString(_tmpJoinState))
        }
        val _tmpInteractionsViewedAt: Long? = entity.interactionsViewedAt
        if (_tmpInteractionsViewedAt == null) {
          statement.bindNull(49)
        } else {
          statement.bindLong(49, _tmpInteractionsViewedAt)
        }
        val _tmp_26: Int = if (entity.broadcastInvitesSent) 1 else 0
        statement.bindLong(50, _tmp_26.toLong())
        val _tmpCurrentUserRole: ConversationUserRole? = entity.currentUserRole
        if (_tmpCurrentUserRole == null) {
          statement.bindNull(51)
        } else {
          statement.bindText(51, __ConversationUserRole_enumToString(_tmpCurrentUserRole))
        }
        val _tmpCurrentUserPreviousRole: ConversationUserRole? = entity.currentUserPreviousRole
        if (_tmpCurrentUserPreviousRole == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, __ConversationUserRole_enumToString(_tmpCurrentUserPreviousRole))
        }
        val _tmp_27: Int = if (entity.broadcastViewersCanInvite) 1 else 0
        statement.bindLong(53, _tmp_27.toLong())
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(54)
        } else {
          statement.bindText(54, _tmpInvitedByXid)
        }
        val _tmp_28: String = __converters().fromBroadcastSharingType(entity.broadcastSharingType)
        statement.bindText(55, _tmp_28)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(56)
        } else {
          statement.bindLong(56, _tmpDeletedAt)
        }
        val _tmpPostBackoffTimingId: Long? = entity.postBackoffTimingId
        if (_tmpPostBackoffTimingId == null) {
          statement.bindNull(57)
        } else {
          statement.bindLong(57, _tmpPostBackoffTimingId)
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpNotes)
        }
        statement.bindLong(59, entity.notesUpdatedAtMs)
        statement.bindLong(60, entity.unreadPrivateMessageCount.toLong())
        val _tmpClientArchiveViewState: ArchiveViewState? = entity.clientArchiveViewState
        if (_tmpClientArchiveViewState == null) {
          statement.bindNull(61)
        } else {
          statement.bindText(61, __ArchiveViewState_enumToString(_tmpClientArchiveViewState))
        }
        val _tmp_29: Int = if (entity.canFreeze) 1 else 0
        statement.bindLong(62, _tmp_29.toLong())
        val _tmp_30: Int = if (entity.userRequestedThaw) 1 else 0
        statement.bindLong(63, _tmp_30.toLong())
        val _tmp_31: Int = if (entity.wasArchived) 1 else 0
        statement.bindLong(64, _tmp_31.toLong())
        val _tmpTrashMark: Long? = entity.trashMark
        if (_tmpTrashMark == null) {
          statement.bindNull(65)
        } else {
          statement.bindLong(65, _tmpTrashMark)
        }
        val _tmpTrashArchiveMark: Long? = entity.trashArchiveMark
        if (_tmpTrashArchiveMark == null) {
          statement.bindNull(66)
        } else {
          statement.bindLong(66, _tmpTrashArchiveMark)
        }
        val _tmpRemovedMark: Long? = entity.removedMark
        if (_tmpRemovedMark == null) {
          statement.bindNull(67)
        } else {
          statement.bindLong(67, _tmpRemovedMark)
        }
        val _tmpUnrecoverableMark: Long? = entity.unrecoverableMark
        if (_tmpUnrecoverableMark == null) {
          statement.bindNull(68)
        } else {
          statement.bindLong(68, _tmpUnrecoverableMark)
        }
        statement.bindLong(69, entity.trashCount.toLong())
        statement.bindLong(70, entity.archiveCount.toLong())
        val _tmpArchivePrevious: Long? = entity.archivePrevious
        if (_tmpArchivePrevious == null) {
          statement.bindNull(71)
        } else {
          statement.bindLong(71, _tmpArchivePrevious)
        }
        val _tmpTrashArchivePrevious: Long? = entity.trashArchivePrevious
        if (_tmpTrashArchivePrevious == null) {
          statement.bindNull(72)
        } else {
          statement.bindLong(72, _tmpTrashArchivePrevious)
        }
        val _tmp_32: Int = if (entity.reachedEndOfArchive) 1 else 0
        statement.bindLong(73, _tmp_32.toLong())
        val _tmp_33: Int = if (entity.reachedGlacierMark) 1 else 0
        statement.bindLong(74, _tmp_33.toLong())
        val _tmp_34: Int = if (entity.reachedTrashGlacierMark) 1 else 0
        statement.bindLong(75, _tmp_34.toLong())
        val _tmp_35: Int = if (entity.reachedTrashMark) 1 else 0
        statement.bindLong(76, _tmp_35.toLong())
        val _tmp_36: Int = if (entity.reachedRemovedMark) 1 else 0
        statement.bindLong(77, _tmp_36.toLong())
        val _tmp_37: Int = if (entity.reachedEndOfTrashArchive) 1 else 0
        statement.bindLong(78, _tmp_37.toLong())
        val _tmp_38: Int = if (entity.reachedUnrecoverableMark) 1 else 0
        statement.bindLong(79, _tmp_38.toLong())
        val _tmp_39: Int = if (entity.reachedTrashUnrecoverableMark) 1 else 0
        statement.bindLong(80, _tmp_39.toLong())
        val _tmpGlacierMark: Long? = entity.glacierMark
        if (_tmpGlacierMark == null) {
          statement.bindNull(81)
        } else {
          statement.bindLong(81, _tmpGlacierMark)
        }
        val _tmpInviteVideoSentAt: Long? = entity.inviteVideoSentAt
        if (_tmpInviteVideoSentAt == null) {
          statement.bindNull(82)
        } else {
          statement.bindLong(82, _tmpInviteVideoSentAt)
        }
        val _tmpHighlightReason: ConversationRoom.PushHighlight? = entity.highlightReason
        if (_tmpHighlightReason == null) {
          statement.bindNull(83)
        } else {
          statement.bindText(83, __PushHighlight_enumToString(_tmpHighlightReason))
        }
        val _tmpHighlightedAt: Instant? = entity.highlightedAt
        val _tmp_40: Long? = __converters().fromInstant(_tmpHighlightedAt)
        if (_tmp_40 == null) {
          statement.bindNull(84)
        } else {
          statement.bindLong(84, _tmp_40)
        }
        val _tmp_41: Int = if (entity.needsApproval) 1 else 0
        statement.bindLong(85, _tmp_41.toLong())
        val _tmpLastRefreshedArchivedOnStorylineDate: Instant? = entity.lastRefreshedArchivedOnStorylineDate
        val _tmp_42: Long? = __converters().fromInstant(_tmpLastRefreshedArchivedOnStorylineDate)
        if (_tmp_42 == null) {
          statement.bindNull(86)
        } else {
          statement.bindLong(86, _tmp_42)
        }
        val _tmpBroadcastSpecialType: BroadcastSpecialType? = entity.broadcastSpecialType
        if (_tmpBroadcastSpecialType == null) {
          statement.bindNull(87)
        } else {
          statement.bindText(87, __BroadcastSpecialType_enumToString(_tmpBroadcastSpecialType))
        }
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_43: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_43 == null) {
          statement.bindNull(88)
        } else {
          statement.bindLong(88, _tmp_43.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ConversationRoom>() {
      protected override fun createQuery(): String = "UPDATE `conversation` SET `_id` = ?,`_serverConversationID` = ?,`_iconID` = ?,`_creatorXID` = ?,`_welcomeVideoXID` = ?,`_introMessageXID` = ?,`_title` = ?,`_inviteMessage` = ?,`_groupshareURL` = ?,`_inviteID` = ?,`_createdAt` = ?,`_modifiedAt` = ?,`_bubbledAt` = ?,`_lastOpenedAt` = ?,`_lastActiveAt` = ?,`_archiveMark` = ?,`_storylineMark` = ?,`_storylineMarkOverridden` = ?,`_storylineMarkRefreshNeeded` = ?,`_inviteLinkSentAt` = ?,`_inviteLinkNotNowAt` = ?,`_group` = ?,`_isFamilyGroup` = ?,`_posted` = ?,`_postNeeded` = ?,`_deleted` = ?,`_hidden` = ?,`_muted` = ?,`_restricted` = ?,`_needsAttention` = ?,`_highPriorityInvite` = ?,`_unreadMessageCount` = ?,`_creationLocation` = ?,`_welcomeViewedByCurrentUser` = ?,`_currentUserIsAdmin` = ?,`_sortEmptyByQuality` = ?,`_recipientQuality` = ?,`_favoriteSort` = ?,`_favorited` = ?,`_unwatchedFollowup` = ?,`_serviceGroup` = ?,`_addedMembersNeedingInvite` = ?,`_notesShown` = ?,`_broadcast` = ?,`_excludeFromUserDiscovery` = ?,`_broadcastViewerCount` = ?,`_changesAwaitingPatch` = ?,`_joinState` = ?,`_interactionsViewedAt` = ?,`_broadcastInvitesSent` = ?,`_currentUserRole` = ?,`_currentUserPreviousRole` = ?,`_broadcastViewersCanInvite` = ?,`_invitedByXID` = ?,`_broadcastSharingType` = ?,`_deletedAt` = ?,`_postBackoffTiming_id` = ?,`_notes` = ?,`_notesUpdatedAtMs` = ?,`_unreadPrivateMessageCount` = ?,`_clientArchiveViewState` = ?,`_canFreeze` = ?,`_userRequestedThaw` = ?,`_wasArchived` = ?,`_trashMark` = ?,`_trashArchiveMark` = ?,`_removedMark` = ?,`_unrecoverableMark` = ?,`_trashCount` = ?,`_archiveCount` = ?,`_archivePrevious` = ?,`_trashArchivePrevious` = ?,`_reachedEndOfArchive` = ?,`_reachedGlacierMark` = ?,`_reachedTrashGlacierMark` = ?,`_reachedTrashMark` = ?,`_reachedRemovedMark` = ?,`_reachedEndOfTrashArchive` = ?,`_reachedUnrecoverableMark` = ?,`_reachedTrashUnrecoverableMark` = ?,`_glacierMark` = ?,`inviteVideoSentAt` = ?,`highlightReason` = ?,`highlightedAt` = ?,`_needsApproval` = ?,`lastRefreshedArchivedOnStorylineDate` = ?,`_broadcastSpecialType` = ?,`_hydrated` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationRoom) {
        statement.bindLong(1, entity.conversationId)
        val _tmpXid: String? = entity.xid
        if (_tmpXid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpXid)
        }
        val _tmpIconId: String? = entity.iconId
        if (_tmpIconId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIconId)
        }
        val _tmpCreatorXid: String? = entity.creatorXid
        if (_tmpCreatorXid == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatorXid)
        }
        val _tmpWelcomeVideoXid: String? = entity.welcomeVideoXid
        if (_tmpWelcomeVideoXid == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpWelcomeVideoXid)
        }
        val _tmpIntroMessageXid: String? = entity.introMessageXid
        if (_tmpIntroMessageXid == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIntroMessageXid)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTitle)
        }
        val _tmpInviteMessage: String? = entity.inviteMessage
        if (_tmpInviteMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpInviteMessage)
        }
        val _tmpGroupShareUrl: String? = entity.groupShareUrl
        if (_tmpGroupShareUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGroupShareUrl)
        }
        val _tmpInviteId: String? = entity.inviteId
        if (_tmpInviteId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpInviteId)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCreatedAt)
        }
        val _tmpModifiedAt: Long? = entity.modifiedAt
        if (_tmpModifiedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpModifiedAt)
        }
        val _tmpBubbledAt: Long? = entity.bubbledAt
        if (_tmpBubbledAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpBubbledAt)
        }
        val _tmpLastOpenedAt: Instant? = entity.lastOpenedAt
        val _tmp: Long? = __converters().fromInstant(_tmpLastOpenedAt)
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp)
        }
        val _tmpLastActiveAt: Instant? = entity.lastActiveAt
        val _tmp_1: Long? = __converters().fromInstant(_tmpLastActiveAt)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_1)
        }
        val _tmpArchiveMark: Long? = entity.archiveMark
        if (_tmpArchiveMark == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpArchiveMark)
        }
        val _tmpStorylineMark: Long? = entity.storylineMark
        if (_tmpStorylineMark == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpStorylineMark)
        }
        val _tmp_2: Int = if (entity.isStorylineMarkOverridden) 1 else 0
        statement.bindLong(18, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isStorylineMarkRefreshNeeded) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpInviteLinkSentAt: Long? = entity.inviteLinkSentAt
        if (_tmpInviteLinkSentAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpInviteLinkSentAt)
        }
        val _tmpInviteLinkNotNowAt: Instant? = entity.inviteLinkNotNowAt
        val _tmp_4: Long? = __converters().fromInstant(_tmpInviteLinkNotNowAt)
        if (_tmp_4 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_4)
        }
        val _tmp_5: Int = if (entity.isGroup) 1 else 0
        statement.bindLong(22, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isFamilyGroup) 1 else 0
        statement.bindLong(23, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isPosted) 1 else 0
        statement.bindLong(24, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.isPostNeeded) 1 else 0
        statement.bindLong(25, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(26, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(27, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(28, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isRestricted) 1 else 0
        statement.bindLong(29, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.needsAttention) 1 else 0
        statement.bindLong(30, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.isHighPriorityInvite) 1 else 0
        statement.bindLong(31, _tmp_14.toLong())
        statement.bindLong(32, entity.unreadMessageCount.toLong())
        val _tmpCreationLocation: ConversationCreationLocation? = entity.creationLocation
        if (_tmpCreationLocation == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, __ConversationCreationLocation_enumToString(_tmpCreationLocation))
        }
        val _tmp_15: Int = if (entity.welcomeViewedByCurrentUser) 1 else 0
        statement.bindLong(34, _tmp_15.toLong())
        val _tmp_16: Int = if (entity.currentUserIsAdmin) 1 else 0
        statement.bindLong(35, _tmp_16.toLong())
        val _tmp_17: Int = if (entity.sortEmptyByQuality) 1 else 0
        statement.bindLong(36, _tmp_17.toLong())
        val _tmpRecipientQuality: Int? = entity.recipientQuality
        if (_tmpRecipientQuality == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, _tmpRecipientQuality.toLong())
        }
        statement.bindLong(38, entity.favoriteSort.toLong())
        val _tmp_18: Int = if (entity.isFavorited) 1 else 0
        statement.bindLong(39, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.hasUnwatchedFollowup) 1 else 0
        statement.bindLong(40, _tmp_19.toLong())
        val _tmp_20: Int = if (entity.isServiceGroup) 1 else 0
        statement.bindLong(41, _tmp_20.toLong())
        val _tmp_21: Int = if (entity.addedMembersNeedingInvite) 1 else 0
        statement.bindLong(42, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.notesShown) 1 else 0
        statement.bindLong(43, _tmp_22.toLong())
        val _tmp_23: Int = if (entity.isBroadcast) 1 else 0
        statement.bindLong(44, _tmp_23.toLong())
        val _tmp_24: Int = if (entity.isExcludedFromUserDiscovery) 1 else 0
        statement.bindLong(45, _tmp_24.toLong())
        statement.bindLong(46, entity.broadcastViewerCount.toLong())
        val _tmp_25: Long? = __converters().fromChangesAwaitingPatch(entity.changesAwaitingPatch)
        if (_tmp_25 == null) {
          statement.bindNull(47)
        } else {
          statement.bindLong(47, _tmp_25)
        }
        val _tmpJoinState: ConversationJoinState? = entity.joinState
        if (_tmpJoinState == null) {
          statement.bindNull(48)
        } else {
          statement.bindText(48, __ConversationJoinState_enumToString(_tmpJoinState))
        }
        val _tmpInteractionsViewedAt: Long? = entity.interactionsViewedAt
        if (_tmpInteractionsViewedAt == null) {
          statement.bindNull(49)
        } else {
          statement.bindLong(49, _tmpInteractionsViewedAt)
        }
        val _tmp_26: Int = if (entity.broadcastInvitesSent) 1 else 0
        statement.bindLong(50, _tmp_26.toLong())
        val _tmpCurrentUserRole: ConversationUserRole? = entity.currentUserRole
        if (_tmpCurrentUserRole == null) {
          statement.bindNull(51)
        } else {
          statement.bindText(51, __ConversationUserRole_enumToString(_tmpCurrentUserRole))
        }
        val _tmpCurrentUserPreviousRole: ConversationUserRole? = entity.currentUserPreviousRole
        if (_tmpCurrentUserPreviousRole == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, __ConversationUserRole_enumToString(_tmpCurrentUserPreviousRole))
        }
        val _tmp_27: Int = if (entity.broadcastViewersCanInvite) 1 else 0
        statement.bindLong(53, _tmp_27.toLong())
        val _tmpInvitedByXid: String? = entity.invitedByXid
        if (_tmpInvitedByXid == null) {
          statement.bindNull(54)
        } else {
          statement.bindText(54, _tmpInvitedByXid)
        }
        val _tmp_28: String = __converters().fromBroadcastSharingType(entity.broadcastSharingType)
        statement.bindText(55, _tmp_28)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(56)
        } else {
          statement.bindLong(56, _tmpDeletedAt)
        }
        val _tmpPostBackoffTimingId: Long? = entity.postBackoffTimingId
        if (_tmpPostBackoffTimingId == null) {
          statement.bindNull(57)
        } else {
          statement.bindLong(57, _tmpPostBackoffTimingId)
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpNotes)
        }
        statement.bindLong(59, entity.notesUpdatedAtMs)
        statement.bindLong(60, entity.unreadPrivateMessageCount.toLong())
        val _tmpClientArchiveViewState: ArchiveViewState? = entity.clientArchiveViewState
        if (_tmpClientArchiveViewState == null) {
          statement.bindNull(61)
        } else {
          statement.bindText(61, __ArchiveViewState_enumToString(_tmpClientArchiveViewState))
        }
        val _tmp_29: Int = if (entity.canFreeze) 1 else 0
        statement.bindLong(62, _tmp_29.toLong())
        val _tmp_30: Int = if (entity.userRequestedThaw) 1 else 0
        statement.bindLong(63, _tmp_30.toLong())
        val _tmp_31: Int = if (entity.wasArchived) 1 else 0
        statement.bindLong(64, _tmp_31.toLong())
        val _tmpTrashMark: Long? = entity.trashMark
        if (_tmpTrashMark == null) {
          statement.bindNull(65)
        } else {
          statement.bindLong(65, _tmpTrashMark)
        }
        val _tmpTrashArchiveMark: Long? = entity.trashArchiveMark
        if (_tmpTrashArchiveMark == null) {
          statement.bindNull(66)
        } else {
          statement.bindLong(66, _tmpTrashArchiveMark)
        }
        val _tmpRemovedMark: Long? = entity.removedMark
        if (_tmpRemovedMark == null) {
          statement.bindNull(67)
        } else {
          statement.bindLong(67, _tmpRemovedMark)
        }
        val _tmpUnrecoverableMark: Long? = entity.unrecoverableMark
        if (_tmpUnrecoverableMark == null) {
          statement.bindNull(68)
        } else {
          statement.bindLong(68, _tmpUnrecoverableMark)
        }
        statement.bindLong(69, entity.trashCount.toLong())
        statement.bindLong(70, entity.archiveCount.toLong())
        val _tmpArchivePrevious: Long? = entity.archivePrevious
        if (_tmpArchivePrevious == null) {
          statement.bindNull(71)
        } else {
          statement.bindLong(71, _tmpArchivePrevious)
        }
        val _tmpTrashArchivePrevious: Long? = entity.trashArchivePrevious
        if (_tmpTrashArchivePrevious == null) {
          statement.bindNull(72)
        } else {
          statement.bindLong(72, _tmpTrashArchivePrevious)
        }
        val _tmp_32: Int = if (entity.reachedEndOfArchive) 1 else 0
        statement.bindLong(73, _tmp_32.toLong())
        val _tmp_33: Int = if (entity.reachedGlacierMark) 1 else 0
        statement.bindLong(74, _tmp_33.toLong())
        val _tmp_34: Int = if (entity.reachedTrashGlacierMark) 1 else 0
        statement.bindLong(75, _tmp_34.toLong())
        val _tmp_35: Int = if (entity.reachedTrashMark) 1 else 0
        statement.bindLong(76, _tmp_35.toLong())
        val _tmp_36: Int = if (entity.reachedRemovedMark) 1 else 0
        statement.bindLong(77, _tmp_36.toLong())
        val _tmp_37: Int = if (entity.reachedEndOfTrashArchive) 1 else 0
        statement.bindLong(78, _tmp_37.toLong())
        val _tmp_38: Int = if (entity.reachedUnrecoverableMark) 1 else 0
        statement.bindLong(79, _tmp_38.toLong())
        val _tmp_39: Int = if (entity.reachedTrashUnrecoverableMark) 1 else 0
        statement.bindLong(80, _tmp_39.toLong())
        val _tmpGlacierMark: Long? = entity.glacierMark
        if (_tmpGlacierMark == null) {
          statement.bindNull(81)
        } else {
          statement.bindLong(81, _tmpGlacierMark)
        }
        val _tmpInviteVideoSentAt: Long? = entity.inviteVideoSentAt
        if (_tmpInviteVideoSentAt == null) {
          statement.bindNull(82)
        } else {
          statement.bindLong(82, _tmpInviteVideoSentAt)
        }
        val _tmpHighlightReason: ConversationRoom.PushHighlight? = entity.highlightReason
        if (_tmpHighlightReason == null) {
          statement.bindNull(83)
        } else {
          statement.bindText(83, __PushHighlight_enumToString(_tmpHighlightReason))
        }
        val _tmpHighlightedAt: Instant? = entity.highlightedAt
        val _tmp_40: Long? = __converters().fromInstant(_tmpHighlightedAt)
        if (_tmp_40 == null) {
          statement.bindNull(84)
        } else {
          statement.bindLong(84, _tmp_40)
        }
        val _tmp_41: Int = if (entity.needsApproval) 1 else 0
        statement.bindLong(85, _tmp_41.toLong())
        val _tmpLastRefreshedArchivedOnStorylineDate: Instant? = entity.lastRefreshedArchivedOnStorylineDate
        val _tmp_42: Long? = __converters().fromInstant(_tmpLastRefreshedArchivedOnStorylineDate)
        if (_tmp_42 == null) {
          statement.bindNull(86)
        } else {
          statement.bindLong(86, _tmp_42)
        }
        val _tmpBroadcastSpecialType: BroadcastSpecialType? = entity.broadcastSpecialType
        if (_tmpBroadcastSpecialType == null) {
          statement.bindNull(87)
        } else {
          statement.bindText(87, __BroadcastSpecialType_enumToString(_tmpBroadcastSpecialType))
        }
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_43: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_43 == null) {
          statement.bindNull(88)
        } else {
          statement.bindLong(88, _tmp_43.toLong())
        }
        statement.bindLong(89, entity.conversationId)
      }
    })
  }

  public override suspend fun create(conversation: ConversationRoom): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfConversationRoom.insertAndReturnId(_connection, conversation)
    _result
  }

  public override suspend fun create(vararg users: ConversationUserRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfConversationUserRoom.insert(_connection, users)
  }

  public override suspend fun updateBubbledAt(bubbledAt: ConversationDao.BubbledAt): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBubbledAtAsConversationRoom.handle(_connection, bubbledAt)
  }

  public override suspend fun updateModifiedAt(modifiedAt: ConversationDao.ModifiedAt): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfModifiedAtAsConversationRoom.handle(_connection, modifiedAt)
  }

  public override suspend fun _updateInviteConversation(inviteConversation: ConversationDao.InviteConversation): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfInviteConversationAsConversationRoom.handle(_connection, inviteConversation)
  }

  public override suspend fun _updateInviteRecipient(inviteRecipient: ConversationDao.InviteRecipient): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfInviteRecipientAsUserRoom.handle(_connection, inviteRecipient)
  }

  public override fun _update(conversation: ConversationRoom): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfConversationRoom.handle(_connection, conversation)
  }

  public override suspend fun updateInviteConversationAndRecipient(inviteConversation: ConversationDao.InviteConversation, recipient: ConversationDao.InviteRecipient): Unit = performInTransactionSuspending(__db) {
    super@ConversationDao_Impl.updateInviteConversationAndRecipient(inviteConversation, recipient)
  }

  public override suspend fun updateWatchMarkForConversationUser(
    conversationId: Long,
    userId: Long,
    timestamp: Instant,
    now: Instant,
    transaction: RoomOrmliteTransaction,
  ): Unit = performInTransactionSuspending(__db) {
    super@ConversationDao_Impl.updateWatchMarkForConversationUser(conversationId, userId, timestamp, now, transaction)
  }

  public override suspend fun hasRecentUnreadTranscribedMessage(now: Instant, limit: Duration): Boolean = performInTransactionSuspending(__db) {
    super@ConversationDao_Impl.hasRecentUnreadTranscribedMessage(now, limit)
  }

  public override fun update(conversation: ConversationRoom, ormliteTransaction: RoomOrmliteTransaction): Unit = performBlocking(__db, false, true) { _ ->
    super@ConversationDao_Impl.update(conversation, ormliteTransaction)
  }

  public override suspend fun createOneOnOneWithUsers(
    conversationXid: String,
    currentUserId: Long,
    recipientId: Long,
  ): ConversationRoom = performInTransactionSuspending(__db) {
    super@ConversationDao_Impl.createOneOnOneWithUsers(conversationXid, currentUserId, recipientId)
  }

  public override suspend fun createOneOnOneInviteConversation(
    conversationXid: String?,
    currentUserId: Long,
    recipient: UserRoom,
    creationLocation: ConversationCreationLocation,
  ): ConversationRoom = performInTransactionSuspending(__db) {
    super@ConversationDao_Impl.createOneOnOneInviteConversation(conversationXid, currentUserId, recipient, creationLocation)
  }

  public override suspend fun upsert(vararg users: ConversationUserRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConversationUserRoom.upsert(_connection, users)
  }

  public override suspend fun upsert(conversation: ConversationRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConversationRoom.upsert(_connection, conversation)
  }

  public override fun getById(id: Long): Flow<ConversationRoom?> {
    val _sql: String = "SELECT * FROM conversation WHERE _id = ?"
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByXid(xid: String): Flow<ConversationRoom?> {
    val _sql: String = "SELECT * FROM conversation WHERE _serverConversationID = ?"
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, xid)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getConversationId(conversationXid: String): Long? {
    val _sql: String = "SELECT _id FROM conversation WHERE _serverConversationID=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conversationXid)
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getBy(cid: ConversationId): Flow<ConversationRoom?> {
    val _sql: String = "SELECT * FROM conversation WHERE _id = ?"
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getXidBy(cid: ConversationId): ConversationXid? {
    val _sql: String = "SELECT _serverConversationID FROM conversation WHERE _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _result: ConversationXid?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            val _value_1: String
            _value_1 = _stmt.getText(0)
            _result = ConversationXid(_value_1)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getIdBy(cxid: ConversationXid): ConversationId? {
    val _sql: String = "SELECT _id FROM conversation WHERE _serverConversationID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: String = checkNotNull(cxid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
        val _result: ConversationId?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            val _value_1: Long
            _value_1 = _stmt.getLong(0)
            _result = ConversationId(_value_1)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getXidById(id: Long): Flow<String?> {
    val _sql: String = "SELECT _serverConversationID FROM conversation WHERE _id = ?"
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllConversations(): Flow<List<ConversationRoom>> {
    val _sql: String = "SELECT * FROM conversation ORDER BY _modifiedAt DESC"
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getConversations(withIds: List<String>): Flow<List<ConversationRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM conversation WHERE _serverConversationID IN(")
    val _inputSize: Int = withIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY _modifiedAt DESC")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in withIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item_1 = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun get1On1Conversations(): Flow<List<ConversationRoom>> {
    val _sql: String = "SELECT * FROM conversation WHERE _broadcast = 0 AND _group = 0 ORDER BY _modifiedAt DESC"
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getConvoUserId(conversationId: Long, userId: Long?): Long? {
    val _sql: String = """
        |
        |            SELECT _id FROM conversationuser WHERE _conversation_id = ? AND _user_id = ? LIMIT 1
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getConversationUser(conversationId: Long, userId: Long): ConversationUserRoom? {
    val _sql: String = "SELECT * FROM conversationuser WHERE _conversation_id = ? AND _user_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfConversationUserId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_user_id")
        val _columnIndexOfLastWatchedMessageId: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessage_id")
        val _columnIndexOfLastWatchedMessageAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageAt")
        val _columnIndexOfLastWatchedMessageUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdatedAt")
        val _columnIndexOfIsLastWatchedMessageUpdateNeeded: Int = getColumnIndexOrThrow(_stmt, "_lastWatchedMessageUpdateNeeded")
        val _columnIndexOfIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_admin")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "_role")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
        val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "_joinedAt")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationUserRoom?
        if (_stmt.step()) {
          val _tmpConversationUserId: Long
          _tmpConversationUserId = _stmt.getLong(_columnIndexOfConversationUserId)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpLastWatchedMessageId: String?
          if (_stmt.isNull(_columnIndexOfLastWatchedMessageId)) {
            _tmpLastWatchedMessageId = null
          } else {
            _tmpLastWatchedMessageId = _stmt.getText(_columnIndexOfLastWatchedMessageId)
          }
          val _tmpLastWatchedMessageAt: Long
          _tmpLastWatchedMessageAt = _stmt.getLong(_columnIndexOfLastWatchedMessageAt)
          val _tmpLastWatchedMessageUpdatedAt: Long
          _tmpLastWatchedMessageUpdatedAt = _stmt.getLong(_columnIndexOfLastWatchedMessageUpdatedAt)
          val _tmpIsLastWatchedMessageUpdateNeeded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLastWatchedMessageUpdateNeeded).toInt()
          _tmpIsLastWatchedMessageUpdateNeeded = _tmp != 0
          val _tmpIsAdmin: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAdmin).toInt()
          _tmpIsAdmin = _tmp_1 != 0
          val _tmpRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          }
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpJoinedAt: Long
          _tmpJoinedAt = _stmt.getLong(_columnIndexOfJoinedAt)
          val _tmpIsHydrated: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_2?.let { it != 0 }
          _result = ConversationUserRoom(_tmpConversationUserId,_tmpConversationId,_tmpUserId,_tmpLastWatchedMessageId,_tmpLastWatchedMessageAt,_tmpLastWatchedMessageUpdatedAt,_tmpIsLastWatchedMessageUpdateNeeded,_tmpIsAdmin,_tmpRole,_tmpInvitedByXid,_tmpJoinedAt,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun hasAnyActiveGroup(): Flow<Boolean> {
    val _sql: String = """
        |SELECT EXISTS(SELECT * FROM conversation WHERE 
        |    _group = 1
        |    AND _deleted = 0
        |    AND _serviceGroup = 0
        |    AND (_hidden = 0 OR _highPriorityInvite = 1)
        |)
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveConversationsWithTrash(): Flow<List<ConversationRoom>> {
    val _sql: String = """
        |
        |        SELECT * FROM conversation
        |        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _trashCount > 0
        |        ORDER BY _trashCount DESC, _lastOpenedAt DESC, _modifiedAt DESC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTrashCountForActiveConversations(): Flow<Int> {
    val _sql: String = """
        |
        |        SELECT IFNULL(SUM(_trashCount), 0) FROM conversation
        |        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1)
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getNumberOfConversationsWithTrash(): Flow<Int> {
    val _sql: String = """
        |
        |        SELECT count(*) FROM conversation WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _trashCount > 0
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun hasGroupConversationWithTitleContaining(substring: String): Flow<Boolean> {
    val _sql: String = """
        |
        |        SELECT EXISTS(
        |            SELECT * FROM conversation
        |            WHERE 
        |    _group = 1
        |    AND _deleted = 0
        |    AND _serviceGroup = 0
        |    AND (_hidden = 0 OR _highPriorityInvite = 1)
        |
        |            AND _title LIKE '%' || ? || '%'
        |        )
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, substring)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchGroupsByMemberName(
    term: String,
    currentUserXid: String,
    limit: Int,
  ): List<ConversationSearchResult> {
    val _sql: String = """
        |
        |            SELECT c.*,
        |                   COUNT(DISTINCT cu2._id) as member_count,
        |                   MIN(TRIM(COALESCE(u._firstName, '') || ' ' || COALESCE(u._lastName, ''))) as matching_member_name
        |            FROM conversation c
        |            INNER JOIN conversationuser cu ON cu._conversation_id = c._id
        |            INNER JOIN user u ON u._id = cu._user_id
        |            LEFT JOIN conversationuser cu2 ON cu2._conversation_id = c._id
        |            WHERE c._group = 1 AND c._broadcast = 0 AND c._deleted = 0
        |              AND u._serverUserID != ?
        |              AND (u._firstName LIKE '%' || ? || '%' OR u._lastName LIKE '%' || ? || '%')
        |            GROUP BY c._id
        |            ORDER BY c._bubbledAt DESC
        |            LIMIT ?
        |        
        """.trimMargin()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, currentUserXid)
        _argIndex = 2
        _stmt.bindText(_argIndex, term)
        _argIndex = 3
        _stmt.bindText(_argIndex, term)
        _argIndex = 4
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "member_count")
        val _columnIndexOfMatchingMemberName: Int = getColumnIndexOrThrow(_stmt, "matching_member_name")
        val _result: MutableList<ConversationSearchResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationSearchResult
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpMatchingMemberName: String?
          if (_stmt.isNull(_columnIndexOfMatchingMemberName)) {
            _tmpMatchingMemberName = null
          } else {
            _tmpMatchingMemberName = _stmt.getText(_columnIndexOfMatchingMemberName)
          }
          val _tmpConversation: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _tmpConversation = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _item = ConversationSearchResult(_tmpConversation,_tmpMemberCount,_tmpMatchingMemberName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchGroupsByTitle(term: String, limit: Int): List<ConversationSearchResult> {
    val _sql: String = """
        |
        |            SELECT c.*, COUNT(cu._id) as member_count,
        |              CASE
        |                WHEN c._title LIKE ? || '%' OR c._title LIKE '% ' || ? || '%' THEN 1
        |                WHEN c._title LIKE '%' || ? || '%' THEN 2
        |                ELSE 99
        |              END as search_priority
        |            FROM conversation c
        |            LEFT JOIN conversationuser cu ON cu._conversation_id = c._id
        |            WHERE c._group = 1 AND c._broadcast = 0 AND c._deleted = 0
        |              AND c._title LIKE '%' || ? || '%'
        |            GROUP BY c._id
        |            ORDER BY search_priority ASC, c._bubbledAt DESC
        |            LIMIT ?
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, term)
        _argIndex = 2
        _stmt.bindText(_argIndex, term)
        _argIndex = 3
        _stmt.bindText(_argIndex, term)
        _argIndex = 4
        _stmt.bindText(_argIndex, term)
        _argIndex = 5
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "member_count")
        val _result: MutableList<ConversationSearchResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationSearchResult
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpConversation: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _tmpConversation = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _item = ConversationSearchResult(_tmpConversation,_tmpMemberCount,null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getOneOneOneWithRecipient(recipientId: Long): Flow<ConversationRoom?> {
    val _sql: String = """
        |
        |            SELECT conversation.* FROM conversation
        |            INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
        |            WHERE _broadcast = 0 AND _group = 0 AND conversationuser._user_id = ?
        |            LIMIT 1
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation", "conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, recipientId)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveOneOneOneWithRecipient(recipientId: Long): Flow<ConversationRoom?> {
    val _sql: String = """
        |
        |            SELECT conversation.* FROM conversation
        |            INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
        |            WHERE _broadcast = 0 AND _group = 0 AND _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND conversationuser._user_id = ?
        |            LIMIT 1
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation", "conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, recipientId)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findGroupWithExactMembers(userXids: Set<String>, expectedCount: Int): ConversationRoom? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            SELECT c.* FROM conversation c")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            INNER JOIN conversationuser cu ON cu._conversation_id = c._id")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            INNER JOIN user u ON u._id = cu._user_id")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            WHERE c._group = 1")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("              AND c._broadcast = 0")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("              AND c._deleted = 0 AND c._serviceGroup = 0 AND (c._hidden = 0 OR c._group = 1 OR c._broadcast = 1 OR c._highPriorityInvite = 1)")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("              AND u._serverUserID IN (")
    val _inputSize: Int = userXids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            GROUP BY c._id")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            HAVING COUNT(DISTINCT u._serverUserID) = ")
    _stringBuilder.append("?")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("              AND NOT EXISTS (")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("                  SELECT 1 FROM conversationuser cu2")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("                  INNER JOIN user u2 ON u2._id = cu2._user_id")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("                  WHERE cu2._conversation_id = c._id")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("                    AND u2._serverUserID NOT IN (")
    val _inputSize_1: Int = userXids.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("              )")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            ORDER BY c._modifiedAt DESC")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            LIMIT 1")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in userXids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, expectedCount.toLong())
        _argIndex = 2 + _inputSize
        for (_item_1: String in userXids) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveOneOnOnes(limit: Int): Flow<List<ConversationRoom>> {
    val _sql: String = """
        |
        |        SELECT * FROM conversation
        |        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _broadcast = 0 AND _group = 0
        |        ORDER BY _bubbledAt DESC
        |        LIMIT ?
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveChats(limit: Int, excludingIds: List<Long>): Flow<List<ConversationRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        SELECT * FROM conversation")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (")
    val _inputSize: Int = excludingIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ORDER BY _bubbledAt DESC LIMIT ")
    _stringBuilder.append("?")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in excludingIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item_1 = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveChats(excludingIds: List<Long>): Flow<List<ConversationRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        SELECT * FROM conversation")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (")
    val _inputSize: Int = excludingIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ORDER BY _bubbledAt DESC")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in excludingIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item_1 = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveChatsCount(excludingIds: List<Long>): Flow<Int> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        SELECT COUNT(_id) FROM conversation")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (")
    val _inputSize: Int = excludingIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in excludingIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveChatsNewerThan(bubbledAtMs: Long, excludingIds: List<Long>): Flow<List<ConversationRoom>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        SELECT * FROM conversation")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (")
    val _inputSize: Int = excludingIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            _bubbledAt > ")
    _stringBuilder.append("?")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ORDER BY _bubbledAt DESC")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in excludingIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, bubbledAtMs)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item_1 = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveChatsNewerThanCount(bubbledAtMs: Long, excludingIds: List<Long>): Flow<Int> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        SELECT COUNT(_id) FROM conversation")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (")
    val _inputSize: Int = excludingIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("            _bubbledAt > ")
    _stringBuilder.append("?")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in excludingIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, bubbledAtMs)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getActiveConversationIdNewerThan(bubbledAtMs: Long): List<ConversationId> {
    val _sql: String = """
        |
        |        SELECT _id FROM conversation
        |        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id AND _bubbledAt > ?
        |        ORDER BY _bubbledAt DESC
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bubbledAtMs)
        val _result: MutableList<ConversationId> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationId
          val _value: Long
          _value = _stmt.getLong(0)
          _item = ConversationId(_value)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findOneOneOneWith(recipientId: UserId): ConversationRoom? {
    val _sql: String = """
        |
        |        SELECT conversation.* FROM conversation
        |        INNER JOIN conversationuser ON conversation._id = conversationuser._conversation_id
        |        WHERE _broadcast = 0 AND _group = 0 AND conversationuser._user_id = ?
        |        ORDER BY conversation._modifiedAt DESC
        |        LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(recipientId.value) { "Cannot bind NULLABLE value 'value' of inline class 'UserId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllWithArchiveMark(): List<ConversationRoom> {
    val _sql: String = "SELECT * FROM conversation WHERE _archiveMark IS NOT NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findGroupByTitle(title: String): ConversationRoom? {
    val _sql: String = """
        |
        |        SELECT * FROM conversation
        |        WHERE _title = ? AND 
        |    _group = 1
        |    AND _deleted = 0
        |    AND _serviceGroup = 0
        |    AND (_hidden = 0 OR _highPriorityInvite = 1)
        |
        |        ORDER BY _modifiedAt DESC
        |        LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, title)
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countStorylineMessages(cid: ConversationId): Long {
    val _sql: String = """
        |
        |        SELECT COUNT(m._id)
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE m._conversation_id = ?
        |          AND 
        |m._hidden = 0
        |AND m._blocked = 0
        |AND m._deleted = 0
        |AND (
        |(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |OR m._text IS NOT NULL
        |)
        |AND m._event IS NULL
        |AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)
        |
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countStorylineMessagesExcludingIntro(cid: ConversationId): Long {
    val _sql: String = """
        |
        |        SELECT COUNT(m._id)
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE m._conversation_id = ?
        |          AND 
        |m._hidden = 0
        |AND m._blocked = 0
        |AND m._deleted = 0
        |AND (
        |(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |OR m._text IS NOT NULL
        |)
        |AND m._event IS NULL
        |AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)
        |
        |          AND (c._introMessageXID IS NULL OR m._id != c._introMessageXID)
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStorylineMessagesWithContent(cid: ConversationId): Flow<List<MessageWithContent>> {
    val _sql: String = """
        |
        |        SELECT m.*,
        |               t.text as transcript_content,
        |               s.text as summary_content
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        |        LEFT JOIN transcript_summary s ON m._video_id = s.videoXid
        |        WHERE m._conversation_id = ?
        |          AND 
        |m._hidden = 0
        |AND m._blocked = 0
        |AND m._deleted = 0
        |AND (
        |(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |OR m._text IS NOT NULL
        |)
        |AND m._event IS NULL
        |AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)
        |
        |        ORDER BY m._createdAt ASC, m._id ASC
        |    
        """.trimMargin()
    return createFlow(__db, true, arrayOf("message_action_item", "message_mention", "message", "conversation", "transcript_full", "transcript_summary")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "_creator_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfEvent: Int = getColumnIndexOrThrow(_stmt, "_event")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "_text")
        val _columnIndexOfNoteBackground: Int = getColumnIndexOrThrow(_stmt, "_textBackground")
        val _columnIndexOfIsImported: Int = getColumnIndexOrThrow(_stmt, "_imported")
        val _columnIndexOfImageXid: Int = getColumnIndexOrThrow(_stmt, "_imageXID")
        val _columnIndexOfIsImageUploaded: Int = getColumnIndexOrThrow(_stmt, "_imageUploaded")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "_video_id")
        val _columnIndexOfLastPlayLocation: Int = getColumnIndexOrThrow(_stmt, "_lastPlayLocation")
        val _columnIndexOfPrototype: Int = getColumnIndexOrThrow(_stmt, "_prototype")
        val _columnIndexOfIsViewed: Int = getColumnIndexOrThrow(_stmt, "_viewed")
        val _columnIndexOfPut: Int = getColumnIndexOrThrow(_stmt, "_put")
        val _columnIndexOfIsPutNeeded: Int = getColumnIndexOrThrow(_stmt, "_putNeeded")
        val _columnIndexOfIsInterrupted: Int = getColumnIndexOrThrow(_stmt, "_interrupted")
        val _columnIndexOfParsedAsArchived: Int = getColumnIndexOrThrow(_stmt, "_parsedAsArchived")
        val _columnIndexOfParsedAsTrash: Int = getColumnIndexOrThrow(_stmt, "_parsedAsTrash")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "_live")
        val _columnIndexOfIsPresentAtRecordStart: Int = getColumnIndexOrThrow(_stmt, "_presentAtRecordStart")
        val _columnIndexOfIsPlaybackIncomplete: Int = getColumnIndexOrThrow(_stmt, "_playbackIncomplete")
        val _columnIndexOfContentOverrideType: Int = getColumnIndexOrThrow(_stmt, "_contentOverrideType")
        val _columnIndexOfReactionEmojis: Int = getColumnIndexOrThrow(_stmt, "_reactionsEmojis")
        val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "_receivedAt")
        val _columnIndexOfReceiveScenario: Int = getColumnIndexOrThrow(_stmt, "_receiveScenario")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "_bookmarked")
        val _columnIndexOfIsForwarded: Int = getColumnIndexOrThrow(_stmt, "_forwarded")
        val _columnIndexOfFromMessageXid: Int = getColumnIndexOrThrow(_stmt, "_fromMessageXID")
        val _columnIndexOfFromConversationXid: Int = getColumnIndexOrThrow(_stmt, "_fromConversationXID")
        val _columnIndexOfHasReminder: Int = getColumnIndexOrThrow(_stmt, "_hasReminder")
        val _columnIndexOfActionLabel: Int = getColumnIndexOrThrow(_stmt, "_actionLabel")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "_action")
        val _columnIndexOfAllowTextReply: Int = getColumnIndexOrThrow(_stmt, "_allowTextReply")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "_description")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "_subject")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "_shareURL")
        val _columnIndexOfIsUrgent: Int = getColumnIndexOrThrow(_stmt, "_urgent")
        val _columnIndexOfAnimateText: Int = getColumnIndexOrThrow(_stmt, "_animateText")
        val _columnIndexOfSpecializedType: Int = getColumnIndexOrThrow(_stmt, "_specializedType")
        val _columnIndexOfSpecializedEmoji: Int = getColumnIndexOrThrow(_stmt, "_specializedEmoji")
        val _columnIndexOfSpecializedTextBackground: Int = getColumnIndexOrThrow(_stmt, "_specializedTextBackground")
        val _columnIndexOfTopicText: Int = getColumnIndexOrThrow(_stmt, "_topicText")
        val _columnIndexOfTopicType: Int = getColumnIndexOrThrow(_stmt, "_topicType")
        val _columnIndexOfPutBackoffTiming: Int = getColumnIndexOrThrow(_stmt, "_putBackoffTiming_id")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "_label")
        val _columnIndexOfLabelColor: Int = getColumnIndexOrThrow(_stmt, "_labelColor")
        val _columnIndexOfRepliedToMessage: Int = getColumnIndexOrThrow(_stmt, "_repliedToMessage")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "_secondSxid")
        val _columnIndexOfSecondPublisherXid: Int = getColumnIndexOrThrow(_stmt, "_secondPublisherId")
        val _columnIndexOfSecondReplyText: Int = getColumnIndexOrThrow(_stmt, "_secondReplyText")
        val _columnIndexOfSecondReplyType: Int = getColumnIndexOrThrow(_stmt, "_secondReplyType")
        val _columnIndexOfTranscriptContent: Int = getColumnIndexOrThrow(_stmt, "transcript_content")
        val _columnIndexOfSummaryContent: Int = getColumnIndexOrThrow(_stmt, "summary_content")
        val _collectionActionItems: ArrayMap<String, MutableList<MessageActionItemRoom>> = ArrayMap<String, MutableList<MessageActionItemRoom>>()
        val _collectionMentions: ArrayMap<String, MutableList<MessageMentionRoom>> = ArrayMap<String, MutableList<MessageMentionRoom>>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfXid)
          if (!_collectionActionItems.containsKey(_tmpKey)) {
            _collectionActionItems.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfXid)
          if (!_collectionMentions.containsKey(_tmpKey_1)) {
            _collectionMentions.put(_tmpKey_1, mutableListOf())
          }
        }
        _stmt.reset()
        __fetchRelationshipmessageActionItemAscoPrisatorDatalayerMessageActionItemMessageActionItemRoom(_connection, _collectionActionItems)
        __fetchRelationshipmessageMentionAscoPrisatorDatalayerMentionMessageMentionRoom(_connection, _collectionMentions)
        val _result: MutableList<MessageWithContent> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithContent
          val _tmpTranscriptContent: String?
          if (_stmt.isNull(_columnIndexOfTranscriptContent)) {
            _tmpTranscriptContent = null
          } else {
            _tmpTranscriptContent = _stmt.getText(_columnIndexOfTranscriptContent)
          }
          val _tmpSummaryContent: String?
          if (_stmt.isNull(_columnIndexOfSummaryContent)) {
            _tmpSummaryContent = null
          } else {
            _tmpSummaryContent = _stmt.getText(_columnIndexOfSummaryContent)
          }
          val _tmpMessage: MessageRoom
          val _tmpXid: String
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpCreatorId: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpEvent: MessageEvent?
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null
          } else {
            _tmpEvent = __MessageEvent_stringToEnum(_stmt.getText(_columnIndexOfEvent))
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpNoteBackground: NoteBackground
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoteBackground).toInt()
          _tmpNoteBackground = __converters().toNoteBackground(_tmp)
          val _tmpIsImported: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsImported).toInt()
          _tmpIsImported = _tmp_1 != 0
          val _tmpImageXid: String?
          if (_stmt.isNull(_columnIndexOfImageXid)) {
            _tmpImageXid = null
          } else {
            _tmpImageXid = _stmt.getText(_columnIndexOfImageXid)
          }
          val _tmpIsImageUploaded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsImageUploaded).toInt()
          _tmpIsImageUploaded = _tmp_2 != 0
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpLastPlayLocation: Double?
          if (_stmt.isNull(_columnIndexOfLastPlayLocation)) {
            _tmpLastPlayLocation = null
          } else {
            _tmpLastPlayLocation = _stmt.getDouble(_columnIndexOfLastPlayLocation)
          }
          val _tmpPrototype: String?
          if (_stmt.isNull(_columnIndexOfPrototype)) {
            _tmpPrototype = null
          } else {
            _tmpPrototype = _stmt.getText(_columnIndexOfPrototype)
          }
          val _tmpIsViewed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsViewed).toInt()
          _tmpIsViewed = _tmp_3 != 0
          val _tmpPut: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPut).toInt()
          _tmpPut = _tmp_4 != 0
          val _tmpIsPutNeeded: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsPutNeeded).toInt()
          _tmpIsPutNeeded = _tmp_5 != 0
          val _tmpIsInterrupted: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsInterrupted).toInt()
          _tmpIsInterrupted = _tmp_6 != 0
          val _tmpParsedAsArchived: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfParsedAsArchived).toInt()
          _tmpParsedAsArchived = _tmp_7 != 0
          val _tmpParsedAsTrash: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfParsedAsTrash).toInt()
          _tmpParsedAsTrash = _tmp_8 != 0
          val _tmpIsHidden: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_9 != 0
          val _tmpIsBlocked: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_10 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_11 != 0
          val _tmpIsLive: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_12 != 0
          val _tmpIsPresentAtRecordStart: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsPresentAtRecordStart).toInt()
          _tmpIsPresentAtRecordStart = _tmp_13 != 0
          val _tmpIsPlaybackIncomplete: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsPlaybackIncomplete).toInt()
          _tmpIsPlaybackIncomplete = _tmp_14 != 0
          val _tmpContentOverrideType: MessageContentOverrideType?
          val _tmp_15: String?
          if (_stmt.isNull(_columnIndexOfContentOverrideType)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfContentOverrideType)
          }
          val _tmp_16: MessageContentOverrideType = __converters().toContentOverrideType(_tmp_15)
          _tmpContentOverrideType = _tmp_16
          val _tmpReactionEmojis: String?
          if (_stmt.isNull(_columnIndexOfReactionEmojis)) {
            _tmpReactionEmojis = null
          } else {
            _tmpReactionEmojis = _stmt.getText(_columnIndexOfReactionEmojis)
          }
          val _tmpReceivedAt: Long
          _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          val _tmpReceiveScenario: ReceiveScenario
          val _tmp_17: String
          _tmp_17 = _stmt.getText(_columnIndexOfReceiveScenario)
          _tmpReceiveScenario = __converters().toReceiveScenario(_tmp_17)
          val _tmpIsBookmarked: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_18 != 0
          val _tmpIsForwarded: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsForwarded).toInt()
          _tmpIsForwarded = _tmp_19 != 0
          val _tmpFromMessageXid: String?
          if (_stmt.isNull(_columnIndexOfFromMessageXid)) {
            _tmpFromMessageXid = null
          } else {
            _tmpFromMessageXid = _stmt.getText(_columnIndexOfFromMessageXid)
          }
          val _tmpFromConversationXid: String?
          if (_stmt.isNull(_columnIndexOfFromConversationXid)) {
            _tmpFromConversationXid = null
          } else {
            _tmpFromConversationXid = _stmt.getText(_columnIndexOfFromConversationXid)
          }
          val _tmpHasReminder: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasReminder).toInt()
          _tmpHasReminder = _tmp_20 != 0
          val _tmpActionLabel: String?
          if (_stmt.isNull(_columnIndexOfActionLabel)) {
            _tmpActionLabel = null
          } else {
            _tmpActionLabel = _stmt.getText(_columnIndexOfActionLabel)
          }
          val _tmpAction: String?
          if (_stmt.isNull(_columnIndexOfAction)) {
            _tmpAction = null
          } else {
            _tmpAction = _stmt.getText(_columnIndexOfAction)
          }
          val _tmpAllowTextReply: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAllowTextReply).toInt()
          _tmpAllowTextReply = _tmp_21 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSubject: String?
          if (_stmt.isNull(_columnIndexOfSubject)) {
            _tmpSubject = null
          } else {
            _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          val _tmpIsUrgent: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsUrgent).toInt()
          _tmpIsUrgent = _tmp_22 != 0
          val _tmpAnimateText: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfAnimateText).toInt()
          _tmpAnimateText = _tmp_23 != 0
          val _tmpSpecializedType: String?
          if (_stmt.isNull(_columnIndexOfSpecializedType)) {
            _tmpSpecializedType = null
          } else {
            _tmpSpecializedType = _stmt.getText(_columnIndexOfSpecializedType)
          }
          val _tmpSpecializedEmoji: String?
          if (_stmt.isNull(_columnIndexOfSpecializedEmoji)) {
            _tmpSpecializedEmoji = null
          } else {
            _tmpSpecializedEmoji = _stmt.getText(_columnIndexOfSpecializedEmoji)
          }
          val _tmpSpecializedTextBackground: NoteBackground
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfSpecializedTextBackground).toInt()
          _tmpSpecializedTextBackground = __converters().toNoteBackground(_tmp_24)
          val _tmpTopicText: String?
          if (_stmt.isNull(_columnIndexOfTopicText)) {
            _tmpTopicText = null
          } else {
            _tmpTopicText = _stmt.getText(_columnIndexOfTopicText)
          }
          val _tmpTopicType: MessageTopicType
          _tmpTopicType = __MessageTopicType_stringToEnum(_stmt.getText(_columnIndexOfTopicType))
          val _tmpPutBackoffTiming: Long?
          if (_stmt.isNull(_columnIndexOfPutBackoffTiming)) {
            _tmpPutBackoffTiming = null
          } else {
            _tmpPutBackoffTiming = _stmt.getLong(_columnIndexOfPutBackoffTiming)
          }
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpLabelColor: MessageLabelColor
          _tmpLabelColor = __MessageLabelColor_stringToEnum(_stmt.getText(_columnIndexOfLabelColor))
          val _tmpRepliedToMessage: MessageXid?
          if (_stmt.isNull(_columnIndexOfRepliedToMessage)) {
            _tmpRepliedToMessage = null
          } else {
            val _value_1: String
            _value_1 = _stmt.getText(_columnIndexOfRepliedToMessage)
            _tmpRepliedToMessage = MessageXid(_value_1)
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_25: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_25?.let { it != 0 }
          val _tmpRelatedSecondData: RelatedSecondsData?
          if (!(_stmt.isNull(_columnIndexOfSecondXid) && _stmt.isNull(_columnIndexOfSecondPublisherXid) && _stmt.isNull(_columnIndexOfSecondReplyText) && _stmt.isNull(_columnIndexOfSecondReplyType))) {
            val _tmpSecondXid: String?
            if (_stmt.isNull(_columnIndexOfSecondXid)) {
              _tmpSecondXid = null
            } else {
              _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
            }
            val _tmpSecondPublisherXid: String?
            if (_stmt.isNull(_columnIndexOfSecondPublisherXid)) {
              _tmpSecondPublisherXid = null
            } else {
              _tmpSecondPublisherXid = _stmt.getText(_columnIndexOfSecondPublisherXid)
            }
            val _tmpSecondReplyText: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyText)) {
              _tmpSecondReplyText = null
            } else {
              _tmpSecondReplyText = _stmt.getText(_columnIndexOfSecondReplyText)
            }
            val _tmp_secondReplyType: SecondsReplyMessageType?
            val _tmp_26: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyType)) {
              _tmp_26 = null
            } else {
              _tmp_26 = _stmt.getText(_columnIndexOfSecondReplyType)
            }
            _tmp_secondReplyType = __converters().toSecondsReplyType(_tmp_26)
            _tmpRelatedSecondData = RelatedSecondsData(_tmpSecondXid,_tmpSecondPublisherXid,_tmpSecondReplyText,_tmp_secondReplyType)
          } else {
            _tmpRelatedSecondData = null
          }
          _tmpMessage = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
          val _tmpActionItemsCollection: MutableList<MessageActionItemRoom>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfXid)
          _tmpActionItemsCollection = _collectionActionItems.getValue(_tmpKey_2)
          val _tmpMentionsCollection: MutableList<MessageMentionRoom>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfXid)
          _tmpMentionsCollection = _collectionMentions.getValue(_tmpKey_3)
          _item = MessageWithContent(_tmpMessage,_tmpTranscriptContent,_tmpSummaryContent,_tmpActionItemsCollection,_tmpMentionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStorylineMessagesWithTranscripts(cid: ConversationId): Flow<List<MessageWithTranscript>> {
    val _sql: String = """
        |
        |        SELECT m.*, t.text as transcript_content
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        |        WHERE m._conversation_id = ?
        |          AND m._hidden = 0
        |          AND m._blocked = 0
        |          AND m._deleted = 0
        |          AND (
        |            (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |            OR m._text IS NOT NULL
        |          )
        |          AND m._event IS NULL
        |          AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)
        |        ORDER BY m._createdAt ASC, m._id ASC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "conversation", "transcript_full")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "_creator_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfEvent: Int = getColumnIndexOrThrow(_stmt, "_event")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "_text")
        val _columnIndexOfNoteBackground: Int = getColumnIndexOrThrow(_stmt, "_textBackground")
        val _columnIndexOfIsImported: Int = getColumnIndexOrThrow(_stmt, "_imported")
        val _columnIndexOfImageXid: Int = getColumnIndexOrThrow(_stmt, "_imageXID")
        val _columnIndexOfIsImageUploaded: Int = getColumnIndexOrThrow(_stmt, "_imageUploaded")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "_video_id")
        val _columnIndexOfLastPlayLocation: Int = getColumnIndexOrThrow(_stmt, "_lastPlayLocation")
        val _columnIndexOfPrototype: Int = getColumnIndexOrThrow(_stmt, "_prototype")
        val _columnIndexOfIsViewed: Int = getColumnIndexOrThrow(_stmt, "_viewed")
        val _columnIndexOfPut: Int = getColumnIndexOrThrow(_stmt, "_put")
        val _columnIndexOfIsPutNeeded: Int = getColumnIndexOrThrow(_stmt, "_putNeeded")
        val _columnIndexOfIsInterrupted: Int = getColumnIndexOrThrow(_stmt, "_interrupted")
        val _columnIndexOfParsedAsArchived: Int = getColumnIndexOrThrow(_stmt, "_parsedAsArchived")
        val _columnIndexOfParsedAsTrash: Int = getColumnIndexOrThrow(_stmt, "_parsedAsTrash")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "_live")
        val _columnIndexOfIsPresentAtRecordStart: Int = getColumnIndexOrThrow(_stmt, "_presentAtRecordStart")
        val _columnIndexOfIsPlaybackIncomplete: Int = getColumnIndexOrThrow(_stmt, "_playbackIncomplete")
        val _columnIndexOfContentOverrideType: Int = getColumnIndexOrThrow(_stmt, "_contentOverrideType")
        val _columnIndexOfReactionEmojis: Int = getColumnIndexOrThrow(_stmt, "_reactionsEmojis")
        val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "_receivedAt")
        val _columnIndexOfReceiveScenario: Int = getColumnIndexOrThrow(_stmt, "_receiveScenario")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "_bookmarked")
        val _columnIndexOfIsForwarded: Int = getColumnIndexOrThrow(_stmt, "_forwarded")
        val _columnIndexOfFromMessageXid: Int = getColumnIndexOrThrow(_stmt, "_fromMessageXID")
        val _columnIndexOfFromConversationXid: Int = getColumnIndexOrThrow(_stmt, "_fromConversationXID")
        val _columnIndexOfHasReminder: Int = getColumnIndexOrThrow(_stmt, "_hasReminder")
        val _columnIndexOfActionLabel: Int = getColumnIndexOrThrow(_stmt, "_actionLabel")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "_action")
        val _columnIndexOfAllowTextReply: Int = getColumnIndexOrThrow(_stmt, "_allowTextReply")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "_description")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "_subject")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "_shareURL")
        val _columnIndexOfIsUrgent: Int = getColumnIndexOrThrow(_stmt, "_urgent")
        val _columnIndexOfAnimateText: Int = getColumnIndexOrThrow(_stmt, "_animateText")
        val _columnIndexOfSpecializedType: Int = getColumnIndexOrThrow(_stmt, "_specializedType")
        val _columnIndexOfSpecializedEmoji: Int = getColumnIndexOrThrow(_stmt, "_specializedEmoji")
        val _columnIndexOfSpecializedTextBackground: Int = getColumnIndexOrThrow(_stmt, "_specializedTextBackground")
        val _columnIndexOfTopicText: Int = getColumnIndexOrThrow(_stmt, "_topicText")
        val _columnIndexOfTopicType: Int = getColumnIndexOrThrow(_stmt, "_topicType")
        val _columnIndexOfPutBackoffTiming: Int = getColumnIndexOrThrow(_stmt, "_putBackoffTiming_id")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "_label")
        val _columnIndexOfLabelColor: Int = getColumnIndexOrThrow(_stmt, "_labelColor")
        val _columnIndexOfRepliedToMessage: Int = getColumnIndexOrThrow(_stmt, "_repliedToMessage")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "_secondSxid")
        val _columnIndexOfSecondPublisherXid: Int = getColumnIndexOrThrow(_stmt, "_secondPublisherId")
        val _columnIndexOfSecondReplyText: Int = getColumnIndexOrThrow(_stmt, "_secondReplyText")
        val _columnIndexOfSecondReplyType: Int = getColumnIndexOrThrow(_stmt, "_secondReplyType")
        val _columnIndexOfTranscriptContent: Int = getColumnIndexOrThrow(_stmt, "transcript_content")
        val _result: MutableList<MessageWithTranscript> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithTranscript
          val _tmpTranscriptContent: String?
          if (_stmt.isNull(_columnIndexOfTranscriptContent)) {
            _tmpTranscriptContent = null
          } else {
            _tmpTranscriptContent = _stmt.getText(_columnIndexOfTranscriptContent)
          }
          val _tmpMessage: MessageRoom
          val _tmpXid: String
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpCreatorId: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpEvent: MessageEvent?
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null
          } else {
            _tmpEvent = __MessageEvent_stringToEnum(_stmt.getText(_columnIndexOfEvent))
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpNoteBackground: NoteBackground
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoteBackground).toInt()
          _tmpNoteBackground = __converters().toNoteBackground(_tmp)
          val _tmpIsImported: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsImported).toInt()
          _tmpIsImported = _tmp_1 != 0
          val _tmpImageXid: String?
          if (_stmt.isNull(_columnIndexOfImageXid)) {
            _tmpImageXid = null
          } else {
            _tmpImageXid = _stmt.getText(_columnIndexOfImageXid)
          }
          val _tmpIsImageUploaded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsImageUploaded).toInt()
          _tmpIsImageUploaded = _tmp_2 != 0
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpLastPlayLocation: Double?
          if (_stmt.isNull(_columnIndexOfLastPlayLocation)) {
            _tmpLastPlayLocation = null
          } else {
            _tmpLastPlayLocation = _stmt.getDouble(_columnIndexOfLastPlayLocation)
          }
          val _tmpPrototype: String?
          if (_stmt.isNull(_columnIndexOfPrototype)) {
            _tmpPrototype = null
          } else {
            _tmpPrototype = _stmt.getText(_columnIndexOfPrototype)
          }
          val _tmpIsViewed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsViewed).toInt()
          _tmpIsViewed = _tmp_3 != 0
          val _tmpPut: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPut).toInt()
          _tmpPut = _tmp_4 != 0
          val _tmpIsPutNeeded: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsPutNeeded).toInt()
          _tmpIsPutNeeded = _tmp_5 != 0
          val _tmpIsInterrupted: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsInterrupted).toInt()
          _tmpIsInterrupted = _tmp_6 != 0
          val _tmpParsedAsArchived: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfParsedAsArchived).toInt()
          _tmpParsedAsArchived = _tmp_7 != 0
          val _tmpParsedAsTrash: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfParsedAsTrash).toInt()
          _tmpParsedAsTrash = _tmp_8 != 0
          val _tmpIsHidden: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_9 != 0
          val _tmpIsBlocked: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_10 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_11 != 0
          val _tmpIsLive: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_12 != 0
          val _tmpIsPresentAtRecordStart: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsPresentAtRecordStart).toInt()
          _tmpIsPresentAtRecordStart = _tmp_13 != 0
          val _tmpIsPlaybackIncomplete: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsPlaybackIncomplete).toInt()
          _tmpIsPlaybackIncomplete = _tmp_14 != 0
          val _tmpContentOverrideType: MessageContentOverrideType?
          val _tmp_15: String?
          if (_stmt.isNull(_columnIndexOfContentOverrideType)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfContentOverrideType)
          }
          val _tmp_16: MessageContentOverrideType = __converters().toContentOverrideType(_tmp_15)
          _tmpContentOverrideType = _tmp_16
          val _tmpReactionEmojis: String?
          if (_stmt.isNull(_columnIndexOfReactionEmojis)) {
            _tmpReactionEmojis = null
          } else {
            _tmpReactionEmojis = _stmt.getText(_columnIndexOfReactionEmojis)
          }
          val _tmpReceivedAt: Long
          _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          val _tmpReceiveScenario: ReceiveScenario
          val _tmp_17: String
          _tmp_17 = _stmt.getText(_columnIndexOfReceiveScenario)
          _tmpReceiveScenario = __converters().toReceiveScenario(_tmp_17)
          val _tmpIsBookmarked: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_18 != 0
          val _tmpIsForwarded: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsForwarded).toInt()
          _tmpIsForwarded = _tmp_19 != 0
          val _tmpFromMessageXid: String?
          if (_stmt.isNull(_columnIndexOfFromMessageXid)) {
            _tmpFromMessageXid = null
          } else {
            _tmpFromMessageXid = _stmt.getText(_columnIndexOfFromMessageXid)
          }
          val _tmpFromConversationXid: String?
          if (_stmt.isNull(_columnIndexOfFromConversationXid)) {
            _tmpFromConversationXid = null
          } else {
            _tmpFromConversationXid = _stmt.getText(_columnIndexOfFromConversationXid)
          }
          val _tmpHasReminder: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasReminder).toInt()
          _tmpHasReminder = _tmp_20 != 0
          val _tmpActionLabel: String?
          if (_stmt.isNull(_columnIndexOfActionLabel)) {
            _tmpActionLabel = null
          } else {
            _tmpActionLabel = _stmt.getText(_columnIndexOfActionLabel)
          }
          val _tmpAction: String?
          if (_stmt.isNull(_columnIndexOfAction)) {
            _tmpAction = null
          } else {
            _tmpAction = _stmt.getText(_columnIndexOfAction)
          }
          val _tmpAllowTextReply: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAllowTextReply).toInt()
          _tmpAllowTextReply = _tmp_21 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSubject: String?
          if (_stmt.isNull(_columnIndexOfSubject)) {
            _tmpSubject = null
          } else {
            _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          val _tmpIsUrgent: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsUrgent).toInt()
          _tmpIsUrgent = _tmp_22 != 0
          val _tmpAnimateText: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfAnimateText).toInt()
          _tmpAnimateText = _tmp_23 != 0
          val _tmpSpecializedType: String?
          if (_stmt.isNull(_columnIndexOfSpecializedType)) {
            _tmpSpecializedType = null
          } else {
            _tmpSpecializedType = _stmt.getText(_columnIndexOfSpecializedType)
          }
          val _tmpSpecializedEmoji: String?
          if (_stmt.isNull(_columnIndexOfSpecializedEmoji)) {
            _tmpSpecializedEmoji = null
          } else {
            _tmpSpecializedEmoji = _stmt.getText(_columnIndexOfSpecializedEmoji)
          }
          val _tmpSpecializedTextBackground: NoteBackground
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfSpecializedTextBackground).toInt()
          _tmpSpecializedTextBackground = __converters().toNoteBackground(_tmp_24)
          val _tmpTopicText: String?
          if (_stmt.isNull(_columnIndexOfTopicText)) {
            _tmpTopicText = null
          } else {
            _tmpTopicText = _stmt.getText(_columnIndexOfTopicText)
          }
          val _tmpTopicType: MessageTopicType
          _tmpTopicType = __MessageTopicType_stringToEnum(_stmt.getText(_columnIndexOfTopicType))
          val _tmpPutBackoffTiming: Long?
          if (_stmt.isNull(_columnIndexOfPutBackoffTiming)) {
            _tmpPutBackoffTiming = null
          } else {
            _tmpPutBackoffTiming = _stmt.getLong(_columnIndexOfPutBackoffTiming)
          }
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpLabelColor: MessageLabelColor
          _tmpLabelColor = __MessageLabelColor_stringToEnum(_stmt.getText(_columnIndexOfLabelColor))
          val _tmpRepliedToMessage: MessageXid?
          if (_stmt.isNull(_columnIndexOfRepliedToMessage)) {
            _tmpRepliedToMessage = null
          } else {
            val _value_1: String
            _value_1 = _stmt.getText(_columnIndexOfRepliedToMessage)
            _tmpRepliedToMessage = MessageXid(_value_1)
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_25: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_25?.let { it != 0 }
          val _tmpRelatedSecondData: RelatedSecondsData?
          if (!(_stmt.isNull(_columnIndexOfSecondXid) && _stmt.isNull(_columnIndexOfSecondPublisherXid) && _stmt.isNull(_columnIndexOfSecondReplyText) && _stmt.isNull(_columnIndexOfSecondReplyType))) {
            val _tmpSecondXid: String?
            if (_stmt.isNull(_columnIndexOfSecondXid)) {
              _tmpSecondXid = null
            } else {
              _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
            }
            val _tmpSecondPublisherXid: String?
            if (_stmt.isNull(_columnIndexOfSecondPublisherXid)) {
              _tmpSecondPublisherXid = null
            } else {
              _tmpSecondPublisherXid = _stmt.getText(_columnIndexOfSecondPublisherXid)
            }
            val _tmpSecondReplyText: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyText)) {
              _tmpSecondReplyText = null
            } else {
              _tmpSecondReplyText = _stmt.getText(_columnIndexOfSecondReplyText)
            }
            val _tmp_secondReplyType: SecondsReplyMessageType?
            val _tmp_26: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyType)) {
              _tmp_26 = null
            } else {
              _tmp_26 = _stmt.getText(_columnIndexOfSecondReplyType)
            }
            _tmp_secondReplyType = __converters().toSecondsReplyType(_tmp_26)
            _tmpRelatedSecondData = RelatedSecondsData(_tmpSecondXid,_tmpSecondPublisherXid,_tmpSecondReplyText,_tmp_secondReplyType)
          } else {
            _tmpRelatedSecondData = null
          }
          _tmpMessage = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
          _item = MessageWithTranscript(_tmpMessage,_tmpTranscriptContent)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStorylineMessages(cid: ConversationId): Flow<List<MessageRoom>> {
    val _sql: String = """
        |
        |        SELECT m.*
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE m._conversation_id = ?
        |          AND m._hidden = 0
        |          AND m._blocked = 0
        |          AND m._deleted = 0
        |          AND (
        |            (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |            OR m._text IS NOT NULL
        |          )
        |          AND m._event IS NULL
        |          AND m._createdAt > IFNULL(c._storylineMark, 0)
        |        ORDER BY m._createdAt ASC, m._id ASC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "_creator_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfEvent: Int = getColumnIndexOrThrow(_stmt, "_event")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "_text")
        val _columnIndexOfNoteBackground: Int = getColumnIndexOrThrow(_stmt, "_textBackground")
        val _columnIndexOfIsImported: Int = getColumnIndexOrThrow(_stmt, "_imported")
        val _columnIndexOfImageXid: Int = getColumnIndexOrThrow(_stmt, "_imageXID")
        val _columnIndexOfIsImageUploaded: Int = getColumnIndexOrThrow(_stmt, "_imageUploaded")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "_video_id")
        val _columnIndexOfLastPlayLocation: Int = getColumnIndexOrThrow(_stmt, "_lastPlayLocation")
        val _columnIndexOfPrototype: Int = getColumnIndexOrThrow(_stmt, "_prototype")
        val _columnIndexOfIsViewed: Int = getColumnIndexOrThrow(_stmt, "_viewed")
        val _columnIndexOfPut: Int = getColumnIndexOrThrow(_stmt, "_put")
        val _columnIndexOfIsPutNeeded: Int = getColumnIndexOrThrow(_stmt, "_putNeeded")
        val _columnIndexOfIsInterrupted: Int = getColumnIndexOrThrow(_stmt, "_interrupted")
        val _columnIndexOfParsedAsArchived: Int = getColumnIndexOrThrow(_stmt, "_parsedAsArchived")
        val _columnIndexOfParsedAsTrash: Int = getColumnIndexOrThrow(_stmt, "_parsedAsTrash")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "_live")
        val _columnIndexOfIsPresentAtRecordStart: Int = getColumnIndexOrThrow(_stmt, "_presentAtRecordStart")
        val _columnIndexOfIsPlaybackIncomplete: Int = getColumnIndexOrThrow(_stmt, "_playbackIncomplete")
        val _columnIndexOfContentOverrideType: Int = getColumnIndexOrThrow(_stmt, "_contentOverrideType")
        val _columnIndexOfReactionEmojis: Int = getColumnIndexOrThrow(_stmt, "_reactionsEmojis")
        val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "_receivedAt")
        val _columnIndexOfReceiveScenario: Int = getColumnIndexOrThrow(_stmt, "_receiveScenario")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "_bookmarked")
        val _columnIndexOfIsForwarded: Int = getColumnIndexOrThrow(_stmt, "_forwarded")
        val _columnIndexOfFromMessageXid: Int = getColumnIndexOrThrow(_stmt, "_fromMessageXID")
        val _columnIndexOfFromConversationXid: Int = getColumnIndexOrThrow(_stmt, "_fromConversationXID")
        val _columnIndexOfHasReminder: Int = getColumnIndexOrThrow(_stmt, "_hasReminder")
        val _columnIndexOfActionLabel: Int = getColumnIndexOrThrow(_stmt, "_actionLabel")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "_action")
        val _columnIndexOfAllowTextReply: Int = getColumnIndexOrThrow(_stmt, "_allowTextReply")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "_description")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "_subject")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "_shareURL")
        val _columnIndexOfIsUrgent: Int = getColumnIndexOrThrow(_stmt, "_urgent")
        val _columnIndexOfAnimateText: Int = getColumnIndexOrThrow(_stmt, "_animateText")
        val _columnIndexOfSpecializedType: Int = getColumnIndexOrThrow(_stmt, "_specializedType")
        val _columnIndexOfSpecializedEmoji: Int = getColumnIndexOrThrow(_stmt, "_specializedEmoji")
        val _columnIndexOfSpecializedTextBackground: Int = getColumnIndexOrThrow(_stmt, "_specializedTextBackground")
        val _columnIndexOfTopicText: Int = getColumnIndexOrThrow(_stmt, "_topicText")
        val _columnIndexOfTopicType: Int = getColumnIndexOrThrow(_stmt, "_topicType")
        val _columnIndexOfPutBackoffTiming: Int = getColumnIndexOrThrow(_stmt, "_putBackoffTiming_id")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "_label")
        val _columnIndexOfLabelColor: Int = getColumnIndexOrThrow(_stmt, "_labelColor")
        val _columnIndexOfRepliedToMessage: Int = getColumnIndexOrThrow(_stmt, "_repliedToMessage")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "_secondSxid")
        val _columnIndexOfSecondPublisherXid: Int = getColumnIndexOrThrow(_stmt, "_secondPublisherId")
        val _columnIndexOfSecondReplyText: Int = getColumnIndexOrThrow(_stmt, "_secondReplyText")
        val _columnIndexOfSecondReplyType: Int = getColumnIndexOrThrow(_stmt, "_secondReplyType")
        val _result: MutableList<MessageRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageRoom
          val _tmpXid: String
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpCreatorId: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpEvent: MessageEvent?
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null
          } else {
            _tmpEvent = __MessageEvent_stringToEnum(_stmt.getText(_columnIndexOfEvent))
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpNoteBackground: NoteBackground
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoteBackground).toInt()
          _tmpNoteBackground = __converters().toNoteBackground(_tmp)
          val _tmpIsImported: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsImported).toInt()
          _tmpIsImported = _tmp_1 != 0
          val _tmpImageXid: String?
          if (_stmt.isNull(_columnIndexOfImageXid)) {
            _tmpImageXid = null
          } else {
            _tmpImageXid = _stmt.getText(_columnIndexOfImageXid)
          }
          val _tmpIsImageUploaded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsImageUploaded).toInt()
          _tmpIsImageUploaded = _tmp_2 != 0
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpLastPlayLocation: Double?
          if (_stmt.isNull(_columnIndexOfLastPlayLocation)) {
            _tmpLastPlayLocation = null
          } else {
            _tmpLastPlayLocation = _stmt.getDouble(_columnIndexOfLastPlayLocation)
          }
          val _tmpPrototype: String?
          if (_stmt.isNull(_columnIndexOfPrototype)) {
            _tmpPrototype = null
          } else {
            _tmpPrototype = _stmt.getText(_columnIndexOfPrototype)
          }
          val _tmpIsViewed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsViewed).toInt()
          _tmpIsViewed = _tmp_3 != 0
          val _tmpPut: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPut).toInt()
          _tmpPut = _tmp_4 != 0
          val _tmpIsPutNeeded: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsPutNeeded).toInt()
          _tmpIsPutNeeded = _tmp_5 != 0
          val _tmpIsInterrupted: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsInterrupted).toInt()
          _tmpIsInterrupted = _tmp_6 != 0
          val _tmpParsedAsArchived: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfParsedAsArchived).toInt()
          _tmpParsedAsArchived = _tmp_7 != 0
          val _tmpParsedAsTrash: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfParsedAsTrash).toInt()
          _tmpParsedAsTrash = _tmp_8 != 0
          val _tmpIsHidden: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_9 != 0
          val _tmpIsBlocked: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_10 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_11 != 0
          val _tmpIsLive: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_12 != 0
          val _tmpIsPresentAtRecordStart: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsPresentAtRecordStart).toInt()
          _tmpIsPresentAtRecordStart = _tmp_13 != 0
          val _tmpIsPlaybackIncomplete: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsPlaybackIncomplete).toInt()
          _tmpIsPlaybackIncomplete = _tmp_14 != 0
          val _tmpContentOverrideType: MessageContentOverrideType?
          val _tmp_15: String?
          if (_stmt.isNull(_columnIndexOfContentOverrideType)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfContentOverrideType)
          }
          val _tmp_16: MessageContentOverrideType = __converters().toContentOverrideType(_tmp_15)
          _tmpContentOverrideType = _tmp_16
          val _tmpReactionEmojis: String?
          if (_stmt.isNull(_columnIndexOfReactionEmojis)) {
            _tmpReactionEmojis = null
          } else {
            _tmpReactionEmojis = _stmt.getText(_columnIndexOfReactionEmojis)
          }
          val _tmpReceivedAt: Long
          _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          val _tmpReceiveScenario: ReceiveScenario
          val _tmp_17: String
          _tmp_17 = _stmt.getText(_columnIndexOfReceiveScenario)
          _tmpReceiveScenario = __converters().toReceiveScenario(_tmp_17)
          val _tmpIsBookmarked: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_18 != 0
          val _tmpIsForwarded: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsForwarded).toInt()
          _tmpIsForwarded = _tmp_19 != 0
          val _tmpFromMessageXid: String?
          if (_stmt.isNull(_columnIndexOfFromMessageXid)) {
            _tmpFromMessageXid = null
          } else {
            _tmpFromMessageXid = _stmt.getText(_columnIndexOfFromMessageXid)
          }
          val _tmpFromConversationXid: String?
          if (_stmt.isNull(_columnIndexOfFromConversationXid)) {
            _tmpFromConversationXid = null
          } else {
            _tmpFromConversationXid = _stmt.getText(_columnIndexOfFromConversationXid)
          }
          val _tmpHasReminder: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasReminder).toInt()
          _tmpHasReminder = _tmp_20 != 0
          val _tmpActionLabel: String?
          if (_stmt.isNull(_columnIndexOfActionLabel)) {
            _tmpActionLabel = null
          } else {
            _tmpActionLabel = _stmt.getText(_columnIndexOfActionLabel)
          }
          val _tmpAction: String?
          if (_stmt.isNull(_columnIndexOfAction)) {
            _tmpAction = null
          } else {
            _tmpAction = _stmt.getText(_columnIndexOfAction)
          }
          val _tmpAllowTextReply: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAllowTextReply).toInt()
          _tmpAllowTextReply = _tmp_21 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSubject: String?
          if (_stmt.isNull(_columnIndexOfSubject)) {
            _tmpSubject = null
          } else {
            _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          val _tmpIsUrgent: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsUrgent).toInt()
          _tmpIsUrgent = _tmp_22 != 0
          val _tmpAnimateText: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfAnimateText).toInt()
          _tmpAnimateText = _tmp_23 != 0
          val _tmpSpecializedType: String?
          if (_stmt.isNull(_columnIndexOfSpecializedType)) {
            _tmpSpecializedType = null
          } else {
            _tmpSpecializedType = _stmt.getText(_columnIndexOfSpecializedType)
          }
          val _tmpSpecializedEmoji: String?
          if (_stmt.isNull(_columnIndexOfSpecializedEmoji)) {
            _tmpSpecializedEmoji = null
          } else {
            _tmpSpecializedEmoji = _stmt.getText(_columnIndexOfSpecializedEmoji)
          }
          val _tmpSpecializedTextBackground: NoteBackground
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfSpecializedTextBackground).toInt()
          _tmpSpecializedTextBackground = __converters().toNoteBackground(_tmp_24)
          val _tmpTopicText: String?
          if (_stmt.isNull(_columnIndexOfTopicText)) {
            _tmpTopicText = null
          } else {
            _tmpTopicText = _stmt.getText(_columnIndexOfTopicText)
          }
          val _tmpTopicType: MessageTopicType
          _tmpTopicType = __MessageTopicType_stringToEnum(_stmt.getText(_columnIndexOfTopicType))
          val _tmpPutBackoffTiming: Long?
          if (_stmt.isNull(_columnIndexOfPutBackoffTiming)) {
            _tmpPutBackoffTiming = null
          } else {
            _tmpPutBackoffTiming = _stmt.getLong(_columnIndexOfPutBackoffTiming)
          }
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpLabelColor: MessageLabelColor
          _tmpLabelColor = __MessageLabelColor_stringToEnum(_stmt.getText(_columnIndexOfLabelColor))
          val _tmpRepliedToMessage: MessageXid?
          if (_stmt.isNull(_columnIndexOfRepliedToMessage)) {
            _tmpRepliedToMessage = null
          } else {
            val _value_1: String
            _value_1 = _stmt.getText(_columnIndexOfRepliedToMessage)
            _tmpRepliedToMessage = MessageXid(_value_1)
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_25: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_25?.let { it != 0 }
          val _tmpRelatedSecondData: RelatedSecondsData?
          if (!(_stmt.isNull(_columnIndexOfSecondXid) && _stmt.isNull(_columnIndexOfSecondPublisherXid) && _stmt.isNull(_columnIndexOfSecondReplyText) && _stmt.isNull(_columnIndexOfSecondReplyType))) {
            val _tmpSecondXid: String?
            if (_stmt.isNull(_columnIndexOfSecondXid)) {
              _tmpSecondXid = null
            } else {
              _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
            }
            val _tmpSecondPublisherXid: String?
            if (_stmt.isNull(_columnIndexOfSecondPublisherXid)) {
              _tmpSecondPublisherXid = null
            } else {
              _tmpSecondPublisherXid = _stmt.getText(_columnIndexOfSecondPublisherXid)
            }
            val _tmpSecondReplyText: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyText)) {
              _tmpSecondReplyText = null
            } else {
              _tmpSecondReplyText = _stmt.getText(_columnIndexOfSecondReplyText)
            }
            val _tmp_secondReplyType: SecondsReplyMessageType?
            val _tmp_26: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyType)) {
              _tmp_26 = null
            } else {
              _tmp_26 = _stmt.getText(_columnIndexOfSecondReplyType)
            }
            _tmp_secondReplyType = __converters().toSecondsReplyType(_tmp_26)
            _tmpRelatedSecondData = RelatedSecondsData(_tmpSecondXid,_tmpSecondPublisherXid,_tmpSecondReplyText,_tmp_secondReplyType)
          } else {
            _tmpRelatedSecondData = null
          }
          _item = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllUnwatchedMessagesV2_DoNotFilterWithoutVideo(conversationId: Long): Flow<List<MessageRoom>> {
    val _sql: String = """
        |
        |        SELECT m.* FROM message m
        |        JOIN conversation c ON (
        |            m._conversation_id = c._id
        |            AND (m._viewed = 0 OR m._playbackIncomplete = 1)
        |            AND m._event IS NULL
        |            AND m._createdAt > ifnull(c._storylineMark, 0)
        |            AND m._deleted = 0
        |            AND m._hidden = 0
        |            AND m._blocked = 0
        |            AND c._id = ?
        |            AND (c._introMessageXID IS NULL OR c._introMessageXID != m._id)
        |        )
        |        ORDER BY m._createdAt ASC
        |   
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_conversation_id")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "_creator_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfEvent: Int = getColumnIndexOrThrow(_stmt, "_event")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "_text")
        val _columnIndexOfNoteBackground: Int = getColumnIndexOrThrow(_stmt, "_textBackground")
        val _columnIndexOfIsImported: Int = getColumnIndexOrThrow(_stmt, "_imported")
        val _columnIndexOfImageXid: Int = getColumnIndexOrThrow(_stmt, "_imageXID")
        val _columnIndexOfIsImageUploaded: Int = getColumnIndexOrThrow(_stmt, "_imageUploaded")
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "_video_id")
        val _columnIndexOfLastPlayLocation: Int = getColumnIndexOrThrow(_stmt, "_lastPlayLocation")
        val _columnIndexOfPrototype: Int = getColumnIndexOrThrow(_stmt, "_prototype")
        val _columnIndexOfIsViewed: Int = getColumnIndexOrThrow(_stmt, "_viewed")
        val _columnIndexOfPut: Int = getColumnIndexOrThrow(_stmt, "_put")
        val _columnIndexOfIsPutNeeded: Int = getColumnIndexOrThrow(_stmt, "_putNeeded")
        val _columnIndexOfIsInterrupted: Int = getColumnIndexOrThrow(_stmt, "_interrupted")
        val _columnIndexOfParsedAsArchived: Int = getColumnIndexOrThrow(_stmt, "_parsedAsArchived")
        val _columnIndexOfParsedAsTrash: Int = getColumnIndexOrThrow(_stmt, "_parsedAsTrash")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "_live")
        val _columnIndexOfIsPresentAtRecordStart: Int = getColumnIndexOrThrow(_stmt, "_presentAtRecordStart")
        val _columnIndexOfIsPlaybackIncomplete: Int = getColumnIndexOrThrow(_stmt, "_playbackIncomplete")
        val _columnIndexOfContentOverrideType: Int = getColumnIndexOrThrow(_stmt, "_contentOverrideType")
        val _columnIndexOfReactionEmojis: Int = getColumnIndexOrThrow(_stmt, "_reactionsEmojis")
        val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "_receivedAt")
        val _columnIndexOfReceiveScenario: Int = getColumnIndexOrThrow(_stmt, "_receiveScenario")
        val _columnIndexOfIsBookmarked: Int = getColumnIndexOrThrow(_stmt, "_bookmarked")
        val _columnIndexOfIsForwarded: Int = getColumnIndexOrThrow(_stmt, "_forwarded")
        val _columnIndexOfFromMessageXid: Int = getColumnIndexOrThrow(_stmt, "_fromMessageXID")
        val _columnIndexOfFromConversationXid: Int = getColumnIndexOrThrow(_stmt, "_fromConversationXID")
        val _columnIndexOfHasReminder: Int = getColumnIndexOrThrow(_stmt, "_hasReminder")
        val _columnIndexOfActionLabel: Int = getColumnIndexOrThrow(_stmt, "_actionLabel")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "_action")
        val _columnIndexOfAllowTextReply: Int = getColumnIndexOrThrow(_stmt, "_allowTextReply")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "_description")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "_subject")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "_shareURL")
        val _columnIndexOfIsUrgent: Int = getColumnIndexOrThrow(_stmt, "_urgent")
        val _columnIndexOfAnimateText: Int = getColumnIndexOrThrow(_stmt, "_animateText")
        val _columnIndexOfSpecializedType: Int = getColumnIndexOrThrow(_stmt, "_specializedType")
        val _columnIndexOfSpecializedEmoji: Int = getColumnIndexOrThrow(_stmt, "_specializedEmoji")
        val _columnIndexOfSpecializedTextBackground: Int = getColumnIndexOrThrow(_stmt, "_specializedTextBackground")
        val _columnIndexOfTopicText: Int = getColumnIndexOrThrow(_stmt, "_topicText")
        val _columnIndexOfTopicType: Int = getColumnIndexOrThrow(_stmt, "_topicType")
        val _columnIndexOfPutBackoffTiming: Int = getColumnIndexOrThrow(_stmt, "_putBackoffTiming_id")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "_label")
        val _columnIndexOfLabelColor: Int = getColumnIndexOrThrow(_stmt, "_labelColor")
        val _columnIndexOfRepliedToMessage: Int = getColumnIndexOrThrow(_stmt, "_repliedToMessage")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "_secondSxid")
        val _columnIndexOfSecondPublisherXid: Int = getColumnIndexOrThrow(_stmt, "_secondPublisherId")
        val _columnIndexOfSecondReplyText: Int = getColumnIndexOrThrow(_stmt, "_secondReplyText")
        val _columnIndexOfSecondReplyType: Int = getColumnIndexOrThrow(_stmt, "_secondReplyType")
        val _result: MutableList<MessageRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageRoom
          val _tmpXid: String
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpCreatorId: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpEvent: MessageEvent?
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null
          } else {
            _tmpEvent = __MessageEvent_stringToEnum(_stmt.getText(_columnIndexOfEvent))
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpNoteBackground: NoteBackground
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoteBackground).toInt()
          _tmpNoteBackground = __converters().toNoteBackground(_tmp)
          val _tmpIsImported: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsImported).toInt()
          _tmpIsImported = _tmp_1 != 0
          val _tmpImageXid: String?
          if (_stmt.isNull(_columnIndexOfImageXid)) {
            _tmpImageXid = null
          } else {
            _tmpImageXid = _stmt.getText(_columnIndexOfImageXid)
          }
          val _tmpIsImageUploaded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsImageUploaded).toInt()
          _tmpIsImageUploaded = _tmp_2 != 0
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpLastPlayLocation: Double?
          if (_stmt.isNull(_columnIndexOfLastPlayLocation)) {
            _tmpLastPlayLocation = null
          } else {
            _tmpLastPlayLocation = _stmt.getDouble(_columnIndexOfLastPlayLocation)
          }
          val _tmpPrototype: String?
          if (_stmt.isNull(_columnIndexOfPrototype)) {
            _tmpPrototype = null
          } else {
            _tmpPrototype = _stmt.getText(_columnIndexOfPrototype)
          }
          val _tmpIsViewed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsViewed).toInt()
          _tmpIsViewed = _tmp_3 != 0
          val _tmpPut: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPut).toInt()
          _tmpPut = _tmp_4 != 0
          val _tmpIsPutNeeded: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsPutNeeded).toInt()
          _tmpIsPutNeeded = _tmp_5 != 0
          val _tmpIsInterrupted: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsInterrupted).toInt()
          _tmpIsInterrupted = _tmp_6 != 0
          val _tmpParsedAsArchived: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfParsedAsArchived).toInt()
          _tmpParsedAsArchived = _tmp_7 != 0
          val _tmpParsedAsTrash: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfParsedAsTrash).toInt()
          _tmpParsedAsTrash = _tmp_8 != 0
          val _tmpIsHidden: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_9 != 0
          val _tmpIsBlocked: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_10 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_11 != 0
          val _tmpIsLive: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp_12 != 0
          val _tmpIsPresentAtRecordStart: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsPresentAtRecordStart).toInt()
          _tmpIsPresentAtRecordStart = _tmp_13 != 0
          val _tmpIsPlaybackIncomplete: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsPlaybackIncomplete).toInt()
          _tmpIsPlaybackIncomplete = _tmp_14 != 0
          val _tmpContentOverrideType: MessageContentOverrideType?
          val _tmp_15: String?
          if (_stmt.isNull(_columnIndexOfContentOverrideType)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfContentOverrideType)
          }
          val _tmp_16: MessageContentOverrideType = __converters().toContentOverrideType(_tmp_15)
          _tmpContentOverrideType = _tmp_16
          val _tmpReactionEmojis: String?
          if (_stmt.isNull(_columnIndexOfReactionEmojis)) {
            _tmpReactionEmojis = null
          } else {
            _tmpReactionEmojis = _stmt.getText(_columnIndexOfReactionEmojis)
          }
          val _tmpReceivedAt: Long
          _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          val _tmpReceiveScenario: ReceiveScenario
          val _tmp_17: String
          _tmp_17 = _stmt.getText(_columnIndexOfReceiveScenario)
          _tmpReceiveScenario = __converters().toReceiveScenario(_tmp_17)
          val _tmpIsBookmarked: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsBookmarked).toInt()
          _tmpIsBookmarked = _tmp_18 != 0
          val _tmpIsForwarded: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsForwarded).toInt()
          _tmpIsForwarded = _tmp_19 != 0
          val _tmpFromMessageXid: String?
          if (_stmt.isNull(_columnIndexOfFromMessageXid)) {
            _tmpFromMessageXid = null
          } else {
            _tmpFromMessageXid = _stmt.getText(_columnIndexOfFromMessageXid)
          }
          val _tmpFromConversationXid: String?
          if (_stmt.isNull(_columnIndexOfFromConversationXid)) {
            _tmpFromConversationXid = null
          } else {
            _tmpFromConversationXid = _stmt.getText(_columnIndexOfFromConversationXid)
          }
          val _tmpHasReminder: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasReminder).toInt()
          _tmpHasReminder = _tmp_20 != 0
          val _tmpActionLabel: String?
          if (_stmt.isNull(_columnIndexOfActionLabel)) {
            _tmpActionLabel = null
          } else {
            _tmpActionLabel = _stmt.getText(_columnIndexOfActionLabel)
          }
          val _tmpAction: String?
          if (_stmt.isNull(_columnIndexOfAction)) {
            _tmpAction = null
          } else {
            _tmpAction = _stmt.getText(_columnIndexOfAction)
          }
          val _tmpAllowTextReply: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAllowTextReply).toInt()
          _tmpAllowTextReply = _tmp_21 != 0
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSubject: String?
          if (_stmt.isNull(_columnIndexOfSubject)) {
            _tmpSubject = null
          } else {
            _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          val _tmpIsUrgent: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsUrgent).toInt()
          _tmpIsUrgent = _tmp_22 != 0
          val _tmpAnimateText: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfAnimateText).toInt()
          _tmpAnimateText = _tmp_23 != 0
          val _tmpSpecializedType: String?
          if (_stmt.isNull(_columnIndexOfSpecializedType)) {
            _tmpSpecializedType = null
          } else {
            _tmpSpecializedType = _stmt.getText(_columnIndexOfSpecializedType)
          }
          val _tmpSpecializedEmoji: String?
          if (_stmt.isNull(_columnIndexOfSpecializedEmoji)) {
            _tmpSpecializedEmoji = null
          } else {
            _tmpSpecializedEmoji = _stmt.getText(_columnIndexOfSpecializedEmoji)
          }
          val _tmpSpecializedTextBackground: NoteBackground
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfSpecializedTextBackground).toInt()
          _tmpSpecializedTextBackground = __converters().toNoteBackground(_tmp_24)
          val _tmpTopicText: String?
          if (_stmt.isNull(_columnIndexOfTopicText)) {
            _tmpTopicText = null
          } else {
            _tmpTopicText = _stmt.getText(_columnIndexOfTopicText)
          }
          val _tmpTopicType: MessageTopicType
          _tmpTopicType = __MessageTopicType_stringToEnum(_stmt.getText(_columnIndexOfTopicType))
          val _tmpPutBackoffTiming: Long?
          if (_stmt.isNull(_columnIndexOfPutBackoffTiming)) {
            _tmpPutBackoffTiming = null
          } else {
            _tmpPutBackoffTiming = _stmt.getLong(_columnIndexOfPutBackoffTiming)
          }
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpLabelColor: MessageLabelColor
          _tmpLabelColor = __MessageLabelColor_stringToEnum(_stmt.getText(_columnIndexOfLabelColor))
          val _tmpRepliedToMessage: MessageXid?
          if (_stmt.isNull(_columnIndexOfRepliedToMessage)) {
            _tmpRepliedToMessage = null
          } else {
            val _value: String
            _value = _stmt.getText(_columnIndexOfRepliedToMessage)
            _tmpRepliedToMessage = MessageXid(_value)
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_25: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_25?.let { it != 0 }
          val _tmpRelatedSecondData: RelatedSecondsData?
          if (!(_stmt.isNull(_columnIndexOfSecondXid) && _stmt.isNull(_columnIndexOfSecondPublisherXid) && _stmt.isNull(_columnIndexOfSecondReplyText) && _stmt.isNull(_columnIndexOfSecondReplyType))) {
            val _tmpSecondXid: String?
            if (_stmt.isNull(_columnIndexOfSecondXid)) {
              _tmpSecondXid = null
            } else {
              _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
            }
            val _tmpSecondPublisherXid: String?
            if (_stmt.isNull(_columnIndexOfSecondPublisherXid)) {
              _tmpSecondPublisherXid = null
            } else {
              _tmpSecondPublisherXid = _stmt.getText(_columnIndexOfSecondPublisherXid)
            }
            val _tmpSecondReplyText: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyText)) {
              _tmpSecondReplyText = null
            } else {
              _tmpSecondReplyText = _stmt.getText(_columnIndexOfSecondReplyText)
            }
            val _tmp_secondReplyType: SecondsReplyMessageType?
            val _tmp_26: String?
            if (_stmt.isNull(_columnIndexOfSecondReplyType)) {
              _tmp_26 = null
            } else {
              _tmp_26 = _stmt.getText(_columnIndexOfSecondReplyType)
            }
            _tmp_secondReplyType = __converters().toSecondsReplyType(_tmp_26)
            _tmpRelatedSecondData = RelatedSecondsData(_tmpSecondXid,_tmpSecondPublisherXid,_tmpSecondReplyText,_tmp_secondReplyType)
          } else {
            _tmpRelatedSecondData = null
          }
          _item = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUsers(id: ConversationId): Flow<List<UserRoom>> {
    val _sql: String = """
        |
        |        SELECT u.*
        |        FROM conversationuser cu
        |        JOIN user u ON cu._user_id = u._id
        |        WHERE cu._conversation_id = ?
        |        ORDER BY u._firstName
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversationuser", "user")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(id.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfIsPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfIsBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfIsServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<UserRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRoom
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          _tmpDeviceRawId = _stmt.getLong(_columnIndexOfDeviceRawId).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
          }
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(_columnIndexOfPhoneType)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(_columnIndexOfPhoneType)
          }
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhotoUri: String?
          if (_stmt.isNull(_columnIndexOfPhotoUri)) {
            _tmpPhotoUri = null
          } else {
            _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_columnIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_columnIndexOfConversationMapping)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          _tmpContactQualityNeedsUpdate = _tmp != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
          _tmpIsRegistered = _tmp_1 != 0
          val _tmpWasEverRegistered: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmp_2 != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmp_4: Instant? = __converters().toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_4
          }
          val _tmpRejoinedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_6
          }
          val _tmpIsBlocked: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_7 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpIsPatchNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPatchNeeded).toInt()
          _tmpIsPatchNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsSwarmable: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsSwarmable).toInt()
          _tmpIsSwarmable = _tmp_10 != 0
          val _tmpBirthday: MonthDay?
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfBirthday)
          }
          _tmpBirthday = __converters().toMonthDay(_tmp_11)
          val _tmpIsBirthdayFromServer: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsBirthdayFromServer).toInt()
          _tmpIsBirthdayFromServer = _tmp_12 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_13 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_14 != 0
          val _tmpIsServiceAccount: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsServiceAccount).toInt()
          _tmpIsServiceAccount = _tmp_15 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_16 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_17 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_18 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_19 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_20 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_21 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_22 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_23 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_24 != 0
          val _tmpIsHydrated: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          _tmpIsHydrated = _tmp_25 != 0
          _item = UserRoom(_tmpUserId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpXid,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpIsPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpIsBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFirstOtherUserInConvo(cid: ConversationId, filterOut: UserId?): UserRoom? {
    val _sql: String = """
        |
        |        SELECT u.* FROM conversation c
        |        JOIN conversationuser cu on c._id = cu._conversation_id
        |        JOIN user u on u._id = cu._user_id
        |        WHERE c._id = ? AND u._id != ?
        |        LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        _argIndex = 2
        val _value_1: Long? = filterOut?.value
        if (_value_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _value_1)
        }
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _columnIndexOfInviterId: Int = getColumnIndexOrThrow(_stmt, "_inviter_id")
        val _columnIndexOfDeviceRawId: Int = getColumnIndexOrThrow(_stmt, "_deviceRawID")
        val _columnIndexOfDeviceContactId: Int = getColumnIndexOrThrow(_stmt, "_deviceContactID")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverUserID")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfPhoneType: Int = getColumnIndexOrThrow(_stmt, "_phoneType")
        val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "_externalId")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "_email")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _columnIndexOfConversationMapping: Int = getColumnIndexOrThrow(_stmt, "_conversationMapping")
        val _columnIndexOfContactQuality: Int = getColumnIndexOrThrow(_stmt, "_contactQuality")
        val _columnIndexOfClientContactQuality: Int = getColumnIndexOrThrow(_stmt, "_clientContactQuality")
        val _columnIndexOfContactQualityNeedsUpdate: Int = getColumnIndexOrThrow(_stmt, "_contactQualityNeedsUpdate")
        val _columnIndexOfQualityOrdinal: Int = getColumnIndexOrThrow(_stmt, "_qualityOrdinal")
        val _columnIndexOfIsRegistered: Int = getColumnIndexOrThrow(_stmt, "_registered")
        val _columnIndexOfWasEverRegistered: Int = getColumnIndexOrThrow(_stmt, "_wasEverRegistered")
        val _columnIndexOfLastSeenAt: Int = getColumnIndexOrThrow(_stmt, "_lastSeenAt")
        val _columnIndexOfSignupDate: Int = getColumnIndexOrThrow(_stmt, "_signupDate")
        val _columnIndexOfRejoinedAt: Int = getColumnIndexOrThrow(_stmt, "_rejoinedAt")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "_blocked")
        val _columnIndexOfInviteSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteSentAt")
        val _columnIndexOfPriorityInfo: Int = getColumnIndexOrThrow(_stmt, "_priorityInfo")
        val _columnIndexOfIsPatchNeeded: Int = getColumnIndexOrThrow(_stmt, "_patchNeeded")
        val _columnIndexOfIsSwarmable: Int = getColumnIndexOrThrow(_stmt, "_swarmable")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "_birthday")
        val _columnIndexOfIsBirthdayFromServer: Int = getColumnIndexOrThrow(_stmt, "_birthdayFromServer")
        val _columnIndexOfNoRecentAuth: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuth")
        val _columnIndexOfNoRecentAuthAt: Int = getColumnIndexOrThrow(_stmt, "_noRecentAuthAt")
        val _columnIndexOfIsActiveDateHidden: Int = getColumnIndexOrThrow(_stmt, "_isActiveDateHidden")
        val _columnIndexOfIsServiceAccount: Int = getColumnIndexOrThrow(_stmt, "_serviceAccount")
        val _columnIndexOfContactType: Int = getColumnIndexOrThrow(_stmt, "_contactType")
        val _columnIndexOfHasEnthusiastAccess: Int = getColumnIndexOrThrow(_stmt, "_hasEnthusiastAccess")
        val _columnIndexOfHasStorageAccess: Int = getColumnIndexOrThrow(_stmt, "_hasStorageAccess")
        val _columnIndexOfHasProAccess: Int = getColumnIndexOrThrow(_stmt, "_hasProAccess")
        val _columnIndexOfHasMaxAccess: Int = getColumnIndexOrThrow(_stmt, "_hasMaxAccess")
        val _columnIndexOfIsUsingGuestPass: Int = getColumnIndexOrThrow(_stmt, "_isUsingGuestPass")
        val _columnIndexOfHasEmojiInName: Int = getColumnIndexOrThrow(_stmt, "_hasEmojiInName")
        val _columnIndexOfPatchBackoffTimingId: Int = getColumnIndexOrThrow(_stmt, "_patchBackoffTiming_id")
        val _columnIndexOfAddedByPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "_addedByPhoneNumber")
        val _columnIndexOfHasRestrictedAccess: Int = getColumnIndexOrThrow(_stmt, "_hasRestrictedAccess")
        val _columnIndexOfIsProMembershipMember: Int = getColumnIndexOrThrow(_stmt, "_isProMembershipMember")
        val _result: UserRoom?
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          }
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpIsHydrated: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          _tmpIsHydrated = _tmp_1 != 0
          val _tmpInviterId: Long?
          if (_stmt.isNull(_columnIndexOfInviterId)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
          }
          val _tmpDeviceRawId: Int
          _tmpDeviceRawId = _stmt.getLong(_columnIndexOfDeviceRawId).toInt()
          val _tmpDeviceContactId: String?
          if (_stmt.isNull(_columnIndexOfDeviceContactId)) {
            _tmpDeviceContactId = null
          } else {
            _tmpDeviceContactId = _stmt.getText(_columnIndexOfDeviceContactId)
          }
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(_columnIndexOfPhoneType)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(_columnIndexOfPhoneType)
          }
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhotoUri: String?
          if (_stmt.isNull(_columnIndexOfPhotoUri)) {
            _tmpPhotoUri = null
          } else {
            _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
          }
          val _tmpConversationMapping: String?
          if (_stmt.isNull(_columnIndexOfConversationMapping)) {
            _tmpConversationMapping = null
          } else {
            _tmpConversationMapping = _stmt.getText(_columnIndexOfConversationMapping)
          }
          val _tmpContactQuality: Int
          _tmpContactQuality = _stmt.getLong(_columnIndexOfContactQuality).toInt()
          val _tmpClientContactQuality: Int
          _tmpClientContactQuality = _stmt.getLong(_columnIndexOfClientContactQuality).toInt()
          val _tmpContactQualityNeedsUpdate: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfContactQualityNeedsUpdate).toInt()
          _tmpContactQualityNeedsUpdate = _tmp_2 != 0
          val _tmpQualityOrdinal: Int
          _tmpQualityOrdinal = _stmt.getLong(_columnIndexOfQualityOrdinal).toInt()
          val _tmpIsRegistered: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
          _tmpIsRegistered = _tmp_3 != 0
          val _tmpWasEverRegistered: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWasEverRegistered).toInt()
          _tmpWasEverRegistered = _tmp_4 != 0
          val _tmpLastSeenAt: Long
          _tmpLastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt)
          val _tmpSignupDate: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfSignupDate)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfSignupDate)
          }
          val _tmp_6: Instant? = __converters().toInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpSignupDate = _tmp_6
          }
          val _tmpRejoinedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfRejoinedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfRejoinedAt)
          }
          val _tmp_8: Instant? = __converters().toInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRejoinedAt = _tmp_8
          }
          val _tmpIsBlocked: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_9 != 0
          val _tmpInviteSentAt: Long
          _tmpInviteSentAt = _stmt.getLong(_columnIndexOfInviteSentAt)
          val _tmpPriorityInfo: String?
          if (_stmt.isNull(_columnIndexOfPriorityInfo)) {
            _tmpPriorityInfo = null
          } else {
            _tmpPriorityInfo = _stmt.getText(_columnIndexOfPriorityInfo)
          }
          val _tmpIsPatchNeeded: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsPatchNeeded).toInt()
          _tmpIsPatchNeeded = _tmp_10 != 0
          val _tmpIsSwarmable: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsSwarmable).toInt()
          _tmpIsSwarmable = _tmp_11 != 0
          val _tmpBirthday: MonthDay?
          val _tmp_12: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt.getText(_columnIndexOfBirthday)
          }
          _tmpBirthday = __converters().toMonthDay(_tmp_12)
          val _tmpIsBirthdayFromServer: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsBirthdayFromServer).toInt()
          _tmpIsBirthdayFromServer = _tmp_13 != 0
          val _tmpNoRecentAuth: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfNoRecentAuth).toInt()
          _tmpNoRecentAuth = _tmp_14 != 0
          val _tmpNoRecentAuthAt: Long
          _tmpNoRecentAuthAt = _stmt.getLong(_columnIndexOfNoRecentAuthAt)
          val _tmpIsActiveDateHidden: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsActiveDateHidden).toInt()
          _tmpIsActiveDateHidden = _tmp_15 != 0
          val _tmpIsServiceAccount: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfIsServiceAccount).toInt()
          _tmpIsServiceAccount = _tmp_16 != 0
          val _tmpContactType: Int
          _tmpContactType = _stmt.getLong(_columnIndexOfContactType).toInt()
          val _tmpHasEnthusiastAccess: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
          _tmpHasEnthusiastAccess = _tmp_17 != 0
          val _tmpHasStorageAccess: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfHasStorageAccess).toInt()
          _tmpHasStorageAccess = _tmp_18 != 0
          val _tmpHasProAccess: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
          _tmpHasProAccess = _tmp_19 != 0
          val _tmpHasMaxAccess: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
          _tmpHasMaxAccess = _tmp_20 != 0
          val _tmpIsUsingGuestPass: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfIsUsingGuestPass).toInt()
          _tmpIsUsingGuestPass = _tmp_21 != 0
          val _tmpHasEmojiInName: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfHasEmojiInName).toInt()
          _tmpHasEmojiInName = _tmp_22 != 0
          val _tmpPatchBackoffTimingId: Long?
          if (_stmt.isNull(_columnIndexOfPatchBackoffTimingId)) {
            _tmpPatchBackoffTimingId = null
          } else {
            _tmpPatchBackoffTimingId = _stmt.getLong(_columnIndexOfPatchBackoffTimingId)
          }
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
          _tmpAddedByPhoneNumber = _tmp_23 != 0
          val _tmpHasRestrictedAccess: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfHasRestrictedAccess).toInt()
          _tmpHasRestrictedAccess = _tmp_24 != 0
          val _tmpIsProMembershipMember: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
          _tmpIsProMembershipMember = _tmp_25 != 0
          _result = UserRoom(_tmpUserId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpXid,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpIsPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpIsBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFriendXid(currentUserXid: String, conversationId: Long): String? {
    val _sql: String = """
        |
        |        SELECT _serverUserID FROM user
        |            WHERE _id IN (SELECT _user_id FROM conversationuser WHERE _conversation_id == ?)
        |            AND _serverUserID != ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindText(_argIndex, currentUserXid)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMessageAt(timestampSec: Long, conversationId: Long): String? {
    val _sql: String = """
        |
        |        SELECT m._id FROM message m
        |            WHERE m._createdAt = ? AND
        |            m._conversation_id = ? AND
        |            m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL AND m._blocked = 0 AND m._creator_id IS NOT NULL
        |            ORDER BY m._createdAt DESC LIMIT 1
        |    
        """.trimMargin()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timestampSec)
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFavorites(): Flow<List<ConversationRoom>> {
    val _sql: String = "SELECT * FROM conversation WHERE _favorited == 1 AND _deleted == 0 ORDER BY _favoriteSort ASC"
    return createFlow(__db, false, arrayOf("conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: MutableList<ConversationRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationRoom
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _item = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEarliestUnreadMessageWithTextPreview(id: ConversationId): MessageWithTextPreviewRoom? {
    val _sql: String = """
        |
        |        SELECT m._id as mid
        |            , t.text as transcription
        |            , m._createdAt as m_createdAt
        |            , m._text as m_note_text
        |            , m._secondReplyText as m_second_reply_text
        |            , 
        |u._firstName as sender_firstName
        |,u._lastName as sender_lastName
        |,u._phone as sender_phone
        |,u._deviceContactID as sender_deviceContactID
        |,u._addedByPhoneNumber as sender_addedByPhoneNumber
        |,u._deleted as sender_deleted
        |,u._inviter_id as sender_inviter_id
        |,u._isProMembershipMember as sender_isProMembershipMember
        |,u._id as sender_userId
        |,u._iconID as sender_iconId
        |,u._photoURI as sender_photoURI
        |,u._hasProAccess as sender_hasProAccess
        |,u._hasMaxAccess as sender_hasMaxAccess
        |,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
        |,u._registered as sender_isRegistered
        |
        |        FROM conversation c
        |        JOIN message m ON (
        |            m._conversation_id = c._id
        |            AND c._id = ?
        |            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
        |            AND m._createdAt > ifnull(c._storylineMark, 0)
        |        )
        |        LEFT JOIN transcript_full t ON m._video_id = t.videoXid AND t.text != ''
        |        LEFT JOIN user u ON m._creator_id = u._id
        |        ORDER BY m._createdAt ASC
        |        LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(id.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTranscription: Int = 1
        val _columnIndexOfCreatedAt: Int = 2
        val _columnIndexOfNoteText: Int = 3
        val _columnIndexOfSecondReplyText: Int = 4
        val _columnIndexOfFirstName: Int = 5
        val _columnIndexOfLastName: Int = 6
        val _columnIndexOfPhone: Int = 7
        val _columnIndexOfContactId: Int = 8
        val _columnIndexOfAddedByPhoneNumber: Int = 9
        val _columnIndexOfIsDeleted: Int = 10
        val _columnIndexOfInviterId: Int = 11
        val _columnIndexOfIsProMembershipMember: Int = 12
        val _columnIndexOfUserId: Int = 13
        val _columnIndexOfIconId: Int = 14
        val _columnIndexOfPhotoURI: Int = 15
        val _columnIndexOfHasProAccess: Int = 16
        val _columnIndexOfHasMaxAccess: Int = 17
        val _columnIndexOfHasEnthusiastAccess: Int = 18
        val _columnIndexOfIsRegistered: Int = 19
        val _result: MessageWithTextPreviewRoom?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTranscription: String?
          if (_stmt.isNull(_columnIndexOfTranscription)) {
            _tmpTranscription = null
          } else {
            _tmpTranscription = _stmt.getText(_columnIndexOfTranscription)
          }
          val _tmpCreatedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_1: Instant? = __converters().toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpNoteText: String?
          if (_stmt.isNull(_columnIndexOfNoteText)) {
            _tmpNoteText = null
          } else {
            _tmpNoteText = _stmt.getText(_columnIndexOfNoteText)
          }
          val _tmpSecondReplyText: String?
          if (_stmt.isNull(_columnIndexOfSecondReplyText)) {
            _tmpSecondReplyText = null
          } else {
            _tmpSecondReplyText = _stmt.getText(_columnIndexOfSecondReplyText)
          }
          val _tmpSender: MessageSenderRoom?
          if (!(_stmt.isNull(_columnIndexOfFirstName) && _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfPhone) && _stmt.isNull(_columnIndexOfContactId) && _stmt.isNull(_columnIndexOfAddedByPhoneNumber) && _stmt.isNull(_columnIndexOfIsDeleted) && _stmt.isNull(_columnIndexOfInviterId) && _stmt.isNull(_columnIndexOfIsProMembershipMember) && _stmt.isNull(_columnIndexOfUserId) && _stmt.isNull(_columnIndexOfIconId) && _stmt.isNull(_columnIndexOfPhotoURI) && _stmt.isNull(_columnIndexOfHasProAccess) && _stmt.isNull(_columnIndexOfHasMaxAccess) && _stmt.isNull(_columnIndexOfHasEnthusiastAccess) && _stmt.isNull(_columnIndexOfIsRegistered))) {
            val _tmpFirstName: String?
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName)
            }
            val _tmpPhone: String?
            if (_stmt.isNull(_columnIndexOfPhone)) {
              _tmpPhone = null
            } else {
              _tmpPhone = _stmt.getText(_columnIndexOfPhone)
            }
            val _tmpContactId: String?
            if (_stmt.isNull(_columnIndexOfContactId)) {
              _tmpContactId = null
            } else {
              _tmpContactId = _stmt.getText(_columnIndexOfContactId)
            }
            val _tmpAddedByPhoneNumber: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
            _tmpAddedByPhoneNumber = _tmp_2 != 0
            val _tmpIsDeleted: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp_3 != 0
            val _tmpInviterId: Long?
            if (_stmt.isNull(_columnIndexOfInviterId)) {
              _tmpInviterId = null
            } else {
              _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
            }
            val _tmpIsProMembershipMember: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
            _tmpIsProMembershipMember = _tmp_4 != 0
            val _tmp_userId: Long?
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmp_userId = null
            } else {
              _tmp_userId = _stmt.getLong(_columnIndexOfUserId)
            }
            val _tmpIconId: String?
            if (_stmt.isNull(_columnIndexOfIconId)) {
              _tmpIconId = null
            } else {
              _tmpIconId = _stmt.getText(_columnIndexOfIconId)
            }
            val _tmpPhotoURI: String?
            if (_stmt.isNull(_columnIndexOfPhotoURI)) {
              _tmpPhotoURI = null
            } else {
              _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
            }
            val _tmpHasProAccess: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
            _tmpHasProAccess = _tmp_5 != 0
            val _tmpHasMaxAccess: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
            _tmpHasMaxAccess = _tmp_6 != 0
            val _tmpHasEnthusiastAccess: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
            _tmpHasEnthusiastAccess = _tmp_7 != 0
            val _tmpIsRegistered: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
            _tmpIsRegistered = _tmp_8 != 0
            _tmpSender = MessageSenderRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpContactId,_tmpAddedByPhoneNumber,_tmpIsDeleted,_tmpInviterId,_tmpIsProMembershipMember,_tmp_userId,_tmpIconId,_tmpPhotoURI,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpIsRegistered)
          } else {
            _tmpSender = null
          }
          _result = MessageWithTextPreviewRoom(_tmpId,_tmpTranscription,_tmpNoteText,_tmpSecondReplyText,_tmpCreatedAt,_tmpSender)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEarliestUnreadTranscribedMessage(id: ConversationId): TranscribedMessageRoom? {
    val _sql: String = """
        |
        |        SELECT m._id as mid
        |            , t.text as transcription
        |            , m._createdAt as m_createdAt
        |            , 
        |u._firstName as sender_firstName
        |,u._lastName as sender_lastName
        |,u._phone as sender_phone
        |,u._deviceContactID as sender_deviceContactID
        |,u._addedByPhoneNumber as sender_addedByPhoneNumber
        |,u._deleted as sender_deleted
        |,u._inviter_id as sender_inviter_id
        |,u._isProMembershipMember as sender_isProMembershipMember
        |,u._id as sender_userId
        |,u._iconID as sender_iconId
        |,u._photoURI as sender_photoURI
        |,u._hasProAccess as sender_hasProAccess
        |,u._hasMaxAccess as sender_hasMaxAccess
        |,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
        |,u._registered as sender_isRegistered
        |
        |        FROM conversation c
        |        JOIN message m ON (
        |            m._conversation_id = c._id
        |            AND c._id = ?
        |            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
        |            AND m._createdAt > ifnull(c._storylineMark, 0)
        |        )
        |        JOIN transcript_full t ON m._video_id = t.videoXid AND t.text != ''
        |        JOIN user u ON m._creator_id = u._id
        |        ORDER BY m._createdAt ASC
        |        LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(id.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTranscription: Int = 1
        val _columnIndexOfCreatedAt: Int = 2
        val _columnIndexOfFirstName: Int = 3
        val _columnIndexOfLastName: Int = 4
        val _columnIndexOfPhone: Int = 5
        val _columnIndexOfContactId: Int = 6
        val _columnIndexOfAddedByPhoneNumber: Int = 7
        val _columnIndexOfIsDeleted: Int = 8
        val _columnIndexOfInviterId: Int = 9
        val _columnIndexOfIsProMembershipMember: Int = 10
        val _columnIndexOfUserId: Int = 11
        val _columnIndexOfIconId: Int = 12
        val _columnIndexOfPhotoURI: Int = 13
        val _columnIndexOfHasProAccess: Int = 14
        val _columnIndexOfHasMaxAccess: Int = 15
        val _columnIndexOfHasEnthusiastAccess: Int = 16
        val _columnIndexOfIsRegistered: Int = 17
        val _result: TranscribedMessageRoom?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTranscription: String
          _tmpTranscription = _stmt.getText(_columnIndexOfTranscription)
          val _tmpCreatedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_1: Instant? = __converters().toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpSender: MessageSenderRoom?
          if (!(_stmt.isNull(_columnIndexOfFirstName) && _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfPhone) && _stmt.isNull(_columnIndexOfContactId) && _stmt.isNull(_columnIndexOfAddedByPhoneNumber) && _stmt.isNull(_columnIndexOfIsDeleted) && _stmt.isNull(_columnIndexOfInviterId) && _stmt.isNull(_columnIndexOfIsProMembershipMember) && _stmt.isNull(_columnIndexOfUserId) && _stmt.isNull(_columnIndexOfIconId) && _stmt.isNull(_columnIndexOfPhotoURI) && _stmt.isNull(_columnIndexOfHasProAccess) && _stmt.isNull(_columnIndexOfHasMaxAccess) && _stmt.isNull(_columnIndexOfHasEnthusiastAccess) && _stmt.isNull(_columnIndexOfIsRegistered))) {
            val _tmpFirstName: String?
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName)
            }
            val _tmpPhone: String?
            if (_stmt.isNull(_columnIndexOfPhone)) {
              _tmpPhone = null
            } else {
              _tmpPhone = _stmt.getText(_columnIndexOfPhone)
            }
            val _tmpContactId: String?
            if (_stmt.isNull(_columnIndexOfContactId)) {
              _tmpContactId = null
            } else {
              _tmpContactId = _stmt.getText(_columnIndexOfContactId)
            }
            val _tmpAddedByPhoneNumber: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
            _tmpAddedByPhoneNumber = _tmp_2 != 0
            val _tmpIsDeleted: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp_3 != 0
            val _tmpInviterId: Long?
            if (_stmt.isNull(_columnIndexOfInviterId)) {
              _tmpInviterId = null
            } else {
              _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
            }
            val _tmpIsProMembershipMember: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
            _tmpIsProMembershipMember = _tmp_4 != 0
            val _tmp_userId: Long?
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmp_userId = null
            } else {
              _tmp_userId = _stmt.getLong(_columnIndexOfUserId)
            }
            val _tmpIconId: String?
            if (_stmt.isNull(_columnIndexOfIconId)) {
              _tmpIconId = null
            } else {
              _tmpIconId = _stmt.getText(_columnIndexOfIconId)
            }
            val _tmpPhotoURI: String?
            if (_stmt.isNull(_columnIndexOfPhotoURI)) {
              _tmpPhotoURI = null
            } else {
              _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
            }
            val _tmpHasProAccess: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
            _tmpHasProAccess = _tmp_5 != 0
            val _tmpHasMaxAccess: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
            _tmpHasMaxAccess = _tmp_6 != 0
            val _tmpHasEnthusiastAccess: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
            _tmpHasEnthusiastAccess = _tmp_7 != 0
            val _tmpIsRegistered: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
            _tmpIsRegistered = _tmp_8 != 0
            _tmpSender = MessageSenderRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpContactId,_tmpAddedByPhoneNumber,_tmpIsDeleted,_tmpInviterId,_tmpIsProMembershipMember,_tmp_userId,_tmpIconId,_tmpPhotoURI,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpIsRegistered)
          } else {
            _tmpSender = null
          }
          _result = TranscribedMessageRoom(_tmpId,_tmpTranscription,_tmpCreatedAt,_tmpSender)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEarliestUnreadOneOnOne(): ConversationRoom? {
    val _sql: String = """
        |
        |        SELECT * FROM conversation
        |        WHERE _unreadMessageCount > 0
        |        AND _broadcast = 0 AND _group = 0
        |        AND _serverConversationID IS NOT NULL
        |        ORDER BY _bubbledAt, _modifiedAt DESC
        |        LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_serverConversationID")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "_iconID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfWelcomeVideoXid: Int = getColumnIndexOrThrow(_stmt, "_welcomeVideoXID")
        val _columnIndexOfIntroMessageXid: Int = getColumnIndexOrThrow(_stmt, "_introMessageXID")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "_title")
        val _columnIndexOfInviteMessage: Int = getColumnIndexOrThrow(_stmt, "_inviteMessage")
        val _columnIndexOfGroupShareUrl: Int = getColumnIndexOrThrow(_stmt, "_groupshareURL")
        val _columnIndexOfInviteId: Int = getColumnIndexOrThrow(_stmt, "_inviteID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "_modifiedAt")
        val _columnIndexOfBubbledAt: Int = getColumnIndexOrThrow(_stmt, "_bubbledAt")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "_lastOpenedAt")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "_lastActiveAt")
        val _columnIndexOfArchiveMark: Int = getColumnIndexOrThrow(_stmt, "_archiveMark")
        val _columnIndexOfStorylineMark: Int = getColumnIndexOrThrow(_stmt, "_storylineMark")
        val _columnIndexOfIsStorylineMarkOverridden: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkOverridden")
        val _columnIndexOfIsStorylineMarkRefreshNeeded: Int = getColumnIndexOrThrow(_stmt, "_storylineMarkRefreshNeeded")
        val _columnIndexOfInviteLinkSentAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkSentAt")
        val _columnIndexOfInviteLinkNotNowAt: Int = getColumnIndexOrThrow(_stmt, "_inviteLinkNotNowAt")
        val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "_group")
        val _columnIndexOfIsFamilyGroup: Int = getColumnIndexOrThrow(_stmt, "_isFamilyGroup")
        val _columnIndexOfIsPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfIsPostNeeded: Int = getColumnIndexOrThrow(_stmt, "_postNeeded")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "_hidden")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "_muted")
        val _columnIndexOfIsRestricted: Int = getColumnIndexOrThrow(_stmt, "_restricted")
        val _columnIndexOfNeedsAttention: Int = getColumnIndexOrThrow(_stmt, "_needsAttention")
        val _columnIndexOfIsHighPriorityInvite: Int = getColumnIndexOrThrow(_stmt, "_highPriorityInvite")
        val _columnIndexOfUnreadMessageCount: Int = getColumnIndexOrThrow(_stmt, "_unreadMessageCount")
        val _columnIndexOfCreationLocation: Int = getColumnIndexOrThrow(_stmt, "_creationLocation")
        val _columnIndexOfWelcomeViewedByCurrentUser: Int = getColumnIndexOrThrow(_stmt, "_welcomeViewedByCurrentUser")
        val _columnIndexOfCurrentUserIsAdmin: Int = getColumnIndexOrThrow(_stmt, "_currentUserIsAdmin")
        val _columnIndexOfSortEmptyByQuality: Int = getColumnIndexOrThrow(_stmt, "_sortEmptyByQuality")
        val _columnIndexOfRecipientQuality: Int = getColumnIndexOrThrow(_stmt, "_recipientQuality")
        val _columnIndexOfFavoriteSort: Int = getColumnIndexOrThrow(_stmt, "_favoriteSort")
        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "_favorited")
        val _columnIndexOfHasUnwatchedFollowup: Int = getColumnIndexOrThrow(_stmt, "_unwatchedFollowup")
        val _columnIndexOfIsServiceGroup: Int = getColumnIndexOrThrow(_stmt, "_serviceGroup")
        val _columnIndexOfAddedMembersNeedingInvite: Int = getColumnIndexOrThrow(_stmt, "_addedMembersNeedingInvite")
        val _columnIndexOfNotesShown: Int = getColumnIndexOrThrow(_stmt, "_notesShown")
        val _columnIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_stmt, "_broadcast")
        val _columnIndexOfIsExcludedFromUserDiscovery: Int = getColumnIndexOrThrow(_stmt, "_excludeFromUserDiscovery")
        val _columnIndexOfBroadcastViewerCount: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewerCount")
        val _columnIndexOfChangesAwaitingPatch: Int = getColumnIndexOrThrow(_stmt, "_changesAwaitingPatch")
        val _columnIndexOfJoinState: Int = getColumnIndexOrThrow(_stmt, "_joinState")
        val _columnIndexOfInteractionsViewedAt: Int = getColumnIndexOrThrow(_stmt, "_interactionsViewedAt")
        val _columnIndexOfBroadcastInvitesSent: Int = getColumnIndexOrThrow(_stmt, "_broadcastInvitesSent")
        val _columnIndexOfCurrentUserRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserRole")
        val _columnIndexOfCurrentUserPreviousRole: Int = getColumnIndexOrThrow(_stmt, "_currentUserPreviousRole")
        val _columnIndexOfBroadcastViewersCanInvite: Int = getColumnIndexOrThrow(_stmt, "_broadcastViewersCanInvite")
        val _columnIndexOfInvitedByXid: Int = getColumnIndexOrThrow(_stmt, "_invitedByXID")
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
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ConversationRoom?
        if (_stmt.step()) {
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpXid: String?
          if (_stmt.isNull(_columnIndexOfXid)) {
            _tmpXid = null
          } else {
            _tmpXid = _stmt.getText(_columnIndexOfXid)
          }
          val _tmpIconId: String?
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _tmpIconId = null
          } else {
            _tmpIconId = _stmt.getText(_columnIndexOfIconId)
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
          val _tmpGroupShareUrl: String?
          if (_stmt.isNull(_columnIndexOfGroupShareUrl)) {
            _tmpGroupShareUrl = null
          } else {
            _tmpGroupShareUrl = _stmt.getText(_columnIndexOfGroupShareUrl)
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
          val _tmpLastOpenedAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          _tmpLastOpenedAt = __converters().toInstant(_tmp)
          val _tmpLastActiveAt: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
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
          val _tmpIsStorylineMarkOverridden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsStorylineMarkOverridden).toInt()
          _tmpIsStorylineMarkOverridden = _tmp_2 != 0
          val _tmpIsStorylineMarkRefreshNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsStorylineMarkRefreshNeeded).toInt()
          _tmpIsStorylineMarkRefreshNeeded = _tmp_3 != 0
          val _tmpInviteLinkSentAt: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkSentAt)) {
            _tmpInviteLinkSentAt = null
          } else {
            _tmpInviteLinkSentAt = _stmt.getLong(_columnIndexOfInviteLinkSentAt)
          }
          val _tmpInviteLinkNotNowAt: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInviteLinkNotNowAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInviteLinkNotNowAt)
          }
          _tmpInviteLinkNotNowAt = __converters().toInstant(_tmp_4)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsFamilyGroup: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsFamilyGroup).toInt()
          _tmpIsFamilyGroup = _tmp_6 != 0
          val _tmpIsPosted: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPosted).toInt()
          _tmpIsPosted = _tmp_7 != 0
          val _tmpIsPostNeeded: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsPostNeeded).toInt()
          _tmpIsPostNeeded = _tmp_8 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpIsMuted: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp_11 != 0
          val _tmpIsRestricted: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsRestricted).toInt()
          _tmpIsRestricted = _tmp_12 != 0
          val _tmpNeedsAttention: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfNeedsAttention).toInt()
          _tmpNeedsAttention = _tmp_13 != 0
          val _tmpIsHighPriorityInvite: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfIsHighPriorityInvite).toInt()
          _tmpIsHighPriorityInvite = _tmp_14 != 0
          val _tmpUnreadMessageCount: Int
          _tmpUnreadMessageCount = _stmt.getLong(_columnIndexOfUnreadMessageCount).toInt()
          val _tmpCreationLocation: ConversationCreationLocation?
          if (_stmt.isNull(_columnIndexOfCreationLocation)) {
            _tmpCreationLocation = null
          } else {
            _tmpCreationLocation = __ConversationCreationLocation_stringToEnum(_stmt.getText(_columnIndexOfCreationLocation))
          }
          val _tmpWelcomeViewedByCurrentUser: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfWelcomeViewedByCurrentUser).toInt()
          _tmpWelcomeViewedByCurrentUser = _tmp_15 != 0
          val _tmpCurrentUserIsAdmin: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfCurrentUserIsAdmin).toInt()
          _tmpCurrentUserIsAdmin = _tmp_16 != 0
          val _tmpSortEmptyByQuality: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfSortEmptyByQuality).toInt()
          _tmpSortEmptyByQuality = _tmp_17 != 0
          val _tmpRecipientQuality: Int?
          if (_stmt.isNull(_columnIndexOfRecipientQuality)) {
            _tmpRecipientQuality = null
          } else {
            _tmpRecipientQuality = _stmt.getLong(_columnIndexOfRecipientQuality).toInt()
          }
          val _tmpFavoriteSort: Int
          _tmpFavoriteSort = _stmt.getLong(_columnIndexOfFavoriteSort).toInt()
          val _tmpIsFavorited: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
          _tmpIsFavorited = _tmp_18 != 0
          val _tmpHasUnwatchedFollowup: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfHasUnwatchedFollowup).toInt()
          _tmpHasUnwatchedFollowup = _tmp_19 != 0
          val _tmpIsServiceGroup: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsServiceGroup).toInt()
          _tmpIsServiceGroup = _tmp_20 != 0
          val _tmpAddedMembersNeedingInvite: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAddedMembersNeedingInvite).toInt()
          _tmpAddedMembersNeedingInvite = _tmp_21 != 0
          val _tmpNotesShown: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfNotesShown).toInt()
          _tmpNotesShown = _tmp_22 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_23 != 0
          val _tmpIsExcludedFromUserDiscovery: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfIsExcludedFromUserDiscovery).toInt()
          _tmpIsExcludedFromUserDiscovery = _tmp_24 != 0
          val _tmpBroadcastViewerCount: Int
          _tmpBroadcastViewerCount = _stmt.getLong(_columnIndexOfBroadcastViewerCount).toInt()
          val _tmpChangesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch>
          val _tmp_25: Long?
          if (_stmt.isNull(_columnIndexOfChangesAwaitingPatch)) {
            _tmp_25 = null
          } else {
            _tmp_25 = _stmt.getLong(_columnIndexOfChangesAwaitingPatch)
          }
          val _tmp_26: EnumSet<ConversationChangesAwaitingPatch>? = __converters().toChangesAwaitingPatch(_tmp_25)
          if (_tmp_26 == null) {
            error("Expected NON-NULL 'java.util.EnumSet<co.prisator.hbmx.mp.ConversationChangesAwaitingPatch>', but it was NULL.")
          } else {
            _tmpChangesAwaitingPatch = _tmp_26
          }
          val _tmpJoinState: ConversationJoinState?
          if (_stmt.isNull(_columnIndexOfJoinState)) {
            _tmpJoinState = null
          } else {
            _tmpJoinState = __ConversationJoinState_stringToEnum(_stmt.getText(_columnIndexOfJoinState))
          }
          val _tmpInteractionsViewedAt: Long?
          if (_stmt.isNull(_columnIndexOfInteractionsViewedAt)) {
            _tmpInteractionsViewedAt = null
          } else {
            _tmpInteractionsViewedAt = _stmt.getLong(_columnIndexOfInteractionsViewedAt)
          }
          val _tmpBroadcastInvitesSent: Boolean
          val _tmp_27: Int
          _tmp_27 = _stmt.getLong(_columnIndexOfBroadcastInvitesSent).toInt()
          _tmpBroadcastInvitesSent = _tmp_27 != 0
          val _tmpCurrentUserRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserRole)) {
            _tmpCurrentUserRole = null
          } else {
            _tmpCurrentUserRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserRole))
          }
          val _tmpCurrentUserPreviousRole: ConversationUserRole?
          if (_stmt.isNull(_columnIndexOfCurrentUserPreviousRole)) {
            _tmpCurrentUserPreviousRole = null
          } else {
            _tmpCurrentUserPreviousRole = __ConversationUserRole_stringToEnum(_stmt.getText(_columnIndexOfCurrentUserPreviousRole))
          }
          val _tmpBroadcastViewersCanInvite: Boolean
          val _tmp_28: Int
          _tmp_28 = _stmt.getLong(_columnIndexOfBroadcastViewersCanInvite).toInt()
          _tmpBroadcastViewersCanInvite = _tmp_28 != 0
          val _tmpInvitedByXid: String?
          if (_stmt.isNull(_columnIndexOfInvitedByXid)) {
            _tmpInvitedByXid = null
          } else {
            _tmpInvitedByXid = _stmt.getText(_columnIndexOfInvitedByXid)
          }
          val _tmpBroadcastSharingType: BroadcastSharingType
          val _tmp_29: String
          _tmp_29 = _stmt.getText(_columnIndexOfBroadcastSharingType)
          _tmpBroadcastSharingType = __converters().toBroadcastSharingType(_tmp_29)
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
            _tmpClientArchiveViewState = __ArchiveViewState_stringToEnum(_stmt.getText(_columnIndexOfClientArchiveViewState))
          }
          val _tmpCanFreeze: Boolean
          val _tmp_30: Int
          _tmp_30 = _stmt.getLong(_columnIndexOfCanFreeze).toInt()
          _tmpCanFreeze = _tmp_30 != 0
          val _tmpUserRequestedThaw: Boolean
          val _tmp_31: Int
          _tmp_31 = _stmt.getLong(_columnIndexOfUserRequestedThaw).toInt()
          _tmpUserRequestedThaw = _tmp_31 != 0
          val _tmpWasArchived: Boolean
          val _tmp_32: Int
          _tmp_32 = _stmt.getLong(_columnIndexOfWasArchived).toInt()
          _tmpWasArchived = _tmp_32 != 0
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
          val _tmp_33: Int
          _tmp_33 = _stmt.getLong(_columnIndexOfReachedEndOfArchive).toInt()
          _tmpReachedEndOfArchive = _tmp_33 != 0
          val _tmpReachedGlacierMark: Boolean
          val _tmp_34: Int
          _tmp_34 = _stmt.getLong(_columnIndexOfReachedGlacierMark).toInt()
          _tmpReachedGlacierMark = _tmp_34 != 0
          val _tmpReachedTrashGlacierMark: Boolean
          val _tmp_35: Int
          _tmp_35 = _stmt.getLong(_columnIndexOfReachedTrashGlacierMark).toInt()
          _tmpReachedTrashGlacierMark = _tmp_35 != 0
          val _tmpReachedTrashMark: Boolean
          val _tmp_36: Int
          _tmp_36 = _stmt.getLong(_columnIndexOfReachedTrashMark).toInt()
          _tmpReachedTrashMark = _tmp_36 != 0
          val _tmpReachedRemovedMark: Boolean
          val _tmp_37: Int
          _tmp_37 = _stmt.getLong(_columnIndexOfReachedRemovedMark).toInt()
          _tmpReachedRemovedMark = _tmp_37 != 0
          val _tmpReachedEndOfTrashArchive: Boolean
          val _tmp_38: Int
          _tmp_38 = _stmt.getLong(_columnIndexOfReachedEndOfTrashArchive).toInt()
          _tmpReachedEndOfTrashArchive = _tmp_38 != 0
          val _tmpReachedUnrecoverableMark: Boolean
          val _tmp_39: Int
          _tmp_39 = _stmt.getLong(_columnIndexOfReachedUnrecoverableMark).toInt()
          _tmpReachedUnrecoverableMark = _tmp_39 != 0
          val _tmpReachedTrashUnrecoverableMark: Boolean
          val _tmp_40: Int
          _tmp_40 = _stmt.getLong(_columnIndexOfReachedTrashUnrecoverableMark).toInt()
          _tmpReachedTrashUnrecoverableMark = _tmp_40 != 0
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
          val _tmpHighlightReason: ConversationRoom.PushHighlight?
          if (_stmt.isNull(_columnIndexOfHighlightReason)) {
            _tmpHighlightReason = null
          } else {
            _tmpHighlightReason = __PushHighlight_stringToEnum(_stmt.getText(_columnIndexOfHighlightReason))
          }
          val _tmpHighlightedAt: Instant?
          val _tmp_41: Long?
          if (_stmt.isNull(_columnIndexOfHighlightedAt)) {
            _tmp_41 = null
          } else {
            _tmp_41 = _stmt.getLong(_columnIndexOfHighlightedAt)
          }
          _tmpHighlightedAt = __converters().toInstant(_tmp_41)
          val _tmpNeedsApproval: Boolean
          val _tmp_42: Int
          _tmp_42 = _stmt.getLong(_columnIndexOfNeedsApproval).toInt()
          _tmpNeedsApproval = _tmp_42 != 0
          val _tmpLastRefreshedArchivedOnStorylineDate: Instant?
          val _tmp_43: Long?
          if (_stmt.isNull(_columnIndexOfLastRefreshedArchivedOnStorylineDate)) {
            _tmp_43 = null
          } else {
            _tmp_43 = _stmt.getLong(_columnIndexOfLastRefreshedArchivedOnStorylineDate)
          }
          _tmpLastRefreshedArchivedOnStorylineDate = __converters().toInstant(_tmp_43)
          val _tmpBroadcastSpecialType: BroadcastSpecialType?
          if (_stmt.isNull(_columnIndexOfBroadcastSpecialType)) {
            _tmpBroadcastSpecialType = null
          } else {
            _tmpBroadcastSpecialType = __BroadcastSpecialType_stringToEnum(_stmt.getText(_columnIndexOfBroadcastSpecialType))
          }
          val _tmpIsHydrated: Boolean?
          val _tmp_44: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_44 = null
          } else {
            _tmp_44 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_44?.let { it != 0 }
          _result = ConversationRoom(_tmpConversationId,_tmpXid,_tmpIconId,_tmpCreatorXid,_tmpWelcomeVideoXid,_tmpIntroMessageXid,_tmpTitle,_tmpInviteMessage,_tmpGroupShareUrl,_tmpInviteId,_tmpCreatedAt,_tmpModifiedAt,_tmpBubbledAt,_tmpLastOpenedAt,_tmpLastActiveAt,_tmpArchiveMark,_tmpStorylineMark,_tmpIsStorylineMarkOverridden,_tmpIsStorylineMarkRefreshNeeded,_tmpInviteLinkSentAt,_tmpInviteLinkNotNowAt,_tmpIsGroup,_tmpIsFamilyGroup,_tmpIsPosted,_tmpIsPostNeeded,_tmpIsDeleted,_tmpIsHidden,_tmpIsMuted,_tmpIsRestricted,_tmpNeedsAttention,_tmpIsHighPriorityInvite,_tmpUnreadMessageCount,_tmpCreationLocation,_tmpWelcomeViewedByCurrentUser,_tmpCurrentUserIsAdmin,_tmpSortEmptyByQuality,_tmpRecipientQuality,_tmpFavoriteSort,_tmpIsFavorited,_tmpHasUnwatchedFollowup,_tmpIsServiceGroup,_tmpAddedMembersNeedingInvite,_tmpNotesShown,_tmpIsBroadcast,_tmpIsExcludedFromUserDiscovery,_tmpBroadcastViewerCount,_tmpChangesAwaitingPatch,_tmpJoinState,_tmpInteractionsViewedAt,_tmpBroadcastInvitesSent,_tmpCurrentUserRole,_tmpCurrentUserPreviousRole,_tmpBroadcastViewersCanInvite,_tmpInvitedByXid,_tmpBroadcastSharingType,_tmpDeletedAt,_tmpPostBackoffTimingId,_tmpNotes,_tmpNotesUpdatedAtMs,_tmpUnreadPrivateMessageCount,_tmpClientArchiveViewState,_tmpCanFreeze,_tmpUserRequestedThaw,_tmpWasArchived,_tmpTrashMark,_tmpTrashArchiveMark,_tmpRemovedMark,_tmpUnrecoverableMark,_tmpTrashCount,_tmpArchiveCount,_tmpArchivePrevious,_tmpTrashArchivePrevious,_tmpReachedEndOfArchive,_tmpReachedGlacierMark,_tmpReachedTrashGlacierMark,_tmpReachedTrashMark,_tmpReachedRemovedMark,_tmpReachedEndOfTrashArchive,_tmpReachedUnrecoverableMark,_tmpReachedTrashUnrecoverableMark,_tmpGlacierMark,_tmpInviteVideoSentAt,_tmpHighlightReason,_tmpHighlightedAt,_tmpNeedsApproval,_tmpLastRefreshedArchivedOnStorylineDate,_tmpBroadcastSpecialType,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun hasAnyUnreadTranscribedMessage(): Flow<Boolean> {
    val _sql: String = """
        |
        |        SELECT COUNT(*) > 0
        |        FROM conversation c
        |        JOIN message m ON (
        |            m._conversation_id = c._id
        |            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
        |            AND m._createdAt > ifnull(c._storylineMark, 0)
        |        )
        |        JOIN transcript_full t ON m._video_id = t.videoXid AND t.text != ''
        |        LIMIT 1
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation", "message", "transcript_full")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun hasUnreadTranscriptionsOrActionItems(): Flow<Boolean> {
    val _sql: String = """
        |
        |        SELECT COUNT(*) > 0
        |        FROM conversation c
        |        JOIN message m ON (
        |            m._conversation_id = c._id
        |            AND (m._viewed = 0 OR m._playbackIncomplete = 1) AND m._event IS NULL AND m._deleted = 0
        |            AND m._createdAt > ifnull(c._storylineMark, 0)
        |        )
        |        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        |        LEFT JOIN message_action_item mai ON mai.messageXid = m._id
        |        WHERE (t.text IS NOT NULL AND t.text != '') OR (mai.text IS NOT NULL)
        |        LIMIT 1
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("conversation", "message", "transcript_full", "message_action_item")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getStorylineMessagesCount(conversationId: Long): Flow<Int> {
    val _sql: String = """
        |
        |        SELECT COUNT(m._id)
        |        FROM message m
        |        INNER JOIN conversation ON m._conversation_id = conversation._id
        |        WHERE conversation._id = ? AND (conversation._storylineMark IS NULL OR  m._createdAt >= conversation._storylineMark)
        |        AND m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateLastWatchedMessageId(conversationId: Long, userId: Long): Int {
    val _sql: String = """
        |
        |        UPDATE conversationuser
        |        SET _lastWatchedMessageUpdateNeeded = 0,
        |        _lastWatchedMessage_id = (
        |            SELECT m._id FROM message m
        |            WHERE m._createdAt = _lastWatchedMessageAt AND
        |            m._conversation_id = ? AND (_lastWatchedMessage_id IS NULL OR m._id != _lastWatchedMessage_id) AND
        |            m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL AND m._blocked = 0 AND m._creator_id IS NOT NULL
        |            ORDER BY m._createdAt DESC LIMIT 1
        |        )
        |        WHERE _lastWatchedMessageUpdateNeeded = 1 AND _lastWatchedMessageAt > 0
        |            AND _conversation_id = ? AND _user_id = ?
        |            AND EXISTS(
        |                SELECT m._id FROM message m
        |                WHERE m._createdAt = _lastWatchedMessageAt AND
        |                m._conversation_id = ? AND (_lastWatchedMessage_id IS NULL OR m._id != _lastWatchedMessage_id) AND
        |                m._deleted = 0 AND m._hidden = 0 AND m._event IS NULL AND m._blocked = 0 AND m._creator_id IS NOT NULL
        |                ORDER BY m._createdAt DESC LIMIT 1
        |            )
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateUserLastSeenAt(userId: Long, lastSeenAtSec: Long) {
    val _sql: String = """
        |
        |            UPDATE user
        |            SET _lastSeenAt = ?
        |            WHERE _id = ? AND _lastSeenAt < ?
        |        
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, lastSeenAtSec)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, lastSeenAtSec)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setIconXid(conversationId: Long, iconXid: String) {
    val _sql: String = "UPDATE conversation SET _iconID = ? WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, iconXid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun updateNeedsApproval(conversationId: Long, needsApproval: Boolean) {
    val _sql: String = "UPDATE conversation SET _needsApproval = ?, _muted = ? WHERE _id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (needsApproval) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int = if (needsApproval) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateTrashCount(conversationId: Long, trashCount: Int) {
    val _sql: String = "UPDATE conversation SET _trashCount = ? WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, trashCount.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateTitle(conversationId: Long, newTitle: String) {
    val _sql: String = "UPDATE conversation SET _title = ? WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, newTitle)
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateGroupShareUrl(conversationXid: ConversationXid, groupShareUrl: String) {
    val _sql: String = "UPDATE conversation SET _groupshareURL = ? WHERE _serverConversationID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, groupShareUrl)
        _argIndex = 2
        val _value: String = checkNotNull(conversationXid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateHidden(hidden: Boolean, xids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE conversation SET _hidden = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE _serverConversationID IN(")
    val _inputSize: Int = xids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (hidden) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        for (_item: String in xids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun restoreConversation(conversationId: Long, nowEpochMillis: Long) {
    val _sql: String = "UPDATE conversation SET _deleted = 0, _hidden = 0, _postNeeded = 1, _modifiedAt = ? WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, nowEpochMillis)
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __converters(): Converters = __converters.value

  private fun __ConversationCreationLocation_enumToString(_value: ConversationCreationLocation): String = when (_value) {
    ConversationCreationLocation.TILE -> "TILE"
    ConversationCreationLocation.MENU -> "MENU"
    ConversationCreationLocation.CONVERSATION -> "CONVERSATION"
    ConversationCreationLocation.ADD_FRIENDS -> "ADD_FRIENDS"
    ConversationCreationLocation.NEW_MESSAGE_UI -> "NEW_MESSAGE_UI"
    ConversationCreationLocation.MY_FAMILY -> "MY_FAMILY"
    ConversationCreationLocation.MY_FRIENDS -> "MY_FRIENDS"
    ConversationCreationLocation.PROMPT -> "PROMPT"
    ConversationCreationLocation.PROMPT_MY_FRIENDS -> "PROMPT_MY_FRIENDS"
    ConversationCreationLocation.HOME_SCREEN -> "HOME_SCREEN"
    ConversationCreationLocation.YOUR_FRIEND_JOINED -> "YOUR_FRIEND_JOINED"
    ConversationCreationLocation.REPLY_TO_SENDER -> "REPLY_TO_SENDER"
    ConversationCreationLocation.GROUP_CREATE_PUSH -> "GROUP_CREATE_PUSH"
    ConversationCreationLocation.HS_SUGGESTION -> "HS_SUGGESTION"
    ConversationCreationLocation.INVITE_FRIENDS -> "INVITE_FRIENDS"
    ConversationCreationLocation.GROUP_INFO_COPY -> "GROUP_INFO_COPY"
    ConversationCreationLocation.LIFE_GROUP_CREATE -> "LIFE_GROUP_CREATE"
    ConversationCreationLocation.GROUP_TAB -> "GROUP_TAB"
    ConversationCreationLocation.GROUP_TAB_MYFAMILY -> "GROUP_TAB_MYFAMILY"
    ConversationCreationLocation.GROUP_TAB_MYFRIENDS -> "GROUP_TAB_MYFRIENDS"
    ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED -> "SUGGESTED_TAB_RECENTLY_JOINED"
    ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE -> "SUGGESTED_TAB_RECENTLY_ACTIVE"
    ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS -> "SUGGESTED_TAB_TODAYS_BIRTHDAYS"
    ConversationCreationLocation.SCRAPBOOK_CONVERSATION -> "SCRAPBOOK_CONVERSATION"
    ConversationCreationLocation.USER_INFO -> "USER_INFO"
    ConversationCreationLocation.FUX_SELECT_FRIENDS -> "FUX_SELECT_FRIENDS"
    ConversationCreationLocation.LOGIN_SELECT_FRIENDS -> "LOGIN_SELECT_FRIENDS"
    ConversationCreationLocation.CONTACTS_GROUP_CREATE -> "CONTACTS_GROUP_CREATE"
    ConversationCreationLocation.BROADCAST_CREATE -> "BROADCAST_CREATE"
    ConversationCreationLocation.NEW_CHAT_GROUP_CREATE -> "NEW_CHAT_GROUP_CREATE"
    ConversationCreationLocation.CONTACTS_LIST -> "CONTACTS_LIST"
    ConversationCreationLocation.NEW_CHAT -> "NEW_CHAT"
    ConversationCreationLocation.NEW_CHAT_ENTER_PHONE -> "NEW_CHAT_ENTER_PHONE"
    ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS -> "CONTACTS_SUGGESTED_CARDS"
    ConversationCreationLocation.HOME_SUGGESTED_CARDS -> "HOME_SUGGESTED_CARDS"
    ConversationCreationLocation.VIDEO_REACTION -> "VIDEO_REACTION"
    ConversationCreationLocation.HOME_GROUP_CREATE -> "HOME_GROUP_CREATE"
    ConversationCreationLocation.BROADCAST_INFO -> "BROADCAST_INFO"
    ConversationCreationLocation.BROADCAST_HEADER -> "BROADCAST_HEADER"
    ConversationCreationLocation.BROADCAST_VIDEO_RESPONSE -> "BROADCAST_VIDEO_RESPONSE"
    ConversationCreationLocation.BROADCAST -> "BROADCAST"
    ConversationCreationLocation.BROADCAST_GROUP_CREATE -> "BROADCAST_GROUP_CREATE"
    ConversationCreationLocation.BROADCAST_GROUP_INFO -> "BROADCAST_GROUP_INFO"
    ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK -> "BROADCAST_END_OF_PLAYBACK"
    ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS -> "SUGGESTED_TAB_SUGGESTED_CONTACTS"
    ConversationCreationLocation.SUGGESTED_TAB_CREATE_GROUP -> "SUGGESTED_TAB_CREATE_GROUP"
    ConversationCreationLocation.GIFT_PLUS_PASS -> "GIFT_PLUS_PASS"
    ConversationCreationLocation.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE -> "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE"
    ConversationCreationLocation.HOME_CHATS_SUGGESTED -> "HOME_CHATS_SUGGESTED"
    ConversationCreationLocation.RETENTION_WAYS_TO_CONNECT -> "RETENTION_WAYS_TO_CONNECT"
    ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW -> "FIND_FRIENDS_YOU_KNOW"
    ConversationCreationLocation.FIND_FRIENDS_JOINED -> "FIND_FRIENDS_JOINED"
    ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS -> "FIND_FRIENDS_BIRTHDAYS"
    ConversationCreationLocation.FUX_FIND_FRIENDS -> "FUX_FIND_FRIENDS"
    ConversationCreationLocation.SECONDS_ALBUM_REQUEST -> "SECONDS_ALBUM_REQUEST"
    ConversationCreationLocation.SECONDS_POLO_REPLY -> "SECONDS_POLO_REPLY"
    ConversationCreationLocation.SECONDS_SUBSCRIPTION_LIST -> "SECONDS_SUBSCRIPTION_LIST"
    ConversationCreationLocation.REJOINED_HIGHLIGHT -> "REJOINED_HIGHLIGHT"
    ConversationCreationLocation.PRO_PLAN_MANAGEMENT -> "PRO_PLAN_MANAGEMENT"
    ConversationCreationLocation.PEOPLE_TAB -> "PEOPLE_TAB"
    ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS -> "PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS"
    ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT -> "PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT"
    ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP -> "PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP"
    ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU -> "ONBOARDING_WHO_BROUGHT_YOU"
    ConversationCreationLocation.PRO_BETA_ADMIN_OB_MOVE_1ON1 -> "PRO_BETA_ADMIN_OB_MOVE_1ON1"
    ConversationCreationLocation.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP -> "PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP"
    ConversationCreationLocation.PRO_BETA_ADMIN_OB -> "PRO_BETA_ADMIN_OB"
    ConversationCreationLocation.PRO_BETA_ADMIN_OB_BANNER -> "PRO_BETA_ADMIN_OB_BANNER"
    ConversationCreationLocation.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS -> "PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS"
    ConversationCreationLocation.HOME_SEARCH -> "HOME_SEARCH"
    ConversationCreationLocation.NEW_CHAT_SEARCH -> "NEW_CHAT_SEARCH"
    ConversationCreationLocation.SUGGESTED_TAB_ADD_CONTACT -> "SUGGESTED_TAB_ADD_CONTACT"
    ConversationCreationLocation.FUX_FIND_FRIENDS_ADD_CONTACT -> "FUX_FIND_FRIENDS_ADD_CONTACT"
    ConversationCreationLocation.FUX_FIRST_CHAT -> "FUX_FIRST_CHAT"
    ConversationCreationLocation.HOME_GROUP_CREATE_SIMPLIFIED -> "HOME_GROUP_CREATE_SIMPLIFIED"
    ConversationCreationLocation.HOME_SLOT_ADD_CLOSE_FRIEND -> "HOME_SLOT_ADD_CLOSE_FRIEND"
    ConversationCreationLocation.HOME_SLOT_ADD_FAMILY -> "HOME_SLOT_ADD_FAMILY"
    ConversationCreationLocation.HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND -> "HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND"
    ConversationCreationLocation.HOME_SLOT_ADD_SOMEONE_FAR_AWAY -> "HOME_SLOT_ADD_SOMEONE_FAR_AWAY"
    ConversationCreationLocation.HOME_SLOT_START_A_GROUP -> "HOME_SLOT_START_A_GROUP"
  }

  private fun __ConversationJoinState_enumToString(_value: ConversationJoinState): String = when (_value) {
    ConversationJoinState.UNKNOWN -> "UNKNOWN"
    ConversationJoinState.BROADCAST_INVITED -> "BROADCAST_INVITED"
    ConversationJoinState.BROADCAST_JOINED -> "BROADCAST_JOINED"
    ConversationJoinState.BROADCAST_INVITED_INDIRECT -> "BROADCAST_INVITED_INDIRECT"
  }

  private fun __ConversationUserRole_enumToString(_value: ConversationUserRole): String = when (_value) {
    ConversationUserRole.UNKNOWN -> "UNKNOWN"
    ConversationUserRole.OWNER -> "OWNER"
    ConversationUserRole.COOWNER -> "COOWNER"
    ConversationUserRole.VIEWER -> "VIEWER"
    ConversationUserRole.INVITEE -> "INVITEE"
  }

  private fun __ArchiveViewState_enumToString(_value: ArchiveViewState): String = when (_value) {
    ArchiveViewState.DELAY_REQUIRED -> "DELAY_REQUIRED"
    ArchiveViewState.REQUESTED -> "REQUESTED"
    ArchiveViewState.PLAYABLE -> "PLAYABLE"
  }

  private fun __PushHighlight_enumToString(_value: ConversationRoom.PushHighlight): String = when (_value) {
    ConversationRoom.PushHighlight.NONE -> "NONE"
    ConversationRoom.PushHighlight.DORMANT -> "DORMANT"
    ConversationRoom.PushHighlight.BIRTHDAY -> "BIRTHDAY"
    ConversationRoom.PushHighlight.REJOINING_USER -> "REJOINING_USER"
    ConversationRoom.PushHighlight.UNKNOWN -> "UNKNOWN"
  }

  private fun __BroadcastSpecialType_enumToString(_value: BroadcastSpecialType): String = when (_value) {
    BroadcastSpecialType.PRO -> "PRO"
  }

  private fun __ConversationCreationLocation_stringToEnum(_value: String): ConversationCreationLocation = when (_value) {
    "TILE" -> ConversationCreationLocation.TILE
    "MENU" -> ConversationCreationLocation.MENU
    "CONVERSATION" -> ConversationCreationLocation.CONVERSATION
    "ADD_FRIENDS" -> ConversationCreationLocation.ADD_FRIENDS
    "NEW_MESSAGE_UI" -> ConversationCreationLocation.NEW_MESSAGE_UI
    "MY_FAMILY" -> ConversationCreationLocation.MY_FAMILY
    "MY_FRIENDS" -> ConversationCreationLocation.MY_FRIENDS
    "PROMPT" -> ConversationCreationLocation.PROMPT
    "PROMPT_MY_FRIENDS" -> ConversationCreationLocation.PROMPT_MY_FRIENDS
    "HOME_SCREEN" -> ConversationCreationLocation.HOME_SCREEN
    "YOUR_FRIEND_JOINED" -> ConversationCreationLocation.YOUR_FRIEND_JOINED
    "REPLY_TO_SENDER" -> ConversationCreationLocation.REPLY_TO_SENDER
    "GROUP_CREATE_PUSH" -> ConversationCreationLocation.GROUP_CREATE_PUSH
    "HS_SUGGESTION" -> ConversationCreationLocation.HS_SUGGESTION
    "INVITE_FRIENDS" -> ConversationCreationLocation.INVITE_FRIENDS
    "GROUP_INFO_COPY" -> ConversationCreationLocation.GROUP_INFO_COPY
    "LIFE_GROUP_CREATE" -> ConversationCreationLocation.LIFE_GROUP_CREATE
    "GROUP_TAB" -> ConversationCreationLocation.GROUP_TAB
    "GROUP_TAB_MYFAMILY" -> ConversationCreationLocation.GROUP_TAB_MYFAMILY
    "GROUP_TAB_MYFRIENDS" -> ConversationCreationLocation.GROUP_TAB_MYFRIENDS
    "SUGGESTED_TAB_RECENTLY_JOINED" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED
    "SUGGESTED_TAB_RECENTLY_ACTIVE" -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE
    "SUGGESTED_TAB_TODAYS_BIRTHDAYS" -> ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS
    "SCRAPBOOK_CONVERSATION" -> ConversationCreationLocation.SCRAPBOOK_CONVERSATION
    "USER_INFO" -> ConversationCreationLocation.USER_INFO
    "FUX_SELECT_FRIENDS" -> ConversationCreationLocation.FUX_SELECT_FRIENDS
    "LOGIN_SELECT_FRIENDS" -> ConversationCreationLocation.LOGIN_SELECT_FRIENDS
    "CONTACTS_GROUP_CREATE" -> ConversationCreationLocation.CONTACTS_GROUP_CREATE
    "BROADCAST_CREATE" -> ConversationCreationLocation.BROADCAST_CREATE
    "NEW_CHAT_GROUP_CREATE" -> ConversationCreationLocation.NEW_CHAT_GROUP_CREATE
    "CONTACTS_LIST" -> ConversationCreationLocation.CONTACTS_LIST
    "NEW_CHAT" -> ConversationCreationLocation.NEW_CHAT
    "NEW_CHAT_ENTER_PHONE" -> ConversationCreationLocation.NEW_CHAT_ENTER_PHONE
    "CONTACTS_SUGGESTED_CARDS" -> ConversationCreationLocation.CONTACTS_SUGGESTED_CARDS
    "HOME_SUGGESTED_CARDS" -> ConversationCreationLocation.HOME_SUGGESTED_CARDS
    "VIDEO_REACTION" -> ConversationCreationLocation.VIDEO_REACTION
    "HOME_GROUP_CREATE" -> ConversationCreationLocation.HOME_GROUP_CREATE
    "BROADCAST_INFO" -> ConversationCreationLocation.BROADCAST_INFO
    "BROADCAST_HEADER" -> ConversationCreationLocation.BROADCAST_HEADER
    "BROADCAST_VIDEO_RESPONSE" -> ConversationCreationLocation.BROADCAST_VIDEO_RESPONSE
    "BROADCAST" -> ConversationCreationLocation.BROADCAST
    "BROADCAST_GROUP_CREATE" -> ConversationCreationLocation.BROADCAST_GROUP_CREATE
    "BROADCAST_GROUP_INFO" -> ConversationCreationLocation.BROADCAST_GROUP_INFO
    "BROADCAST_END_OF_PLAYBACK" -> ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK
    "SUGGESTED_TAB_SUGGESTED_CONTACTS" -> ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS
    "SUGGESTED_TAB_CREATE_GROUP" -> ConversationCreationLocation.SUGGESTED_TAB_CREATE_GROUP
    "GIFT_PLUS_PASS" -> ConversationCreationLocation.GIFT_PLUS_PASS
    "JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE" -> ConversationCreationLocation.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE
    "HOME_CHATS_SUGGESTED" -> ConversationCreationLocation.HOME_CHATS_SUGGESTED
    "RETENTION_WAYS_TO_CONNECT" -> ConversationCreationLocation.RETENTION_WAYS_TO_CONNECT
    "FIND_FRIENDS_YOU_KNOW" -> ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW
    "FIND_FRIENDS_JOINED" -> ConversationCreationLocation.FIND_FRIENDS_JOINED
    "FIND_FRIENDS_BIRTHDAYS" -> ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS
    "FUX_FIND_FRIENDS" -> ConversationCreationLocation.FUX_FIND_FRIENDS
    "SECONDS_ALBUM_REQUEST" -> ConversationCreationLocation.SECONDS_ALBUM_REQUEST
    "SECONDS_POLO_REPLY" -> ConversationCreationLocation.SECONDS_POLO_REPLY
    "SECONDS_SUBSCRIPTION_LIST" -> ConversationCreationLocation.SECONDS_SUBSCRIPTION_LIST
    "REJOINED_HIGHLIGHT" -> ConversationCreationLocation.REJOINED_HIGHLIGHT
    "PRO_PLAN_MANAGEMENT" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT
    "PEOPLE_TAB" -> ConversationCreationLocation.PEOPLE_TAB
    "PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS
    "PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_CONNECT
    "PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MAIN_GOAL_GROUP
    "ONBOARDING_WHO_BROUGHT_YOU" -> ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU
    "PRO_BETA_ADMIN_OB_MOVE_1ON1" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_MOVE_1ON1
    "PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP
    "PRO_BETA_ADMIN_OB" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB
    "PRO_BETA_ADMIN_OB_BANNER" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_BANNER
    "PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS" -> ConversationCreationLocation.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
    "HOME_SEARCH" -> ConversationCreationLocation.HOME_SEARCH
    "NEW_CHAT_SEARCH" -> ConversationCreationLocation.NEW_CHAT_SEARCH
    "SUGGESTED_TAB_ADD_CONTACT" -> ConversationCreationLocation.SUGGESTED_TAB_ADD_CONTACT
    "FUX_FIND_FRIENDS_ADD_CONTACT" -> ConversationCreationLocation.FUX_FIND_FRIENDS_ADD_CONTACT
    "FUX_FIRST_CHAT" -> ConversationCreationLocation.FUX_FIRST_CHAT
    "HOME_GROUP_CREATE_SIMPLIFIED" -> ConversationCreationLocation.HOME_GROUP_CREATE_SIMPLIFIED
    "HOME_SLOT_ADD_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_CLOSE_FRIEND
    "HOME_SLOT_ADD_FAMILY" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY
    "HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND" -> ConversationCreationLocation.HOME_SLOT_ADD_FAMILY_OR_CLOSE_FRIEND
    "HOME_SLOT_ADD_SOMEONE_FAR_AWAY" -> ConversationCreationLocation.HOME_SLOT_ADD_SOMEONE_FAR_AWAY
    "HOME_SLOT_START_A_GROUP" -> ConversationCreationLocation.HOME_SLOT_START_A_GROUP
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __ConversationJoinState_stringToEnum(_value: String): ConversationJoinState = when (_value) {
    "UNKNOWN" -> ConversationJoinState.UNKNOWN
    "BROADCAST_INVITED" -> ConversationJoinState.BROADCAST_INVITED
    "BROADCAST_JOINED" -> ConversationJoinState.BROADCAST_JOINED
    "BROADCAST_INVITED_INDIRECT" -> ConversationJoinState.BROADCAST_INVITED_INDIRECT
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __ConversationUserRole_stringToEnum(_value: String): ConversationUserRole = when (_value) {
    "UNKNOWN" -> ConversationUserRole.UNKNOWN
    "OWNER" -> ConversationUserRole.OWNER
    "COOWNER" -> ConversationUserRole.COOWNER
    "VIEWER" -> ConversationUserRole.VIEWER
    "INVITEE" -> ConversationUserRole.INVITEE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __ArchiveViewState_stringToEnum(_value: String): ArchiveViewState = when (_value) {
    "DELAY_REQUIRED" -> ArchiveViewState.DELAY_REQUIRED
    "REQUESTED" -> ArchiveViewState.REQUESTED
    "PLAYABLE" -> ArchiveViewState.PLAYABLE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __PushHighlight_stringToEnum(_value: String): ConversationRoom.PushHighlight = when (_value) {
    "NONE" -> ConversationRoom.PushHighlight.NONE
    "DORMANT" -> ConversationRoom.PushHighlight.DORMANT
    "BIRTHDAY" -> ConversationRoom.PushHighlight.BIRTHDAY
    "REJOINING_USER" -> ConversationRoom.PushHighlight.REJOINING_USER
    "UNKNOWN" -> ConversationRoom.PushHighlight.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __BroadcastSpecialType_stringToEnum(_value: String): BroadcastSpecialType = when (_value) {
    "PRO" -> BroadcastSpecialType.PRO
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __fetchRelationshipmessageActionItemAscoPrisatorDatalayerMessageActionItemMessageActionItemRoom(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<MessageActionItemRoom>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipmessageActionItemAscoPrisatorDatalayerMessageActionItemMessageActionItemRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`messageXid`,`text` FROM `message_action_item` WHERE `messageXid` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "messageXid")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfMessageXid: Int = 1
      val _columnIndexOfText: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<MessageActionItemRoom>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: MessageActionItemRoom
          val _tmpId: MessageActionItemId
          val _raw: Int
          _raw = _stmt.getLong(_columnIndexOfId).toInt()
          _tmpId = MessageActionItemId(_raw)
          val _tmpMessageXid: MessageXid
          val _value: String
          _value = _stmt.getText(_columnIndexOfMessageXid)
          _tmpMessageXid = MessageXid(_value)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          _item_1 = MessageActionItemRoom(_tmpId,_tmpMessageXid,_tmpText)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipmessageMentionAscoPrisatorDatalayerMentionMessageMentionRoom(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<MessageMentionRoom>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipmessageMentionAscoPrisatorDatalayerMentionMessageMentionRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `messageXid`,`mentionText`,`context`,`mentionId` FROM `message_mention` WHERE `messageXid` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "messageXid")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfMessageXid: Int = 0
      val _columnIndexOfMentionText: Int = 1
      val _columnIndexOfContext: Int = 2
      val _columnIndexOfMentionId: Int = 3
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<MessageMentionRoom>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: MessageMentionRoom
          val _tmpMessageXid: MessageXid
          val _value: String
          _value = _stmt.getText(_columnIndexOfMessageXid)
          _tmpMessageXid = MessageXid(_value)
          val _tmpMentionText: String
          _tmpMentionText = _stmt.getText(_columnIndexOfMentionText)
          val _tmpContext: String
          _tmpContext = _stmt.getText(_columnIndexOfContext)
          val _tmpMentionId: MentionId
          val _raw: Int
          _raw = _stmt.getLong(_columnIndexOfMentionId).toInt()
          _tmpMentionId = MentionId(_raw)
          _item_1 = MessageMentionRoom(_tmpMessageXid,_tmpMentionText,_tmpContext,_tmpMentionId)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __MessageEvent_stringToEnum(_value: String): MessageEvent = when (_value) {
    "USER_JOIN" -> MessageEvent.USER_JOIN
    "USER_LEAVE" -> MessageEvent.USER_LEAVE
    "TITLE_CHANGED" -> MessageEvent.TITLE_CHANGED
    "ICON_CHANGED" -> MessageEvent.ICON_CHANGED
    "NUDGE" -> MessageEvent.NUDGE
    "URGENT_MESSAGE" -> MessageEvent.URGENT_MESSAGE
    "MODERATOR_REMOVE" -> MessageEvent.MODERATOR_REMOVE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __MessageTopicType_stringToEnum(_value: String): MessageTopicType = when (_value) {
    "NONE" -> MessageTopicType.NONE
    "REQUEST_SHARECAST" -> MessageTopicType.REQUEST_SHARECAST
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __MessageLabelColor_stringToEnum(_value: String): MessageLabelColor = when (_value) {
    "BLUE" -> MessageLabelColor.BLUE
    "PURPLE" -> MessageLabelColor.PURPLE
    "RED" -> MessageLabelColor.RED
    "ORANGE" -> MessageLabelColor.ORANGE
    "YELLOW" -> MessageLabelColor.YELLOW
    "GREEN" -> MessageLabelColor.GREEN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
