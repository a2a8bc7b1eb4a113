/*
 * Reads and writes the transcript_full table and queries the message, conversation, video and user
 * tables around it, all through one RoomDatabase kept for the object's lifetime. Writes use two
 * insert statements that differ only in how they handle conflicts, plus DELETE and UPDATE
 * statements. The conditional UPDATEs return how many rows changed, so callers can tell whether
 * their state change took effect. Reads either run once inside a suspending read-only call or come
 * back as Flows that rerun the query whenever a listed table changes. The transcript state is
 * stored as its constant name in a text column, converted by the two private functions at the end,
 * and several SQL literals depend on that spelling.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.transcript.data.TranscriptState.AVAILABLE_ON_SERVER
import co.prisator.datalayer.transcript.data.TranscriptState.FETCHING
import co.prisator.datalayer.transcript.data.TranscriptState.GENERATING
import co.prisator.datalayer.transcript.data.TranscriptState.STORED
import co.prisator.datalayer.transcript.data.TranscriptState.TRUNCATED
import co.prisator.datalayer.transcript.data.TranscriptState.UNAVAILABLE
import co.prisator.datalayer.transcript.domain.MessagePreviewRoom
import co.prisator.datalayer.user.UserTitleInfoRoom

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Subclasses the abstract DAO; the constructor's database is stored in init, and both insert
 * adapters are built there before any method can run.
 */
