/*
 * Implements each DAO query by hand on a Room connection. Each method prepares its SQL and binds
 * its arguments starting at index 1. It steps the statement and closes it in a finally block, so
 * the statement is released even when reading fails. Queries run through performSuspending as
 * read-only. The update runs as a write inside a transaction. PushHighlight values go to and from
 * the table as their enum names through the two private converters at the end.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.conversation.data.ConversationRoom.PushHighlight

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class ConversationPushHighlightDao_Impl(
    private val __db: RoomDatabase,
) : ConversationPushHighlightDao() {
    /**
     * The result is null both when no row matches and when the computed difference is NULL.
     */
    public override suspend fun getDaysSinceLatestMessageInConversation(conversationId: Long): Double? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = """
        |
        |        SELECT julianday('now') - julianday(_createdAt, 'unixepoch')
        |        FROM message
        |        WHERE _conversation_id = ?
        |            AND _deleted = 0
        |        ORDER BY _createdAt DESC
        |        LIMIT 1
        """.trimMargin()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, conversationId)
            val _result: Double?
            if (_stmt.step()) {
                val _tmp: Double?
                if (_stmt.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getDouble(0)
                }
                _result = _tmp
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * The first row found is the one returned. If several conversations share the same server ID,
     * which one comes back depends on SQLite's scan order.
     */
    public override suspend fun getConversationIdForXid(xid: String): Long? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT _id FROM conversation WHERE _serverConversationID = ? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, xid)
            val _result: Long?
            if (_stmt.step()) {
                val _tmp: Long?
                if (_stmt.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(0)
                }
                _result = _tmp
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Picks the most recently bubbled conversation that is neither deleted nor a service group. A
     * hidden conversation still counts if it is a group, a broadcast or a high-priority invite.
     */
    public override suspend fun getFirstActiveChatId(): Long? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT _id FROM conversation WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) ORDER BY _bubbledAt DESC LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _result: Long?
            if (_stmt.step()) {
                val _tmp: Long?
                if (_stmt.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(0)
                }
                _result = _tmp
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    public override suspend fun updatePushHighlight(conversationId: Long, reason: PushHighlight) {
        // The flags run this statement as a write inside a transaction, unlike the read-only
        // queries above.
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = """
            |
            |        UPDATE conversation
            |        SET highlightReason = ?,
            |            highlightedAt = strftime('%s')
            |        WHERE _id = ?
            """.trimMargin()
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The reason is stored as the enum's name text, which is the same text that
                // __PushHighlight_stringToEnum parses back.
                _stmt.bindText(_argIndex, __PushHighlight_enumToString(reason))
                _argIndex = 2
                _stmt.bindLong(_argIndex, conversationId)
                // A single step executes the UPDATE. If no conversation has this ID, nothing
                // changes and no error is raised.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns one entry per qualifying conversation, so the same reason can appear more than once.
     * The list is empty when nothing qualifies.
     */
    public override suspend fun currentHighlightReasons(): List<PushHighlight> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = """
            |
            |        SELECT highlightReason FROM conversation
            |        WHERE highlightReason != 'NONE'
            |            AND highlightedAt >= strftime('%s', 'now', '-${ConversationPushHighlightDao.recentHighlightDurationDays} days')
            |            AND NOT EXISTS (
            |                SELECT 1 FROM message
            |                WHERE _conversation_id = conversation._id
            |                    AND _createdAt > highlightedAt
            |            )
            |    
            """.trimMargin()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _result: MutableList<PushHighlight> = mutableListOf()
            while (_stmt.step()) {
                val _item: PushHighlight
                val _tmp: String
                // Rows whose highlightReason is NULL never reach this line, because the != 'NONE'
                // test is not true for NULL.
                _tmp = _stmt.getText(0)
                _item = __PushHighlight_stringToEnum(_tmp)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * The mapping is exhaustive over the enum, so adding a constant forces a new branch here and
     * one in the reverse mapping.
     */
    private fun __PushHighlight_enumToString(_value: PushHighlight): String = when (_value) {
        PushHighlight.NONE -> "NONE"
        PushHighlight.DORMANT -> "DORMANT"
        PushHighlight.BIRTHDAY -> "BIRTHDAY"
        PushHighlight.REJOINING_USER -> "REJOINING_USER"
        PushHighlight.UNKNOWN -> "UNKNOWN"
    }

    /**
     * Any text that is not one of the five names stops the whole query with an
     * IllegalArgumentException, and no partial list is returned.
     */
    private fun __PushHighlight_stringToEnum(_value: String): PushHighlight = when (_value) {
        "NONE" -> PushHighlight.NONE
        "DORMANT" -> PushHighlight.DORMANT
        "BIRTHDAY" -> PushHighlight.BIRTHDAY
        "REJOINING_USER" -> PushHighlight.REJOINING_USER
        "UNKNOWN" -> PushHighlight.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    public companion object {
        /**
         * These queries use no TypeConverter classes, so the list is empty.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
