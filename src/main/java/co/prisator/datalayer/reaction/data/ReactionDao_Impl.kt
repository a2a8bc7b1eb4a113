package co.prisator.datalayer.reaction.data

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.user.UserXid
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName"])
public class ReactionDao_Impl(
  __db: RoomDatabase,
) : ReactionDao {
  private val __db: RoomDatabase = __db

  override suspend fun getLatestReactionFromConversation(
    conversationId: Long,
    currentUserXid: UserXid,
  ): ReactionRoom? {
    val _sql: String = "SELECT r.* FROM reaction r LEFT JOIN message m ON r._messageXID = m._id LEFT JOIN conversation c on m._conversation_id = c._id WHERE  r._creatorXid != ? AND m._conversation_id = ? AND r._modifiedAtSec > c._lastOpenedAt ORDER BY r._modifiedAtSec DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        if (currentUserXid == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'UserXid' to a NOT NULL column.")
        }
        _stmt.bindText(_argIndex, currentUserXid.raw)
        val _argIndex_1: Int = 2
        _stmt.bindLong(_argIndex_1, conversationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "_video_id")
        val _columnIndexOfMessageXid: Int = getColumnIndexOrThrow(_stmt, "_messageXID")
        val _columnIndexOfCreatorXid: Int = getColumnIndexOrThrow(_stmt, "_creatorXID")
        val _columnIndexOfSymbol: Int = getColumnIndexOrThrow(_stmt, "_symbol")
        val _columnIndexOfModifiedAtSec: Int = getColumnIndexOrThrow(_stmt, "_modifiedAtSec")
        val _columnIndexOfPlayheadAtMs: Int = getColumnIndexOrThrow(_stmt, "_playheadAtMs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_createdAt")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "_text")
        val _columnIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "_uniqueId")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "_viewed")
        val _columnIndexOfRecordingIncomplete: Int = getColumnIndexOrThrow(_stmt, "_recordingIncomplete")
        val _columnIndexOfPut: Int = getColumnIndexOrThrow(_stmt, "_put")
        val _columnIndexOfPutNeeded: Int = getColumnIndexOrThrow(_stmt, "_putNeeded")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        val _result: ReactionRoom?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVideoId: String?
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null
          } else {
            _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          }
          val _tmpMessageXid: String?
          if (_stmt.isNull(_columnIndexOfMessageXid)) {
            _tmpMessageXid = null
          } else {
            _tmpMessageXid = _stmt.getText(_columnIndexOfMessageXid)
          }
          val _tmpCreatorXid: String?
          if (_stmt.isNull(_columnIndexOfCreatorXid)) {
            _tmpCreatorXid = null
          } else {
            _tmpCreatorXid = _stmt.getText(_columnIndexOfCreatorXid)
          }
          val _tmpSymbol: String
          _tmpSymbol = _stmt.getText(_columnIndexOfSymbol)
          val _tmpModifiedAtSec: Long
          _tmpModifiedAtSec = _stmt.getLong(_columnIndexOfModifiedAtSec)
          val _tmpPlayheadAtMs: Long
          _tmpPlayheadAtMs = _stmt.getLong(_columnIndexOfPlayheadAtMs)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpUniqueId: String
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId)
          val _tmpViewed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfViewed).toInt()
          _tmpViewed = _tmp != 0
          val _tmpRecordingIncomplete: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfRecordingIncomplete).toInt()
          _tmpRecordingIncomplete = _tmp_1 != 0
          val _tmpPut: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPut).toInt()
          _tmpPut = _tmp_2 != 0
          val _tmpPutNeeded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPutNeeded).toInt()
          _tmpPutNeeded = _tmp_3 != 0
          val _tmpIsHydrated: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_4?.let { it != 0 }
          _result = ReactionRoom(_tmpId,_tmpVideoId,_tmpMessageXid,_tmpCreatorXid,_tmpSymbol,_tmpModifiedAtSec,_tmpPlayheadAtMs,_tmpCreatedAt,_tmpText,_tmpUniqueId,_tmpViewed,_tmpRecordingIncomplete,_tmpPut,_tmpPutNeeded,_tmpIsHydrated)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
