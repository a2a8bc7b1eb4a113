/*
 * Implements ConversationImageDao by running each SQL string on a connection obtained through
 * performSuspending, binding arguments by 1-based position and reading only the first result row
 * by fixed column index. A matching row becomes a row object, and no row gives null. Each
 * statement is closed in a finally block, so it is released on both return and exception. Text in
 * the broadcast special type column goes through a private converter that throws on any value it
 * does not know.
 */
package co.prisator.datalayer.conversationImage.data

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.user.UserImageUrlInfoRoom

import kotlin.reflect.KClass

public class ConversationImageDao_Impl(
    __db: RoomDatabase,
) : ConversationImageDao {
    private val db: RoomDatabase
    init {
        this.db = __db
    }

    public override suspend fun getConversationImageInfo(conversationXid: String):
            ConversationImageUrlInfoRoom? {
        val _sql: String =
                "SELECT _id,_group,_broadcast,_iconID,_needsApproval,_broadcastSpecialType FROM conversation WHERE _serverConversationID == ?"
        // The flags ask for a read-only connection and no transaction, since each call runs a
        // single SELECT.
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Index 1 is the only placeholder, the server conversation id.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, conversationXid)
                // These indices follow the SELECT list order, from _id at 0 to
                // _broadcastSpecialType at 5. Reordering the SQL columns means changing these
                // indices too.
                val _cursorIndexOfId: Int = 0
                val _cursorIndexOfIsGroup: Int = 1
                val _cursorIndexOfIsBroadcast: Int = 2
                val _cursorIndexOfIconId: Int = 3
                val _cursorIndexOfNeedsApproval: Int = 4
                val _cursorIndexOfBroadcastSpecialType: Int = 5
                val _result: ConversationImageUrlInfoRoom?
                if (_stmt.step()) {
                    val _tmpConversationId: Long
                    _tmpConversationId = _stmt.getLong(_cursorIndexOfId)
                    val _tmpIsGroup: Boolean
                    // Booleans are stored as integers, and any nonzero value maps to true, so 1
                    // gives true and 0 gives false.
                    _tmpIsGroup = _stmt.getLong(_cursorIndexOfIsGroup).toInt() != 0
                    val _tmpIsBroadcast: Boolean
                    _tmpIsBroadcast = _stmt.getLong(_cursorIndexOfIsBroadcast).toInt() != 0
                    val _tmpIconId: String?
                    if (_stmt.isNull(_cursorIndexOfIconId)) {
                        _tmpIconId = null
                    } else {
                        _tmpIconId = _stmt.getText(_cursorIndexOfIconId)
                    }
                    val _tmpNeedsApproval: Boolean
                    _tmpNeedsApproval = _stmt.getLong(_cursorIndexOfNeedsApproval).toInt() != 0
                    val _tmpBroadcastSpecialType: BroadcastSpecialType?
                    if (_stmt.isNull(_cursorIndexOfBroadcastSpecialType)) {
                        _tmpBroadcastSpecialType = null
                    } else {
                        // Any non-NULL text other than "PRO" makes the converter throw, so the
                        // whole call fails instead of returning a row.
                        _tmpBroadcastSpecialType =
                                convertToBroadcastSpecialType(_stmt.getText(_cursorIndexOfBroadcastSpecialType))
                    }
                    _result =
                            ConversationImageUrlInfoRoom(_tmpConversationId, _tmpIsGroup, _tmpIsBroadcast, _tmpIconId, _tmpNeedsApproval, _tmpBroadcastSpecialType)
                } else {
                    // No matching conversation gives null to the caller.
                    _result = null
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend
            fun getNonCurrentUserImageInfoInConversation(currentUserId: Long?, conversationId: Long):
            UserImageUrlInfoRoom? {
        val _sql: String =
                "\n    SELECT u._iconID, u._photoURI, u._id\n    FROM conversationuser cu JOIN user u\n    WHERE cu._user_id = u._id\n        AND cu._conversation_id == ? AND cu._user_id != ?\n    "
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The binding order follows the placeholders in the SQL: the conversation id is
                // bound first and the excluded user second.
                _stmt.bindLong(_argIndex, conversationId)
                _argIndex = 2
                // A null currentUserId is bound as SQL NULL. In SQL, "cu._user_id != NULL" is
                // never true, so no row matches and the method returns null.
                if (currentUserId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, currentUserId)
                }
                // These indices follow the SELECT order, which is _iconID, _photoURI, then _id.
                val _cursorIndexOfIconId: Int = 0
                val _cursorIndexOfPhotoUri: Int = 1
                val _cursorIndexOfId: Int = 2
                val _result: UserImageUrlInfoRoom?
                if (_stmt.step()) {
                    val _tmpIconId: String?
                    if (_stmt.isNull(_cursorIndexOfIconId)) {
                        _tmpIconId = null
                    } else {
                        _tmpIconId = _stmt.getText(_cursorIndexOfIconId)
                    }
                    val _tmpPhotoUri: String?
                    if (_stmt.isNull(_cursorIndexOfPhotoUri)) {
                        _tmpPhotoUri = null
                    } else {
                        _tmpPhotoUri = _stmt.getText(_cursorIndexOfPhotoUri)
                    }
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_cursorIndexOfId)
                    // The constructor takes the id first, which is not the column order, so the
                    // arguments are passed by their values rather than by position.
                    _result = UserImageUrlInfoRoom(_tmpId, _tmpIconId, _tmpPhotoUri)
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
     * This maps stored text to the enum by exact, case-sensitive match. For example, "PRO" maps to
     * PRO, while "pro" or an empty string throws IllegalArgumentException.
     */
    private fun convertToBroadcastSpecialType(value: String): BroadcastSpecialType {
        val _result: BroadcastSpecialType
        when (value) {
            "PRO" -> _result = BroadcastSpecialType.PRO
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: "
                    + value)
        }
        return _result
    }

    public companion object {
        /**
         * The list is empty because the enum column is handled by the private converter above, not
         * by a registered type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
