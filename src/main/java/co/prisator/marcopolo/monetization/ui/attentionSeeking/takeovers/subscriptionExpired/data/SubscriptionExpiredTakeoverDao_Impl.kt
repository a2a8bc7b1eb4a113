/*
 * Runs the two takeover queries against the Room database and maps the results. Each method
 * prepares its SQL on a connection inside createFlow and steps through the rows. It closes the
 * statement in a finally block and returns the collected value. Room re-runs the block when any of
 * the listed tables change. Column positions are fixed to the SELECT order, so changing the query
 * means updating the index constants.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.conversation.data.ConversationTitleInfoRoom

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

public class SubscriptionExpiredTakeoverDao_Impl(
    __db: RoomDatabase
) : SubscriptionExpiredTakeoverDao {
    private val __db: RoomDatabase

    init {
        this.__db = __db
    }

    public override fun showcasedConversations(currentUserId: Long): Flow<List<SubscriptionExpiredTakeoverConversationRoom>> {
        val _sql: String =
            "\n" + "    SELECT c._id, c._serverConversationID, c._broadcast, c._group, c._title, c._iconID, c._needsApproval, c._trashCount, c._lastOpenedAt, c._modifiedAt, u._hasEnthusiastAccess, (SELECT COUNT(*) FROM message WHERE message._conversation_id = c._id) AS poloCount\n" +
            "    FROM conversation c\n" +
            "    LEFT JOIN conversationuser cu on c._id = cu._conversation_id\n" +
            "    LEFT JOIN user u on cu._user_id = u._id\n" +
            "    WHERE c._deleted = 0\n" + "    AND c._broadcast = 0\n" +
            "    AND c._group = 0\n" + "    AND c._trashCount > 0\n" +
            "    AND u._blocked = 0\n" + "    AND u._id != ?\n" +
            "    UNION SELECT c._id, c._serverConversationID, c._broadcast, c._group, c._title, c._iconID, c._needsApproval, c._trashCount, c._lastOpenedAt, c._modifiedAt, (SELECT NULL) AS hasEnthusiastAccess, (SELECT COUNT(*) FROM message WHERE message._conversation_id = c._id) AS poloCount\n" +
            "    FROM conversation c\n" + "    WHERE c._deleted = 0\n" +
            "    AND c._broadcast = 0\n" + "    AND c._group = 1\n" +
            "    AND c._trashCount > 0\n" +
            "    ORDER BY c._trashCount DESC, c._lastOpenedAt DESC, c._modifiedAt DESC\n" +
            "    LIMIT 3\n" +
            "    "
        // The table list covers all four tables the query reads, including message for the
        // poloCount subquery. A change to any of them makes the Flow emit a fresh list.
        return createFlow(__db, true, arrayOf("message", "conversation", "conversationuser", "user")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The only placeholder is u._id != ?, which is bound at index 1.
                _stmt.bindLong(_argIndex, currentUserId)
                // Positions follow the SELECT list: 0 _id, 1 server ID, 2 broadcast, 3 group, 4
                // title, 5 icon, 6 needsApproval, 10 enthusiast access, 11 poloCount. Columns 7 to
                // 9 are selected only so the rows can be sorted and are never read.
                val _cursorIndexOfConversationXid: Int = 1
                val _cursorIndexOfIconId: Int = 5
                val _cursorIndexOfNeedsApproval: Int = 6
                val _cursorIndexOfHasEnthusiastAccess: Int = 10
                val _cursorIndexOfPoloCount: Int = 11
                val _cursorIndexOfConversationId: Int = 0
                val _cursorIndexOfIsBroadcast: Int = 2
                val _cursorIndexOfIsGroup: Int = 3
                val _cursorIndexOfGroupOrBroadcastTitle: Int = 4
                val _result: MutableList<SubscriptionExpiredTakeoverConversationRoom> = mutableListOf()
                // At most three rows come back because of LIMIT 3; an empty result yields an empty
                // list.
                while (_stmt.step()) {
                    val _item: SubscriptionExpiredTakeoverConversationRoom
                    val _tmpConversationXid: String
                    _tmpConversationXid = _stmt.getText(_cursorIndexOfConversationXid)
                    val _tmpIconId: String?
                    if (_stmt.isNull(_cursorIndexOfIconId)) {
                        _tmpIconId = null
                    } else {
                        _tmpIconId = _stmt.getText(_cursorIndexOfIconId)
                    }
                    val _tmpNeedsApproval: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfNeedsApproval).toInt()
                    // SQLite stores booleans as integers, so any nonzero value is true: a stored 1
                    // becomes true, and 0 becomes false.
                    _tmpNeedsApproval = _tmp != 0
                    val _tmpHasEnthusiastAccess: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_cursorIndexOfHasEnthusiastAccess)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_cursorIndexOfHasEnthusiastAccess).toInt()
                    }
                    _tmpHasEnthusiastAccess = _tmp_1?.let { it != 0 }
                    val _tmpPoloCount: Int
                    _tmpPoloCount = _stmt.getLong(_cursorIndexOfPoloCount).toInt()
                    val _tmpConversationId: Long
                    _tmpConversationId = _stmt.getLong(_cursorIndexOfConversationId)
                    val _tmpIsBroadcast: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsBroadcast).toInt()
                    _tmpIsBroadcast = _tmp_2 != 0
                    val _tmpIsGroup: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_cursorIndexOfIsGroup).toInt()
                    _tmpIsGroup = _tmp_3 != 0
                    val _tmpGroupOrBroadcastTitle: String?
                    if (_stmt.isNull(_cursorIndexOfGroupOrBroadcastTitle)) {
                        _tmpGroupOrBroadcastTitle = null
                    } else {
                        _tmpGroupOrBroadcastTitle = _stmt.getText(_cursorIndexOfGroupOrBroadcastTitle)
                    }
                    // The title info is built from columns 0, 2, 3 and 4 of the same row; its
                    // fifth argument is always null here.
                    val _tmpTitleInfo: ConversationTitleInfoRoom = ConversationTitleInfoRoom(_tmpConversationId,
                        _tmpIsBroadcast, _tmpIsGroup, _tmpGroupOrBroadcastTitle, null)
                    _item =
                            SubscriptionExpiredTakeoverConversationRoom(_tmpConversationXid, _tmpIconId,
                            _tmpNeedsApproval, _tmpHasEnthusiastAccess, _tmpPoloCount, _tmpTitleInfo)
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed even if reading a row throws.
                _stmt.close()
            }
        }
    }

    public override fun totalShowcasableConversationsCount(): Flow<Int> {
        val _sql: String =
            "\n" + "    SELECT COUNT(c._id)\n" + "    FROM conversation c\n" +
            "    WHERE c._deleted = 0\n" + "    AND c._broadcast = 0\n" +
            "    AND c._trashCount > 0\n" + "    "
        // Only the conversation table is watched, as the count reads nothing else.
        return createFlow(__db, true, arrayOf("conversation")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // COUNT returns a single row, even when no conversation matches, so the 0 fallback
                // applies only if no row is produced.
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Neither query needs type converters, so the list is empty.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
