package co.prisator.datalayer.conversation

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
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
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.marcopolo.datalayer.room.Converters
import java.time.Instant
import java.time.MonthDay
import kotlin.IllegalArgumentException
import kotlin.coroutines.SuspendFunction1
import kotlin.reflect.KClass
import kotlin.text.StringBuilder
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of MessageRoomDao, written in the form Room's processor generates from the DAO
 * interface (AppDatabase_Impl builds it with the database).
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MessageRoomDao_Impl(
  __db: RoomDatabase,
) : MessageRoomDao {
  private val __db: RoomDatabase

  private val __updateAdapterOfMessageRoom: EntityDeleteOrUpdateAdapter<MessageRoom>

  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class))
  }

  private val __upsertAdapterOfMessageRoom: EntityUpsertAdapter<MessageRoom>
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
  }

  public override fun _update(message: MessageRoom): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfMessageRoom.handle(_connection, message)
    _result
  }

  public override fun update(message: MessageRoom, ormliteTransaction: RoomOrmliteTransaction): Unit = performBlocking(__db, false, true) { _ ->
    super@MessageRoomDao_Impl.update(message, ormliteTransaction)
  }

  public override suspend fun updateBy(
    ormliteTransaction: RoomOrmliteTransaction?,
    xid: MessageXid,
    update: SuspendFunction1<MessageRoom, MessageRoom?>,
  ): Int = performInTransactionSuspending(__db) {
    super@MessageRoomDao_Impl.updateBy(ormliteTransaction, xid, update)
  }

  public override suspend fun upsert(message: MessageRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMessageRoom.upsert(_connection, message)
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
