/*
 * Implements the suggestion DAO on a RoomDatabase by binding SQL arguments and mapping cursor rows
 * into HomeChatSuggestionRoom objects. The reject path runs a pooled, reusable UPDATE statement
 * inside a write transaction. The suggestion path builds a Flow that reruns the same bound SELECT
 * inside a transaction whenever the user, conversationuser or conversation table changes. So a
 * reject, or a new one-to-one conversation, makes the Flow emit a fresh list. The Converters type
 * converter is fetched lazily and is used only to turn _lastSeenAt into an Instant.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import co.prisator.datalayer.user.UserImageUrlInfoRoom
import co.prisator.datalayer.user.UserTitleInfoRoom
import co.prisator.marcopolo.datalayer.room.Converters
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import java.util.concurrent.Callable

class HomeChatSuggestionDao_Impl(private val __db: RoomDatabase) : HomeChatSuggestionDao {
    /**
     * Resolved on first use, during the first row mapping. The database must have been built with
     * a Converters instance, as getRequiredConverters lists, or this throws IllegalStateException.
     */
    private val __converters by lazy {
        __db.getTypeConverter(Converters::class) ?: error("Required value was null.")
    }

    /**
     * Compiled once per DAO and shared. acquire hands the statement out and release returns it, so
     * every acquire must be paired with a release.
     */
    private val __preparedStmtOfRejectLowEffortSuggestion: SharedSQLiteStatement

    init {
        this.__preparedStmtOfRejectLowEffortSuggestion = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "UPDATE user SET _rejectedChatsTabSuggestion = 1 WHERE _id = ?"
        }
    }

    override fun rejectLowEffortSuggestion(userId: Long) {
        // Room's check that this blocking write is not made from inside a suspending coroutine
        // transaction.
        __db.assertNotSuspendingTransaction()
        val stmt = __preparedStmtOfRejectLowEffortSuggestion.acquire()
        var _argIndex = 1
        stmt.bindLong(_argIndex, userId)
        try {
            // The update commits only if setTransactionSuccessful runs; if executeUpdateDelete
            // throws, endTransaction rolls it back. An unknown userId updates zero rows without
            // error.
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // The outer finally returns the statement to the shared slot even when the transaction
            // fails.
            __preparedStmtOfRejectLowEffortSuggestion.release(stmt)
        }
    }

    override fun getSuggestions(currentUserId: Long): Flow<List<HomeChatSuggestionRoom>> {
        // Keeps users who have no live one-to-one conversation and who meet the flag filters. A
        // one-to-one conversation is neither group nor broadcast, and it is live when _deleted IS
        // NOT 1, so a NULL _deleted counts as live. The flag filters require _noRecentAuth = 0,
        // not blocked, registered, a device contact, not rejected, and not the current user.
        val _sql = """
    SELECT u._serverUserID, u._firstName, u._lastName, u._phone, u._deviceContactID, u._addedByPhoneNumber, 
        u._deleted, u._inviter_id, u._id, u._iconId, u._photoURI, u._isActiveDateHidden, u._lastSeenAt
    FROM user u
    WHERE NOT EXISTS (SELECT 1 FROM conversationuser cu
        JOIN conversation c on cu._conversation_id = c._id AND c._group = '0' and c._broadcast = '0'
        WHERE cu._user_id = u._id AND c._deleted IS NOT 1)
        AND u._noRecentAuth = 0 AND u._blocked = 0 AND u._registered = 1 AND u._deviceContactID IS NOT NULL
        AND u._rejectedChatsTabSuggestion != 1
        AND u._id != ?
    """
        // One bind slot for currentUserId. The statement is bound once here and reused by every
        // rerun of the callable below.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, currentUserId)
        // The true flag runs the callable in a transaction context. The array names the tables
        // whose invalidation triggers a new query, so any write to them, such as
        // rejectLowEffortSuggestion, yields a new emission.
        return CoroutinesRoom.createFlow(
            __db,
            true,
            arrayOf("user", "conversationuser", "conversation"),
            object : Callable<List<HomeChatSuggestionRoom>> {
                // Releases the pooled query only when the garbage collector finalizes this
                // callable, since the Flow may rerun it until then.
                fun finalize() {
                    _statement.release()
                }

                override fun call(): List<HomeChatSuggestionRoom> {
                    // Each run reads under its own transaction, so the row set is a consistent
                    // snapshot. It is marked successful after mapping and ended in the outer
                    // finally.
                    __db.beginTransaction()
                    try {
                        // The trailing arguments request no cursor copy and no cancellation
                        // signal.
                        val _cursor = query(__db, _statement, false, null)
                        try {
                            // Indices are fixed positions in the SELECT list rather than looked up
                            // by name. Reordering or adding columns in the SQL means updating
                            // every index here.
                            val _cursorIndexOfServerUserID = 0
                            val _cursorIndexOfInviterId = 7
                            val _cursorIndexOfUserId = 8
                            val _cursorIndexOfProfileIconId = 9
                            val _cursorIndexOfProfilePhotoLinkPath = 10
                            val _cursorIndexOfIsActiveDateHidden = 11
                            val _cursorIndexOfLastSeenAt = 12
                            val _cursorIndexOfName = 1
                            val _cursorIndexOfLastname = 2
                            val _cursorIndexOfOwnerPhoneNumber = 3
                            val _cursorIndexOfDeviceContactId = 4
                            val _cursorIndexOfPhoneNumber = 5
                            val _cursorIndexOfIsSubscriber = 6
                            // The cursor count sizes the list.
                            val _result = ArrayList<HomeChatSuggestionRoom>(_cursor.count)
                            while (_cursor.moveToNext()) {
                                val _item: HomeChatSuggestionRoom
                                val _tmpServerUserID: String?
                                if (_cursor.isNull(_cursorIndexOfServerUserID)) {
                                    _tmpServerUserID = null
                                } else {
                                    _tmpServerUserID = _cursor.getString(_cursorIndexOfServerUserID)
                                }
                                val _tmpIsActiveDateHidden: Boolean
                                _tmpIsActiveDateHidden = _cursor.getInt(_cursorIndexOfIsActiveDateHidden) != 0
                                val _tmpLastSeenAt: Long?
                                if (_cursor.isNull(_cursorIndexOfLastSeenAt)) {
                                    _tmpLastSeenAt = null
                                } else {
                                    _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt)
                                }
                                // A NULL _lastSeenAt is passed to the converter as null. If the
                                // converter returns null, the IllegalStateException below aborts
                                // the whole list, not just this row, and reaches the Flow's
                                // collector.
                                val _tmpLastSeenAtResult: Instant?
                                _tmpLastSeenAtResult = __converters.toInstant(_tmpLastSeenAt)
                                if (_tmpLastSeenAtResult == null) {
                                    throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                                }
                                // Columns 1 through 7 feed UserTitleInfoRoom in constructor order;
                                // the final argument is always false here.
                                val _tmpUserTitleInfoRoom: UserTitleInfoRoom
                                val _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                val _tmpLastname: String?
                                if (_cursor.isNull(_cursorIndexOfLastname)) {
                                    _tmpLastname = null
                                } else {
                                    _tmpLastname = _cursor.getString(_cursorIndexOfLastname)
                                }
                                val _tmpOwnerPhoneNumber: String?
                                if (_cursor.isNull(_cursorIndexOfOwnerPhoneNumber)) {
                                    _tmpOwnerPhoneNumber = null
                                } else {
                                    _tmpOwnerPhoneNumber = _cursor.getString(_cursorIndexOfOwnerPhoneNumber)
                                }
                                val _tmpDeviceContactId: String?
                                if (_cursor.isNull(_cursorIndexOfDeviceContactId)) {
                                    _tmpDeviceContactId = null
                                } else {
                                    _tmpDeviceContactId = _cursor.getString(_cursorIndexOfDeviceContactId)
                                }
                                // Columns 5 and 6 are read as integers and turned into booleans:
                                // any nonzero value is true.
                                val _tmpPhoneNumber: Boolean
                                _tmpPhoneNumber = _cursor.getInt(_cursorIndexOfPhoneNumber) != 0
                                val _tmpIsSubscriber: Boolean
                                _tmpIsSubscriber = _cursor.getInt(_cursorIndexOfIsSubscriber) != 0
                                val _tmpInviterId: Long?
                                if (_cursor.isNull(_cursorIndexOfInviterId)) {
                                    _tmpInviterId = null
                                } else {
                                    _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId)
                                }
                                _tmpUserTitleInfoRoom = UserTitleInfoRoom(_tmpName, _tmpLastname, _tmpOwnerPhoneNumber, _tmpDeviceContactId, _tmpPhoneNumber, _tmpIsSubscriber, _tmpInviterId, false)
                                val _tmpUserImageUrlInfoRoom: UserImageUrlInfoRoom
                                val _tmpUserId: Long
                                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                                val _tmpProfileIconId: String?
                                if (_cursor.isNull(_cursorIndexOfProfileIconId)) {
                                    _tmpProfileIconId = null
                                } else {
                                    _tmpProfileIconId = _cursor.getString(_cursorIndexOfProfileIconId)
                                }
                                val _tmpProfilePhotoLinkPath: String?
                                if (_cursor.isNull(_cursorIndexOfProfilePhotoLinkPath)) {
                                    _tmpProfilePhotoLinkPath = null
                                } else {
                                    _tmpProfilePhotoLinkPath = _cursor.getString(_cursorIndexOfProfilePhotoLinkPath)
                                }
                                _tmpUserImageUrlInfoRoom = UserImageUrlInfoRoom(_tmpUserId, _tmpProfileIconId, _tmpProfilePhotoLinkPath)
                                // Example: three matching users give a three-item list in cursor
                                // order, and zero matches give an empty list, which is still
                                // emitted.
                                _item = HomeChatSuggestionRoom(_tmpServerUserID, _tmpUserTitleInfoRoom, _tmpUserImageUrlInfoRoom, _tmpIsActiveDateHidden, _tmpLastSeenAtResult)
                                _result.add(_item)
                            }
                            // Reached only if every row mapped. An exception skips this line, so
                            // endTransaction rolls back, which for a read just discards the
                            // snapshot.
                            __db.setTransactionSuccessful()
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )
    }

    companion object {
        /**
         * Lists Converters so that the database supplies it to this class.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = listOf(Converters::class.java)
    }
}
