/*
 * Implements SummaryDao on a RoomDatabase for the transcript_summary table and the message, video,
 * conversation and user tables it joins against. Writes go through one insert adapter that
 * replaces rows on conflict, or through plain DELETE statements, each run inside a transaction.
 * One-shot reads run as suspend calls on a read-only connection. The two Flow queries re-run
 * whenever any table they list changes. Each method prepares its own statement, binds arguments by
 * position, maps columns into the contract types and closes the statement in a finally block, even
 * when binding or reading throws.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.user.UserTitleInfoRoom

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("ktlint")
class SummaryDao_Impl(
  private val db: RoomDatabase,
) : SummaryDao {
  /**
   * Shared by both upsert overloads; because the SQL is INSERT OR REPLACE, a row that collides on
   * a key of transcript_summary replaces the old row instead of failing the write.
   */
  private val insertAdapterOfTranscriptSummaryRoom: EntityInsertAdapter<TranscriptSummaryRoom> =
      object : EntityInsertAdapter<TranscriptSummaryRoom>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `transcript_summary` (`videoXid`,`text`,`errorCode`,`version`,`tryAgainLater`) VALUES (?,?,?,?,?)"

        // The bind positions 1 to 5 follow the column order in createQuery, so reordering either
        // side silently stores values in the wrong columns.
        protected override fun bind(statement: SQLiteStatement, entity: TranscriptSummaryRoom) {
          statement.bindText(1, entity.videoXid)
          statement.bindText(2, entity.text)
          // A null errorCode is stored as SQL NULL and any other value as an integer; all()
          // reverses this with an isNull check.
          val _tmpErrorCode: Int? = entity.errorCode
          if (_tmpErrorCode == null) {
            statement.bindNull(3)
          } else {
            statement.bindLong(3, _tmpErrorCode.toLong())
          }
          statement.bindLong(4, entity.version.toLong())
          // SQLite has no boolean type, so tryAgainLater is stored as 1 or 0; all() reads any
          // nonzero value back as true, and pruneOutOfDateOrSetToRetry matches on tryAgainLater =
          // 1.
          val _tmp: Int = if (entity.tryAgainLater) 1 else 0
          statement.bindLong(5, _tmp.toLong())
        }
      }

  public override suspend fun upsert(transcript: TranscriptSummaryRoom): Unit =
      performSuspending(db, false, true) { _connection ->
    insertAdapterOfTranscriptSummaryRoom.insert(_connection, transcript)
  }

  /**
   * The whole list is written in one transaction, so an exception partway through rolls back the
   * rows already inserted; an empty list writes nothing.
   */
  public override suspend fun upsert(summaries: List<TranscriptSummaryRoom>): Unit =
      performSuspending(db, false, true) { _connection ->
    insertAdapterOfTranscriptSummaryRoom.insert(_connection, summaries)
  }

  /**
   * Finds the first message that carries the given video in a conversation with a server id, and
   * returns it together with its creator's user fields; returns null when no message matches.
   */
  public override suspend fun getVideoMessageInfo(videoXid: VideoXid): VideoMessageInfoRoom? {
    // All three sort keys are ascending, which is the SQLite default. The chosen row is the one
    // with the lowest _forwarded, then the earliest _receivedAt, then the earliest _createdAt, and
    // LIMIT 1 keeps only that row. The WHERE clause filters on the select alias
    // c_serverConversationID.
    val _sql: String = """
        |
        |        SELECT m._id as m_id,
        |             m._archiveMark as m_archiveMark,
        |             m._createdAt as m_createdAt,
        |             v._id as v_id,
        |             c._serverConversationID as c_serverConversationID,
        |             c._archiveMark as c_archiveMark,
        |             u._firstName as _firstName,
        |             u._lastName as _lastName,
        |             u._phone as _phone,
        |             u._deviceContactID as _deviceContactID,
        |             u._addedByPhoneNumber as _addedByPhoneNumber,
        |             u._deleted as _deleted,
        |             u._inviter_id as _inviter_id,
        |             u._isProMembershipMember as _isProMembershipMember
        |        FROM message m
        |        JOIN video v on v._id = m._video_id
        |        JOIN conversation c on c._id = m._conversation_id
        |        JOIN user u on u._id = m._creator_id
        |        WHERE v._id = ?
        |            AND c_serverConversationID IS NOT NULL
        |        ORDER BY m._forwarded, m._receivedAt, m._createdAt ASC LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // VideoXid exposes a nullable value; a null one throws IllegalStateException before any
        // row is read, inside the try, so the statement is still closed.
        val _argRaw: String = videoXid.value ?: error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
        _stmt.bindText(1, _argRaw)
        val _result: VideoMessageInfoRoom?
        if (_stmt.step()) {
          // Columns are read by fixed position, 0 to 13, in SELECT order; adding or moving a
          // selected column shifts every index after it.
          val _tmpM_id: MessageXid
          val _tmp: String
          _tmp = _stmt.getText(0)
          _tmpM_id = MessageXid(_tmp)
          val _tmpM_archiveMark: Long?
          if (_stmt.isNull(1)) {
            _tmpM_archiveMark = null
          } else {
            _tmpM_archiveMark = _stmt.getLong(1)
          }
          val _tmpM_createdAt: Long
          _tmpM_createdAt = _stmt.getLong(2)
          val _tmpV_id: VideoXid
          val _tmp_1: String
          _tmp_1 = _stmt.getText(3)
          _tmpV_id = VideoXid(_tmp_1)
          val _tmpC_serverConversationID: ConversationXid
          val _tmp_2: String
          _tmp_2 = _stmt.getText(4)
          _tmpC_serverConversationID = ConversationXid(_tmp_2)
          val _tmpC_archiveMark: Long?
          if (_stmt.isNull(5)) {
            _tmpC_archiveMark = null
          } else {
            _tmpC_archiveMark = _stmt.getLong(5)
          }
          val _tmp_3: UserTitleInfoRoom
          val _tmpFirstName: String?
          if (_stmt.isNull(6)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(6)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(7)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(7)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(8)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(8)
          }
          val _tmpDeviceContactID: String?
          if (_stmt.isNull(9)) {
            _tmpDeviceContactID = null
          } else {
            _tmpDeviceContactID = _stmt.getText(9)
          }
          // Integer flag columns become Booleans through a nonzero test, so 0 is false and any
          // other value is true.
          val _tmpAddedByPhoneNumber: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(10).toInt()
          _tmpAddedByPhoneNumber = _tmp_4 != 0
          val _tmpDeleted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(11).toInt()
          _tmpDeleted = _tmp_5 != 0
          val _tmpInviterId: Long?
          if (_stmt.isNull(12)) {
            _tmpInviterId = null
          } else {
            _tmpInviterId = _stmt.getLong(12)
          }
          val _tmpIsProMembershipMember: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(13).toInt()
          _tmpIsProMembershipMember = _tmp_6 != 0
          _tmp_3 = UserTitleInfoRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpDeviceContactID,_tmpAddedByPhoneNumber,_tmpDeleted,_tmpInviterId,_tmpIsProMembershipMember)
          // The user fields are packed into UserTitleInfoRoom first and passed as the first
          // constructor argument.
          _result = VideoMessageInfoRoom(_tmp_3,_tmpM_id,_tmpV_id,_tmpC_serverConversationID,_tmpM_createdAt,_tmpM_archiveMark,_tmpC_archiveMark)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the summary row for this video id, or null when there is none, and emits again after
   * every write to transcript_summary. Only the first row is read.
   */
  public override fun all(videoXid: String): Flow<TranscriptSummaryRoom?> {
    val _sql: String = "SELECT * FROM transcript_summary WHERE videoXid = ?"
    return createFlow(db, false, arrayOf("transcript_summary")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, videoXid)
        // The query uses SELECT *, so column positions are looked up by name; a missing column
        // throws here rather than returning a wrong value.
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfTryAgainLater: Int = getColumnIndexOrThrow(_stmt, "tryAgainLater")
        val _result: TranscriptSummaryRoom?
        if (_stmt.step()) {
          val _tmpVideoXid: String
          _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpErrorCode: Int?
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpErrorCode = null
          } else {
            _tmpErrorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
          }
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpTryAgainLater: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfTryAgainLater).toInt()
          _tmpTryAgainLater = _tmp != 0
          _result = TranscriptSummaryRoom(_tmpVideoXid,_tmpText,_tmpErrorCode,_tmpVersion,_tmpTryAgainLater)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the ids from vxids whose video row has no summary text or a summary below curVersion.
   * For example, with ids a, b and c and curVersion 3, where a has version 2, b has version 3 and
   * c has no summary, the result is a and c. Ids with no row in video are never returned, and the
   * order is not fixed because there is no ORDER BY.
   */
  public override suspend fun videosWithoutSummary(vxids: List<VideoXid>, curVersion: Int):
      List<VideoXid> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.appendLine()
    _stringBuilder.append("        ")
    _stringBuilder.append("SELECT v._id FROM video v")
    _stringBuilder.appendLine()
    _stringBuilder.append("        ")
    _stringBuilder.append("LEFT JOIN transcript_summary s ON v._id = s.videoXid")
    _stringBuilder.appendLine()
    _stringBuilder.append("        ")
    _stringBuilder.append("WHERE v._id IN (")
    val _inputSize: Int = vxids.size
    // Adds one comma-separated ? per id, so the IN list has exactly vxids.size parameters.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.appendLine()
    _stringBuilder.append("        ")
    _stringBuilder.append("AND (s.text IS NULL OR s.version < ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.appendLine()
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: VideoXid in vxids) {
          val _tmp: String = _item.value ?: error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
          _stmt.bindText(_argIndex, _tmp)
          _argIndex++
        }
        // curVersion takes the slot after all the list placeholders; with three ids it is bound at
        // index 4.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, curVersion.toLong())
        val _result: MutableList<VideoXid> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: VideoXid
          val _tmp_1: String
          _tmp_1 = _stmt.getText(0)
          _item_1 = VideoXid(_tmp_1)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns true only if a summary row for the video has text other than the empty string; a row
   * with empty text alone gives false.
   */
  public override suspend fun anyNonempty(videoXid: VideoXid): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM transcript_summary WHERE videoXid = ? AND text != '')"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argRaw: String = videoXid.value ?: error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
        _stmt.bindText(1, _argRaw)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits, oldest first, the videos in conversation id that still need a summary. A message counts
   * if it is unviewed or its playback is incomplete, is not an event, was created after the
   * conversation's _storylineMark (treated as 0 when null) and has a video with a non-null text
   * transcript. Its summary must also be missing or older than curVersion.
   */
  public override fun videosNotYetSummarized(id: Long, curVersion: Int): Flow<List<VideoNotYetTranscribed>> {
    val _sql: String = """
        |
        |        SELECT
        |            c._id as conversationId,
        |            m._video_id as videoXid,
        |            m._id as messageXid,
        |            v._textTranscript as pushNotificationTranscription
        |        FROM conversation c
        |        JOIN message m ON (
        |            c._id = ?
        |            AND c._serverConversationID IS NOT NULL
        |            AND m._conversation_id = ?
        |            AND (m._viewed = 0 OR m._playbackIncomplete = 1)
        |            AND m._event IS NULL
        |            AND m._createdAt > ifnull(c._storylineMark, 0)
        |            AND m._video_id IS NOT NULL
        |        )
        |        JOIN video v ON m._video_id = v._id AND v._textTranscript IS NOT NULL
        |        LEFT JOIN transcript_summary s ON m._video_id = s.videoXid
        |        WHERE s.text IS NULL OR s.version < ?
        |        ORDER BY m._createdAt ASC
        |    
        """.trimMargin()
    // All four joined tables are listed so that a change to any of them re-runs the query and
    // emits a fresh list.
    return createFlow(db, false, arrayOf("conversation", "message", "video", "transcript_summary")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same id fills both c._id and m._conversation_id; for id 7 and curVersion 3 the bound
        // values are 7, 7 and 3.
        _stmt.bindLong(_argIndex, id)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _argIndex = 3
        _stmt.bindLong(_argIndex, curVersion.toLong())
        val _result: MutableList<VideoNotYetTranscribed> = mutableListOf()
        while (_stmt.step()) {
          val _item: VideoNotYetTranscribed
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(0)
          val _tmpVideoXid: VideoXid
          val _tmp: String
          _tmp = _stmt.getText(1)
          _tmpVideoXid = VideoXid(_tmp)
          val _tmpMessageXid: MessageXid
          val _tmp_1: String
          _tmp_1 = _stmt.getText(2)
          _tmpMessageXid = MessageXid(_tmp_1)
          val _tmpPushNotificationTranscription: String
          _tmpPushNotificationTranscription = _stmt.getText(3)
          _item = VideoNotYetTranscribed(_tmpConversationId,_tmpVideoXid,_tmpMessageXid,_tmpPushNotificationTranscription)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes summaries older than curVersion and those flagged tryAgainLater, so the two
   * pending-summary queries report those videos again. With curVersion 3, a version 2 row is
   * deleted, a version 3 row with tryAgainLater set is deleted, and a version 3 row without it is
   * kept.
   */
  public override suspend fun pruneOutOfDateOrSetToRetry(curVersion: Int): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transcript_summary WHERE version < ? OR tryAgainLater = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, curVersion.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every summary row in one transaction.
   */
  public override suspend fun wipe(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transcript_summary"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps to a primitive or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
