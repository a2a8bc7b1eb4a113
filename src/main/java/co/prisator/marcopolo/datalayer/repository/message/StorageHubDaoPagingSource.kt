/*
 * Pages message rows together with their linked video rows out of Room. The base limit/offset
 * paging source builds each page's query and hands it to convertRows, which runs the query on a
 * connection obtained through the DAO. convertRows steps the result twice. The first pass gathers
 * the distinct video ids, so the DAO can load every matching video in one relationship fetch. The
 * second pass rebuilds each row as a MessageRoom and pairs it with its video from that filled map.
 * Column lookups are by name, so the query may leave columns out, and the defaults below decide
 * what each absent column becomes.
 */
package co.prisator.marcopolo.datalayer.repository.message

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.MessageEvent
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.seconds.RelatedSecondsData
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo

/**
 * A paging source whose items are MessageWithVideo values. The query, database and table names go
 * straight to the base class, which uses the tables to know when the source must be invalidated.
 * The DAO instance supplies the database used for reading pages, plus the enum parsers, type
 * converters and video relationship loader that the row mapping needs.
 */
class StorageHubDaoPagingSource(
    query: RoomRawQuery,
    private val dao: StorageHubDao_Impl,
    database: RoomDatabase,
    vararg tables: String,
) : LimitOffsetPagingSource<MessageWithVideo>(query, database, *tables) {
    /**
     * Called by the base class with the page query, which already carries its LIMIT and OFFSET.
     * The result list holds one item per row stepped, in the query's row order.
     */
    public override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<MessageWithVideo> =
        performSuspending(dao.__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
          // The page query's arguments must be bound before the first step(), or the statement
          // would run with unbound parameters.
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          // Every path out of the block passes through the finally below, including the error()
          // calls for missing required columns.
          try {
            // Each index is looked up by column name and is -1 when the result has no such column.
            // The per-field code tests for -1 before reading, so a query that projects only some
            // columns still maps. What an absent column becomes depends on the field: non-null
            // fields with no default raise an error, primitives fall back to 0 or false, and
            // nullable fields become null.
            val _cursorIndexOfId: Int = getColumnIndex(_stmt, "_id")
            val _cursorIndexOfConversationId: Int = getColumnIndex(_stmt, "_conversation_id")
            val _cursorIndexOfCreatorId: Int = getColumnIndex(_stmt, "_creator_id")
            val _cursorIndexOfCreatedAt: Int = getColumnIndex(_stmt, "_createdAt")
            val _cursorIndexOfEvent: Int = getColumnIndex(_stmt, "_event")
            val _cursorIndexOfText: Int = getColumnIndex(_stmt, "_text")
            val _cursorIndexOfTextBackground: Int = getColumnIndex(_stmt, "_textBackground")
            val _cursorIndexOfImported: Int = getColumnIndex(_stmt, "_imported")
            val _cursorIndexOfImageXid: Int = getColumnIndex(_stmt, "_imageXID")
            val _cursorIndexOfImageUploaded: Int = getColumnIndex(_stmt, "_imageUploaded")
            val _cursorIndexOfVideoId: Int = getColumnIndex(_stmt, "_video_id")
            val _cursorIndexOfLastPlayLocation: Int = getColumnIndex(_stmt, "_lastPlayLocation")
            val _cursorIndexOfPrototype: Int = getColumnIndex(_stmt, "_prototype")
            val _cursorIndexOfViewed: Int = getColumnIndex(_stmt, "_viewed")
            val _cursorIndexOfPut: Int = getColumnIndex(_stmt, "_put")
            val _cursorIndexOfPutNeeded: Int = getColumnIndex(_stmt, "_putNeeded")
            val _cursorIndexOfInterrupted: Int = getColumnIndex(_stmt, "_interrupted")
            val _cursorIndexOfParsedAsArchived: Int = getColumnIndex(_stmt, "_parsedAsArchived")
            val _cursorIndexOfParsedAsTrash: Int = getColumnIndex(_stmt, "_parsedAsTrash")
            val _cursorIndexOfHidden: Int = getColumnIndex(_stmt, "_hidden")
            val _cursorIndexOfBlocked: Int = getColumnIndex(_stmt, "_blocked")
            val _cursorIndexOfDeleted: Int = getColumnIndex(_stmt, "_deleted")
            val _cursorIndexOfLive: Int = getColumnIndex(_stmt, "_live")
            val _cursorIndexOfPresentAtRecordStart: Int = getColumnIndex(_stmt, "_presentAtRecordStart")
            val _cursorIndexOfPlaybackIncomplete: Int = getColumnIndex(_stmt, "_playbackIncomplete")
            val _cursorIndexOfContentOverrideType: Int = getColumnIndex(_stmt, "_contentOverrideType")
            val _cursorIndexOfReactionsEmojis: Int = getColumnIndex(_stmt, "_reactionsEmojis")
            val _cursorIndexOfReceivedAt: Int = getColumnIndex(_stmt, "_receivedAt")
            val _cursorIndexOfReceiveScenario: Int = getColumnIndex(_stmt, "_receiveScenario")
            val _cursorIndexOfBookmarked: Int = getColumnIndex(_stmt, "_bookmarked")
            val _cursorIndexOfForwarded: Int = getColumnIndex(_stmt, "_forwarded")
            val _cursorIndexOfFromMessageXid: Int = getColumnIndex(_stmt, "_fromMessageXID")
            val _cursorIndexOfFromConversationXid: Int = getColumnIndex(_stmt, "_fromConversationXID")
            val _cursorIndexOfHasReminder: Int = getColumnIndex(_stmt, "_hasReminder")
            val _cursorIndexOfActionLabel: Int = getColumnIndex(_stmt, "_actionLabel")
            val _cursorIndexOfAction: Int = getColumnIndex(_stmt, "_action")
            val _cursorIndexOfAllowTextReply: Int = getColumnIndex(_stmt, "_allowTextReply")
            val _cursorIndexOfDescription: Int = getColumnIndex(_stmt, "_description")
            val _cursorIndexOfSubject: Int = getColumnIndex(_stmt, "_subject")
            val _cursorIndexOfShareUrl: Int = getColumnIndex(_stmt, "_shareURL")
            val _cursorIndexOfUrgent: Int = getColumnIndex(_stmt, "_urgent")
            val _cursorIndexOfAnimateText: Int = getColumnIndex(_stmt, "_animateText")
            val _cursorIndexOfSpecializedType: Int = getColumnIndex(_stmt, "_specializedType")
            val _cursorIndexOfSpecializedEmoji: Int = getColumnIndex(_stmt, "_specializedEmoji")
            val _cursorIndexOfSpecializedTextBackground: Int = getColumnIndex(_stmt, "_specializedTextBackground")
            val _cursorIndexOfTopicText: Int = getColumnIndex(_stmt, "_topicText")
            val _cursorIndexOfTopicType: Int = getColumnIndex(_stmt, "_topicType")
            val _cursorIndexOfPutBackoffTimingId: Int = getColumnIndex(_stmt, "_putBackoffTiming_id")
            val _cursorIndexOfArchiveMark: Int = getColumnIndex(_stmt, "_archiveMark")
            val _cursorIndexOfLabel: Int = getColumnIndex(_stmt, "_label")
            val _cursorIndexOfLabelColor: Int = getColumnIndex(_stmt, "_labelColor")
            val _cursorIndexOfRepliedToMessage: Int = getColumnIndex(_stmt, "_repliedToMessage")
            val _cursorIndexOfHydrated: Int = getColumnIndex(_stmt, "_hydrated")
            val _cursorIndexOfSecondSxid: Int = getColumnIndex(_stmt, "_secondSxid")
            val _cursorIndexOfSecondPublisherId: Int = getColumnIndex(_stmt, "_secondPublisherId")
            val _cursorIndexOfSecondReplyText: Int = getColumnIndex(_stmt, "_secondReplyText")
            val _cursorIndexOfSecondReplyType: Int = getColumnIndex(_stmt, "_secondReplyType")
            // Collect the video ids first so the related videos can be loaded in one pass
            val _collectionvideo: ArrayMap<String, VideoRoom?> = ArrayMap<String, VideoRoom?>()
            // First pass over the page: only the video id column is read here.
            while (_stmt.step()) {
              val _tmpKey: String?
              if (_stmt.isNull(_cursorIndexOfVideoId)) {
                _tmpKey = null
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfVideoId)
              }
              // Rows with a null video id add nothing. A repeated id lands on the same map key, so
              // each video is requested once however many messages share it.
              if (_tmpKey != null) {
                _collectionvideo.put(_tmpKey, null)
              }
            }
            // Rewinds the statement so the second loop starts again at the first row. The values
            // bound earlier stay in place, so the same page is read twice.
            _stmt.reset()
            // Must run after the id pass and before the mapping pass. It is given the connection
            // and the map of ids with null values, and the second pass later reads each id's video
            // out of that same map.
            dao.__fetchRelationshipvideoAscoPrisatorDatalayerVideoDataVideoRoom(_connection,
                _collectionvideo)
            // The result starts empty, so a page with no rows returns an empty list after both
            // loops step zero times.
            val _result: MutableList<MessageWithVideo> = mutableListOf<MessageWithVideo>()
            // Second pass: each row becomes one MessageWithVideo, in the order the query returned
            // the rows.
            while (_stmt.step()) {
              val _item: MessageWithVideo
              val _tmpId: String
              // The id has no fallback. If the column is missing from the projection, mapping
              // stops with an IllegalStateException, and the finally still closes the statement.
              if (_cursorIndexOfId == -1) {
                error("Missing value for a NON-NULL column '_id', found NULL value instead.")
              } else {
                _tmpId = _stmt.getText(_cursorIndexOfId)
              }
              val _tmpConversationId: Long
              // A missing conversation id column yields 0 rather than an error. The same 0
              // fallback applies to the creation and received timestamps below.
              if (_cursorIndexOfConversationId == -1) {
                _tmpConversationId = 0
              } else {
                _tmpConversationId = _stmt.getLong(_cursorIndexOfConversationId)
              }
              val _tmpCreatorId: Long?
              if (_cursorIndexOfCreatorId == -1 || _stmt.isNull(_cursorIndexOfCreatorId)) {
                _tmpCreatorId = null
              } else {
                _tmpCreatorId = _stmt.getLong(_cursorIndexOfCreatorId)
              }
              val _tmpCreatedAt: Long
              if (_cursorIndexOfCreatedAt == -1) {
                _tmpCreatedAt = 0
              } else {
                _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
              }
              val _tmpEvent: MessageEvent?
              if (_cursorIndexOfEvent == -1 || _stmt.isNull(_cursorIndexOfEvent)) {
                _tmpEvent = null
              } else {
                val _tmp: String
                _tmp = _stmt.getText(_cursorIndexOfEvent)
                // The stored text is turned into a MessageEvent by the DAO's own parser. A SQL
                // NULL or a missing column skips the parser and leaves the event null.
                _tmpEvent = dao.__MessageEvent_stringToEnum(_tmp)
              }
              val _tmpText: String?
              if (_cursorIndexOfText == -1 || _stmt.isNull(_cursorIndexOfText)) {
                _tmpText = null
              } else {
                _tmpText = _stmt.getText(_cursorIndexOfText)
              }
              val _tmpTextBackground: NoteBackground
              if (_cursorIndexOfTextBackground == -1) {
                error("Missing value for a NON-NULL column '_textBackground', found NULL value instead.")
              } else {
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_cursorIndexOfTextBackground).toInt()
                // The background is stored as an integer and narrowed to Int before the converter
                // maps it to a NoteBackground. A missing column raises an error instead of
                // defaulting.
                _tmpTextBackground = dao.__converters.value.toNoteBackground(_tmp_1)
              }
              val _tmpImported: Boolean
              if (_cursorIndexOfImported == -1) {
                _tmpImported = false
              } else {
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_cursorIndexOfImported).toInt()
                // Flags are stored as integers, and any nonzero value reads as true, so 1 and 2
                // both give true. The value is narrowed to Int first, so a stored 4294967296
                // becomes 0 and reads as false. Every flag column below follows this rule, and a
                // missing flag column reads as false.
                _tmpImported = _tmp_2 != 0
              }
              val _tmpImageXid: String?
              if (_cursorIndexOfImageXid == -1 || _stmt.isNull(_cursorIndexOfImageXid)) {
                _tmpImageXid = null
              } else {
                _tmpImageXid = _stmt.getText(_cursorIndexOfImageXid)
              }
              val _tmpImageUploaded: Boolean
              if (_cursorIndexOfImageUploaded == -1) {
                _tmpImageUploaded = false
              } else {
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_cursorIndexOfImageUploaded).toInt()
                _tmpImageUploaded = _tmp_3 != 0
              }
              val _tmpVideoId: String?
              if (_cursorIndexOfVideoId == -1 || _stmt.isNull(_cursorIndexOfVideoId)) {
                _tmpVideoId = null
              } else {
                _tmpVideoId = _stmt.getText(_cursorIndexOfVideoId)
              }
              val _tmpLastPlayLocation: Double?
              if (_cursorIndexOfLastPlayLocation == -1 ||
                  _stmt.isNull(_cursorIndexOfLastPlayLocation)) {
                _tmpLastPlayLocation = null
              } else {
                // Read as a Double. A null or a missing column gives null rather than 0.0, so "no
                // play position" stays distinct from position zero.
                _tmpLastPlayLocation = _stmt.getDouble(_cursorIndexOfLastPlayLocation)
              }
              val _tmpPrototype: String?
              if (_cursorIndexOfPrototype == -1 || _stmt.isNull(_cursorIndexOfPrototype)) {
                _tmpPrototype = null
              } else {
                _tmpPrototype = _stmt.getText(_cursorIndexOfPrototype)
              }
              val _tmpViewed: Boolean
              if (_cursorIndexOfViewed == -1) {
                _tmpViewed = false
              } else {
                val _tmp_4: Int
                _tmp_4 = _stmt.getLong(_cursorIndexOfViewed).toInt()
                _tmpViewed = _tmp_4 != 0
              }
              val _tmpPut: Boolean
              if (_cursorIndexOfPut == -1) {
                _tmpPut = false
              } else {
                val _tmp_5: Int
                _tmp_5 = _stmt.getLong(_cursorIndexOfPut).toInt()
                _tmpPut = _tmp_5 != 0
              }
              val _tmpPutNeeded: Boolean
              if (_cursorIndexOfPutNeeded == -1) {
                _tmpPutNeeded = false
              } else {
                val _tmp_6: Int
                _tmp_6 = _stmt.getLong(_cursorIndexOfPutNeeded).toInt()
                _tmpPutNeeded = _tmp_6 != 0
              }
              val _tmpInterrupted: Boolean
              if (_cursorIndexOfInterrupted == -1) {
                _tmpInterrupted = false
              } else {
                val _tmp_7: Int
                _tmp_7 = _stmt.getLong(_cursorIndexOfInterrupted).toInt()
                _tmpInterrupted = _tmp_7 != 0
              }
              val _tmpParsedAsArchived: Boolean
              if (_cursorIndexOfParsedAsArchived == -1) {
                _tmpParsedAsArchived = false
              } else {
                val _tmp_8: Int
                _tmp_8 = _stmt.getLong(_cursorIndexOfParsedAsArchived).toInt()
                _tmpParsedAsArchived = _tmp_8 != 0
              }
              val _tmpParsedAsTrash: Boolean
              if (_cursorIndexOfParsedAsTrash == -1) {
                _tmpParsedAsTrash = false
              } else {
                val _tmp_9: Int
                _tmp_9 = _stmt.getLong(_cursorIndexOfParsedAsTrash).toInt()
                _tmpParsedAsTrash = _tmp_9 != 0
              }
              val _tmpHidden: Boolean
              if (_cursorIndexOfHidden == -1) {
                _tmpHidden = false
              } else {
                val _tmp_10: Int
                _tmp_10 = _stmt.getLong(_cursorIndexOfHidden).toInt()
                _tmpHidden = _tmp_10 != 0
              }
              val _tmpBlocked: Boolean
              if (_cursorIndexOfBlocked == -1) {
                _tmpBlocked = false
              } else {
                val _tmp_11: Int
                _tmp_11 = _stmt.getLong(_cursorIndexOfBlocked).toInt()
                _tmpBlocked = _tmp_11 != 0
              }
              val _tmpDeleted: Boolean
              if (_cursorIndexOfDeleted == -1) {
                _tmpDeleted = false
              } else {
                val _tmp_12: Int
                _tmp_12 = _stmt.getLong(_cursorIndexOfDeleted).toInt()
                _tmpDeleted = _tmp_12 != 0
              }
              val _tmpLive: Boolean
              if (_cursorIndexOfLive == -1) {
                _tmpLive = false
              } else {
                val _tmp_13: Int
                _tmp_13 = _stmt.getLong(_cursorIndexOfLive).toInt()
                _tmpLive = _tmp_13 != 0
              }
              val _tmpPresentAtRecordStart: Boolean
              if (_cursorIndexOfPresentAtRecordStart == -1) {
                _tmpPresentAtRecordStart = false
              } else {
                val _tmp_14: Int
                _tmp_14 = _stmt.getLong(_cursorIndexOfPresentAtRecordStart).toInt()
                _tmpPresentAtRecordStart = _tmp_14 != 0
              }
              val _tmpPlaybackIncomplete: Boolean
              if (_cursorIndexOfPlaybackIncomplete == -1) {
                _tmpPlaybackIncomplete = false
              } else {
                val _tmp_15: Int
                _tmp_15 = _stmt.getLong(_cursorIndexOfPlaybackIncomplete).toInt()
                _tmpPlaybackIncomplete = _tmp_15 != 0
              }
              // Unlike most nullable fields, a SQL NULL here is still passed to the converter, as
              // a null string. Only a missing column skips the converter and gives null directly.
              val _tmpContentOverrideType: MessageContentOverrideType?
              if (_cursorIndexOfContentOverrideType == -1) {
                _tmpContentOverrideType = null
              } else {
                val _tmp_16: String?
                if (_stmt.isNull(_cursorIndexOfContentOverrideType)) {
                  _tmp_16 = null
                } else {
                  _tmp_16 = _stmt.getText(_cursorIndexOfContentOverrideType)
                }
                _tmpContentOverrideType = dao.__converters.value.toContentOverrideType(_tmp_16)
              }
              val _tmpReactionsEmojis: String?
              if (_cursorIndexOfReactionsEmojis == -1 || _stmt.isNull(_cursorIndexOfReactionsEmojis)) {
                _tmpReactionsEmojis = null
              } else {
                _tmpReactionsEmojis = _stmt.getText(_cursorIndexOfReactionsEmojis)
              }
              val _tmpReceivedAt: Long
              if (_cursorIndexOfReceivedAt == -1) {
                _tmpReceivedAt = 0
              } else {
                _tmpReceivedAt = _stmt.getLong(_cursorIndexOfReceivedAt)
              }
              // Receive scenario, topic type and label color are all non-null with no fallback. If
              // the column is absent, mapping fails for the whole page.
              val _tmpReceiveScenario: ReceiveScenario
              if (_cursorIndexOfReceiveScenario == -1) {
                error("Missing value for a NON-NULL column '_receiveScenario', found NULL value instead.")
              } else {
                val _tmp_17: String
                _tmp_17 = _stmt.getText(_cursorIndexOfReceiveScenario)
                // The text is read without a null check and passed to the converter, which turns
                // it into a ReceiveScenario.
                _tmpReceiveScenario = dao.__converters.value.toReceiveScenario(_tmp_17)
              }
              val _tmpBookmarked: Boolean
              if (_cursorIndexOfBookmarked == -1) {
                _tmpBookmarked = false
              } else {
                val _tmp_18: Int
                _tmp_18 = _stmt.getLong(_cursorIndexOfBookmarked).toInt()
                _tmpBookmarked = _tmp_18 != 0
              }
              val _tmpForwarded: Boolean
              if (_cursorIndexOfForwarded == -1) {
                _tmpForwarded = false
              } else {
                val _tmp_19: Int
                _tmp_19 = _stmt.getLong(_cursorIndexOfForwarded).toInt()
                _tmpForwarded = _tmp_19 != 0
              }
              val _tmpFromMessageXid: String?
              if (_cursorIndexOfFromMessageXid == -1 || _stmt.isNull(_cursorIndexOfFromMessageXid)) {
                _tmpFromMessageXid = null
              } else {
                _tmpFromMessageXid = _stmt.getText(_cursorIndexOfFromMessageXid)
              }
              val _tmpFromConversationXid: String?
              if (_cursorIndexOfFromConversationXid == -1 ||
                  _stmt.isNull(_cursorIndexOfFromConversationXid)) {
                _tmpFromConversationXid = null
              } else {
                _tmpFromConversationXid = _stmt.getText(_cursorIndexOfFromConversationXid)
              }
              val _tmpHasReminder: Boolean
              if (_cursorIndexOfHasReminder == -1) {
                _tmpHasReminder = false
              } else {
                val _tmp_20: Int
                _tmp_20 = _stmt.getLong(_cursorIndexOfHasReminder).toInt()
                _tmpHasReminder = _tmp_20 != 0
              }
              val _tmpActionLabel: String?
              if (_cursorIndexOfActionLabel == -1 || _stmt.isNull(_cursorIndexOfActionLabel)) {
                _tmpActionLabel = null
              } else {
                _tmpActionLabel = _stmt.getText(_cursorIndexOfActionLabel)
              }
              val _tmpAction: String?
              if (_cursorIndexOfAction == -1 || _stmt.isNull(_cursorIndexOfAction)) {
                _tmpAction = null
              } else {
                _tmpAction = _stmt.getText(_cursorIndexOfAction)
              }
              val _tmpAllowTextReply: Boolean
              if (_cursorIndexOfAllowTextReply == -1) {
                _tmpAllowTextReply = false
              } else {
                val _tmp_21: Int
                _tmp_21 = _stmt.getLong(_cursorIndexOfAllowTextReply).toInt()
                _tmpAllowTextReply = _tmp_21 != 0
              }
              val _tmpDescription: String?
              if (_cursorIndexOfDescription == -1 || _stmt.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null
              } else {
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
              }
              val _tmpSubject: String?
              if (_cursorIndexOfSubject == -1 || _stmt.isNull(_cursorIndexOfSubject)) {
                _tmpSubject = null
              } else {
                _tmpSubject = _stmt.getText(_cursorIndexOfSubject)
              }
              val _tmpShareUrl: String?
              if (_cursorIndexOfShareUrl == -1 || _stmt.isNull(_cursorIndexOfShareUrl)) {
                _tmpShareUrl = null
              } else {
                _tmpShareUrl = _stmt.getText(_cursorIndexOfShareUrl)
              }
              val _tmpUrgent: Boolean
              if (_cursorIndexOfUrgent == -1) {
                _tmpUrgent = false
              } else {
                val _tmp_22: Int
                _tmp_22 = _stmt.getLong(_cursorIndexOfUrgent).toInt()
                _tmpUrgent = _tmp_22 != 0
              }
              val _tmpAnimateText: Boolean
              if (_cursorIndexOfAnimateText == -1) {
                _tmpAnimateText = false
              } else {
                val _tmp_23: Int
                _tmp_23 = _stmt.getLong(_cursorIndexOfAnimateText).toInt()
                _tmpAnimateText = _tmp_23 != 0
              }
              val _tmpSpecializedType: String?
              if (_cursorIndexOfSpecializedType == -1 || _stmt.isNull(_cursorIndexOfSpecializedType)) {
                _tmpSpecializedType = null
              } else {
                _tmpSpecializedType = _stmt.getText(_cursorIndexOfSpecializedType)
              }
              val _tmpSpecializedEmoji: String?
              if (_cursorIndexOfSpecializedEmoji == -1 ||
                  _stmt.isNull(_cursorIndexOfSpecializedEmoji)) {
                _tmpSpecializedEmoji = null
              } else {
                _tmpSpecializedEmoji = _stmt.getText(_cursorIndexOfSpecializedEmoji)
              }
              val _tmpSpecializedTextBackground: NoteBackground
              if (_cursorIndexOfSpecializedTextBackground == -1) {
                error("Missing value for a NON-NULL column '_specializedTextBackground', found NULL value instead.")
              } else {
                val _tmp_24: Int
                _tmp_24 = _stmt.getLong(_cursorIndexOfSpecializedTextBackground).toInt()
                _tmpSpecializedTextBackground = dao.__converters.value.toNoteBackground(_tmp_24)
              }
              val _tmpTopicText: String?
              if (_cursorIndexOfTopicText == -1 || _stmt.isNull(_cursorIndexOfTopicText)) {
                _tmpTopicText = null
              } else {
                _tmpTopicText = _stmt.getText(_cursorIndexOfTopicText)
              }
              val _tmpTopicType: MessageTopicType
              if (_cursorIndexOfTopicType == -1) {
                error("Missing value for a NON-NULL column '_topicType', found NULL value instead.")
              } else {
                val _tmp_25: String
                _tmp_25 = _stmt.getText(_cursorIndexOfTopicType)
                // Topic type goes through the DAO's own string-to-enum parser rather than the
                // shared converters, as the event and label color do.
                _tmpTopicType = dao.__MessageTopicType_stringToEnum(_tmp_25)
              }
              val _tmpPutBackoffTimingId: Long?
              if (_cursorIndexOfPutBackoffTimingId == -1 ||
                  _stmt.isNull(_cursorIndexOfPutBackoffTimingId)) {
                _tmpPutBackoffTimingId = null
              } else {
                _tmpPutBackoffTimingId = _stmt.getLong(_cursorIndexOfPutBackoffTimingId)
              }
              val _tmpArchiveMark: Long?
              if (_cursorIndexOfArchiveMark == -1 || _stmt.isNull(_cursorIndexOfArchiveMark)) {
                _tmpArchiveMark = null
              } else {
                _tmpArchiveMark = _stmt.getLong(_cursorIndexOfArchiveMark)
              }
              val _tmpLabel: String?
              if (_cursorIndexOfLabel == -1 || _stmt.isNull(_cursorIndexOfLabel)) {
                _tmpLabel = null
              } else {
                _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
              }
              val _tmpLabelColor: MessageLabelColor
              if (_cursorIndexOfLabelColor == -1) {
                error("Missing value for a NON-NULL column '_labelColor', found NULL value instead.")
              } else {
                val _tmp_26: String
                _tmp_26 = _stmt.getText(_cursorIndexOfLabelColor)
                _tmpLabelColor = dao.__MessageLabelColor_stringToEnum(_tmp_26)
              }
              val _tmpRepliedToMessage: MessageXid?
              if (_cursorIndexOfRepliedToMessage == -1 ||
                  _stmt.isNull(_cursorIndexOfRepliedToMessage)) {
                _tmpRepliedToMessage = null
              } else {
                val _tmp_27: String
                _tmp_27 = _stmt.getText(_cursorIndexOfRepliedToMessage)
                // A present reply target is wrapped in a MessageXid. A null value or a missing
                // column leaves it null.
                _tmpRepliedToMessage = MessageXid(_tmp_27)
              }
              // Three-valued flag: null when the column is missing or holds NULL, otherwise true
              // or false by the nonzero rule above.
              val _tmpHydrated: Boolean?
              if (_cursorIndexOfHydrated == -1) {
                _tmpHydrated = null
              } else {
                val _tmp_28: Int?
                if (_stmt.isNull(_cursorIndexOfHydrated)) {
                  _tmp_28 = null
                } else {
                  _tmp_28 = _stmt.getLong(_cursorIndexOfHydrated).toInt()
                }
                _tmpHydrated = _tmp_28?.let { it != 0 }
              }
              // The four seconds columns make up one embedded RelatedSecondsData. It is null only
              // when all four are missing or null. If any one holds a value, the object is built
              // and the others stay null inside it. Example: with only a publisher id of "p", the
              // result is RelatedSecondsData(null, "p", null, null).
              val _tmpSecondsData: RelatedSecondsData?
              if ((_cursorIndexOfSecondSxid == -1 || _stmt.isNull(_cursorIndexOfSecondSxid)) &&
                  (_cursorIndexOfSecondPublisherId == -1 ||
                      _stmt.isNull(_cursorIndexOfSecondPublisherId)) &&
                  (_cursorIndexOfSecondReplyText == -1 ||
                      _stmt.isNull(_cursorIndexOfSecondReplyText)) &&
                  (_cursorIndexOfSecondReplyType == -1 ||
                      _stmt.isNull(_cursorIndexOfSecondReplyType))) {
                _tmpSecondsData = null
              } else {
                val _tmpSxid: String?
                if (_cursorIndexOfSecondSxid == -1 || _stmt.isNull(_cursorIndexOfSecondSxid)) {
                  _tmpSxid = null
                } else {
                  _tmpSxid = _stmt.getText(_cursorIndexOfSecondSxid)
                }
                val _tmpPublisherId: String?
                if (_cursorIndexOfSecondPublisherId == -1 ||
                    _stmt.isNull(_cursorIndexOfSecondPublisherId)) {
                  _tmpPublisherId = null
                } else {
                  _tmpPublisherId = _stmt.getText(_cursorIndexOfSecondPublisherId)
                }
                val _tmpReplyText: String?
                if (_cursorIndexOfSecondReplyText == -1 ||
                    _stmt.isNull(_cursorIndexOfSecondReplyText)) {
                  _tmpReplyText = null
                } else {
                  _tmpReplyText = _stmt.getText(_cursorIndexOfSecondReplyText)
                }
                val _tmpReplyType: SecondsReplyMessageType?
                if (_cursorIndexOfSecondReplyType == -1) {
                  _tmpReplyType = null
                } else {
                  val _tmp_29: String?
                  if (_stmt.isNull(_cursorIndexOfSecondReplyType)) {
                    _tmp_29 = null
                  } else {
                    _tmp_29 = _stmt.getText(_cursorIndexOfSecondReplyType)
                  }
                  // As with the content override, a NULL reply type is still given to the
                  // converter as null. Only a missing column bypasses the converter.
                  _tmpReplyType = dao.__converters.value.toSecondsReplyType(_tmp_29)
                }
                _tmpSecondsData = RelatedSecondsData(_tmpSxid, _tmpPublisherId, _tmpReplyText,
                    _tmpReplyType)
              }
              // The arguments are positional and follow the constructor, not the column order. For
              // instance, the seconds data sits between the reminder flag and the action label. A
              // change to MessageRoom's parameters must be mirrored here argument by argument.
              val _tmpMessage: MessageRoom =
                  MessageRoom(_tmpId,
                  _tmpConversationId,
                  _tmpCreatorId,
                  _tmpCreatedAt,
                  _tmpEvent,
                  _tmpText,
                  _tmpTextBackground,
                  _tmpImported,
                  _tmpImageXid,
                  _tmpImageUploaded,
                  _tmpVideoId,
                  _tmpLastPlayLocation,
                  _tmpPrototype,
                  _tmpViewed,
                  _tmpPut,
                  _tmpPutNeeded,
                  _tmpInterrupted,
                  _tmpParsedAsArchived,
                  _tmpParsedAsTrash,
                  _tmpHidden,
                  _tmpBlocked,
                  _tmpDeleted,
                  _tmpLive,
                  _tmpPresentAtRecordStart,
                  _tmpPlaybackIncomplete,
                  _tmpContentOverrideType,
                  _tmpReactionsEmojis,
                  _tmpReceivedAt,
                  _tmpReceiveScenario,
                  _tmpBookmarked,
                  _tmpForwarded,
                  _tmpFromMessageXid,
                  _tmpFromConversationXid,
                  _tmpHasReminder,
                  _tmpSecondsData,
                  _tmpActionLabel,
                  _tmpAction,
                  _tmpAllowTextReply,
                  _tmpDescription,
                  _tmpSubject,
                  _tmpShareUrl,
                  _tmpUrgent,
                  _tmpAnimateText,
                  _tmpSpecializedType,
                  _tmpSpecializedEmoji,
                  _tmpSpecializedTextBackground,
                  _tmpTopicText,
                  _tmpTopicType,
                  _tmpPutBackoffTimingId,
                  _tmpArchiveMark,
                  _tmpLabel,
                  _tmpLabelColor,
                  _tmpRepliedToMessage,
                  _tmpHydrated)
              // The video id is read again and used as the key into the map filled by the
              // relationship fetch.
              val _tmpVideo: VideoRoom?
              val _tmpKey_1: String?
              if (_stmt.isNull(_cursorIndexOfVideoId)) {
                _tmpKey_1 = null
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfVideoId)
              }
              if (_tmpKey_1 != null) {
                // Gives null when the fetch left no VideoRoom under that id, so a message whose
                // video row is absent still appears, just without its video.
                _tmpVideo = _collectionvideo.get(_tmpKey_1)
              } else {
                _tmpVideo = null
              }
              // Each row gives exactly one item, so the page holds as many items as the query
              // returned rows.
              _item = MessageWithVideo(_tmpMessage, _tmpVideo)
              _result.add(_item)
            }
            // The list is the value of the try and so of the whole connection block, which is what
            // convertRows returns.
            _result
          } finally {
            // Closing here releases the native statement on both the success path and the error
            // path.
            _stmt.close()
          }
        }
}
