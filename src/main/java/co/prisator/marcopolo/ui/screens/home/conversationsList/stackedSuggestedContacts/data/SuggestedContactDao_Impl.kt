/*
 * Runs the suggestion query by building its SQL text, binding the arguments in placeholder order
 * and mapping each row to a SuggestedContactRoom. The SQL is built once per call, with one
 * placeholder per excluded id. createFlow runs the read block for that SQL and runs it again when
 * the user, conversation or conversationuser tables change. Each run prepares a fresh statement,
 * reads five columns by name and closes the statement when done.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ktlint")
class SuggestedContactDao_Impl(private val __db: RoomDatabase) : SuggestedContactDao() {
  override fun contactInviteSuggestions(
    currentUserPhone: String,
    excludeUserIds: List<Int>,
    limit: Int,
    excludeInvitesSentAfter: Long,
  ): Flow<List<SuggestedContactRoom>> {
    val _sql: String = buildString {
      append("\n")
      append("        SELECT * FROM user")
      append("\n")
      append("        WHERE (_phone != ")
      append("?")
      append(")")
      append("\n")
      append("            AND (_registered == 0)")
      append("\n")
      append("            AND (_deviceContactID NOT NULL)")
      append("\n")
      append("            AND (_contactQuality > 0 OR (_contactQuality == -2 AND _clientContactQuality >= 0))")
      append("\n")
      append("            AND (_id NOT IN ")
      append("\n")
      append("    (SELECT DISTINCT(_user_id) FROM conversation JOIN conversationuser ON conversation._id == conversationuser._conversation_id")
      append("\n")
      append("            WHERE _broadcast == 0 AND _group == 0")
      append("\n")
      append("            AND _highPriorityInvite == 1")
      append("\n")
      append("            OR (_hidden == 1 AND _group == 0 AND _creationLocation == 9))")
      append("\n")
      append("    )")
      append("\n")
      append("            AND _phone IS NOT NULL")
      append("\n")
      // The IN list gets one placeholder per excluded id, so its size fixes the bind positions
      // that follow.
      append("            AND (_id NOT IN (")
      val _inputSize: Int = excludeUserIds.size
      appendPlaceholders(this, _inputSize)
      append("))")
      append("\n")
      append("            AND (_inviteSentAt == 0 OR _inviteSentAt <= (")
      append("?")
      append("))")
      append("\n")
      append("        ORDER BY _contactQuality DESC, _clientContactQuality DESC, _firstName COLLATE NOCASE, _lastSeenAt DESC")
      append("\n")
      append("        LIMIT (")
      append("?")
      append(")")
      append("\n")
      append("        ")
    }
    return createFlow(__db, false, arrayOf("user", "conversation", "conversationuser")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding is 1-based: phone at 1, excluded ids at 2 to 1+n, cutoff at 2+n, limit at 3+n.
        // With three excluded ids, the cutoff goes to 5 and the limit to 6.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, currentUserPhone)
        _argIndex = 2
        for (_item: Int in excludeUserIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        _argIndex = 2 + excludeUserIds.size
        _stmt.bindLong(_argIndex, excludeInvitesSentAfter)
        _argIndex = 3 + excludeUserIds.size
        _stmt.bindLong(_argIndex, limit.toLong())
        // Each lookup throws if its column is missing from the result, and this happens before any
        // row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "_phone")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "_firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "_lastName")
        val _columnIndexOfPhotoURI: Int = getColumnIndexOrThrow(_stmt, "_photoURI")
        val _result: MutableList<SuggestedContactRoom> = mutableListOf()
        // step() advances one row and returns false after the last, so an empty result yields an
        // empty list.
        while (_stmt.step()) {
          val _item_1: SuggestedContactRoom
          val _tmpId: Int
          // The stored long is narrowed to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPhone: String
          // Read without a null check because the WHERE clause keeps only rows whose _phone is not
          // null.
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          // Names and photo may be null in the table and stay null in the item.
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
          val _tmpPhotoURI: String?
          if (_stmt.isNull(_columnIndexOfPhotoURI)) {
            _tmpPhotoURI = null
          } else {
            _tmpPhotoURI = _stmt.getText(_columnIndexOfPhotoURI)
          }
          _item_1 =
              SuggestedContactRoom(id = _tmpId, firstName = _tmpFirstName, lastName = _tmpLastName, phone = _tmpPhone, photoURI = _tmpPhotoURI)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Runs even if binding or reading throws, so the statement is closed on every path.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
