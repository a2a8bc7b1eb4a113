package co.prisator.datalayer.messageActionItem

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import co.prisator.datalayer.mention.MessageMentionRoom
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint", "warnings")
@Generated(
  value = ["androidx.room.RoomProcessor"],
)
@kotlin.OptIn(ExperimentalUnsignedTypes::class)
public class MessageMentionDao_Impl(
  __db: RoomDatabase,
) : MessageMentionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfMessageMentionRoom: EntityInsertAdapter<MessageMentionRoom>

  init {
    this.__db = __db
    this.__insertAdapterOfMessageMentionRoom = object :
        EntityInsertAdapter<MessageMentionRoom>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `message_mention` (`messageXid`,`mentionText`,`context`,`mentionId`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MessageMentionRoom) {
        val _tmp: String? = entity.messageXid.value
        if (_tmp == null) {
          error("Cannot bind NULLABLE value 'raw' of inline class 'MessageXid' to a NOT NULL column.")
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindText(2, entity.mentionText)
        statement.bindText(3, entity.context)
        statement.bindLong(4, entity.mentionId.raw.toLong())
      }
    }
  }

  public override suspend fun insert(mention: MessageMentionRoom): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageMentionRoom.insertAndReturnId(_connection, mention)
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
