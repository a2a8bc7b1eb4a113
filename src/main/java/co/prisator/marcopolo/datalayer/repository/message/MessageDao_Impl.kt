package co.prisator.marcopolo.datalayer.repository.message

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageEvent
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageTranscriptIds
import co.prisator.datalayer.conversation.MessageTranscriptInfo
import co.prisator.datalayer.conversation.MessageWithTranscript
import co.prisator.datalayer.conversation.MessageWithTranscriptDetailsRoom
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.datalayer.message.data.GlobalSearchItemRoom
import co.prisator.datalayer.message.data.MessageSenderRoom
import co.prisator.datalayer.message.data.MessageWithSender
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom
import co.prisator.datalayer.seconds.RelatedSecondsData
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.video.data.ThumbUploadState
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.hbmx.mp.UploadService
import co.prisator.hbmx.mp.VideoPrebufferStatus
import co.prisator.marcopolo.datalayer.repository.message.data.MessageWriter
import co.prisator.marcopolo.datalayer.room.Converters
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import java.time.Instant
import java.time.MonthDay
import kotlin.IllegalArgumentException
import kotlin.coroutines.SuspendFunction1
import kotlin.reflect.KClass
import kotlin.text.StringBuilder
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao() {
  private val __db: RoomDatabase

  private val __updateAdapterOfMessageRoom: EntityDeleteOrUpdateAdapter<MessageRoom>

  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  private val __upsertAdapterOfMessageRoom: EntityUpsertAdapter<MessageRoom>

  private val __upsertAdapterOfVideoRoom: EntityUpsertAdapter<VideoRoom>
  init {
    this.__db = __db
    this.__updateAdapterOfMessageRoom = object : EntityDeleteOrUpdateAdapter<MessageRoom>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `message` SET `_id` = ?,`_conversation_id` = ?,`_creator_id` = ?,`_createdAt` = ?,`_event` = ?,`_text` = ?,`_textBackground` = ?,`_imported` = ?,`_imageXID` = ?,`_imageUploaded` = ?,`_video_id` = ?,`_lastPlayLocation` = ?,`_prototype` = ?,`_viewed` = ?,`_put` = ?,`_putNeeded` = ?,`_interrupted` = ?,`_parsedAsArchived` = ?,`_parsedAsTrash` = ?,`_hidden` = ?,`_blocked` = ?,`_deleted` = ?,`_live` = ?,`_presentAtRecordStart` = ?,`_playbackIncomplete` = ?,`_contentOverrideType` = ?,`_reactionsEmojis` = ?,`_receivedAt` = ?,`_receiveScenario` = ?,`_bookmarked` = ?,`_forwarded` = ?,`_fromMessageXID` = ?,`_fromConversationXID` = ?,`_hasReminder` = ?,`_actionLabel` = ?,`_action` = ?,`_allowTextReply` = ?,`_description` = ?,`_subject` = ?,`_shareURL` = ?,`_urgent` = ?,`_animateText` = ?,`_specializedType` = ?,`_specializedEmoji` = ?,`_specializedTextBackground` = ?,`_topicText` = ?,`_topicType` = ?,`_putBackoffTiming_id` = ?,`_archiveMark` = ?,`_label` = ?,`_labelColor` = ?,`_repliedToMessage` = ?,`_hydrated` = ?,`_secondSxid` = ?,`_secondPublisherId` = ?,`_secondReplyText` = ?,`_secondReplyType` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MessageRoom) {
        statement.bindText(1, entity.xid)
        statement.bindLong(2, entity.conversationId)
        val _tmpCreatorId: Long? = entity.creatorId
        if (_tmpCreatorId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpCreatorId)
        }
        statement.bindLong(4, entity.createdAt)
        val _tmpEvent: MessageEvent? = entity.event
        if (_tmpEvent == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, __MessageEvent_enumToString(_tmpEvent))
        }
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpText)
        }
        val _tmp: Int = __converters().fromNoteBackground(entity.noteBackground)
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isImported) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpImageXid: String? = entity.imageXid
        if (_tmpImageXid == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpImageXid)
        }
        val _tmp_2: Int = if (entity.isImageUploaded) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpVideoXid: String? = entity.videoXid
        if (_tmpVideoXid == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpVideoXid)
        }
        val _tmpLastPlayLocation: Double? = entity.lastPlayLocation
        if (_tmpLastPlayLocation == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpLastPlayLocation)
        }
        val _tmpPrototype: String? = entity.prototype
        if (_tmpPrototype == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPrototype)
        }
        val _tmp_3: Int = if (entity.isViewed) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.put) 1 else 0
        statement.bindLong(15, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isPutNeeded) 1 else 0
        statement.bindLong(16, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isInterrupted) 1 else 0
        statement.bindLong(17, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.parsedAsArchived) 1 else 0
        statement.bindLong(18, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.parsedAsTrash) 1 else 0
        statement.bindLong(19, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(20, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(21, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(22, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isLive) 1 else 0
        statement.bindLong(23, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.isPresentAtRecordStart) 1 else 0
        statement.bindLong(24, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.isPlaybackIncomplete) 1 else 0
        statement.bindLong(25, _tmp_14.toLong())
        val _tmpContentOverrideType: MessageContentOverrideType? = entity.contentOverrideType
        val _tmp_15: String? = __converters().fromContentOverrideType(_tmpContentOverrideType)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmp_15)
        }
        val _tmpReactionEmojis: String? = entity.reactionEmojis
        if (_tmpReactionEmojis == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpReactionEmojis)
        }
        statement.bindLong(28, entity.receivedAt)
        val _tmp_16: String = __converters().fromReceiveScenario(entity.receiveScenario)
        statement.bindText(29, _tmp_16)
        val _tmp_17: Int = if (entity.isBookmarked) 1 else 0
        statement.bindLong(30, _tmp_17.toLong())
        val _tmp_18: Int = if (entity.isForwarded) 1 else 0
        statement.bindLong(31, _tmp_18.toLong())
        val _tmpFromMessageXid: String? = entity.fromMessageXid
        if (_tmpFromMessageXid == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpFromMessageXid)
        }
        val _tmpFromConversationXid: String? = entity.fromConversationXid
        if (_tmpFromConversationXid == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpFromConversationXid)
        }
        val _tmp_19: Int = if (entity.hasReminder) 1 else 0
        statement.bindLong(34, _tmp_19.toLong())
        val _tmpActionLabel: String? = entity.actionLabel
        if (_tmpActionLabel == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpActionLabel)
        }
        val _tmpAction: String? = entity.action
        if (_tmpAction == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, _tmpAction)
        }
        val _tmp_20: Int = if (entity.allowTextReply) 1 else 0
        statement.bindLong(37, _tmp_20.toLong())
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpDescription)
        }
        val _tmpSubject: String? = entity.subject
        if (_tmpSubject == null) {
          statement.bindNull(39)
        } else {
          statement.bindText(39, _tmpSubject)
        }
        val _tmpShareUrl: String? = entity.shareUrl
        if (_tmpShareUrl == null) {
          statement.bindNull(40)
        } else {
          statement.bindText(40, _tmpShareUrl)
        }
        val _tmp_21: Int = if (entity.isUrgent) 1 else 0
        statement.bindLong(41, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.animateText) 1 else 0
        statement.bindLong(42, _tmp_22.toLong())
        val _tmpSpecializedType: String? = entity.specializedType
        if (_tmpSpecializedType == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpSpecializedType)
        }
        val _tmpSpecializedEmoji: String? = entity.specializedEmoji
        if (_tmpSpecializedEmoji == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmpSpecializedEmoji)
        }
        val _tmp_23: Int = __converters().fromNoteBackground(entity.specializedTextBackground)
        statement.bindLong(45, _tmp_23.toLong())
        val _tmpTopicText: String? = entity.topicText
        if (_tmpTopicText == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmpTopicText)
        }
        statement.bindText(47, __MessageTopicType_enumToString(entity.topicType))
        val _tmpPutBackoffTiming: Long? = entity.putBackoffTiming
        if (_tmpPutBackoffTiming == null) {
          statement.bindNull(48)
        } else {
          statement.bindLong(48, _tmpPutBackoffTiming)
        }
        val _tmpArchiveMark: Long? = entity.archiveMark
        if (_tmpArchiveMark == null) {
          statement.bindNull(49)
        } else {
          statement.bindLong(49, _tmpArchiveMark)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(50)
        } else {
          statement.bindText(50, _tmpLabel)
        }
        statement.bindText(51, __MessageLabelColor_enumToString(entity.labelColor))
        val _tmpRepliedToMessage: MessageXid? = entity.repliedToMessage
        val _value: String? = _tmpRepliedToMessage?.value
        if (_value == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, _value)
        }
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_24: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_24 == null) {
          statement.bindNull(53)
        } else {
          statement.bindLong(53, _tmp_24.toLong())
        }
        val _tmpRelatedSecondData: RelatedSecondsData? = entity.relatedSecondData
        if (_tmpRelatedSecondData != null) {
          val _tmpSecondXid: String? = _tmpRelatedSecondData.secondXid
          if (_tmpSecondXid == null) {
            statement.bindNull(54)
          } else {
            statement.bindText(54, _tmpSecondXid)
          }
          val _tmpSecondPublisherXid: String? = _tmpRelatedSecondData.secondPublisherXid
          if (_tmpSecondPublisherXid == null) {
            statement.bindNull(55)
          } else {
            statement.bindText(55, _tmpSecondPublisherXid)
          }
          val _tmpSecondReplyText: String? = _tmpRelatedSecondData.secondReplyText
          if (_tmpSecondReplyText == null) {
            statement.bindNull(56)
          } else {
            statement.bindText(56, _tmpSecondReplyText)
          }
          val _tmp_secondReplyType: SecondsReplyMessageType? = _tmpRelatedSecondData._secondReplyType
          val _tmp_25: String? = __converters().fromSecondsReplyType(_tmp_secondReplyType)
          if (_tmp_25 == null) {
            statement.bindNull(57)
          } else {
            statement.bindText(57, _tmp_25)
          }
        } else {
          statement.bindNull(54)
          statement.bindNull(55)
          statement.bindNull(56)
          statement.bindNull(57)
        }
        statement.bindText(58, entity.xid)
      }
    }
    this.__upsertAdapterOfMessageRoom = EntityUpsertAdapter<MessageRoom>(object : EntityInsertAdapter<MessageRoom>() {
      protected override fun createQuery(): String = "INSERT INTO `message` (`_id`,`_conversation_id`,`_creator_id`,`_createdAt`,`_event`,`_text`,`_textBackground`,`_imported`,`_imageXID`,`_imageUploaded`,`_video_id`,`_lastPlayLocation`,`_prototype`,`_viewed`,`_put`,`_putNeeded`,`_interrupted`,`_parsedAsArchived`,`_parsedAsTrash`,`_hidden`,`_blocked`,`_deleted`,`_live`,`_presentAtRecordStart`,`_playbackIncomplete`,`_contentOverrideType`,`_reactionsEmojis`,`_receivedAt`,`_receiveScenario`,`_bookmarked`,`_forwarded`,`_fromMessageXID`,`_fromConversationXID`,`_hasReminder`,`_actionLabel`,`_action`,`_allowTextReply`,`_description`,`_subject`,`_shareURL`,`_urgent`,`_animateText`,`_specializedType`,`_specializedEmoji`,`_specializedTextBackground`,`_topicText`,`_topicType`,`_putBackoffTiming_id`,`_archiveMark`,`_label`,`_labelColor`,`_repliedToMessage`,`_hydrated`,`_secondSxid`,`_secondPublisherId`,`_secondReplyText`,`_secondReplyType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MessageRoom) {
        statement.bindText(1, entity.xid)
        statement.bindLong(2, entity.conversationId)
        val _tmpCreatorId: Long? = entity.creatorId
        if (_tmpCreatorId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpCreatorId)
        }
        statement.bindLong(4, entity.createdAt)
        val _tmpEvent: MessageEvent? = entity.event
        if (_tmpEvent == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, __MessageEvent_enumToString(_tmpEvent))
        }
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpText)
        }
        val _tmp: Int = __converters().fromNoteBackground(entity.noteBackground)
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isImported) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpImageXid: String? = entity.imageXid
        if (_tmpImageXid == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpImageXid)
        }
        val _tmp_2: Int = if (entity.isImageUploaded) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpVideoXid: String? = entity.videoXid
        if (_tmpVideoXid == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpVideoXid)
        }
        val _tmpLastPlayLocation: Double? = entity.lastPlayLocation
        if (_tmpLastPlayLocation == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpLastPlayLocation)
        }
        val _tmpPrototype: String? = entity.prototype
        if (_tmpPrototype == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPrototype)
        }
        val _tmp_3: Int = if (entity.isViewed) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.put) 1 else 0
        statement.bindLong(15, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isPutNeeded) 1 else 0
        statement.bindLong(16, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isInterrupted) 1 else 0
        statement.bindLong(17, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.parsedAsArchived) 1 else 0
        statement.bindLong(18, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.parsedAsTrash) 1 else 0
        statement.bindLong(19, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(20, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(21, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(22, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isLive) 1 else 0
        statement.bindLong(23, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.isPresentAtRecordStart) 1 else 0
        statement.bindLong(24, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.isPlaybackIncomplete) 1 else 0
        statement.bindLong(25, _tmp_14.toLong())
        val _tmpContentOverrideType: MessageContentOverrideType? = entity.contentOverrideType
        val _tmp_15: String? = __converters().fromContentOverrideType(_tmpContentOverrideType)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmp_15)
        }
        val _tmpReactionEmojis: String? = entity.reactionEmojis
        if (_tmpReactionEmojis == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpReactionEmojis)
        }
        statement.bindLong(28, entity.receivedAt)
        val _tmp_16: String = __converters().fromReceiveScenario(entity.receiveScenario)
        statement.bindText(29, _tmp_16)
        val _tmp_17: Int = if (entity.isBookmarked) 1 else 0
        statement.bindLong(30, _tmp_17.toLong())
        val _tmp_18: Int = if (entity.isForwarded) 1 else 0
        statement.bindLong(31, _tmp_18.toLong())
        val _tmpFromMessageXid: String? = entity.fromMessageXid
        if (_tmpFromMessageXid == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpFromMessageXid)
        }
        val _tmpFromConversationXid: String? = entity.fromConversationXid
        if (_tmpFromConversationXid == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpFromConversationXid)
        }
        val _tmp_19: Int = if (entity.hasReminder) 1 else 0
        statement.bindLong(34, _tmp_19.toLong())
        val _tmpActionLabel: String? = entity.actionLabel
        if (_tmpActionLabel == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpActionLabel)
        }
        val _tmpAction: String? = entity.action
        if (_tmpAction == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, _tmpAction)
        }
        val _tmp_20: Int = if (entity.allowTextReply) 1 else 0
        statement.bindLong(37, _tmp_20.toLong())
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpDescription)
        }
        val _tmpSubject: String? = entity.subject
        if (_tmpSubject == null) {
          statement.bindNull(39)
        } else {
          statement.bindText(39, _tmpSubject)
        }
        val _tmpShareUrl: String? = entity.shareUrl
        if (_tmpShareUrl == null) {
          statement.bindNull(40)
        } else {
          statement.bindText(40, _tmpShareUrl)
        }
        val _tmp_21: Int = if (entity.isUrgent) 1 else 0
        statement.bindLong(41, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.animateText) 1 else 0
        statement.bindLong(42, _tmp_22.toLong())
        val _tmpSpecializedType: String? = entity.specializedType
        if (_tmpSpecializedType == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpSpecializedType)
        }
        val _tmpSpecializedEmoji: String? = entity.specializedEmoji
        if (_tmpSpecializedEmoji == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmpSpecializedEmoji)
        }
        val _tmp_23: Int = __converters().fromNoteBackground(entity.specializedTextBackground)
        statement.bindLong(45, _tmp_23.toLong())
        val _tmpTopicText: String? = entity.topicText
        if (_tmpTopicText == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmpTopicText)
        }
        statement.bindText(47, __MessageTopicType_enumToString(entity.topicType))
        val _tmpPutBackoffTiming: Long? = entity.putBackoffTiming
        if (_tmpPutBackoffTiming == null) {
          statement.bindNull(48)
        } else {
          statement.bindLong(48, _tmpPutBackoffTiming)
        }
        val _tmpArchiveMark: Long? = entity.archiveMark
        if (_tmpArchiveMark == null) {
          statement.bindNull(49)
        } else {
          statement.bindLong(49, _tmpArchiveMark)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(50)
        } else {
          statement.bindText(50, _tmpLabel)
        }
        statement.bindText(51, __MessageLabelColor_enumToString(entity.labelColor))
        val _tmpRepliedToMessage: MessageXid? = entity.repliedToMessage
        val _value: String? = _tmpRepliedToMessage?.value
        if (_value == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, _value)
        }
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_24: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_24 == null) {
          statement.bindNull(53)
        } else {
          statement.bindLong(53, _tmp_24.toLong())
        }
        val _tmpRelatedSecondData: RelatedSecondsData? = entity.relatedSecondData
        if (_tmpRelatedSecondData != null) {
          val _tmpSecondXid: String? = _tmpRelatedSecondData.secondXid
          if (_tmpSecondXid == null) {
            statement.bindNull(54)
          } else {
            statement.bindText(54, _tmpSecondXid)
          }
          val _tmpSecondPublisherXid: String? = _tmpRelatedSecondData.secondPublisherXid
          if (_tmpSecondPublisherXid == null) {
            statement.bindNull(55)
          } else {
            statement.bindText(55, _tmpSecondPublisherXid)
          }
          val _tmpSecondReplyText: String? = _tmpRelatedSecondData.secondReplyText
          if (_tmpSecondReplyText == null) {
            statement.bindNull(56)
          } else {
            statement.bindText(56, _tmpSecondReplyText)
          }
          val _tmp_secondReplyType: SecondsReplyMessageType? = _tmpRelatedSecondData._secondReplyType
          val _tmp_25: String? = __converters().fromSecondsReplyType(_tmp_secondReplyType)
          if (_tmp_25 == null) {
            statement.bindNull(57)
          } else {
            statement.bindText(57, _tmp_25)
          }
        } else {
          statement.bindNull(54)
          statement.bindNull(55)
          statement.bindNull(56)
          statement.bindNull(57)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<MessageRoom>() {
      protected override fun createQuery(): String = "UPDATE `message` SET `_id` = ?,`_conversation_id` = ?,`_creator_id` = ?,`_createdAt` = ?,`_event` = ?,`_text` = ?,`_textBackground` = ?,`_imported` = ?,`_imageXID` = ?,`_imageUploaded` = ?,`_video_id` = ?,`_lastPlayLocation` = ?,`_prototype` = ?,`_viewed` = ?,`_put` = ?,`_putNeeded` = ?,`_interrupted` = ?,`_parsedAsArchived` = ?,`_parsedAsTrash` = ?,`_hidden` = ?,`_blocked` = ?,`_deleted` = ?,`_live` = ?,`_presentAtRecordStart` = ?,`_playbackIncomplete` = ?,`_contentOverrideType` = ?,`_reactionsEmojis` = ?,`_receivedAt` = ?,`_receiveScenario` = ?,`_bookmarked` = ?,`_forwarded` = ?,`_fromMessageXID` = ?,`_fromConversationXID` = ?,`_hasReminder` = ?,`_actionLabel` = ?,`_action` = ?,`_allowTextReply` = ?,`_description` = ?,`_subject` = ?,`_shareURL` = ?,`_urgent` = ?,`_animateText` = ?,`_specializedType` = ?,`_specializedEmoji` = ?,`_specializedTextBackground` = ?,`_topicText` = ?,`_topicType` = ?,`_putBackoffTiming_id` = ?,`_archiveMark` = ?,`_label` = ?,`_labelColor` = ?,`_repliedToMessage` = ?,`_hydrated` = ?,`_secondSxid` = ?,`_secondPublisherId` = ?,`_secondReplyText` = ?,`_secondReplyType` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MessageRoom) {
        statement.bindText(1, entity.xid)
        statement.bindLong(2, entity.conversationId)
        val _tmpCreatorId: Long? = entity.creatorId
        if (_tmpCreatorId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpCreatorId)
        }
        statement.bindLong(4, entity.createdAt)
        val _tmpEvent: MessageEvent? = entity.event
        if (_tmpEvent == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, __MessageEvent_enumToString(_tmpEvent))
        }
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpText)
        }
        val _tmp: Int = __converters().fromNoteBackground(entity.noteBackground)
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isImported) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpImageXid: String? = entity.imageXid
        if (_tmpImageXid == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpImageXid)
        }
        val _tmp_2: Int = if (entity.isImageUploaded) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpVideoXid: String? = entity.videoXid
        if (_tmpVideoXid == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpVideoXid)
        }
        val _tmpLastPlayLocation: Double? = entity.lastPlayLocation
        if (_tmpLastPlayLocation == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpLastPlayLocation)
        }
        val _tmpPrototype: String? = entity.prototype
        if (_tmpPrototype == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPrototype)
        }
        val _tmp_3: Int = if (entity.isViewed) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.put) 1 else 0
        statement.bindLong(15, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isPutNeeded) 1 else 0
        statement.bindLong(16, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isInterrupted) 1 else 0
        statement.bindLong(17, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.parsedAsArchived) 1 else 0
        statement.bindLong(18, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.parsedAsTrash) 1 else 0
        statement.bindLong(19, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(20, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(21, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(22, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isLive) 1 else 0
        statement.bindLong(23, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.isPresentAtRecordStart) 1 else 0
        statement.bindLong(24, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.isPlaybackIncomplete) 1 else 0
        statement.bindLong(25, _tmp_14.toLong())
        val _tmpContentOverrideType: MessageContentOverrideType? = entity.contentOverrideType
        val _tmp_15: String? = __converters().fromContentOverrideType(_tmpContentOverrideType)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmp_15)
        }
        val _tmpReactionEmojis: String? = entity.reactionEmojis
        if (_tmpReactionEmojis == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpReactionEmojis)
        }
        statement.bindLong(28, entity.receivedAt)
        val _tmp_16: String = __converters().fromReceiveScenario(entity.receiveScenario)
        statement.bindText(29, _tmp_16)
        val _tmp_17: Int = if (entity.isBookmarked) 1 else 0
        statement.bindLong(30, _tmp_17.toLong())
        val _tmp_18: Int = if (entity.isForwarded) 1 else 0
        statement.bindLong(31, _tmp_18.toLong())
        val _tmpFromMessageXid: String? = entity.fromMessageXid
        if (_tmpFromMessageXid == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpFromMessageXid)
        }
        val _tmpFromConversationXid: String? = entity.fromConversationXid
        if (_tmpFromConversationXid == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpFromConversationXid)
        }
        val _tmp_19: Int = if (entity.hasReminder) 1 else 0
        statement.bindLong(34, _tmp_19.toLong())
        val _tmpActionLabel: String? = entity.actionLabel
        if (_tmpActionLabel == null) {
          statement.bindNull(35)
        } else {
          statement.bindText(35, _tmpActionLabel)
        }
        val _tmpAction: String? = entity.action
        if (_tmpAction == null) {
          statement.bindNull(36)
        } else {
          statement.bindText(36, _tmpAction)
        }
        val _tmp_20: Int = if (entity.allowTextReply) 1 else 0
        statement.bindLong(37, _tmp_20.toLong())
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpDescription)
        }
        val _tmpSubject: String? = entity.subject
        if (_tmpSubject == null) {
          statement.bindNull(39)
        } else {
          statement.bindText(39, _tmpSubject)
        }
        val _tmpShareUrl: String? = entity.shareUrl
        if (_tmpShareUrl == null) {
          statement.bindNull(40)
        } else {
          statement.bindText(40, _tmpShareUrl)
        }
        val _tmp_21: Int = if (entity.isUrgent) 1 else 0
        statement.bindLong(41, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.animateText) 1 else 0
        statement.bindLong(42, _tmp_22.toLong())
        val _tmpSpecializedType: String? = entity.specializedType
        if (_tmpSpecializedType == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpSpecializedType)
        }
        val _tmpSpecializedEmoji: String? = entity.specializedEmoji
        if (_tmpSpecializedEmoji == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmpSpecializedEmoji)
        }
        val _tmp_23: Int = __converters().fromNoteBackground(entity.specializedTextBackground)
        statement.bindLong(45, _tmp_23.toLong())
        val _tmpTopicText: String? = entity.topicText
        if (_tmpTopicText == null) {
          statement.bindNull(46)
        } else {
          statement.bindText(46, _tmpTopicText)
        }
        statement.bindText(47, __MessageTopicType_enumToString(entity.topicType))
        val _tmpPutBackoffTiming: Long? = entity.putBackoffTiming
        if (_tmpPutBackoffTiming == null) {
          statement.bindNull(48)
        } else {
          statement.bindLong(48, _tmpPutBackoffTiming)
        }
        val _tmpArchiveMark: Long? = entity.archiveMark
        if (_tmpArchiveMark == null) {
          statement.bindNull(49)
        } else {
          statement.bindLong(49, _tmpArchiveMark)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(50)
        } else {
          statement.bindText(50, _tmpLabel)
        }
        statement.bindText(51, __MessageLabelColor_enumToString(entity.labelColor))
        val _tmpRepliedToMessage: MessageXid? = entity.repliedToMessage
        val _value: String? = _tmpRepliedToMessage?.value
        if (_value == null) {
          statement.bindNull(52)
        } else {
          statement.bindText(52, _value)
        }
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_24: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_24 == null) {
          statement.bindNull(53)
        } else {
          statement.bindLong(53, _tmp_24.toLong())
        }
        val _tmpRelatedSecondData: RelatedSecondsData? = entity.relatedSecondData
        if (_tmpRelatedSecondData != null) {
          val _tmpSecondXid: String? = _tmpRelatedSecondData.secondXid
          if (_tmpSecondXid == null) {
            statement.bindNull(54)
          } else {
            statement.bindText(54, _tmpSecondXid)
          }
          val _tmpSecondPublisherXid: String? = _tmpRelatedSecondData.secondPublisherXid
          if (_tmpSecondPublisherXid == null) {
            statement.bindNull(55)
          } else {
            statement.bindText(55, _tmpSecondPublisherXid)
          }
          val _tmpSecondReplyText: String? = _tmpRelatedSecondData.secondReplyText
          if (_tmpSecondReplyText == null) {
            statement.bindNull(56)
          } else {
            statement.bindText(56, _tmpSecondReplyText)
          }
          val _tmp_secondReplyType: SecondsReplyMessageType? = _tmpRelatedSecondData._secondReplyType
          val _tmp_25: String? = __converters().fromSecondsReplyType(_tmp_secondReplyType)
          if (_tmp_25 == null) {
            statement.bindNull(57)
          } else {
            statement.bindText(57, _tmp_25)
          }
        } else {
          statement.bindNull(54)
          statement.bindNull(55)
          statement.bindNull(56)
          statement.bindNull(57)
        }
        statement.bindText(58, entity.xid)
      }
    })
    this.__upsertAdapterOfVideoRoom = EntityUpsertAdapter<VideoRoom>(object : EntityInsertAdapter<VideoRoom>() {
      protected override fun createQuery(): String = "INSERT INTO `video` (`_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_uploadAckedAt`,`_serverUploadComplete`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VideoRoom) {
        statement.bindText(1, entity.xid)
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpKey)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocalPath)
        }
        val _tmpThumbUploadState: ThumbUploadState? = entity.thumbUploadState
        if (_tmpThumbUploadState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ThumbUploadState_enumToString(_tmpThumbUploadState))
        }
        statement.bindLong(5, entity.uploadAttempts.toLong())
        statement.bindLong(6, entity.recordCompleteTime)
        statement.bindLong(7, entity.uploadAckedAt)
        val _tmp: Int = if (entity.serverUploadComplete) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpVideoUploadState: VideoUploadState? = entity.videoUploadState
        if (_tmpVideoUploadState == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __VideoUploadState_enumToString(_tmpVideoUploadState))
        }
        val _tmpVideoDownloadState: VideoDownloadState? = entity.videoDownloadState
        if (_tmpVideoDownloadState == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, __VideoDownloadState_enumToString(_tmpVideoDownloadState))
        }
        statement.bindLong(11, entity.duration)
        statement.bindLong(12, entity.localCreatedAt)
        statement.bindLong(13, entity.userPlayStartAt)
        val _tmp_1: Int = if (entity.frontCamera) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.posted) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        statement.bindLong(17, entity.uploadProgress.toLong())
        val _tmp_4: Int = if (entity.localThumbReady) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.localAnimatedThumbReady) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        statement.bindText(20, __UploadService_enumToString(entity.uploadService))
        val _tmpSpeedyServer: String? = entity.speedyServer
        if (_tmpSpeedyServer == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSpeedyServer)
        }
        val _tmpSpeedyRegion: String? = entity.speedyRegion
        if (_tmpSpeedyRegion == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSpeedyRegion)
        }
        val _tmpSpeedyUrl: String? = entity.speedyUrl
        if (_tmpSpeedyUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpSpeedyUrl)
        }
        val _tmpWriteToken: String? = entity.writeToken
        if (_tmpWriteToken == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWriteToken)
        }
        val _tmp_6: Int = if (entity.uploadFailover) 1 else 0
        statement.bindLong(25, _tmp_6.toLong())
        val _tmpReadToken: String? = entity.readToken
        if (_tmpReadToken == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpReadToken)
        }
        statement.bindLong(27, entity.downloadedDuration)
        statement.bindLong(28, entity.downloadedFileSize)
        val _tmp_7: Int = if (entity.purgedFromCache) 1 else 0
        statement.bindLong(29, _tmp_7.toLong())
        val _tmpVideoPrebufferStatus: VideoPrebufferStatus? = entity.videoPrebufferStatus
        if (_tmpVideoPrebufferStatus == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, __VideoPrebufferStatus_enumToString(_tmpVideoPrebufferStatus))
        }
        val _tmpDownloadHost: String? = entity.downloadHost
        if (_tmpDownloadHost == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpDownloadHost)
        }
        val _tmpTextTranscript: String? = entity.textTranscript
        if (_tmpTextTranscript == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpTextTranscript)
        }
        val _tmp_8: Int = if (entity.transcriptIncomplete) 1 else 0
        statement.bindLong(33, _tmp_8.toLong())
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_9: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_9 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_9.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<VideoRoom>() {
      protected override fun createQuery(): String = "UPDATE `video` SET `_id` = ?,`_key` = ?,`_localPath` = ?,`_thumbUploadState` = ?,`_uploadAttempts` = ?,`_recordCompleteTime` = ?,`_uploadAckedAt` = ?,`_serverUploadComplete` = ?,`_videoUploadState` = ?,`_videoDownloadState` = ?,`_duration` = ?,`_localCreatedAt` = ?,`_userPlayStartAt` = ?,`_frontCamera` = ?,`_posted` = ?,`_deleted` = ?,`_uploadProgress` = ?,`_localThumbReady` = ?,`_localAnimatedThumbReady` = ?,`_uploadService` = ?,`_speedyServer` = ?,`_speedyRegion` = ?,`_speedyUrl` = ?,`_writeToken` = ?,`_uploadFailover` = ?,`_readToken` = ?,`_downloadedDuration` = ?,`_downloadedFileSize` = ?,`_purgedFromCache` = ?,`_videoPrebufferStatus` = ?,`_downloadHost` = ?,`_textTranscript` = ?,`_transcriptIncomplete` = ?,`_hydrated` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: VideoRoom) {
        statement.bindText(1, entity.xid)
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpKey)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocalPath)
        }
        val _tmpThumbUploadState: ThumbUploadState? = entity.thumbUploadState
        if (_tmpThumbUploadState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ThumbUploadState_enumToString(_tmpThumbUploadState))
        }
        statement.bindLong(5, entity.uploadAttempts.toLong())
        statement.bindLong(6, entity.recordCompleteTime)
        statement.bindLong(7, entity.uploadAckedAt)
        val _tmp: Int = if (entity.serverUploadComplete) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpVideoUploadState: VideoUploadState? = entity.videoUploadState
        if (_tmpVideoUploadState == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __VideoUploadState_enumToString(_tmpVideoUploadState))
        }
        val _tmpVideoDownloadState: VideoDownloadState? = entity.videoDownloadState
        if (_tmpVideoDownloadState == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, __VideoDownloadState_enumToString(_tmpVideoDownloadState))
        }
        statement.bindLong(11, entity.duration)
        statement.bindLong(12, entity.localCreatedAt)
        statement.bindLong(13, entity.userPlayStartAt)
        val _tmp_1: Int = if (entity.frontCamera) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.posted) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        statement.bindLong(17, entity.uploadProgress.toLong())
        val _tmp_4: Int = if (entity.localThumbReady) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.localAnimatedThumbReady) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        statement.bindText(20, __UploadService_enumToString(entity.uploadService))
        val _tmpSpeedyServer: String? = entity.speedyServer
        if (_tmpSpeedyServer == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSpeedyServer)
        }
        val _tmpSpeedyRegion: String? = entity.speedyRegion
        if (_tmpSpeedyRegion == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSpeedyRegion)
        }
        val _tmpSpeedyUrl: String? = entity.speedyUrl
        if (_tmpSpeedyUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpSpeedyUrl)
        }
        val _tmpWriteToken: String? = entity.writeToken
        if (_tmpWriteToken == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWriteToken)
        }
        val _tmp_6: Int = if (entity.uploadFailover) 1 else 0
        statement.bindLong(25, _tmp_6.toLong())
        val _tmpReadToken: String? = entity.readToken
        if (_tmpReadToken == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpReadToken)
        }
        statement.bindLong(27, entity.downloadedDuration)
        statement.bindLong(28, entity.downloadedFileSize)
        val _tmp_7: Int = if (entity.purgedFromCache) 1 else 0
        statement.bindLong(29, _tmp_7.toLong())
        val _tmpVideoPrebufferStatus: VideoPrebufferStatus? = entity.videoPrebufferStatus
        if (_tmpVideoPrebufferStatus == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, __VideoPrebufferStatus_enumToString(_tmpVideoPrebufferStatus))
        }
        val _tmpDownloadHost: String? = entity.downloadHost
        if (_tmpDownloadHost == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpDownloadHost)
        }
        val _tmpTextTranscript: String? = entity.textTranscript
        if (_tmpTextTranscript == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpTextTranscript)
        }
        val _tmp_8: Int = if (entity.transcriptIncomplete) 1 else 0
        statement.bindLong(33, _tmp_8.toLong())
        val _tmpIsHydrated: Boolean? = entity.isHydrated
        val _tmp_9: Int? = _tmpIsHydrated?.let { if (it) 1 else 0 }
        if (_tmp_9 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_9.toLong())
        }
        statement.bindText(35, entity.xid)
      }
    })
  }

  public override fun _update(message: MessageRoom): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfMessageRoom.handle(_connection, message)
    _result
  }

  public override fun update(message: MessageRoom, ormliteTransaction: RoomOrmliteTransaction): Unit = performBlocking(__db, false, true) { _ ->
    super@MessageDao_Impl.update(message, ormliteTransaction)
  }

  public override suspend fun updateBy(
    ormliteTransaction: RoomOrmliteTransaction?,
    xid: MessageXid,
    update: SuspendFunction1<MessageRoom, MessageRoom?>,
  ): Int = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.updateBy(ormliteTransaction, xid, update)
  }

  public override suspend fun upsert(message: MessageRoom, ormliteTransaction: RoomOrmliteTransaction): Unit = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.upsert(message, ormliteTransaction)
  }

  public override suspend fun updateMessageAndVideo(
    message: MessageRoom,
    video: VideoRoom,
    newVideoXid: String,
    readToken: String,
  ): Unit = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.updateMessageAndVideo(message, video, newVideoXid, readToken)
  }

  public override suspend fun createMessageInConversation(
    xid: String,
    conversationId: Long,
    creatorId: Long,
    createdByDeviceLocal: Boolean,
    writer: MessageWriter,
  ): Unit = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.createMessageInConversation(xid, conversationId, creatorId, createdByDeviceLocal, writer)
  }

  public override suspend fun createMessage(
    mxid: MessageXid,
    cxid: Long,
    uxid: UserId,
    vxid: VideoXid?,
    updateCallback: Function1<MessageRoom, MessageRoom>,
  ): MessageRoom? = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.createMessage(mxid, cxid, uxid, vxid, updateCallback)
  }

  public override suspend fun markAsViewed(
    messageXid: MessageXid,
    currentUserId: Long?,
    isPlaybackCompleted: Boolean,
    now: Instant,
    ormliteTransaction: RoomOrmliteTransaction,
  ): Unit = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.markAsViewed(messageXid, currentUserId, isPlaybackCompleted, now, ormliteTransaction)
  }

  public override suspend fun markAllAsWatched(
    conversationId: Long,
    currentUserId: Long?,
    ormliteTransaction: RoomOrmliteTransaction,
  ): TimestampedConversationMessage? = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.markAllAsWatched(conversationId, currentUserId, ormliteTransaction)
  }

  public override suspend fun markAsWatchedUpToAndIncludingWatchMark(
    conversationId: Long,
    userId: Long,
    ormliteTransaction: RoomOrmliteTransaction,
  ): Unit = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.markAsWatchedUpToAndIncludingWatchMark(conversationId, userId, ormliteTransaction)
  }

  public override suspend fun upsert(message: MessageRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMessageRoom.upsert(_connection, message)
  }

  public override suspend fun _upsertVideo(video: VideoRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfVideoRoom.upsert(_connection, video)
  }

  public override suspend fun getBy(xid: MessageXid): MessageRoom? {
    val _sql: String = "SELECT * FROM message WHERE _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: String = checkNotNull(xid.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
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
        val _result: MessageRoom?
        if (_stmt.step()) {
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
          _result = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByXid(xid: String): Flow<MessageRoom?> {
    val _sql: String = "SELECT * FROM message WHERE _id = ?"
    return createFlow(__db, false, arrayOf("message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, xid)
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
        val _result: MessageRoom?
        if (_stmt.step()) {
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
          _result = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByWithTranscriptFlow(mxid: MessageXid): Flow<MessageWithTranscript?> {
    val _sql: String = """
        |
        |        SELECT message.*, t.text as transcript_content
        |        FROM message
        |        LEFT JOIN transcript_full t ON message._video_id = t.videoXid
        |        WHERE message._id = ?
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "transcript_full")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: String = checkNotNull(mxid.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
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
        val _result: MessageWithTranscript?
        if (_stmt.step()) {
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
          _result = MessageWithTranscript(_tmpMessage,_tmpTranscriptContent)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMessageDetailsWithTranscript(messageXid: MessageXid): Flow<MessageWithTranscriptDetailsRoom?> {
    val _sql: String = """
        |
        |        SELECT m.*,
        |               t.text as transcript_content,
        |               s.text as summary_content
        |        FROM message m
        |        LEFT JOIN transcript_full t ON m._video_id = t.videoXid
        |        LEFT JOIN transcript_summary s ON m._video_id = s.videoXid
        |        WHERE m._id = ?
        |    
        """.trimMargin()
    return createFlow(__db, true, arrayOf("user", "message_action_item", "message_mention", "message", "transcript_full", "transcript_summary")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: String = checkNotNull(messageXid.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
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
        val _collectionSender: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        val _collectionActionItems: ArrayMap<String, MutableList<MessageActionItemRoom>> = ArrayMap<String, MutableList<MessageActionItemRoom>>()
        val _collectionMentions: ArrayMap<String, MutableList<MessageMentionRoom>> = ArrayMap<String, MutableList<MessageMentionRoom>>()
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfCreatorId)
          }
          if (_tmpKey != null) {
            _collectionSender.put(_tmpKey, null)
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfXid)
          if (!_collectionActionItems.containsKey(_tmpKey_1)) {
            _collectionActionItems.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfXid)
          if (!_collectionMentions.containsKey(_tmpKey_2)) {
            _collectionMentions.put(_tmpKey_2, mutableListOf())
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionSender)
        __fetchRelationshipmessageActionItemAscoPrisatorDatalayerMessageActionItemMessageActionItemRoom(_connection, _collectionActionItems)
        __fetchRelationshipmessageMentionAscoPrisatorDatalayerMentionMessageMentionRoom(_connection, _collectionMentions)
        val _result: MessageWithTranscriptDetailsRoom?
        if (_stmt.step()) {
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
          val _tmpSender: UserRoom?
          val _tmpKey_3: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getLong(_columnIndexOfCreatorId)
          }
          if (_tmpKey_3 != null) {
            _tmpSender = _collectionSender.get(_tmpKey_3)
          } else {
            _tmpSender = null
          }
          val _tmpActionItemsCollection: MutableList<MessageActionItemRoom>
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfXid)
          _tmpActionItemsCollection = _collectionActionItems.getValue(_tmpKey_4)
          val _tmpMentionsCollection: MutableList<MessageMentionRoom>
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfXid)
          _tmpMentionsCollection = _collectionMentions.getValue(_tmpKey_5)
          _result = MessageWithTranscriptDetailsRoom(_tmpMessage,_tmpSender,_tmpActionItemsCollection,_tmpMentionsCollection,_tmpTranscriptContent,_tmpSummaryContent)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTranscriptIds(messageXid: String): MessageTranscriptIds? {
    val _sql: String = """
        |
        |        SELECT
        |            message._video_id as _video_id,
        |            message._archiveMark as _archiveMark,
        |            conv._serverConversationID as _serverConversationID
        |        FROM message
        |        INNER JOIN conversation conv ON conv._id=message._conversation_id
        |        WHERE message._id = ? AND conv._serverConversationID IS NOT NULL
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageXid)
        val _columnIndexOfVideoXid: Int = 0
        val _columnIndexOfArchiveMark: Int = 1
        val _columnIndexOfConversationXid: Int = 2
        val _result: MessageTranscriptIds?
        if (_stmt.step()) {
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpArchiveMark: Long?
          if (_stmt.isNull(_columnIndexOfArchiveMark)) {
            _tmpArchiveMark = null
          } else {
            _tmpArchiveMark = _stmt.getLong(_columnIndexOfArchiveMark)
          }
          val _tmpConversationXid: String
          _tmpConversationXid = _stmt.getText(_columnIndexOfConversationXid)
          _result = MessageTranscriptIds(_tmpVideoXid,_tmpConversationXid,_tmpArchiveMark)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRepliesForMessages(mxids: List<MessageXid>): List<MessageRoom> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        SELECT * FROM message")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        WHERE _repliedToMessage IN (")
    val _inputSize: Int = mxids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        AND _deleted = 0 AND _hidden = 0 AND _blocked = 0")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ORDER BY _createdAt ASC")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: MessageXid in mxids) {
          val _value: String = checkNotNull(_item.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
          _stmt.bindText(_argIndex, _value)
          _argIndex++
        }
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
          val _item_1: MessageRoom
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
          _item_1 = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getVideoXid(messageXid: String): String? {
    val _sql: String = "SELECT _video_id FROM message WHERE _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageXid)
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

  public override fun getRepliesForMessagesWithTranscriptsFlow(messageXids: List<MessageXid>): Flow<List<MessageWithTranscript>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        SELECT message.*, t.text as transcript_content")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        FROM message")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        LEFT JOIN transcript_full t ON message._video_id = t.videoXid")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        WHERE message._repliedToMessage IN (")
    val _inputSize: Int = messageXids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        AND message._deleted = 0 AND message._hidden = 0 AND message._blocked = 0")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("        ORDER BY message._createdAt ASC")
    _stringBuilder.append("""
        |
        |""".trimMargin())
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("message", "transcript_full")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: MessageXid in messageXids) {
          val _value: String = checkNotNull(_item.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
          _stmt.bindText(_argIndex, _value)
          _argIndex++
        }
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
          val _item_1: MessageWithTranscript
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
          _item_1 = MessageWithTranscript(_tmpMessage,_tmpTranscriptContent)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun originalSenderTranscriptInfo(videoXid: String): MessageTranscriptInfo? {
    val _sql: String = "SELECT _video_id,_creator_id,_createdAt FROM message WHERE _video_id = ? ORDER BY _forwarded, _receivedAt, _createdAt ASC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, videoXid)
        val _columnIndexOfVideoXid: Int = 0
        val _columnIndexOfCreatorId: Int = 1
        val _columnIndexOfCreatedAt: Int = 2
        val _result: MessageTranscriptInfo?
        if (_stmt.step()) {
          val _tmpVideoXid: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpVideoXid = null
          } else {
            _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          }
          val _tmpCreatorId: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId)
          }
          val _tmp_createdAt: Long
          _tmp_createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = MessageTranscriptInfo(_tmpVideoXid,_tmpCreatorId,_tmp_createdAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSummariesContaining(query: String): Flow<List<GlobalSearchItemRoom>> {
    val _sql: String = """
        |
        |        SELECT m._id as mxid
        |            , m._video_id as vxid
        |            , m._createdAt as m_createdAt
        |            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
        |            , s.text as text
        |            , "" as words
        |            , c._id as cid
        |            , c._group as isGroup
        |            , c._broadcast as isBroadcast
        |            , c._title as conversationTitle
        |            , v._duration as v_duration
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
        |        FROM message m
        |        JOIN transcript_summary s ON m._video_id = s.videoXid AND s.text LIKE '%' || ? || '%'
        |        JOIN conversation c ON m._conversation_id = c._id
        |        LEFT JOIN user u ON m._creator_id = u._id
        |        LEFT JOIN video v on v._id = m._video_id
        |        ORDER BY m._createdAt DESC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "transcript_summary", "conversation", "user", "video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfMxid: Int = 0
        val _columnIndexOfVxid: Int = 1
        val _columnIndexOfCreatedAt: Int = 2
        val _columnIndexOfIsMessageArchived: Int = 3
        val _columnIndexOfText: Int = 4
        val _columnIndexOfWords: Int = 5
        val _columnIndexOfCid: Int = 6
        val _columnIndexOfIsGroup: Int = 7
        val _columnIndexOfIsBroadcast: Int = 8
        val _columnIndexOfConversationTitle: Int = 9
        val _columnIndexOfDuration: Int = 10
        val _columnIndexOfFirstName: Int = 11
        val _columnIndexOfLastName: Int = 12
        val _columnIndexOfPhone: Int = 13
        val _columnIndexOfContactId: Int = 14
        val _columnIndexOfAddedByPhoneNumber: Int = 15
        val _columnIndexOfIsDeleted: Int = 16
        val _columnIndexOfInviterId: Int = 17
        val _columnIndexOfIsProMembershipMember: Int = 18
        val _columnIndexOfUserId: Int = 19
        val _columnIndexOfIconId: Int = 20
        val _columnIndexOfPhotoURI: Int = 21
        val _columnIndexOfHasProAccess: Int = 22
        val _columnIndexOfHasMaxAccess: Int = 23
        val _columnIndexOfHasEnthusiastAccess: Int = 24
        val _columnIndexOfIsRegistered: Int = 25
        val _result: MutableList<GlobalSearchItemRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: GlobalSearchItemRoom
          val _tmpMxid: MessageXid
          val _value: String
          _value = _stmt.getText(_columnIndexOfMxid)
          _tmpMxid = MessageXid(_value)
          val _tmpVxid: VideoXid?
          if (_stmt.isNull(_columnIndexOfVxid)) {
            _tmpVxid = null
          } else {
            val _value_1: String
            _value_1 = _stmt.getText(_columnIndexOfVxid)
            _tmpVxid = VideoXid(_value_1)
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
          val _tmpIsMessageArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMessageArchived).toInt()
          _tmpIsMessageArchived = _tmp_2 != 0
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpWords: List<WordJson>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfWords)
          _tmpWords = __converters().toWordsJson(_tmp_3)
          val _tmpCid: ConversationId
          val _value_2: Long
          _value_2 = _stmt.getLong(_columnIndexOfCid)
          _tmpCid = ConversationId(_value_2)
          val _tmpIsGroup: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_4 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_5 != 0
          val _tmpConversationTitle: String
          _tmpConversationTitle = _stmt.getText(_columnIndexOfConversationTitle)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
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
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
            _tmpAddedByPhoneNumber = _tmp_6 != 0
            val _tmpIsDeleted: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp_7 != 0
            val _tmpInviterId: Long?
            if (_stmt.isNull(_columnIndexOfInviterId)) {
              _tmpInviterId = null
            } else {
              _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
            }
            val _tmpIsProMembershipMember: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
            _tmpIsProMembershipMember = _tmp_8 != 0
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
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
            _tmpHasProAccess = _tmp_9 != 0
            val _tmpHasMaxAccess: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
            _tmpHasMaxAccess = _tmp_10 != 0
            val _tmpHasEnthusiastAccess: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
            _tmpHasEnthusiastAccess = _tmp_11 != 0
            val _tmpIsRegistered: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
            _tmpIsRegistered = _tmp_12 != 0
            _tmpSender = MessageSenderRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpContactId,_tmpAddedByPhoneNumber,_tmpIsDeleted,_tmpInviterId,_tmpIsProMembershipMember,_tmp_userId,_tmpIconId,_tmpPhotoURI,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpIsRegistered)
          } else {
            _tmpSender = null
          }
          _item = GlobalSearchItemRoom(_tmpMxid,_tmpVxid,_tmpCid,_tmpText,_tmpCreatedAt,_tmpDuration,_tmpIsGroup,_tmpIsBroadcast,_tmpConversationTitle,_tmpSender,_tmpWords,null,_tmpIsMessageArchived)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getNotesContaining(query: String): Flow<List<GlobalSearchItemRoom>> {
    val _sql: String = """
        |
        |        SELECT m._id as mxid
        |            , m._createdAt as m_createdAt
        |            , m._text as text
        |            , m._textBackground as m_noteBackground
        |            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
        |            , "" as words
        |            , c._id as cid
        |            , c._group as isGroup
        |            , c._broadcast as isBroadcast
        |            , c._title as conversationTitle
        |            , v._duration as v_duration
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
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id AND m._text LIKE '%' || ? || '%'
        |        LEFT JOIN user u ON m._creator_id = u._id
        |        LEFT JOIN video v on v._id = m._video_id
        |        ORDER BY m._createdAt DESC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "conversation", "user", "video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfMxid: Int = 0
        val _columnIndexOfCreatedAt: Int = 1
        val _columnIndexOfText: Int = 2
        val _columnIndexOfNoteBackground: Int = 3
        val _columnIndexOfIsMessageArchived: Int = 4
        val _columnIndexOfWords: Int = 5
        val _columnIndexOfCid: Int = 6
        val _columnIndexOfIsGroup: Int = 7
        val _columnIndexOfIsBroadcast: Int = 8
        val _columnIndexOfConversationTitle: Int = 9
        val _columnIndexOfDuration: Int = 10
        val _columnIndexOfFirstName: Int = 11
        val _columnIndexOfLastName: Int = 12
        val _columnIndexOfPhone: Int = 13
        val _columnIndexOfContactId: Int = 14
        val _columnIndexOfAddedByPhoneNumber: Int = 15
        val _columnIndexOfIsDeleted: Int = 16
        val _columnIndexOfInviterId: Int = 17
        val _columnIndexOfIsProMembershipMember: Int = 18
        val _columnIndexOfUserId: Int = 19
        val _columnIndexOfIconId: Int = 20
        val _columnIndexOfPhotoURI: Int = 21
        val _columnIndexOfHasProAccess: Int = 22
        val _columnIndexOfHasMaxAccess: Int = 23
        val _columnIndexOfHasEnthusiastAccess: Int = 24
        val _columnIndexOfIsRegistered: Int = 25
        val _result: MutableList<GlobalSearchItemRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: GlobalSearchItemRoom
          val _tmpMxid: MessageXid
          val _value: String
          _value = _stmt.getText(_columnIndexOfMxid)
          _tmpMxid = MessageXid(_value)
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
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpNoteBackground: NoteBackground?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfNoteBackground)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfNoteBackground).toInt()
          }
          if (_tmp_2 == null) {
            _tmpNoteBackground = null
          } else {
            _tmpNoteBackground = __converters().toNoteBackground(_tmp_2)
          }
          val _tmpIsMessageArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsMessageArchived).toInt()
          _tmpIsMessageArchived = _tmp_3 != 0
          val _tmpWords: List<WordJson>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfWords)
          _tmpWords = __converters().toWordsJson(_tmp_4)
          val _tmpCid: ConversationId
          val _value_1: Long
          _value_1 = _stmt.getLong(_columnIndexOfCid)
          _tmpCid = ConversationId(_value_1)
          val _tmpIsGroup: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_5 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_6 != 0
          val _tmpConversationTitle: String
          _tmpConversationTitle = _stmt.getText(_columnIndexOfConversationTitle)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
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
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
            _tmpAddedByPhoneNumber = _tmp_7 != 0
            val _tmpIsDeleted: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp_8 != 0
            val _tmpInviterId: Long?
            if (_stmt.isNull(_columnIndexOfInviterId)) {
              _tmpInviterId = null
            } else {
              _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
            }
            val _tmpIsProMembershipMember: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
            _tmpIsProMembershipMember = _tmp_9 != 0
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
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
            _tmpHasProAccess = _tmp_10 != 0
            val _tmpHasMaxAccess: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
            _tmpHasMaxAccess = _tmp_11 != 0
            val _tmpHasEnthusiastAccess: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
            _tmpHasEnthusiastAccess = _tmp_12 != 0
            val _tmpIsRegistered: Boolean
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
            _tmpIsRegistered = _tmp_13 != 0
            _tmpSender = MessageSenderRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpContactId,_tmpAddedByPhoneNumber,_tmpIsDeleted,_tmpInviterId,_tmpIsProMembershipMember,_tmp_userId,_tmpIconId,_tmpPhotoURI,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpIsRegistered)
          } else {
            _tmpSender = null
          }
          _item = GlobalSearchItemRoom(_tmpMxid,null,_tmpCid,_tmpText,_tmpCreatedAt,_tmpDuration,_tmpIsGroup,_tmpIsBroadcast,_tmpConversationTitle,_tmpSender,_tmpWords,_tmpNoteBackground,_tmpIsMessageArchived)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLabelsContaining(query: String): Flow<List<GlobalSearchItemRoom>> {
    val _sql: String = """
        |
        |        SELECT m._id as mxid
        |            , m._video_id as vxid
        |            , m._createdAt as m_createdAt
        |            , m._label as text
        |            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
        |            , "" as words
        |            , c._id as cid
        |            , c._group as isGroup
        |            , c._broadcast as isBroadcast
        |            , c._title as conversationTitle
        |            , v._duration as v_duration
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
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id AND m._label LIKE '%' || ? || '%'
        |        LEFT JOIN user u ON m._creator_id = u._id
        |        LEFT JOIN video v on v._id = m._video_id
        |        ORDER BY m._createdAt DESC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "conversation", "user", "video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfMxid: Int = 0
        val _columnIndexOfVxid: Int = 1
        val _columnIndexOfCreatedAt: Int = 2
        val _columnIndexOfText: Int = 3
        val _columnIndexOfIsMessageArchived: Int = 4
        val _columnIndexOfWords: Int = 5
        val _columnIndexOfCid: Int = 6
        val _columnIndexOfIsGroup: Int = 7
        val _columnIndexOfIsBroadcast: Int = 8
        val _columnIndexOfConversationTitle: Int = 9
        val _columnIndexOfDuration: Int = 10
        val _columnIndexOfFirstName: Int = 11
        val _columnIndexOfLastName: Int = 12
        val _columnIndexOfPhone: Int = 13
        val _columnIndexOfContactId: Int = 14
        val _columnIndexOfAddedByPhoneNumber: Int = 15
        val _columnIndexOfIsDeleted: Int = 16
        val _columnIndexOfInviterId: Int = 17
        val _columnIndexOfIsProMembershipMember: Int = 18
        val _columnIndexOfUserId: Int = 19
        val _columnIndexOfIconId: Int = 20
        val _columnIndexOfPhotoURI: Int = 21
        val _columnIndexOfHasProAccess: Int = 22
        val _columnIndexOfHasMaxAccess: Int = 23
        val _columnIndexOfHasEnthusiastAccess: Int = 24
        val _columnIndexOfIsRegistered: Int = 25
        val _result: MutableList<GlobalSearchItemRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: GlobalSearchItemRoom
          val _tmpMxid: MessageXid
          val _value: String
          _value = _stmt.getText(_columnIndexOfMxid)
          _tmpMxid = MessageXid(_value)
          val _tmpVxid: VideoXid?
          if (_stmt.isNull(_columnIndexOfVxid)) {
            _tmpVxid = null
          } else {
            val _value_1: String
            _value_1 = _stmt.getText(_columnIndexOfVxid)
            _tmpVxid = VideoXid(_value_1)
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
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpIsMessageArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMessageArchived).toInt()
          _tmpIsMessageArchived = _tmp_2 != 0
          val _tmpWords: List<WordJson>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfWords)
          _tmpWords = __converters().toWordsJson(_tmp_3)
          val _tmpCid: ConversationId
          val _value_2: Long
          _value_2 = _stmt.getLong(_columnIndexOfCid)
          _tmpCid = ConversationId(_value_2)
          val _tmpIsGroup: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_4 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_5 != 0
          val _tmpConversationTitle: String
          _tmpConversationTitle = _stmt.getText(_columnIndexOfConversationTitle)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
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
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
            _tmpAddedByPhoneNumber = _tmp_6 != 0
            val _tmpIsDeleted: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp_7 != 0
            val _tmpInviterId: Long?
            if (_stmt.isNull(_columnIndexOfInviterId)) {
              _tmpInviterId = null
            } else {
              _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
            }
            val _tmpIsProMembershipMember: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
            _tmpIsProMembershipMember = _tmp_8 != 0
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
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
            _tmpHasProAccess = _tmp_9 != 0
            val _tmpHasMaxAccess: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
            _tmpHasMaxAccess = _tmp_10 != 0
            val _tmpHasEnthusiastAccess: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
            _tmpHasEnthusiastAccess = _tmp_11 != 0
            val _tmpIsRegistered: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
            _tmpIsRegistered = _tmp_12 != 0
            _tmpSender = MessageSenderRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpContactId,_tmpAddedByPhoneNumber,_tmpIsDeleted,_tmpInviterId,_tmpIsProMembershipMember,_tmp_userId,_tmpIconId,_tmpPhotoURI,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpIsRegistered)
          } else {
            _tmpSender = null
          }
          _item = GlobalSearchItemRoom(_tmpMxid,_tmpVxid,_tmpCid,_tmpText,_tmpCreatedAt,_tmpDuration,_tmpIsGroup,_tmpIsBroadcast,_tmpConversationTitle,_tmpSender,_tmpWords,null,_tmpIsMessageArchived)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTranscriptsContaining(query: String): Flow<List<GlobalSearchItemRoom>> {
    val _sql: String = """
        |
        |        SELECT m._id as mxid
        |            , m._video_id as vxid
        |            , m._createdAt as m_createdAt
        |            , (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) as m_isArchived
        |            , t.text as text
        |            , t.wordsJson as words
        |            , c._id as cid
        |            , c._group as isGroup
        |            , c._broadcast as isBroadcast
        |            , c._title as conversationTitle
        |            , v._duration as v_duration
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
        |        FROM message m
        |        JOIN transcript_full t ON m._video_id = t.videoXid AND t.text LIKE '%' || ? || '%'
        |        JOIN conversation c ON m._conversation_id = c._id
        |        LEFT JOIN user u ON m._creator_id = u._id
        |        LEFT JOIN video v on v._id = m._video_id
        |        ORDER BY m._createdAt DESC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "transcript_full", "conversation", "user", "video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfMxid: Int = 0
        val _columnIndexOfVxid: Int = 1
        val _columnIndexOfCreatedAt: Int = 2
        val _columnIndexOfIsMessageArchived: Int = 3
        val _columnIndexOfText: Int = 4
        val _columnIndexOfWords: Int = 5
        val _columnIndexOfCid: Int = 6
        val _columnIndexOfIsGroup: Int = 7
        val _columnIndexOfIsBroadcast: Int = 8
        val _columnIndexOfConversationTitle: Int = 9
        val _columnIndexOfDuration: Int = 10
        val _columnIndexOfFirstName: Int = 11
        val _columnIndexOfLastName: Int = 12
        val _columnIndexOfPhone: Int = 13
        val _columnIndexOfContactId: Int = 14
        val _columnIndexOfAddedByPhoneNumber: Int = 15
        val _columnIndexOfIsDeleted: Int = 16
        val _columnIndexOfInviterId: Int = 17
        val _columnIndexOfIsProMembershipMember: Int = 18
        val _columnIndexOfUserId: Int = 19
        val _columnIndexOfIconId: Int = 20
        val _columnIndexOfPhotoURI: Int = 21
        val _columnIndexOfHasProAccess: Int = 22
        val _columnIndexOfHasMaxAccess: Int = 23
        val _columnIndexOfHasEnthusiastAccess: Int = 24
        val _columnIndexOfIsRegistered: Int = 25
        val _result: MutableList<GlobalSearchItemRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: GlobalSearchItemRoom
          val _tmpMxid: MessageXid
          val _value: String
          _value = _stmt.getText(_columnIndexOfMxid)
          _tmpMxid = MessageXid(_value)
          val _tmpVxid: VideoXid?
          if (_stmt.isNull(_columnIndexOfVxid)) {
            _tmpVxid = null
          } else {
            val _value_1: String
            _value_1 = _stmt.getText(_columnIndexOfVxid)
            _tmpVxid = VideoXid(_value_1)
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
          val _tmpIsMessageArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMessageArchived).toInt()
          _tmpIsMessageArchived = _tmp_2 != 0
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpWords: List<WordJson>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfWords)
          _tmpWords = __converters().toWordsJson(_tmp_3)
          val _tmpCid: ConversationId
          val _value_2: Long
          _value_2 = _stmt.getLong(_columnIndexOfCid)
          _tmpCid = ConversationId(_value_2)
          val _tmpIsGroup: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsGroup).toInt()
          _tmpIsGroup = _tmp_4 != 0
          val _tmpIsBroadcast: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsBroadcast).toInt()
          _tmpIsBroadcast = _tmp_5 != 0
          val _tmpConversationTitle: String
          _tmpConversationTitle = _stmt.getText(_columnIndexOfConversationTitle)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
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
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfAddedByPhoneNumber).toInt()
            _tmpAddedByPhoneNumber = _tmp_6 != 0
            val _tmpIsDeleted: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp_7 != 0
            val _tmpInviterId: Long?
            if (_stmt.isNull(_columnIndexOfInviterId)) {
              _tmpInviterId = null
            } else {
              _tmpInviterId = _stmt.getLong(_columnIndexOfInviterId)
            }
            val _tmpIsProMembershipMember: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsProMembershipMember).toInt()
            _tmpIsProMembershipMember = _tmp_8 != 0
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
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfHasProAccess).toInt()
            _tmpHasProAccess = _tmp_9 != 0
            val _tmpHasMaxAccess: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfHasMaxAccess).toInt()
            _tmpHasMaxAccess = _tmp_10 != 0
            val _tmpHasEnthusiastAccess: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfHasEnthusiastAccess).toInt()
            _tmpHasEnthusiastAccess = _tmp_11 != 0
            val _tmpIsRegistered: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfIsRegistered).toInt()
            _tmpIsRegistered = _tmp_12 != 0
            _tmpSender = MessageSenderRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpContactId,_tmpAddedByPhoneNumber,_tmpIsDeleted,_tmpInviterId,_tmpIsProMembershipMember,_tmp_userId,_tmpIconId,_tmpPhotoURI,_tmpHasProAccess,_tmpHasMaxAccess,_tmpHasEnthusiastAccess,_tmpIsRegistered)
          } else {
            _tmpSender = null
          }
          _item = GlobalSearchItemRoom(_tmpMxid,_tmpVxid,_tmpCid,_tmpText,_tmpCreatedAt,_tmpDuration,_tmpIsGroup,_tmpIsBroadcast,_tmpConversationTitle,_tmpSender,_tmpWords,null,_tmpIsMessageArchived)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLatestMessageInConversation(id: ConversationId): Flow<MessageWithSender?> {
    val _sql: String = """
        |
        |        SELECT * FROM message
        |        WHERE _conversation_id = ? AND _deleted = 0 AND _hidden = 0 AND _event is null
        |        ORDER BY _createdAt DESC LIMIT 1
        |    
        """.trimMargin()
    return createFlow(__db, true, arrayOf("user", "message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(id.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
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
        val _collectionSender: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfCreatorId)
          }
          if (_tmpKey != null) {
            _collectionSender.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionSender)
        val _result: MessageWithSender?
        if (_stmt.step()) {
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
          val _tmpSender: UserRoom?
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfCreatorId)
          }
          if (_tmpKey_1 != null) {
            _tmpSender = _collectionSender.get(_tmpKey_1)
          } else {
            _tmpSender = null
          }
          _result = MessageWithSender(_tmpMessage,_tmpSender)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatestUnreadInConversation(id: ConversationId): MessageWithSender? {
    val _sql: String = """
        |
        |        SELECT * FROM message
        |        WHERE _conversation_id = ? AND 
        |(_viewed = 0 OR _playbackIncomplete = 1)
        |AND _event IS NULL AND _hidden = 0 AND _blocked = 0 AND _deleted = 0
        |
        |        ORDER BY _createdAt DESC LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(id.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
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
        val _collectionSender: LongSparseArray<UserRoom?> = LongSparseArray<UserRoom?>()
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfCreatorId)
          }
          if (_tmpKey != null) {
            _collectionSender.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _collectionSender)
        val _result: MessageWithSender?
        if (_stmt.step()) {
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
          val _tmpSender: UserRoom?
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfCreatorId)
          }
          if (_tmpKey_1 != null) {
            _tmpSender = _collectionSender.get(_tmpKey_1)
          } else {
            _tmpSender = null
          }
          _result = MessageWithSender(_tmpMessage,_tmpSender)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUnreadMXidsFlow(cid: ConversationId): Flow<List<MessageXid>> {
    val _sql: String = """
        |
        |        SELECT m._id FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE 
        |m._conversation_id = c._id
        |AND (m._viewed = 0 OR m._playbackIncomplete = 1)
        |AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        |AND (
        |    (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |    OR m._text IS NOT NULL
        |)
        |AND m._createdAt > ifnull(c._storylineMark, 0)
        |
        |        AND c._id = ?
        |        ORDER BY m._createdAt ASC
        |    
        """.trimMargin()
    return createFlow(__db, true, arrayOf("message", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _result: MutableList<MessageXid> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageXid
          val _value_1: String
          _value_1 = _stmt.getText(0)
          _item = MessageXid(_value_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUnreadMessagesMXids(cid: ConversationId): List<MessageXid> {
    val _sql: String = """
        |
        |        SELECT m._id FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE 
        |m._conversation_id = c._id
        |AND (m._viewed = 0 OR m._playbackIncomplete = 1)
        |AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        |AND (
        |    (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |    OR m._text IS NOT NULL
        |)
        |AND m._createdAt > ifnull(c._storylineMark, 0)
        |
        |        AND c._id = ?
        |        ORDER BY m._createdAt ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _result: MutableList<MessageXid> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageXid
          val _value_1: String
          _value_1 = _stmt.getText(0)
          _item = MessageXid(_value_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUnreadMessages(cid: ConversationId): List<MessageRoom> {
    val _sql: String = """
        |
        |        SELECT m._id as _id, c._id as cid, * FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE 
        |(m._viewed = 0 OR m._playbackIncomplete = 1)
        |AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        |
        |        AND (c._storylineMark IS NULL OR m._createdAt > ifnull(c._storylineMark, 0))
        |        AND (m._text IS NOT NULL OR m._video_id IS NOT NULL)
        |        AND m._conversation_id = ?
        |        ORDER BY m._createdAt ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, true) { _connection ->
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

  public override suspend fun videoXidForMessage(messageXid: String): String? {
    val _sql: String = "SELECT _video_id FROM message WHERE _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageXid)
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

  public override suspend fun unreadMessageMentions(cid: ConversationId): List<MessageRoom> {
    val _sql: String = """
        |
        |        SELECT m.* FROM message m
        |        WHERE m._conversation_id = ? AND 
        |(m._viewed = 0 OR m._playbackIncomplete = 1)
        |AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        |
        |        AND EXISTS (SELECT 1 FROM message_mention mm WHERE mm.messageXid = m._id)
        |        ORDER BY m._createdAt ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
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

  public override suspend fun unreadMessagesActionItems(cid: ConversationId): List<MessageActionItemRoom> {
    val _sql: String = """
        |
        |        SELECT mai.* FROM message_action_item mai
        |        JOIN message m ON m._id = mai.messageXid
        |        WHERE m._conversation_id = ? AND 
        |(m._viewed = 0 OR m._playbackIncomplete = 1)
        |AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        |
        |        ORDER BY m._createdAt ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: Long = checkNotNull(cid.value) { "Cannot bind NULLABLE value 'value' of inline class 'ConversationId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageXid: Int = getColumnIndexOrThrow(_stmt, "messageXid")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _result: MutableList<MessageActionItemRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageActionItemRoom
          val _tmpId: MessageActionItemId
          val _raw: Int
          _raw = _stmt.getLong(_columnIndexOfId).toInt()
          _tmpId = MessageActionItemId(_raw)
          val _tmpMessageXid: MessageXid
          val _value_1: String
          _value_1 = _stmt.getText(_columnIndexOfMessageXid)
          _tmpMessageXid = MessageXid(_value_1)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          _item = MessageActionItemRoom(_tmpId,_tmpMessageXid,_tmpText)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun countMessagesInConversation(conversationId: Long): Flow<Int> {
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM message
        |        WHERE _conversation_id = ? AND _deleted = 0 AND _hidden = 0 AND _event IS NULL
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message")) { _connection ->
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

  public override suspend fun countUniqueMessageSendersInConversation(conversationId: Long): Int {
    val _sql: String = """
        |
        |        SELECT COUNT(DISTINCT _creator_id) FROM message
        |        WHERE _conversation_id = ? AND _deleted = 0 AND _hidden = 0 AND _event IS NULL
        |        AND _creator_id IS NOT NULL
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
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

  public override fun getAllRemindersCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM message WHERE _hasReminder = 1 AND _deleted = 0"
    return createFlow(__db, false, arrayOf("message")) { _connection ->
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

  public override fun getAllInConversation(conversationId: Long, introMessageXid: String?): Flow<List<MessageRoom>> {
    val _sql: String = """
        |
        |        SELECT * FROM message
        |        WHERE _conversation_id = ? AND (? IS NULL OR _id != ?)
        |        ORDER BY _createdAt ASC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        if (introMessageXid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, introMessageXid)
        }
        _argIndex = 3
        if (introMessageXid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, introMessageXid)
        }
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

  public override suspend fun getMessageWithVideoId(videoXid: String): MessageWithVideo? {
    val _sql: String = "SELECT * FROM message WHERE _video_id = ? LIMIT 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, videoXid)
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
        val _collectionVideo: ArrayMap<String, VideoRoom?> = ArrayMap<String, VideoRoom?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfVideoXid)
          }
          if (_tmpKey != null) {
            _collectionVideo.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection, _collectionVideo)
        val _result: MessageWithVideo?
        if (_stmt.step()) {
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
          _tmpMessage = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
          val _tmpVideo: VideoRoom?
          val _tmpKey_1: String?
          if (_stmt.isNull(_columnIndexOfVideoXid)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfVideoXid)
          }
          if (_tmpKey_1 != null) {
            _tmpVideo = _collectionVideo.get(_tmpKey_1)
          } else {
            _tmpVideo = null
          }
          _result = MessageWithVideo(_tmpMessage,_tmpVideo)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getConversationMessage(messageXid: String): ConversationMessage? {
    val _sql: String = """
        |
        |        SELECT m._id AS messageXid, m._conversation_id AS conversationId,
        |               c._serverConversationID AS conversationXid, m._event AS event, m._viewed AS viewed,
        |               (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark) AS isArchived
        |        FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE m._id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageXid)
        val _columnIndexOfMessageXid: Int = 0
        val _columnIndexOfConversationId: Int = 1
        val _columnIndexOfConversationXid: Int = 2
        val _columnIndexOfEvent: Int = 3
        val _columnIndexOfViewed: Int = 4
        val _columnIndexOfIsArchived: Int = 5
        val _result: ConversationMessage?
        if (_stmt.step()) {
          val _tmpMessageXid: String
          _tmpMessageXid = _stmt.getText(_columnIndexOfMessageXid)
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpConversationXid: String?
          if (_stmt.isNull(_columnIndexOfConversationXid)) {
            _tmpConversationXid = null
          } else {
            _tmpConversationXid = _stmt.getText(_columnIndexOfConversationXid)
          }
          val _tmpEvent: MessageEvent?
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null
          } else {
            _tmpEvent = __MessageEvent_stringToEnum(_stmt.getText(_columnIndexOfEvent))
          }
          val _tmpViewed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfViewed).toInt()
          _tmpViewed = _tmp != 0
          val _tmpIsArchived: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_1 != 0
          _result = ConversationMessage(_tmpMessageXid,_tmpConversationId,_tmpConversationXid,_tmpEvent,_tmpViewed,_tmpIsArchived)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _latestConversationMessage(conversationId: Long): TimestampedConversationMessage? {
    val _sql: String = """
        |
        |        SELECT m._id, c._serverConversationID, m._createdAt FROM message m
        |        JOIN conversation c ON m._conversation_id = c._id
        |        WHERE m._conversation_id = ? AND c._serverConversationID IS NOT NULL
        |        AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        |        ORDER BY m._createdAt DESC LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        val _columnIndexOfMessageXid: Int = 0
        val _columnIndexOfConversationXid: Int = 1
        val _columnIndexOfCreatedAt: Int = 2
        val _result: TimestampedConversationMessage?
        if (_stmt.step()) {
          val _tmpMessageXid: String
          _tmpMessageXid = _stmt.getText(_columnIndexOfMessageXid)
          val _tmpConversationXid: String
          _tmpConversationXid = _stmt.getText(_columnIndexOfConversationXid)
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
          _result = TimestampedConversationMessage(_tmpMessageXid,_tmpConversationXid,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _unreadMessageXids(conversationId: Long): List<String> {
    val _sql: String = """
        |SELECT _id FROM message WHERE _conversation_id = ? AND 
        |(_viewed = 0 OR _playbackIncomplete = 1)
        |AND _event IS NULL AND _hidden = 0 AND _blocked = 0 AND _deleted = 0
        |""".trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun isMessageArchived(messageXid: MessageXid): Flow<Boolean> {
    val _sql: String = """
        |
        |        SELECT EXISTS (
        |            SELECT 1 FROM message m JOIN conversation c ON m._conversation_id = c._id
        |            WHERE m._id = ? AND (c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark)
        |        )
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("message", "conversation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: String = checkNotNull(messageXid.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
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

  public override suspend fun tickle(messageXid: MessageXid) {
    val _sql: String = "UPDATE message SET _id = _id WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: String = checkNotNull(messageXid.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _markAsViewed(messageXid: String, viewed: Boolean): Int {
    val _sql: String = "UPDATE message SET _viewed = ? WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (viewed) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, messageXid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _markAsViewedAndPlayed(messageXid: String): Int {
    val _sql: String = "UPDATE message SET _viewed = 1, _playbackIncomplete = 0 WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageXid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateConversationUnreadMessageCount(conversationId: Long) {
    val _sql: String = """
        |
        |        UPDATE conversation SET _unreadMessageCount = (
        |            SELECT COUNT(*) FROM message m JOIN conversation c ON m._conversation_id = c._id
        |            WHERE 
        |m._conversation_id = c._id
        |AND (m._viewed = 0 OR m._playbackIncomplete = 1)
        |AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
        |AND (
        |    (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
        |    OR m._text IS NOT NULL
        |)
        |AND m._createdAt > ifnull(c._storylineMark, 0)
        | AND c._id = ?
        |        )
        |        WHERE _id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _advanceWatchMark(
    conversationId: Long,
    userId: Long,
    watchedAtSec: Long,
    nowMs: Long,
  ): Int {
    val _sql: String = """
        |
        |        UPDATE conversationuser SET _lastWatchedMessageAt = ?,
        |            _lastWatchedMessageUpdatedAt = ?, _lastWatchedMessageUpdateNeeded = 1
        |        WHERE _conversation_id = ? AND _user_id = ?
        |            AND _lastWatchedMessageAt < ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, watchedAtSec)
        _argIndex = 2
        _stmt.bindLong(_argIndex, nowMs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, conversationId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 5
        _stmt.bindLong(_argIndex, watchedAtSec)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _markAllAsViewed(conversationId: Long): Int {
    val _sql: String = """
        |
        |        UPDATE message SET _viewed = 1, _playbackIncomplete = 0
        |        WHERE _conversation_id = ? AND 
        |(_viewed = 0 OR _playbackIncomplete = 1)
        |AND _event IS NULL AND _hidden = 0 AND _blocked = 0 AND _deleted = 0
        |
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markMessageAsViewedIfSenderBlockedOrCurrent(
    messageXid: MessageXid,
    creatorId: Long,
    currentUserId: UserId,
  ): Int {
    val _sql: String = """
        |
        |        UPDATE message SET _viewed = 1
        |        WHERE _id = ? AND _viewed = 0
        |        AND (? = ? OR EXISTS (SELECT 1 FROM user WHERE _id = ? AND _blocked = 1))
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _value: String = checkNotNull(messageXid.value) { "Cannot bind NULLABLE value 'value' of inline class 'MessageXid' to a NOT NULL column." }
        _stmt.bindText(_argIndex, _value)
        _argIndex = 2
        _stmt.bindLong(_argIndex, creatorId)
        _argIndex = 3
        val _value_1: Long = checkNotNull(currentUserId.value) { "Cannot bind NULLABLE value 'value' of inline class 'UserId' to a NOT NULL column." }
        _stmt.bindLong(_argIndex, _value_1)
        _argIndex = 4
        _stmt.bindLong(_argIndex, creatorId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun _markAsViewedUpTo(conversationId: Long, userId: Long): Int {
    val _sql: String = """
        |
        |        UPDATE message SET _viewed = 1, _playbackIncomplete = 0
        |        WHERE _conversation_id = ? AND _viewed = 0 AND _createdAt <= (
        |            SELECT _lastWatchedMessageAt FROM conversationuser
        |            WHERE _conversation_id = ? AND _user_id = ?
        |        )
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
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun firstMatching(query: SupportSQLiteQuery): Flow<List<MessageRoom>> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<MessageRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageRoom
          _item = __entityStatementConverter_coPrisatorDatalayerConversationMessageRoom(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun count(query: SupportSQLiteQuery): Flow<Int> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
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

  public override fun getAll(query: SupportSQLiteQuery): Flow<List<MessageRoom>> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<MessageRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageRoom
          _item = __entityStatementConverter_coPrisatorDatalayerConversationMessageRoom(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __MessageEvent_enumToString(_value: MessageEvent): String = when (_value) {
    MessageEvent.USER_JOIN -> "USER_JOIN"
    MessageEvent.USER_LEAVE -> "USER_LEAVE"
    MessageEvent.TITLE_CHANGED -> "TITLE_CHANGED"
    MessageEvent.ICON_CHANGED -> "ICON_CHANGED"
    MessageEvent.NUDGE -> "NUDGE"
    MessageEvent.URGENT_MESSAGE -> "URGENT_MESSAGE"
    MessageEvent.MODERATOR_REMOVE -> "MODERATOR_REMOVE"
  }

  private fun __converters(): Converters = __converters.value

  private fun __MessageTopicType_enumToString(_value: MessageTopicType): String = when (_value) {
    MessageTopicType.NONE -> "NONE"
    MessageTopicType.REQUEST_SHARECAST -> "REQUEST_SHARECAST"
  }

  private fun __MessageLabelColor_enumToString(_value: MessageLabelColor): String = when (_value) {
    MessageLabelColor.BLUE -> "BLUE"
    MessageLabelColor.PURPLE -> "PURPLE"
    MessageLabelColor.RED -> "RED"
    MessageLabelColor.ORANGE -> "ORANGE"
    MessageLabelColor.YELLOW -> "YELLOW"
    MessageLabelColor.GREEN -> "GREEN"
  }

  private fun __ThumbUploadState_enumToString(_value: ThumbUploadState): String = when (_value) {
    ThumbUploadState.READY -> "READY"
    ThumbUploadState.UPLOAD -> "UPLOAD"
    ThumbUploadState.COMPLETE -> "COMPLETE"
    ThumbUploadState.UNRECOVERABLE -> "UNRECOVERABLE"
  }

  private fun __VideoUploadState_enumToString(_value: VideoUploadState): String = when (_value) {
    VideoUploadState.NOT_READY -> "NOT_READY"
    VideoUploadState.READY -> "READY"
    VideoUploadState.READY_TO_CONTINUE -> "READY_TO_CONTINUE"
    VideoUploadState.COMPLETE -> "COMPLETE"
    VideoUploadState.UNRECOVERABLE -> "UNRECOVERABLE"
    VideoUploadState.UPLOADING -> "UPLOADING"
  }

  private fun __VideoDownloadState_enumToString(_value: VideoDownloadState): String = when (_value) {
    VideoDownloadState.READY -> "READY"
    VideoDownloadState.COMPLETE -> "COMPLETE"
    VideoDownloadState.PREPPED -> "PREPPED"
  }

  private fun __UploadService_enumToString(_value: UploadService): String = when (_value) {
    UploadService.NONE -> "NONE"
    UploadService.AZURE_DEPRECATED -> "AZURE_DEPRECATED"
    UploadService.SPEEDY -> "SPEEDY"
    UploadService.EDGE_SPEEDY -> "EDGE_SPEEDY"
  }

  private fun __VideoPrebufferStatus_enumToString(_value: VideoPrebufferStatus): String = when (_value) {
    VideoPrebufferStatus.NONE -> "NONE"
    VideoPrebufferStatus.IN_PROGRESS -> "IN_PROGRESS"
    VideoPrebufferStatus.TIME_LIMIT_EXCEEDED -> "TIME_LIMIT_EXCEEDED"
    VideoPrebufferStatus.COUNT_LIMIT_EXCEEDED -> "COUNT_LIMIT_EXCEEDED"
    VideoPrebufferStatus.LOW_POWER_ENABLED -> "LOW_POWER_ENABLED"
    VideoPrebufferStatus.PURGED -> "PURGED"
    VideoPrebufferStatus.COMPLETE -> "COMPLETE"
    VideoPrebufferStatus.INTERRUPTED -> "INTERRUPTED"
    VideoPrebufferStatus.ERROR -> "ERROR"
    VideoPrebufferStatus.BATTERY_TOO_LOW -> "BATTERY_TOO_LOW"
    VideoPrebufferStatus.BATTERY_CRITICAL -> "BATTERY_CRITICAL"
    VideoPrebufferStatus.RSTOR -> "RSTOR"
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

  private fun __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection: SQLiteConnection, _map: LongSparseArray<UserRoom?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscoPrisatorDatalayerUserUserRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_hasProAccess`,`_hasMaxAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_isProMembershipMember`,`_hydrated` FROM `user` WHERE `_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfUserId: Int = 0
      val _columnIndexOfInviterId: Int = 1
      val _columnIndexOfDeviceRawId: Int = 2
      val _columnIndexOfDeviceContactId: Int = 3
      val _columnIndexOfXid: Int = 4
      val _columnIndexOfPhone: Int = 5
      val _columnIndexOfPhoneType: Int = 6
      val _columnIndexOfExternalId: Int = 7
      val _columnIndexOfFirstName: Int = 8
      val _columnIndexOfLastName: Int = 9
      val _columnIndexOfEmail: Int = 10
      val _columnIndexOfPhotoUri: Int = 11
      val _columnIndexOfIconId: Int = 12
      val _columnIndexOfConversationMapping: Int = 13
      val _columnIndexOfContactQuality: Int = 14
      val _columnIndexOfClientContactQuality: Int = 15
      val _columnIndexOfContactQualityNeedsUpdate: Int = 16
      val _columnIndexOfQualityOrdinal: Int = 17
      val _columnIndexOfIsRegistered: Int = 18
      val _columnIndexOfWasEverRegistered: Int = 19
      val _columnIndexOfLastSeenAt: Int = 20
      val _columnIndexOfSignupDate: Int = 21
      val _columnIndexOfRejoinedAt: Int = 22
      val _columnIndexOfIsBlocked: Int = 23
      val _columnIndexOfInviteSentAt: Int = 24
      val _columnIndexOfPriorityInfo: Int = 25
      val _columnIndexOfIsPatchNeeded: Int = 26
      val _columnIndexOfIsDeleted: Int = 27
      val _columnIndexOfIsSwarmable: Int = 28
      val _columnIndexOfBirthday: Int = 29
      val _columnIndexOfIsBirthdayFromServer: Int = 30
      val _columnIndexOfNoRecentAuth: Int = 31
      val _columnIndexOfNoRecentAuthAt: Int = 32
      val _columnIndexOfIsActiveDateHidden: Int = 33
      val _columnIndexOfIsServiceAccount: Int = 34
      val _columnIndexOfContactType: Int = 35
      val _columnIndexOfHasEnthusiastAccess: Int = 36
      val _columnIndexOfHasStorageAccess: Int = 37
      val _columnIndexOfHasProAccess: Int = 38
      val _columnIndexOfHasMaxAccess: Int = 39
      val _columnIndexOfIsUsingGuestPass: Int = 40
      val _columnIndexOfHasEmojiInName: Int = 41
      val _columnIndexOfPatchBackoffTimingId: Int = 42
      val _columnIndexOfAddedByPhoneNumber: Int = 43
      val _columnIndexOfHasRestrictedAccess: Int = 44
      val _columnIndexOfIsProMembershipMember: Int = 45
      val _columnIndexOfIsHydrated: Int = 46
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: UserRoom?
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
          _item_1 = UserRoom(_tmpUserId,_tmpInviterId,_tmpDeviceRawId,_tmpDeviceContactId,_tmpXid,_tmpPhone,_tmpPhoneType,_tmpExternalId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhotoUri,_tmpIconId,_tmpConversationMapping,_tmpContactQuality,_tmpClientContactQuality,_tmpContactQualityNeedsUpdate,_tmpQualityOrdinal,_tmpIsRegistered,_tmpWasEverRegistered,_tmpLastSeenAt,_tmpSignupDate,_tmpRejoinedAt,_tmpIsBlocked,_tmpInviteSentAt,_tmpPriorityInfo,_tmpIsPatchNeeded,_tmpIsDeleted,_tmpIsSwarmable,_tmpBirthday,_tmpIsBirthdayFromServer,_tmpNoRecentAuth,_tmpNoRecentAuthAt,_tmpIsActiveDateHidden,_tmpIsServiceAccount,_tmpContactType,_tmpHasEnthusiastAccess,_tmpHasStorageAccess,_tmpHasProAccess,_tmpHasMaxAccess,_tmpIsUsingGuestPass,_tmpHasEmojiInName,_tmpPatchBackoffTimingId,_tmpAddedByPhoneNumber,_tmpHasRestrictedAccess,_tmpIsProMembershipMember,_tmpIsHydrated)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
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

  private fun __ThumbUploadState_stringToEnum(_value: String): ThumbUploadState = when (_value) {
    "READY" -> ThumbUploadState.READY
    "UPLOAD" -> ThumbUploadState.UPLOAD
    "COMPLETE" -> ThumbUploadState.COMPLETE
    "UNRECOVERABLE" -> ThumbUploadState.UNRECOVERABLE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __VideoUploadState_stringToEnum(_value: String): VideoUploadState = when (_value) {
    "NOT_READY" -> VideoUploadState.NOT_READY
    "READY" -> VideoUploadState.READY
    "READY_TO_CONTINUE" -> VideoUploadState.READY_TO_CONTINUE
    "COMPLETE" -> VideoUploadState.COMPLETE
    "UNRECOVERABLE" -> VideoUploadState.UNRECOVERABLE
    "UPLOADING" -> VideoUploadState.UPLOADING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __VideoDownloadState_stringToEnum(_value: String): VideoDownloadState = when (_value) {
    "READY" -> VideoDownloadState.READY
    "COMPLETE" -> VideoDownloadState.COMPLETE
    "PREPPED" -> VideoDownloadState.PREPPED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __UploadService_stringToEnum(_value: String): UploadService = when (_value) {
    "NONE" -> UploadService.NONE
    "AZURE_DEPRECATED" -> UploadService.AZURE_DEPRECATED
    "SPEEDY" -> UploadService.SPEEDY
    "EDGE_SPEEDY" -> UploadService.EDGE_SPEEDY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __VideoPrebufferStatus_stringToEnum(_value: String): VideoPrebufferStatus = when (_value) {
    "NONE" -> VideoPrebufferStatus.NONE
    "IN_PROGRESS" -> VideoPrebufferStatus.IN_PROGRESS
    "TIME_LIMIT_EXCEEDED" -> VideoPrebufferStatus.TIME_LIMIT_EXCEEDED
    "COUNT_LIMIT_EXCEEDED" -> VideoPrebufferStatus.COUNT_LIMIT_EXCEEDED
    "LOW_POWER_ENABLED" -> VideoPrebufferStatus.LOW_POWER_ENABLED
    "PURGED" -> VideoPrebufferStatus.PURGED
    "COMPLETE" -> VideoPrebufferStatus.COMPLETE
    "INTERRUPTED" -> VideoPrebufferStatus.INTERRUPTED
    "ERROR" -> VideoPrebufferStatus.ERROR
    "BATTERY_TOO_LOW" -> VideoPrebufferStatus.BATTERY_TOO_LOW
    "BATTERY_CRITICAL" -> VideoPrebufferStatus.BATTERY_CRITICAL
    "RSTOR" -> VideoPrebufferStatus.RSTOR
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection: SQLiteConnection, _map: ArrayMap<String, VideoRoom?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_uploadAckedAt`,`_serverUploadComplete`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated` FROM `video` WHERE `_id` IN (")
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfXid: Int = 0
      val _columnIndexOfKey: Int = 1
      val _columnIndexOfLocalPath: Int = 2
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
      val _columnIndexOfIsHydrated: Int = 33
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: VideoRoom?
          val _tmpXid: String
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          val _tmpKey_1: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpThumbUploadState: ThumbUploadState?
          if (_stmt.isNull(_columnIndexOfThumbUploadState)) {
            _tmpThumbUploadState = null
          } else {
            _tmpThumbUploadState = __ThumbUploadState_stringToEnum(_stmt.getText(_columnIndexOfThumbUploadState))
          }
          val _tmpUploadAttempts: Int
          _tmpUploadAttempts = _stmt.getLong(_columnIndexOfUploadAttempts).toInt()
          val _tmpRecordCompleteTime: Long
          _tmpRecordCompleteTime = _stmt.getLong(_columnIndexOfRecordCompleteTime)
          val _tmpUploadAckedAt: Long
          _tmpUploadAckedAt = _stmt.getLong(_columnIndexOfUploadAckedAt)
          val _tmpServerUploadComplete: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfServerUploadComplete).toInt()
          _tmpServerUploadComplete = _tmp != 0
          val _tmpVideoUploadState: VideoUploadState?
          if (_stmt.isNull(_columnIndexOfVideoUploadState)) {
            _tmpVideoUploadState = null
          } else {
            _tmpVideoUploadState = __VideoUploadState_stringToEnum(_stmt.getText(_columnIndexOfVideoUploadState))
          }
          val _tmpVideoDownloadState: VideoDownloadState?
          if (_stmt.isNull(_columnIndexOfVideoDownloadState)) {
            _tmpVideoDownloadState = null
          } else {
            _tmpVideoDownloadState = __VideoDownloadState_stringToEnum(_stmt.getText(_columnIndexOfVideoDownloadState))
          }
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpLocalCreatedAt: Long
          _tmpLocalCreatedAt = _stmt.getLong(_columnIndexOfLocalCreatedAt)
          val _tmpUserPlayStartAt: Long
          _tmpUserPlayStartAt = _stmt.getLong(_columnIndexOfUserPlayStartAt)
          val _tmpFrontCamera: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFrontCamera).toInt()
          _tmpFrontCamera = _tmp_1 != 0
          val _tmpPosted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_2 != 0
          val _tmpDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_3 != 0
          val _tmpUploadProgress: Int
          _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
          val _tmpLocalThumbReady: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfLocalThumbReady).toInt()
          _tmpLocalThumbReady = _tmp_4 != 0
          val _tmpLocalAnimatedThumbReady: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfLocalAnimatedThumbReady).toInt()
          _tmpLocalAnimatedThumbReady = _tmp_5 != 0
          val _tmpUploadService: UploadService
          _tmpUploadService = __UploadService_stringToEnum(_stmt.getText(_columnIndexOfUploadService))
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
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfUploadFailover).toInt()
          _tmpUploadFailover = _tmp_6 != 0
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
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPurgedFromCache).toInt()
          _tmpPurgedFromCache = _tmp_7 != 0
          val _tmpVideoPrebufferStatus: VideoPrebufferStatus?
          if (_stmt.isNull(_columnIndexOfVideoPrebufferStatus)) {
            _tmpVideoPrebufferStatus = null
          } else {
            _tmpVideoPrebufferStatus = __VideoPrebufferStatus_stringToEnum(_stmt.getText(_columnIndexOfVideoPrebufferStatus))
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
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfTranscriptIncomplete).toInt()
          _tmpTranscriptIncomplete = _tmp_8 != 0
          val _tmpIsHydrated: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_9?.let { it != 0 }
          _item_1 = VideoRoom(_tmpXid,_tmpKey_1,_tmpLocalPath,_tmpThumbUploadState,_tmpUploadAttempts,_tmpRecordCompleteTime,_tmpUploadAckedAt,_tmpServerUploadComplete,_tmpVideoUploadState,_tmpVideoDownloadState,_tmpDuration,_tmpLocalCreatedAt,_tmpUserPlayStartAt,_tmpFrontCamera,_tmpPosted,_tmpDeleted,_tmpUploadProgress,_tmpLocalThumbReady,_tmpLocalAnimatedThumbReady,_tmpUploadService,_tmpSpeedyServer,_tmpSpeedyRegion,_tmpSpeedyUrl,_tmpWriteToken,_tmpUploadFailover,_tmpReadToken,_tmpDownloadedDuration,_tmpDownloadedFileSize,_tmpPurgedFromCache,_tmpVideoPrebufferStatus,_tmpDownloadHost,_tmpTextTranscript,_tmpTranscriptIncomplete,_tmpIsHydrated)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __entityStatementConverter_coPrisatorDatalayerConversationMessageRoom(statement: SQLiteStatement): MessageRoom {
    val _entity: MessageRoom
    val _columnIndexOfXid: Int = getColumnIndex(statement, "_id")
    val _columnIndexOfConversationId: Int = getColumnIndex(statement, "_conversation_id")
    val _columnIndexOfCreatorId: Int = getColumnIndex(statement, "_creator_id")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "_createdAt")
    val _columnIndexOfEvent: Int = getColumnIndex(statement, "_event")
    val _columnIndexOfText: Int = getColumnIndex(statement, "_text")
    val _columnIndexOfNoteBackground: Int = getColumnIndex(statement, "_textBackground")
    val _columnIndexOfIsImported: Int = getColumnIndex(statement, "_imported")
    val _columnIndexOfImageXid: Int = getColumnIndex(statement, "_imageXID")
    val _columnIndexOfIsImageUploaded: Int = getColumnIndex(statement, "_imageUploaded")
    val _columnIndexOfVideoXid: Int = getColumnIndex(statement, "_video_id")
    val _columnIndexOfLastPlayLocation: Int = getColumnIndex(statement, "_lastPlayLocation")
    val _columnIndexOfPrototype: Int = getColumnIndex(statement, "_prototype")
    val _columnIndexOfIsViewed: Int = getColumnIndex(statement, "_viewed")
    val _columnIndexOfPut: Int = getColumnIndex(statement, "_put")
    val _columnIndexOfIsPutNeeded: Int = getColumnIndex(statement, "_putNeeded")
    val _columnIndexOfIsInterrupted: Int = getColumnIndex(statement, "_interrupted")
    val _columnIndexOfParsedAsArchived: Int = getColumnIndex(statement, "_parsedAsArchived")
    val _columnIndexOfParsedAsTrash: Int = getColumnIndex(statement, "_parsedAsTrash")
    val _columnIndexOfIsHidden: Int = getColumnIndex(statement, "_hidden")
    val _columnIndexOfIsBlocked: Int = getColumnIndex(statement, "_blocked")
    val _columnIndexOfIsDeleted: Int = getColumnIndex(statement, "_deleted")
    val _columnIndexOfIsLive: Int = getColumnIndex(statement, "_live")
    val _columnIndexOfIsPresentAtRecordStart: Int = getColumnIndex(statement, "_presentAtRecordStart")
    val _columnIndexOfIsPlaybackIncomplete: Int = getColumnIndex(statement, "_playbackIncomplete")
    val _columnIndexOfContentOverrideType: Int = getColumnIndex(statement, "_contentOverrideType")
    val _columnIndexOfReactionEmojis: Int = getColumnIndex(statement, "_reactionsEmojis")
    val _columnIndexOfReceivedAt: Int = getColumnIndex(statement, "_receivedAt")
    val _columnIndexOfReceiveScenario: Int = getColumnIndex(statement, "_receiveScenario")
    val _columnIndexOfIsBookmarked: Int = getColumnIndex(statement, "_bookmarked")
    val _columnIndexOfIsForwarded: Int = getColumnIndex(statement, "_forwarded")
    val _columnIndexOfFromMessageXid: Int = getColumnIndex(statement, "_fromMessageXID")
    val _columnIndexOfFromConversationXid: Int = getColumnIndex(statement, "_fromConversationXID")
    val _columnIndexOfHasReminder: Int = getColumnIndex(statement, "_hasReminder")
    val _columnIndexOfActionLabel: Int = getColumnIndex(statement, "_actionLabel")
    val _columnIndexOfAction: Int = getColumnIndex(statement, "_action")
    val _columnIndexOfAllowTextReply: Int = getColumnIndex(statement, "_allowTextReply")
    val _columnIndexOfDescription: Int = getColumnIndex(statement, "_description")
    val _columnIndexOfSubject: Int = getColumnIndex(statement, "_subject")
    val _columnIndexOfShareUrl: Int = getColumnIndex(statement, "_shareURL")
    val _columnIndexOfIsUrgent: Int = getColumnIndex(statement, "_urgent")
    val _columnIndexOfAnimateText: Int = getColumnIndex(statement, "_animateText")
    val _columnIndexOfSpecializedType: Int = getColumnIndex(statement, "_specializedType")
    val _columnIndexOfSpecializedEmoji: Int = getColumnIndex(statement, "_specializedEmoji")
    val _columnIndexOfSpecializedTextBackground: Int = getColumnIndex(statement, "_specializedTextBackground")
    val _columnIndexOfTopicText: Int = getColumnIndex(statement, "_topicText")
    val _columnIndexOfTopicType: Int = getColumnIndex(statement, "_topicType")
    val _columnIndexOfPutBackoffTiming: Int = getColumnIndex(statement, "_putBackoffTiming_id")
    val _columnIndexOfArchiveMark: Int = getColumnIndex(statement, "_archiveMark")
    val _columnIndexOfLabel: Int = getColumnIndex(statement, "_label")
    val _columnIndexOfLabelColor: Int = getColumnIndex(statement, "_labelColor")
    val _columnIndexOfRepliedToMessage: Int = getColumnIndex(statement, "_repliedToMessage")
    val _columnIndexOfIsHydrated: Int = getColumnIndex(statement, "_hydrated")
    val _columnIndexOfSecondXid: Int = getColumnIndex(statement, "_secondSxid")
    val _columnIndexOfSecondPublisherXid: Int = getColumnIndex(statement, "_secondPublisherId")
    val _columnIndexOfSecondReplyText: Int = getColumnIndex(statement, "_secondReplyText")
    val _columnIndexOfSecondReplyType: Int = getColumnIndex(statement, "_secondReplyType")
    val _tmpXid: String
    if (_columnIndexOfXid == -1) {
      error("Missing column '_id' for a NON-NULL value, column not found in result.")
    } else {
      _tmpXid = statement.getText(_columnIndexOfXid)
    }
    val _tmpConversationId: Long
    if (_columnIndexOfConversationId == -1) {
      _tmpConversationId = 0
    } else {
      _tmpConversationId = statement.getLong(_columnIndexOfConversationId)
    }
    val _tmpCreatorId: Long?
    if (_columnIndexOfCreatorId == -1) {
      _tmpCreatorId = null
    } else {
      if (statement.isNull(_columnIndexOfCreatorId)) {
        _tmpCreatorId = null
      } else {
        _tmpCreatorId = statement.getLong(_columnIndexOfCreatorId)
      }
    }
    val _tmpCreatedAt: Long
    if (_columnIndexOfCreatedAt == -1) {
      _tmpCreatedAt = 0
    } else {
      _tmpCreatedAt = statement.getLong(_columnIndexOfCreatedAt)
    }
    val _tmpEvent: MessageEvent?
    if (_columnIndexOfEvent == -1) {
      _tmpEvent = null
    } else {
      if (statement.isNull(_columnIndexOfEvent)) {
        _tmpEvent = null
      } else {
        _tmpEvent = __MessageEvent_stringToEnum(statement.getText(_columnIndexOfEvent))
      }
    }
    val _tmpText: String?
    if (_columnIndexOfText == -1) {
      _tmpText = null
    } else {
      if (statement.isNull(_columnIndexOfText)) {
        _tmpText = null
      } else {
        _tmpText = statement.getText(_columnIndexOfText)
      }
    }
    val _tmpNoteBackground: NoteBackground
    if (_columnIndexOfNoteBackground == -1) {
      error("Missing column '_textBackground' for a NON-NULL value, column not found in result.")
    } else {
      val _tmp: Int
      _tmp = statement.getLong(_columnIndexOfNoteBackground).toInt()
      _tmpNoteBackground = __converters().toNoteBackground(_tmp)
    }
    val _tmpIsImported: Boolean
    if (_columnIndexOfIsImported == -1) {
      _tmpIsImported = false
    } else {
      val _tmp_1: Int
      _tmp_1 = statement.getLong(_columnIndexOfIsImported).toInt()
      _tmpIsImported = _tmp_1 != 0
    }
    val _tmpImageXid: String?
    if (_columnIndexOfImageXid == -1) {
      _tmpImageXid = null
    } else {
      if (statement.isNull(_columnIndexOfImageXid)) {
        _tmpImageXid = null
      } else {
        _tmpImageXid = statement.getText(_columnIndexOfImageXid)
      }
    }
    val _tmpIsImageUploaded: Boolean
    if (_columnIndexOfIsImageUploaded == -1) {
      _tmpIsImageUploaded = false
    } else {
      val _tmp_2: Int
      _tmp_2 = statement.getLong(_columnIndexOfIsImageUploaded).toInt()
      _tmpIsImageUploaded = _tmp_2 != 0
    }
    val _tmpVideoXid: String?
    if (_columnIndexOfVideoXid == -1) {
      _tmpVideoXid = null
    } else {
      if (statement.isNull(_columnIndexOfVideoXid)) {
        _tmpVideoXid = null
      } else {
        _tmpVideoXid = statement.getText(_columnIndexOfVideoXid)
      }
    }
    val _tmpLastPlayLocation: Double?
    if (_columnIndexOfLastPlayLocation == -1) {
      _tmpLastPlayLocation = null
    } else {
      if (statement.isNull(_columnIndexOfLastPlayLocation)) {
        _tmpLastPlayLocation = null
      } else {
        _tmpLastPlayLocation = statement.getDouble(_columnIndexOfLastPlayLocation)
      }
    }
    val _tmpPrototype: String?
    if (_columnIndexOfPrototype == -1) {
      _tmpPrototype = null
    } else {
      if (statement.isNull(_columnIndexOfPrototype)) {
        _tmpPrototype = null
      } else {
        _tmpPrototype = statement.getText(_columnIndexOfPrototype)
      }
    }
    val _tmpIsViewed: Boolean
    if (_columnIndexOfIsViewed == -1) {
      _tmpIsViewed = false
    } else {
      val _tmp_3: Int
      _tmp_3 = statement.getLong(_columnIndexOfIsViewed).toInt()
      _tmpIsViewed = _tmp_3 != 0
    }
    val _tmpPut: Boolean
    if (_columnIndexOfPut == -1) {
      _tmpPut = false
    } else {
      val _tmp_4: Int
      _tmp_4 = statement.getLong(_columnIndexOfPut).toInt()
      _tmpPut = _tmp_4 != 0
    }
    val _tmpIsPutNeeded: Boolean
    if (_columnIndexOfIsPutNeeded == -1) {
      _tmpIsPutNeeded = false
    } else {
      val _tmp_5: Int
      _tmp_5 = statement.getLong(_columnIndexOfIsPutNeeded).toInt()
      _tmpIsPutNeeded = _tmp_5 != 0
    }
    val _tmpIsInterrupted: Boolean
    if (_columnIndexOfIsInterrupted == -1) {
      _tmpIsInterrupted = false
    } else {
      val _tmp_6: Int
      _tmp_6 = statement.getLong(_columnIndexOfIsInterrupted).toInt()
      _tmpIsInterrupted = _tmp_6 != 0
    }
    val _tmpParsedAsArchived: Boolean
    if (_columnIndexOfParsedAsArchived == -1) {
      _tmpParsedAsArchived = false
    } else {
      val _tmp_7: Int
      _tmp_7 = statement.getLong(_columnIndexOfParsedAsArchived).toInt()
      _tmpParsedAsArchived = _tmp_7 != 0
    }
    val _tmpParsedAsTrash: Boolean
    if (_columnIndexOfParsedAsTrash == -1) {
      _tmpParsedAsTrash = false
    } else {
      val _tmp_8: Int
      _tmp_8 = statement.getLong(_columnIndexOfParsedAsTrash).toInt()
      _tmpParsedAsTrash = _tmp_8 != 0
    }
    val _tmpIsHidden: Boolean
    if (_columnIndexOfIsHidden == -1) {
      _tmpIsHidden = false
    } else {
      val _tmp_9: Int
      _tmp_9 = statement.getLong(_columnIndexOfIsHidden).toInt()
      _tmpIsHidden = _tmp_9 != 0
    }
    val _tmpIsBlocked: Boolean
    if (_columnIndexOfIsBlocked == -1) {
      _tmpIsBlocked = false
    } else {
      val _tmp_10: Int
      _tmp_10 = statement.getLong(_columnIndexOfIsBlocked).toInt()
      _tmpIsBlocked = _tmp_10 != 0
    }
    val _tmpIsDeleted: Boolean
    if (_columnIndexOfIsDeleted == -1) {
      _tmpIsDeleted = false
    } else {
      val _tmp_11: Int
      _tmp_11 = statement.getLong(_columnIndexOfIsDeleted).toInt()
      _tmpIsDeleted = _tmp_11 != 0
    }
    val _tmpIsLive: Boolean
    if (_columnIndexOfIsLive == -1) {
      _tmpIsLive = false
    } else {
      val _tmp_12: Int
      _tmp_12 = statement.getLong(_columnIndexOfIsLive).toInt()
      _tmpIsLive = _tmp_12 != 0
    }
    val _tmpIsPresentAtRecordStart: Boolean
    if (_columnIndexOfIsPresentAtRecordStart == -1) {
      _tmpIsPresentAtRecordStart = false
    } else {
      val _tmp_13: Int
      _tmp_13 = statement.getLong(_columnIndexOfIsPresentAtRecordStart).toInt()
      _tmpIsPresentAtRecordStart = _tmp_13 != 0
    }
    val _tmpIsPlaybackIncomplete: Boolean
    if (_columnIndexOfIsPlaybackIncomplete == -1) {
      _tmpIsPlaybackIncomplete = false
    } else {
      val _tmp_14: Int
      _tmp_14 = statement.getLong(_columnIndexOfIsPlaybackIncomplete).toInt()
      _tmpIsPlaybackIncomplete = _tmp_14 != 0
    }
    val _tmpContentOverrideType: MessageContentOverrideType?
    if (_columnIndexOfContentOverrideType == -1) {
      _tmpContentOverrideType = null
    } else {
      val _tmp_15: String?
      if (statement.isNull(_columnIndexOfContentOverrideType)) {
        _tmp_15 = null
      } else {
        _tmp_15 = statement.getText(_columnIndexOfContentOverrideType)
      }
      val _tmp_16: MessageContentOverrideType = __converters().toContentOverrideType(_tmp_15)
      _tmpContentOverrideType = _tmp_16
    }
    val _tmpReactionEmojis: String?
    if (_columnIndexOfReactionEmojis == -1) {
      _tmpReactionEmojis = null
    } else {
      if (statement.isNull(_columnIndexOfReactionEmojis)) {
        _tmpReactionEmojis = null
      } else {
        _tmpReactionEmojis = statement.getText(_columnIndexOfReactionEmojis)
      }
    }
    val _tmpReceivedAt: Long
    if (_columnIndexOfReceivedAt == -1) {
      _tmpReceivedAt = 0
    } else {
      _tmpReceivedAt = statement.getLong(_columnIndexOfReceivedAt)
    }
    val _tmpReceiveScenario: ReceiveScenario
    if (_columnIndexOfReceiveScenario == -1) {
      error("Missing column '_receiveScenario' for a NON-NULL value, column not found in result.")
    } else {
      val _tmp_17: String
      _tmp_17 = statement.getText(_columnIndexOfReceiveScenario)
      _tmpReceiveScenario = __converters().toReceiveScenario(_tmp_17)
    }
    val _tmpIsBookmarked: Boolean
    if (_columnIndexOfIsBookmarked == -1) {
      _tmpIsBookmarked = false
    } else {
      val _tmp_18: Int
      _tmp_18 = statement.getLong(_columnIndexOfIsBookmarked).toInt()
      _tmpIsBookmarked = _tmp_18 != 0
    }
    val _tmpIsForwarded: Boolean
    if (_columnIndexOfIsForwarded == -1) {
      _tmpIsForwarded = false
    } else {
      val _tmp_19: Int
      _tmp_19 = statement.getLong(_columnIndexOfIsForwarded).toInt()
      _tmpIsForwarded = _tmp_19 != 0
    }
    val _tmpFromMessageXid: String?
    if (_columnIndexOfFromMessageXid == -1) {
      _tmpFromMessageXid = null
    } else {
      if (statement.isNull(_columnIndexOfFromMessageXid)) {
        _tmpFromMessageXid = null
      } else {
        _tmpFromMessageXid = statement.getText(_columnIndexOfFromMessageXid)
      }
    }
    val _tmpFromConversationXid: String?
    if (_columnIndexOfFromConversationXid == -1) {
      _tmpFromConversationXid = null
    } else {
      if (statement.isNull(_columnIndexOfFromConversationXid)) {
        _tmpFromConversationXid = null
      } else {
        _tmpFromConversationXid = statement.getText(_columnIndexOfFromConversationXid)
      }
    }
    val _tmpHasReminder: Boolean
    if (_columnIndexOfHasReminder == -1) {
      _tmpHasReminder = false
    } else {
      val _tmp_20: Int
      _tmp_20 = statement.getLong(_columnIndexOfHasReminder).toInt()
      _tmpHasReminder = _tmp_20 != 0
    }
    val _tmpActionLabel: String?
    if (_columnIndexOfActionLabel == -1) {
      _tmpActionLabel = null
    } else {
      if (statement.isNull(_columnIndexOfActionLabel)) {
        _tmpActionLabel = null
      } else {
        _tmpActionLabel = statement.getText(_columnIndexOfActionLabel)
      }
    }
    val _tmpAction: String?
    if (_columnIndexOfAction == -1) {
      _tmpAction = null
    } else {
      if (statement.isNull(_columnIndexOfAction)) {
        _tmpAction = null
      } else {
        _tmpAction = statement.getText(_columnIndexOfAction)
      }
    }
    val _tmpAllowTextReply: Boolean
    if (_columnIndexOfAllowTextReply == -1) {
      _tmpAllowTextReply = false
    } else {
      val _tmp_21: Int
      _tmp_21 = statement.getLong(_columnIndexOfAllowTextReply).toInt()
      _tmpAllowTextReply = _tmp_21 != 0
    }
    val _tmpDescription: String?
    if (_columnIndexOfDescription == -1) {
      _tmpDescription = null
    } else {
      if (statement.isNull(_columnIndexOfDescription)) {
        _tmpDescription = null
      } else {
        _tmpDescription = statement.getText(_columnIndexOfDescription)
      }
    }
    val _tmpSubject: String?
    if (_columnIndexOfSubject == -1) {
      _tmpSubject = null
    } else {
      if (statement.isNull(_columnIndexOfSubject)) {
        _tmpSubject = null
      } else {
        _tmpSubject = statement.getText(_columnIndexOfSubject)
      }
    }
    val _tmpShareUrl: String?
    if (_columnIndexOfShareUrl == -1) {
      _tmpShareUrl = null
    } else {
      if (statement.isNull(_columnIndexOfShareUrl)) {
        _tmpShareUrl = null
      } else {
        _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
      }
    }
    val _tmpIsUrgent: Boolean
    if (_columnIndexOfIsUrgent == -1) {
      _tmpIsUrgent = false
    } else {
      val _tmp_22: Int
      _tmp_22 = statement.getLong(_columnIndexOfIsUrgent).toInt()
      _tmpIsUrgent = _tmp_22 != 0
    }
    val _tmpAnimateText: Boolean
    if (_columnIndexOfAnimateText == -1) {
      _tmpAnimateText = false
    } else {
      val _tmp_23: Int
      _tmp_23 = statement.getLong(_columnIndexOfAnimateText).toInt()
      _tmpAnimateText = _tmp_23 != 0
    }
    val _tmpSpecializedType: String?
    if (_columnIndexOfSpecializedType == -1) {
      _tmpSpecializedType = null
    } else {
      if (statement.isNull(_columnIndexOfSpecializedType)) {
        _tmpSpecializedType = null
      } else {
        _tmpSpecializedType = statement.getText(_columnIndexOfSpecializedType)
      }
    }
    val _tmpSpecializedEmoji: String?
    if (_columnIndexOfSpecializedEmoji == -1) {
      _tmpSpecializedEmoji = null
    } else {
      if (statement.isNull(_columnIndexOfSpecializedEmoji)) {
        _tmpSpecializedEmoji = null
      } else {
        _tmpSpecializedEmoji = statement.getText(_columnIndexOfSpecializedEmoji)
      }
    }
    val _tmpSpecializedTextBackground: NoteBackground
    if (_columnIndexOfSpecializedTextBackground == -1) {
      error("Missing column '_specializedTextBackground' for a NON-NULL value, column not found in result.")
    } else {
      val _tmp_24: Int
      _tmp_24 = statement.getLong(_columnIndexOfSpecializedTextBackground).toInt()
      _tmpSpecializedTextBackground = __converters().toNoteBackground(_tmp_24)
    }
    val _tmpTopicText: String?
    if (_columnIndexOfTopicText == -1) {
      _tmpTopicText = null
    } else {
      if (statement.isNull(_columnIndexOfTopicText)) {
        _tmpTopicText = null
      } else {
        _tmpTopicText = statement.getText(_columnIndexOfTopicText)
      }
    }
    val _tmpTopicType: MessageTopicType
    if (_columnIndexOfTopicType == -1) {
      error("Missing column '_topicType' for a NON-NULL value, column not found in result.")
    } else {
      _tmpTopicType = __MessageTopicType_stringToEnum(statement.getText(_columnIndexOfTopicType))
    }
    val _tmpPutBackoffTiming: Long?
    if (_columnIndexOfPutBackoffTiming == -1) {
      _tmpPutBackoffTiming = null
    } else {
      if (statement.isNull(_columnIndexOfPutBackoffTiming)) {
        _tmpPutBackoffTiming = null
      } else {
        _tmpPutBackoffTiming = statement.getLong(_columnIndexOfPutBackoffTiming)
      }
    }
    val _tmpArchiveMark: Long?
    if (_columnIndexOfArchiveMark == -1) {
      _tmpArchiveMark = null
    } else {
      if (statement.isNull(_columnIndexOfArchiveMark)) {
        _tmpArchiveMark = null
      } else {
        _tmpArchiveMark = statement.getLong(_columnIndexOfArchiveMark)
      }
    }
    val _tmpLabel: String?
    if (_columnIndexOfLabel == -1) {
      _tmpLabel = null
    } else {
      if (statement.isNull(_columnIndexOfLabel)) {
        _tmpLabel = null
      } else {
        _tmpLabel = statement.getText(_columnIndexOfLabel)
      }
    }
    val _tmpLabelColor: MessageLabelColor
    if (_columnIndexOfLabelColor == -1) {
      error("Missing column '_labelColor' for a NON-NULL value, column not found in result.")
    } else {
      _tmpLabelColor = __MessageLabelColor_stringToEnum(statement.getText(_columnIndexOfLabelColor))
    }
    val _tmpRepliedToMessage: MessageXid?
    if (_columnIndexOfRepliedToMessage == -1) {
      _tmpRepliedToMessage = null
    } else {
      if (statement.isNull(_columnIndexOfRepliedToMessage)) {
        _tmpRepliedToMessage = null
      } else {
        val _value: String
        _value = statement.getText(_columnIndexOfRepliedToMessage)
        _tmpRepliedToMessage = MessageXid(_value)
      }
    }
    val _tmpIsHydrated: Boolean?
    if (_columnIndexOfIsHydrated == -1) {
      _tmpIsHydrated = null
    } else {
      val _tmp_25: Int?
      if (statement.isNull(_columnIndexOfIsHydrated)) {
        _tmp_25 = null
      } else {
        _tmp_25 = statement.getLong(_columnIndexOfIsHydrated).toInt()
      }
      _tmpIsHydrated = _tmp_25?.let { it != 0 }
    }
    val _tmpRelatedSecondData: RelatedSecondsData?
    if (!((_columnIndexOfSecondXid == -1 || statement.isNull(_columnIndexOfSecondXid)) && (_columnIndexOfSecondPublisherXid == -1 || statement.isNull(_columnIndexOfSecondPublisherXid)) && (_columnIndexOfSecondReplyText == -1 || statement.isNull(_columnIndexOfSecondReplyText)) && (_columnIndexOfSecondReplyType == -1 || statement.isNull(_columnIndexOfSecondReplyType)))) {
      val _tmpSecondXid: String?
      if (_columnIndexOfSecondXid == -1) {
        _tmpSecondXid = null
      } else {
        if (statement.isNull(_columnIndexOfSecondXid)) {
          _tmpSecondXid = null
        } else {
          _tmpSecondXid = statement.getText(_columnIndexOfSecondXid)
        }
      }
      val _tmpSecondPublisherXid: String?
      if (_columnIndexOfSecondPublisherXid == -1) {
        _tmpSecondPublisherXid = null
      } else {
        if (statement.isNull(_columnIndexOfSecondPublisherXid)) {
          _tmpSecondPublisherXid = null
        } else {
          _tmpSecondPublisherXid = statement.getText(_columnIndexOfSecondPublisherXid)
        }
      }
      val _tmpSecondReplyText: String?
      if (_columnIndexOfSecondReplyText == -1) {
        _tmpSecondReplyText = null
      } else {
        if (statement.isNull(_columnIndexOfSecondReplyText)) {
          _tmpSecondReplyText = null
        } else {
          _tmpSecondReplyText = statement.getText(_columnIndexOfSecondReplyText)
        }
      }
      val _tmp_secondReplyType: SecondsReplyMessageType?
      if (_columnIndexOfSecondReplyType == -1) {
        _tmp_secondReplyType = null
      } else {
        val _tmp_26: String?
        if (statement.isNull(_columnIndexOfSecondReplyType)) {
          _tmp_26 = null
        } else {
          _tmp_26 = statement.getText(_columnIndexOfSecondReplyType)
        }
        _tmp_secondReplyType = __converters().toSecondsReplyType(_tmp_26)
      }
      _tmpRelatedSecondData = RelatedSecondsData(_tmpSecondXid,_tmpSecondPublisherXid,_tmpSecondReplyText,_tmp_secondReplyType)
    } else {
      _tmpRelatedSecondData = null
    }
    _entity = MessageRoom(_tmpXid,_tmpConversationId,_tmpCreatorId,_tmpCreatedAt,_tmpEvent,_tmpText,_tmpNoteBackground,_tmpIsImported,_tmpImageXid,_tmpIsImageUploaded,_tmpVideoXid,_tmpLastPlayLocation,_tmpPrototype,_tmpIsViewed,_tmpPut,_tmpIsPutNeeded,_tmpIsInterrupted,_tmpParsedAsArchived,_tmpParsedAsTrash,_tmpIsHidden,_tmpIsBlocked,_tmpIsDeleted,_tmpIsLive,_tmpIsPresentAtRecordStart,_tmpIsPlaybackIncomplete,_tmpContentOverrideType,_tmpReactionEmojis,_tmpReceivedAt,_tmpReceiveScenario,_tmpIsBookmarked,_tmpIsForwarded,_tmpFromMessageXid,_tmpFromConversationXid,_tmpHasReminder,_tmpRelatedSecondData,_tmpActionLabel,_tmpAction,_tmpAllowTextReply,_tmpDescription,_tmpSubject,_tmpShareUrl,_tmpIsUrgent,_tmpAnimateText,_tmpSpecializedType,_tmpSpecializedEmoji,_tmpSpecializedTextBackground,_tmpTopicText,_tmpTopicType,_tmpPutBackoffTiming,_tmpArchiveMark,_tmpLabel,_tmpLabelColor,_tmpRepliedToMessage,_tmpIsHydrated)
    return _entity
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