@Suppress("KotlinRedundantDiagnosticSuppress")
public class FullTranscriptDao_Impl(
  __db: RoomDatabase,
) : FullTranscriptDao() {
  /**
   * Every statement and Flow in this class runs against this database; it is set once in init and
   * never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Used only by the two placeholder inserts, so a placeholder can be written repeatedly without
   * disturbing a row that already exists.
   */
  private val __insertAdapterOfTranscriptFullRoom_1: EntityInsertAdapter<TranscriptFullRoom>

  /**
   * Used by both upsert overloads; the single-row and list forms share this one statement.
   */
  private val __insertAdapterOfTranscriptFullRoom: EntityInsertAdapter<TranscriptFullRoom>

  init {
    this.__db = __db
    // Keeps an existing row for the same video.
    this.__insertAdapterOfTranscriptFullRoom_1 = object : EntityInsertAdapter<TranscriptFullRoom>()
      {
      // On a constraint conflict SQLite silently drops the new row instead of raising an error, so
      // the call succeeds whether or not a row was written.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `transcript_full` (`videoXid`,`text`,`wordsJson`,`errorCode`,`version`,`tryAgainLater`,`transcriptState`) VALUES (?,?,?,?,?,?,?)"

      // Binds the seven placeholders in the column order of the INSERT above; the other adapter
      // binds identically, so a change to the columns has to be made in both.
      protected override fun bind(statement: SQLiteStatement, entity: TranscriptFullRoom) {
        statement.bindText(1, entity.videoXid)
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.wordsJson)
        // A null error code is written as SQL NULL, which hasUnavailableTranscript reads as no
        // error.
        val _tmpErrorCode: Int? = entity.errorCode
        if (_tmpErrorCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpErrorCode.toLong())
        }
        statement.bindLong(5, entity.version.toLong())
        // Stored as 1 or 0; readers treat any nonzero value as true, while
        // pruneOutOfDateOrSetToRetry and hasUnavailableTranscript match exactly 1.
        val _tmp: Int = if (entity.tryAgainLater) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // The state is stored as its constant name, e.g. AVAILABLE_ON_SERVER becomes the text
        // 'AVAILABLE_ON_SERVER', which is what the string literals in the queries below compare
        // against.
        val _tmp_1: String = __TranscriptState_enumToString(entity.transcriptState)
        statement.bindText(7, _tmp_1)
      }
    }
    // Overwrites an existing row for the same video.
    this.__insertAdapterOfTranscriptFullRoom = object : EntityInsertAdapter<TranscriptFullRoom>() {
      // REPLACE removes the conflicting row and inserts the new one, so every column,
      // transcriptState included, takes the entity's value; a state set earlier through
      // updateTranscriptState does not survive unless the entity carries it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `transcript_full` (`videoXid`,`text`,`wordsJson`,`errorCode`,`version`,`tryAgainLater`,`transcriptState`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TranscriptFullRoom) {
        statement.bindText(1, entity.videoXid)
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.wordsJson)
        val _tmpErrorCode: Int? = entity.errorCode
        if (_tmpErrorCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpErrorCode.toLong())
        }
        statement.bindLong(5, entity.version.toLong())
        val _tmp: Int = if (entity.tryAgainLater) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: String = __TranscriptState_enumToString(entity.transcriptState)
        statement.bindText(7, _tmp_1)
      }
    }
  }

  /**
   * Runs as a write in its own transaction; when a conflicting row is already there, nothing
   * changes and no error is reported.
   */
  public override suspend fun insertPlaceholderIfAbsent(transcript: TranscriptFullRoom): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTranscriptFullRoom_1.insert(_connection, transcript)
  }

  /**
   * Same insert as the suspending version, but the calling thread waits until the write has
   * finished.
   */
  public override fun insertPlaceholderIfAbsentBlocking(transcript: TranscriptFullRoom) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfTranscriptFullRoom_1.insert(_connection, transcript)
    }
  }

  /**
   * Writes the whole entity, replacing any conflicting row.
   */
  public override suspend fun upsert(transcript: TranscriptFullRoom): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTranscriptFullRoom.insert(_connection, transcript)
  }

  /**
   * All rows are written within one transaction, so a failure part way rolls back the rows already
   * inserted by this call; an empty list writes nothing.
   */
  public override suspend fun upsert(transcripts: List<TranscriptFullRoom>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTranscriptFullRoom.insert(_connection, transcripts)
  }

  // Runs the base implementation inside a write transaction.
  public override fun ensureAndUpdateTranscriptStateFromSyncBlocking(videoXid: String, state: TranscriptState) {
    // The connection argument goes unused and the base method does the work; the two overloads
    // differ only in whether the id arrives as a String or a VideoXid.
    performBlocking(__db, false, true) { _ ->
      super@FullTranscriptDao_Impl.ensureAndUpdateTranscriptStateFromSyncBlocking(videoXid, state)
    }
  }

  // Runs the base implementation inside a write transaction.
  public override fun ensureAndUpdateTranscriptStateFromSyncBlocking(videoXid: VideoXid, state: TranscriptState) {
    performBlocking(__db, false, true) { _ ->
      super@FullTranscriptDao_Impl.ensureAndUpdateTranscriptStateFromSyncBlocking(videoXid, state)
    }
  }

  // Runs the base implementation inside a transaction.
  public override suspend fun ensureAndUpdateTranscriptState(videoXid: VideoXid, state: TranscriptState): Unit = performInTransactionSuspending(__db) {
    // The block here is suspending, which lets the suspending base method run inside the
    // transaction.
    super@FullTranscriptDao_Impl.ensureAndUpdateTranscriptState(videoXid, state)
  }

  /**
   * Finds one message that carries the given video and belongs to a conversation with a server id,
   * together with its creator's user fields. Sorting is ascending on _forwarded, then _receivedAt,
   * then _createdAt, and LIMIT 1 keeps the first row. For example, of two messages with _forwarded
   * 1 and 0, the one with 0 wins whatever their times. Returns null when no row matches.
   */
  public override suspend fun getVideoMessageInfo(videoXid: VideoXid): VideoMessageInfoRoom? =
      performSuspending(__db, true, false) { _connection ->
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
    // The WHERE clause uses the select alias c_serverConversationID, which SQLite resolves to
    // c._serverConversationID. Columns are read below by position, 0 through 13 in select-list
    // order, so reordering or inserting a column in the SELECT shifts every read.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmpRaw = videoXid.value
      // A VideoXid holding null raises IllegalStateException here, before the statement is run.
      if (_tmpRaw == null) {
        error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
      }
      _stmt.bindText(_argIndex, _tmpRaw)
      val _result: VideoMessageInfoRoom?
      if (_stmt.step()) {
        val _tmpMessageXid: MessageXid = MessageXid(_stmt.getText(0))
        val _tmpMessageArchiveMark: Long? = if (_stmt.isNull(1)) null else _stmt.getLong(1)
        val _tmpCreatedAt: Long = _stmt.getLong(2)
        // Column 3 equals the bound id through the join condition, and the WHERE clause excludes
        // NULL in column 4, so both are read without a null check.
        val _tmpVideoXid: VideoXid = VideoXid(_stmt.getText(3))
        val _tmpConversationXid: ConversationXid = ConversationXid(_stmt.getText(4))
        val _tmpConversationArchiveMark: Long? = if (_stmt.isNull(5)) null else _stmt.getLong(5)
        val _tmpFirstName: String? = if (_stmt.isNull(6)) null else _stmt.getText(6)
        val _tmpLastName: String? = if (_stmt.isNull(7)) null else _stmt.getText(7)
        val _tmpPhone: String? = if (_stmt.isNull(8)) null else _stmt.getText(8)
        val _tmpDeviceContactId: String? = if (_stmt.isNull(9)) null else _stmt.getText(9)
        // Flags are stored as integers, and any nonzero value maps to true.
        val _tmpAddedByPhoneNumber: Boolean = _stmt.getLong(10).toInt() != 0
        val _tmpDeleted: Boolean = _stmt.getLong(11).toInt() != 0
        val _tmpInviterId: Long? = if (_stmt.isNull(12)) null else _stmt.getLong(12)
        val _tmpIsProMembershipMember: Boolean = _stmt.getLong(13).toInt() != 0
        // The eight user columns are grouped into one value and passed by position, so argument
        // order matters.
        val _tmpUserTitleInfo: UserTitleInfoRoom = UserTitleInfoRoom(
          _tmpFirstName,
          _tmpLastName,
          _tmpPhone,
          _tmpDeviceContactId,
          _tmpAddedByPhoneNumber,
          _tmpDeleted,
          _tmpInviterId,
          _tmpIsProMembershipMember,
        )
        _result = VideoMessageInfoRoom(
          _tmpUserTitleInfo,
          _tmpMessageXid,
          _tmpVideoXid,
          _tmpConversationXid,
          _tmpCreatedAt,
          _tmpMessageArchiveMark,
          _tmpConversationArchiveMark,
        )
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Emits the row for the id, or null when there is none, and emits again after every change to
   * transcript_full, including changes to other videos' rows. The id is a plain String, so it is
   * bound with no null check.
   */
  public override fun all(videoXid: String): Flow<TranscriptFullRoom?> {
    return createFlow(__db, false, arrayOf("transcript_full")) { _connection ->
      val _sql: String = "SELECT * FROM transcript_full WHERE videoXid = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, videoXid)
        // With SELECT * the column positions are looked up by name; a missing column throws rather
        // than reading the wrong one.
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfWordsJson: Int = getColumnIndexOrThrow(_stmt, "wordsJson")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfTryAgainLater: Int = getColumnIndexOrThrow(_stmt, "tryAgainLater")
        val _columnIndexOfTranscriptState: Int = getColumnIndexOrThrow(_stmt, "transcriptState")
        val _result: TranscriptFullRoom?
        if (_stmt.step()) {
          val _tmpVideoXid: String
          _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpWordsJson: String
          _tmpWordsJson = _stmt.getText(_columnIndexOfWordsJson)
          val _tmpErrorCode: Int?
          if (_stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpErrorCode = null
          } else {
            // Read as a Long and narrowed to Int, matching how the adapters wrote it from an Int.
            _tmpErrorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
          }
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpTryAgainLater: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfTryAgainLater).toInt()
          _tmpTryAgainLater = _tmp != 0
          val _tmpTranscriptState: TranscriptState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTranscriptState)
          // An unrecognised state name throws IllegalArgumentException, which fails the collector
          // of this Flow.
          _tmpTranscriptState = __TranscriptState_stringToEnum(_tmp_1)
          _result = TranscriptFullRoom(
            videoXid = _tmpVideoXid,
            text = _tmpText,
            wordsJson = _tmpWordsJson,
            errorCode = _tmpErrorCode,
            version = _tmpVersion,
            tryAgainLater = _tmpTryAgainLater,
            transcriptState = _tmpTranscriptState,
          )
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Same lookup and mapping as all, except that a row whose state is UNAVAILABLE yields null, just
   * as a missing row does. The IS NULL test keeps rows with no state, because NULL !=
   * 'UNAVAILABLE' is not true in SQL and would otherwise drop them.
   */
  public override fun allExcludingUnavailable(videoXid: VideoXid): Flow<TranscriptFullRoom?> {
    return createFlow(__db, false, arrayOf("transcript_full")) { _connection ->
      val _sql: String = """
          |
          |        SELECT t.* FROM transcript_full t
          |        WHERE t.videoXid = ?
          |        AND (t.transcriptState IS NULL OR t.transcriptState != 'UNAVAILABLE')
          |    
          """.trimMargin()
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        val _tmpRaw = videoXid.value
        if (_tmpRaw == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
        }
        _stmt.bindText(_argIndex, _tmpRaw)
        val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfWordsJson: Int = getColumnIndexOrThrow(_stmt, "wordsJson")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfTryAgainLater: Int = getColumnIndexOrThrow(_stmt, "tryAgainLater")
        val _columnIndexOfTranscriptState: Int = getColumnIndexOrThrow(_stmt, "transcriptState")
        val _result: TranscriptFullRoom?
        if (_stmt.step()) {
          val _tmpVideoXid: String
          _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpWordsJson: String
          _tmpWordsJson = _stmt.getText(_columnIndexOfWordsJson)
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
          val _tmpTranscriptState: TranscriptState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTranscriptState)
          _tmpTranscriptState = __TranscriptState_stringToEnum(_tmp_1)
          _result = TranscriptFullRoom(
            videoXid = _tmpVideoXid,
            text = _tmpText,
            wordsJson = _tmpWordsJson,
            errorCode = _tmpErrorCode,
            version = _tmpVersion,
            tryAgainLater = _tmpTryAgainLater,
            transcriptState = _tmpTranscriptState,
          )
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Lists a conversation's messages that are still unseen or were not played to the end, oldest
   * first, and emits again when messages, conversations or videos change. All filters sit in the
   * inner JOIN condition, where they act like a WHERE. The query leaves out events, deleted,
   * hidden and blocked messages, the conversation's intro message, and anything created at or
   * before the storyline mark; a null mark counts as 0. Messages with no matching video row drop
   * out through the second join.
   */
  public override fun messagePreviews(conversationId: ConversationId): Flow<List<MessagePreviewRoom>> {
    return createFlow(__db, false, arrayOf("message", "conversation", "video")) { _connection ->
      val _sql: String = """
          |
          |        SELECT m._id as m_id,
          |                m._video_id as m_video_id,
          |                m._imageXID as m_imageXID,
          |                m._creator_id as m_creator_id,
          |                m._createdAt as m_createdAt,
          |                m._text as m_text,
          |                m._secondReplyText as m_secondReplyText,
          |                v._textTranscript as v_textTranscript,
          |                v._duration as v_duration
          |        FROM message m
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
          |        JOIN video v on m._video_id = v._id
          |        ORDER BY m._createdAt ASC
          |   
          """.trimMargin()
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The conversation id is numeric and bound as a Long, unlike the text ids bound elsewhere
        // in this class.
        _stmt.bindLong(_argIndex, conversationId.value)
        // Fixed positions that follow the SELECT list order, so the select list and these values
        // must change together.
        val _columnIndexOfMId: Int = 0
        val _columnIndexOfMVideoId: Int = 1
        val _columnIndexOfMImageXID: Int = 2
        val _columnIndexOfMCreatorId: Int = 3
        val _columnIndexOfMCreatedAt: Int = 4
        val _columnIndexOfMText: Int = 5
        val _columnIndexOfMSecondReplyText: Int = 6
        val _columnIndexOfVTextTranscript: Int = 7
        val _columnIndexOfVDuration: Int = 8
        val _result: MutableList<MessagePreviewRoom> = mutableListOf()
        // Each row becomes one item; no rows gives an empty list, never null.
        while (_stmt.step()) {
          val _item: MessagePreviewRoom
          val _tmpMXid: MessageXid?
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfMId)
          _tmpMXid = MessageXid(_tmp)
          val _tmpMVideoXid: VideoXid?
          if (_stmt.isNull(_columnIndexOfMVideoId)) {
            _tmpMVideoXid = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfMVideoId)
            _tmpMVideoXid = VideoXid(_tmp_1)
          }
          val _tmpMImageXid: String?
          if (_stmt.isNull(_columnIndexOfMImageXID)) {
            _tmpMImageXid = null
          } else {
            _tmpMImageXid = _stmt.getText(_columnIndexOfMImageXID)
          }
          val _tmpMCreatorId: Long?
          if (_stmt.isNull(_columnIndexOfMCreatorId)) {
            _tmpMCreatorId = null
          } else {
            _tmpMCreatorId = _stmt.getLong(_columnIndexOfMCreatorId)
          }
          val _tmpMCreatedAt: Long
          _tmpMCreatedAt = _stmt.getLong(_columnIndexOfMCreatedAt)
          val _tmpMText: String?
          if (_stmt.isNull(_columnIndexOfMText)) {
            _tmpMText = null
          } else {
            _tmpMText = _stmt.getText(_columnIndexOfMText)
          }
          val _tmpMSecondReplyText: String?
          if (_stmt.isNull(_columnIndexOfMSecondReplyText)) {
            _tmpMSecondReplyText = null
          } else {
            _tmpMSecondReplyText = _stmt.getText(_columnIndexOfMSecondReplyText)
          }
          val _tmpVTextTranscript: String?
          if (_stmt.isNull(_columnIndexOfVTextTranscript)) {
            _tmpVTextTranscript = null
          } else {
            _tmpVTextTranscript = _stmt.getText(_columnIndexOfVTextTranscript)
          }
          val _tmpVDuration: Long?
          if (_stmt.isNull(_columnIndexOfVDuration)) {
            _tmpVDuration = null
          } else {
            _tmpVDuration = _stmt.getLong(_columnIndexOfVDuration)
          }
          _item = MessagePreviewRoom(
            xid = _tmpMXid,
            videoXid = _tmpMVideoXid,
            imageXid = _tmpMImageXid,
            creatorId = _tmpMCreatorId,
            createdAt = _tmpMCreatedAt,
            text = _tmpMText,
            secondReplyText = _tmpMSecondReplyText,
            textTranscript = _tmpVTextTranscript,
            duration = _tmpVDuration,
          )
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Keeps, from the given ids, the videos that have a complete text transcript but either no
   * transcript_full text or one older than curVersion. Through the LEFT JOIN, a video with no
   * transcript_full row counts as missing, since t.text is then NULL.
   */
  public override suspend fun videosWithoutTranscription(mxid: List<VideoXid>, curVersion: Int):
      List<VideoXid> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT v._id FROM video v")
    _stringBuilder.append("\n")
    _stringBuilder.append("        LEFT JOIN transcript_full t ON v._id = t.videoXid")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE v._id IN (")
    val _inputSize: Int = mxid.size
    // The IN list needs one placeholder per id, so the SQL is assembled on each call. For example,
    // three ids give IN (?,?,?), with the ids bound at 1 to 3 and curVersion at 4.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND v._textTranscript IS NOT NULL")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND v._transcriptIncomplete = 0")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND (t.text IS NULL OR t.version < ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    // Runs read-only and outside a transaction; with no ORDER BY, the ids come back in whatever
    // order SQLite produces, not in the order given.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        for (_item: VideoXid in mxid) {
          val _tmpRaw = _item.value
          if (_tmpRaw == null) {
            error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
          }
          _stmt.bindText(_argIndex, _tmpRaw)
          _argIndex++
        }
        // Set from the list size rather than left over from the loop, so the version always binds
        // to the placeholder after the last id; with an empty list it binds at 1.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, curVersion.toLong())
        val _result: MutableList<VideoXid> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: VideoXid?
          val _tmp: String
          _tmp = _stmt.getText(0)
          _item_1 = VideoXid(_tmp)
          _result.add(_item_1)
        }
        _result
      }
    }
  }

  /**
   * Emits a list holding at most one entry because of LIMIT 1. That entry is the newest qualifying
   * message whose video has a complete text transcript and whose transcript_full row is in the
   * AVAILABLE_ON_SERVER state. The message must be created at or after cutoffSeconds. It must also
   * either be newer than the conversation's archive mark, with a null mark counting as 0, or carry
   * its own archive mark. For example, with cutoffSeconds 1000, a message with _createdAt 999 is
   * skipped even if everything else matches.
   */
  public override fun videosWithMissingContent(cutoffSeconds: Long):
      Flow<List<VideoNotYetTranscribed>> {
    return createFlow(__db, false, arrayOf("conversation", "message", "video", "transcript_full")) {
        _connection ->
      val _sql: String = """
          |
          |        SELECT
          |            c._id as conversationId,
          |            m._video_id as videoXid,
          |            m._id as messageXid,
          |            v._textTranscript as pushNotificationTranscription
          |        FROM conversation c
          |        JOIN message m ON (
          |            c._serverConversationID IS NOT NULL
          |            AND m._conversation_id = c._id
          |            AND m._event IS NULL
          |            AND m._video_id IS NOT NULL
          |            AND m._deleted = 0
          |            AND c._deleted = 0
          |            AND m._hidden = 0
          |            AND m._blocked = 0
          |        )
          |        JOIN video v ON m._video_id = v._id
          |            AND v._textTranscript IS NOT NULL
          |            AND v._transcriptIncomplete = 0
          |        JOIN transcript_full tf ON tf.videoXid = v._id
          |            AND tf.transcriptState = 'AVAILABLE_ON_SERVER'
          |        WHERE (m._createdAt >= IFNULL(c._archiveMark, 0) OR m._archiveMark IS NOT NULL)
          |            AND m._createdAt >= ?
          |        ORDER BY m._createdAt DESC
          |        LIMIT 1
          |    
          """.trimMargin()
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Compared directly with m._createdAt, so the caller has to pass the same unit that column
        // holds.
        _stmt.bindLong(_argIndex, cutoffSeconds)
        val _columnIndexOfConversationId: Int = 0
        val _columnIndexOfVideoXid: Int = 1
        val _columnIndexOfMessageXid: Int = 2
        val _columnIndexOfPushNotificationTranscription: Int = 3
        val _result: MutableList<VideoNotYetTranscribed> = mutableListOf()
        while (_stmt.step()) {
          val _item: VideoNotYetTranscribed
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpVideoXid: VideoXid?
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfVideoXid)
          _tmpVideoXid = VideoXid(_tmp)
          val _tmpMessageXid: MessageXid?
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfMessageXid)
          _tmpMessageXid = MessageXid(_tmp_1)
          val _tmpPushNotificationTranscription: String
          // Read as non-null; the join requires v._textTranscript IS NOT NULL, so this column
          // always has a value.
          _tmpPushNotificationTranscription = _stmt.getText(_columnIndexOfPushNotificationTranscription)
          _item = VideoNotYetTranscribed(
            conversationId = _tmpConversationId,
            videoXid = _tmpVideoXid,
            messageXid = _tmpMessageXid,
            pushNotificationTranscript = _tmpPushNotificationTranscription,
          )
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Like videosWithMissingContent, picks at most the single newest qualifying message, but it has
   * no cutoff and no state test. Instead it requires the full transcript to be missing or out of
   * date. The LEFT JOIN lets a video with no transcript_full row through. For example, with
   * curVersion 3, a row at version 2 qualifies and a row at version 3 with text does not.
   */
  public override fun videosWithMissingContentByVersion(curVersion: Int):
      Flow<List<VideoNotYetTranscribed>> {
    return createFlow(__db, false, arrayOf("conversation", "message", "video", "transcript_full")) {
        _connection ->
      val _sql: String = """
          |
          |        SELECT
          |            c._id as conversationId,
          |            m._video_id as videoXid,
          |            m._id as messageXid,
          |            v._textTranscript as pushNotificationTranscription
          |        FROM conversation c
          |        JOIN message m ON (
          |            c._serverConversationID IS NOT NULL
          |            AND m._conversation_id = c._id
          |            AND m._event IS NULL
          |            AND m._video_id IS NOT NULL
          |            AND m._deleted = 0
          |            AND c._deleted = 0
          |            AND m._hidden = 0
          |            AND m._blocked = 0
          |        )
          |        JOIN video v ON m._video_id = v._id
          |            AND v._textTranscript IS NOT NULL
          |            AND v._transcriptIncomplete = 0
          |        LEFT JOIN transcript_full t ON v._id = t.videoXid
          |        WHERE (t.text IS NULL OR t.version < ?)
          |            AND (m._createdAt >= IFNULL(c._archiveMark, 0) OR m._archiveMark IS NOT NULL)
          |        ORDER BY m._createdAt DESC
          |        LIMIT 1
          |    
          """.trimMargin()
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, curVersion.toLong())
        val _columnIndexOfConversationId: Int = 0
        val _columnIndexOfVideoXid: Int = 1
        val _columnIndexOfMessageXid: Int = 2
        val _columnIndexOfPushNotificationTranscription: Int = 3
        val _result: MutableList<VideoNotYetTranscribed> = mutableListOf()
        while (_stmt.step()) {
          val _item: VideoNotYetTranscribed
          val _tmpConversationId: Long
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId)
          val _tmpVideoXid: VideoXid?
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfVideoXid)
          _tmpVideoXid = VideoXid(_tmp)
          val _tmpMessageXid: MessageXid?
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfMessageXid)
          _tmpMessageXid = MessageXid(_tmp_1)
          val _tmpPushNotificationTranscription: String
          _tmpPushNotificationTranscription = _stmt.getText(_columnIndexOfPushNotificationTranscription)
          _item = VideoNotYetTranscribed(
            conversationId = _tmpConversationId,
            videoXid = _tmpVideoXid,
            messageXid = _tmpMessageXid,
            pushNotificationTranscript = _tmpPushNotificationTranscription,
          )
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns null both when no row exists and when the row's state column is NULL, so the result
   * cannot tell these cases apart.
   */
  public override suspend fun getTranscriptState(videoXid: VideoXid): TranscriptState? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT transcriptState FROM transcript_full WHERE videoXid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmpRaw = videoXid.value
      if (_tmpRaw == null) {
        error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
      }
      _stmt.bindText(_argIndex, _tmpRaw)
      val _result: TranscriptState?
      if (_stmt.step()) {
        if (_stmt.isNull(0)) {
          _result = null
        } else {
          val _tmp: String
          _tmp = _stmt.getText(0)
          _result = __TranscriptState_stringToEnum(_tmp)
        }
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * True only when a row exists with non-empty text: an empty string fails the != test, and so
   * does NULL text, because the comparison yields NULL. EXISTS always produces one row, so the
   * false branch below is reached only if stepping yields nothing.
   */
  public override suspend fun hasTranscription(videoXid: VideoXid): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM transcript_full WHERE videoXid = ? AND text != '')"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmpRaw = videoXid.value
      if (_tmpRaw == null) {
        error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
      }
      _stmt.bindText(_argIndex, _tmpRaw)
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    }
  }

  /**
   * True when the row records an error code or is flagged for retry; transcriptState, UNAVAILABLE
   * included, is not consulted, and a missing row gives false.
   */
  public override suspend fun hasUnavailableTranscript(videoXid: VideoXid): Boolean {
    return performSuspending(__db, true, false) { _connection ->
      val _sql: String = "SELECT EXISTS(SELECT 1 FROM transcript_full WHERE videoXid = ? AND (errorCode IS NOT NULL OR tryAgainLater = 1))"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        val _tmpRaw = videoXid.value
        if (_tmpRaw == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
        }
        _stmt.bindText(_argIndex, _tmpRaw)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      }
    }
  }

  /**
   * Deletes, in one write transaction, the rows older than curVersion and the rows flagged for
   * retry. For example, with curVersion 4, rows at versions 1 to 3 go, and a version 4 row goes
   * too if tryAgainLater is 1. The version-based queries above then report these videos as missing
   * again.
   */
  public override suspend fun pruneOutOfDateOrSetToRetry(curVersion: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transcript_full WHERE version < ? OR tryAgainLater = 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, curVersion.toLong())
      _stmt.step()
    }
  }

  /**
   * Empties the table; open Flows that watch transcript_full then rerun and emit null or fewer
   * entries.
   */
  public override suspend fun wipe(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transcript_full"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Sets the state unconditionally. When no row exists for the id, nothing is inserted and the
   * caller gets no indication, unlike the two counting variants below.
   */
  public override suspend fun updateTranscriptState(videoXid: VideoXid, state: TranscriptState):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE transcript_full SET transcriptState = ? WHERE videoXid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholder 1 takes the new state and placeholder 2 the id, matching their order in the
      // SQL.
      val _tmp: String = __TranscriptState_enumToString(state)
      _stmt.bindText(_argIndex, _tmp)
      _argIndex = 2
      val _tmpRaw = videoXid.value
      if (_tmpRaw == null) {
        error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
      }
      _stmt.bindText(_argIndex, _tmpRaw)
      _stmt.step()
    }
  }

  /**
   * Moves the state only when it is NULL or GENERATING, so a sync cannot overwrite a state that
   * has already moved on. For example, a row in FETCHING stays FETCHING and the call returns 0.
   * The return value is the number of rows this UPDATE changed.
   */
  public override fun updateTranscriptStateFromSyncBlocking(videoXid: VideoXid, newState: TranscriptState): Int {
    return performBlocking(__db, false, true) { _connection ->
      val _sql: String = """
          |
          |        UPDATE transcript_full SET transcriptState = ?
          |        WHERE videoXid = ?
          |        AND (transcriptState IS NULL OR transcriptState = 'GENERATING')
          |    
          """.trimMargin()
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        val _tmp: String = __TranscriptState_enumToString(newState)
        _stmt.bindText(_argIndex, _tmp)
        _argIndex = 2
        val _tmpRaw = videoXid.value
        if (_tmpRaw == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
        }
        _stmt.bindText(_argIndex, _tmpRaw)
        _stmt.step()
        // Read on the same connection directly after step, so the count belongs to this UPDATE.
        getTotalChangedRows(_connection)
      }
    }
  }

  /**
   * Works as a compare-and-set: the state changes only when it currently equals currentState, and
   * the changed-row count is returned. A count of 0 means the state had already changed or the row
   * is absent. A NULL state never equals currentState, so rows without a state are left alone.
   */
  public override suspend fun updateTranscriptStateIfCurrent(
    videoXid: VideoXid,
    currentState: TranscriptState,
    newState: TranscriptState,
  ): Int {
    return performSuspending(__db, false, true) { _connection ->
      val _sql: String = """
          |
          |        UPDATE transcript_full SET transcriptState = ?
          |        WHERE videoXid = ? AND transcriptState = ?
          |    
          """.trimMargin()
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        val _tmp: String = __TranscriptState_enumToString(newState)
        _stmt.bindText(_argIndex, _tmp)
        _argIndex = 2
        val _tmpRaw = videoXid.value
        if (_tmpRaw == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
        }
        _stmt.bindText(_argIndex, _tmpRaw)
        // The expected state is the third placeholder, after the new state and the id.
        _argIndex = 3
        val _tmp_1: String = __TranscriptState_enumToString(currentState)
        _stmt.bindText(_argIndex, _tmp_1)
        _stmt.step()
        getTotalChangedRows(_connection)
      }
    }
  }

  /**
   * The when has no else branch, so adding a TranscriptState constant stops this from compiling
   * until it is mapped here. The names must match the literals used in the SQL above and the names
   * that stringToEnum accepts.
   */
  private fun __TranscriptState_enumToString(_value: TranscriptState): String {
    val _name: String = when (_value) {
      TRUNCATED -> "TRUNCATED"
      STORED -> "STORED"
      GENERATING -> "GENERATING"
      FETCHING -> "FETCHING"
      AVAILABLE_ON_SERVER -> "AVAILABLE_ON_SERVER"
      UNAVAILABLE -> "UNAVAILABLE"
    }
    return _name
  }

  /**
   * Matching is exact and case-sensitive; any other text, such as a lowercase name, throws
   * IllegalArgumentException, which reaches the caller of whichever read hit it.
   */
  private fun __TranscriptState_stringToEnum(_value: String): TranscriptState {
    val _result: TranscriptState = when (_value) {
      "TRUNCATED" -> TRUNCATED
      "STORED" -> STORED
      "GENERATING" -> GENERATING
      "FETCHING" -> FETCHING
      "AVAILABLE_ON_SERVER" -> AVAILABLE_ON_SERVER
      "UNAVAILABLE" -> UNAVAILABLE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  public companion object {
    /**
     * Returns an empty list: no converter classes are needed, because the state column is
     * converted by the private functions above and the id wrappers are unwrapped to their raw
     * values when bound.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
