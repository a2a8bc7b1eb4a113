/*
 * Implements the conversation-title DAO by running the member lookup query through Room on a
 * coroutine. The statement is acquired from Room's pool, bound, run off the caller's thread with a
 * cancellation signal, and released once the single-column cursor is read.
 */
package co.prisator.datalayer.conversation.data

import android.database.Cursor
import android.os.CancellationSignal
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic

@Suppress("unused")
@StabilityInferred(parameters = 0)
public class ConversationTitleDao_Impl(
  private val __db: RoomDatabase,
) : ConversationTitleDao {
  override suspend fun getFriendXid(currentUserXid: String, conversationId: Long): String? {
    val _sql: String = """
            |
            |        SELECT _serverUserID FROM user
            |            WHERE _id IN (SELECT _user_id FROM conversationuser WHERE _conversation_id == ?)
            |            AND _serverUserID != ?
            |    
            """.trimMargin()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    // The subquery's placeholder comes first in the SQL text, so the conversation ID takes index 1
    // and the user ID index 2.
    _statement.bindLong(_argIndex, conversationId)
    _argIndex = 2
    _statement.bindString(_argIndex, currentUserXid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Passing false runs the read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getString(0)
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
