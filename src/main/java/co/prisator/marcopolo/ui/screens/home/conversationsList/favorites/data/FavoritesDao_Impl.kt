/*
 * Implements FavoritesDao by running the favorites query on the RoomDatabase and turning each
 * result row into a FavoriteConversationRoom. getFavorites wraps the read in a Flow that runs the
 * query again whenever the conversation table changes. It reads columns by fixed position, turns
 * integer flags into booleans and turns stored text into enums. Two private lookups map the stored
 * enum names back to ConversationJoinState and ConversationUserRole and throw on any other text.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ktlint")
class FavoritesDao_Impl(
    private val __db: RoomDatabase
) : FavoritesDao {
    override fun getFavorites(): Flow<List<FavoriteConversationRoom>> {
        // This is the same SELECT as in FavoritesDao, and the column indexes below assume its
        // column order.
        val _sql: String = """
        SELECT _serverConversationID, _iconID, _needsApproval, _broadcast, _id, _group, _title, _unreadMessageCount, _needsAttention, _joinState, _currentUserRole, _unreadPrivateMessageCount
        FROM conversation where _favorited == 1 AND _deleted == 0 AND _serverConversationID IS NOT NULL ORDER BY _favoriteSort ASC
        """
        // The false argument runs the read outside a transaction. The table array makes the Flow
        // emit a fresh list each time the conversation table is invalidated.
        return createFlow(__db, false, arrayOf("conversation")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally block closes the statement on every exit, including when an enum lookup
            // throws.
            try {
                // The indexes follow the SELECT list, from _serverConversationID at 0 to
                // _unreadPrivateMessageCount at 11. If the query is reordered without updating
                // them, the code reads the wrong columns.
                val _cursorIndexOfConversationXid: Int = 0
                val _cursorIndexOfIconId: Int = 1
                val _cursorIndexOfNeedsApproval: Int = 2
                val _cursorIndexOfIsBroadcast: Int = 3
                val _cursorIndexOfConversationId: Int = 4
                val _cursorIndexOfIsGroup: Int = 5
                val _cursorIndexOfGroupOrBroadcastTitle: Int = 6
                val _cursorIndexOfUnreadMessageCount: Int = 7
                val _cursorIndexOfNeedsAttention: Int = 8
                val _cursorIndexOfJoinState: Int = 9
                val _cursorIndexOfCurrentUserRole: Int = 10
                val _cursorIndexOfUnreadPrivateMessageCount: Int = 11
                val _result: MutableList<FavoriteConversationRoom> = mutableListOf()
                // Each step call advances one row and returns false after the last one, so an
                // empty favorites set yields an empty list.
                while (_stmt.step()) {
                    val _item: FavoriteConversationRoom
                    val _tmpConversationXid: String
                    // This column is read with no null check because the query's IS NOT NULL
                    // filter excludes rows where it is null.
                    _tmpConversationXid = _stmt.getText(_cursorIndexOfConversationXid)
                    val _tmpIconId: String?
                    if (_stmt.isNull(_cursorIndexOfIconId)) {
                        _tmpIconId = null
                    } else {
                        _tmpIconId = _stmt.getText(_cursorIndexOfIconId)
                    }
                    val _tmpNeedsApproval: Boolean
                    val _tmp: Int
                    // Booleans are stored as integers, so any non-zero value such as 1 becomes
                    // true and 0 becomes false.
                    _tmp = _stmt.getLong(_cursorIndexOfNeedsApproval).toInt()
                    _tmpNeedsApproval = _tmp != 0
                    val _tmpIsBroadcast: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsBroadcast).toInt()
                    _tmpIsBroadcast = _tmp_1 != 0
                    val _tmpConversationId: Long
                    _tmpConversationId = _stmt.getLong(_cursorIndexOfConversationId)
                    val _tmpIsGroup: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsGroup).toInt()
                    _tmpIsGroup = _tmp_2 != 0
                    val _tmpGroupOrBroadcastTitle: String?
                    if (_stmt.isNull(_cursorIndexOfGroupOrBroadcastTitle)) {
                        _tmpGroupOrBroadcastTitle = null
                    } else {
                        _tmpGroupOrBroadcastTitle = _stmt.getText(_cursorIndexOfGroupOrBroadcastTitle)
                    }
                    val _tmpUnreadMessageCount: Int
                    // toInt keeps only the low 32 bits of the stored long, so a count above
                    // Int.MAX_VALUE would wrap to a different value.
                    _tmpUnreadMessageCount = _stmt.getLong(_cursorIndexOfUnreadMessageCount).toInt()
                    val _tmpNeedsAttention: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_cursorIndexOfNeedsAttention).toInt()
                    _tmpNeedsAttention = _tmp_3 != 0
                    val _tmpJoinState: ConversationJoinState?
                    if (_stmt.isNull(_cursorIndexOfJoinState)) {
                        _tmpJoinState = null
                    } else {
                        val _tmp_4: String
                        _tmp_4 = _stmt.getText(_cursorIndexOfJoinState)
                        _tmpJoinState = __conversationJoinState_stringToEnum(_tmp_4)
                    }
                    val _tmpCurrentUserRole: ConversationUserRole?
                    if (_stmt.isNull(_cursorIndexOfCurrentUserRole)) {
                        _tmpCurrentUserRole = null
                    } else {
                        val _tmp_5: String
                        _tmp_5 = _stmt.getText(_cursorIndexOfCurrentUserRole)
                        _tmpCurrentUserRole = __conversationUserRole_stringToEnum(_tmp_5)
                    }
                    val _tmpUnreadPrivateMessageCount: Int
                    _tmpUnreadPrivateMessageCount = _stmt.getLong(_cursorIndexOfUnreadPrivateMessageCount).toInt()
                    // The arguments follow the data class's declaration order by position. The
                    // final null fills broadcastSpecialType, which this query does not select.
                    _item = FavoriteConversationRoom(_tmpConversationXid,_tmpIconId,_tmpNeedsApproval,_tmpIsBroadcast,_tmpConversationId,_tmpIsGroup,_tmpGroupOrBroadcastTitle,_tmpUnreadMessageCount,_tmpNeedsAttention,_tmpJoinState,_tmpCurrentUserRole,_tmpUnreadPrivateMessageCount,null)
                    _result.add(_item)
                }
                // This returns the complete list built from the current rows, and it becomes one
                // emission of the Flow.
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The lookup is an exact, case-sensitive match. For example, "BROADCAST_JOINED" maps to
     * BROADCAST_JOINED, while "broadcast_joined" throws IllegalArgumentException, and that
     * exception propagates out of the getFavorites Flow.
     */
    private fun __conversationJoinState_stringToEnum(_value: String): ConversationJoinState = when (_value) {
        "BROADCAST_JOINED" -> ConversationJoinState.BROADCAST_JOINED
        "BROADCAST_INVITED_INDIRECT" -> ConversationJoinState.BROADCAST_INVITED_INDIRECT
        "UNKNOWN" -> ConversationJoinState.UNKNOWN
        "BROADCAST_INVITED" -> ConversationJoinState.BROADCAST_INVITED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * This uses the same exact-name mapping for the five ConversationUserRole values, and any
     * other stored text throws.
     */
    private fun __conversationUserRole_stringToEnum(_value: String): ConversationUserRole = when (_value) {
        "VIEWER" -> ConversationUserRole.VIEWER
        "INVITEE" -> ConversationUserRole.INVITEE
        "OWNER" -> ConversationUserRole.OWNER
        "UNKNOWN" -> ConversationUserRole.UNKNOWN
        "COOWNER" -> ConversationUserRole.COOWNER
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    companion object {
        /**
         * Reports that no type converter classes are needed, since the enum mapping above is done
         * inline.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
