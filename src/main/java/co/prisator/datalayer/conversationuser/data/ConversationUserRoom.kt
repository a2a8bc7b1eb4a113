/*
 * Maps a Room table linking a conversation and a user, with that user's last watched message,
 * role, admin flag, inviter and join time. Plain columns are read as stored, and two computed
 * properties turn the raw timestamps into Instant values.
 */
package co.prisator.datalayer.conversationuser.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.ConversationUserRole
import java.time.Instant

/**
 * Each of the three id columns gets its own non-unique index, so lookups by conversation, user or
 * watched message avoid full scans but duplicate pairs are not rejected.
 */
@Entity(
    tableName = "conversationuser",
    indices = [
        Index(name = "index_conversationuser_conversation_id", value = ["_conversation_id"]),
        Index(name = "index_conversationuser_user_id", value = ["_user_id"]),
        Index(name = "index_conversationuser_lastWatchedMessage_id", value = ["_lastWatchedMessage_id"])
    ]
)
/**
 * A conversationUserId of 0 lets Room assign the key on insert. The two timestamps differ in unit:
 * a stored 90 reads as 90 seconds in one getter and 90 milliseconds in the other.
 */
data class ConversationUserRoom(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val conversationUserId: Long = 0,
    @ColumnInfo(name = "_conversation_id")
    val conversationId: Long,
    @ColumnInfo(name = "_user_id")
    val userId: Long,
    @ColumnInfo(name = "_lastWatchedMessage_id")
    val lastWatchedMessageId: String? = null,
    @ColumnInfo(name = "_lastWatchedMessageAt", defaultValue = "0")
    val lastWatchedMessageAt: Long = 0,
    @ColumnInfo(name = "_lastWatchedMessageUpdatedAt", defaultValue = "0")
    val lastWatchedMessageUpdatedAt: Long = 0,
    @ColumnInfo(name = "_lastWatchedMessageUpdateNeeded", defaultValue = "0")
    val isLastWatchedMessageUpdateNeeded: Boolean = false,
    @ColumnInfo(name = "_admin", defaultValue = "0")
    val isAdmin: Boolean = false,
    @ColumnInfo(name = "_role", defaultValue = "UNKNOWN")
    val role: ConversationUserRole? = ConversationUserRole.UNKNOWN,
    @ColumnInfo(name = "_invitedByXID")
    val invitedByXid: String? = null,
    @ColumnInfo(name = "_joinedAt", defaultValue = "0")
    val joinedAt: Long = 0,
    @ColumnInfo(name = "_hydrated")
    val isHydrated: Boolean? = true
) {
    // Stored in seconds
    val lastWatchedMessageAtInstant: Instant get() = Instant.ofEpochSecond(lastWatchedMessageAt)
    // Stored in milliseconds
    val lastWatchedMessageUpdatedAtInstant: Instant get() = Instant.ofEpochMilli(lastWatchedMessageUpdatedAt)
}
