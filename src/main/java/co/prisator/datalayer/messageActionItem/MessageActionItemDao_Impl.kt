package co.prisator.datalayer.messageActionItem

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint", "warnings")
@Generated(
  value = ["androidx.room.RoomProcessor"],
)
@kotlin.OptIn(ExperimentalUnsignedTypes::class)
public class MessageActionItemDao_Impl(
  __db: RoomDatabase,
) : MessageActionItemDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfMessageActionItemRoom:
      EntityInsertAdapter<MessageActionItemRoom>

  init {
    this.__db = __db
    this.__insertAdapterOfMessageActionItemRoom = object :
        EntityInsertAdapter<MessageActionItemRoom>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `message_action_item` (`id`,`messageXid`,`text`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MessageActionItemRoom) {
        statement.bindLong(1, entity.id.raw.toLong())
        val _tmp: String? = entity.messageXid.value
        if (_tmp == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'MessageXid' to a NOT NULL column.")
        } else {
          statement.bindText(2, _tmp)
        }
        statement.bindText(3, entity.text)
      }
    }
  }

  public override suspend fun insert(actionItem: MessageActionItemRoom): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageActionItemRoom.insertAndReturnId(_connection, actionItem)
  }

  public override fun actionItems(mxid: MessageXid): Flow<List<MessageActionItemRoom>> {
    val _sql: String = "SELECT * FROM message_action_item WHERE messageXid=?"
    return createFlow(__db, false, arrayOf("message_action_item")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = mxid.value
        if (_tmp == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'MessageXid' to a NOT NULL column.")
        } else {
          _stmt.bindText(1, _tmp)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageXid: Int = getColumnIndexOrThrow(_stmt, "messageXid")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _result: MutableList<MessageActionItemRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageActionItemRoom
          val _tmpId: MessageActionItemId
          _tmpId = MessageActionItemId(_stmt.getLong(_columnIndexOfId).toInt())
          val _tmpMessageXid: MessageXid
          val _tmpRaw: String
          _tmpRaw = _stmt.getText(_columnIndexOfMessageXid)
          _tmpMessageXid = MessageXid(_tmpRaw)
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

  public override fun actionItems(cid: ConversationId): Flow<List<MessageWithActionItemRoom>> {
    val _sql: String =
        "\n            SELECT mai.*,\n                   m._creator_id as m_creator_id,\n                   m._receivedAt as m_receivedAt,\n                   m._viewed as m_viewed\n            FROM message_action_item mai\n            JOIN message m ON m._id = mai.messageXid\n            WHERE m._conversation_id = ?\n        "
    return createFlow(__db, false, arrayOf("message_action_item", "message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, cid.value)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageXid: Int = getColumnIndexOrThrow(_stmt, "messageXid")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "m_creator_id")
        val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "m_receivedAt")
        val _columnIndexOfViewed: Int = getColumnIndexOrThrow(_stmt, "m_viewed")
        val _result: MutableList<MessageWithActionItemRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithActionItemRoom
          val _tmpActionItem: MessageActionItemRoom
          val _tmpId: MessageActionItemId
          _tmpId = MessageActionItemId(_stmt.getLong(_columnIndexOfId).toInt())
          val _tmpMessageXid: MessageXid
          val _tmpRaw: String
          _tmpRaw = _stmt.getText(_columnIndexOfMessageXid)
          _tmpMessageXid = MessageXid(_tmpRaw)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          _tmpActionItem = MessageActionItemRoom(_tmpId,_tmpMessageXid,_tmpText)
          val _tmpCreatorId: Long?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId)
          }
          val _tmpReceivedAt: Long
          _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          val _tmpViewed: Boolean
          _tmpViewed = _stmt.getLong(_columnIndexOfViewed).toInt() != 0
          _item = MessageWithActionItemRoom(_tmpActionItem,_tmpCreatorId,_tmpReceivedAt,_tmpViewed)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
