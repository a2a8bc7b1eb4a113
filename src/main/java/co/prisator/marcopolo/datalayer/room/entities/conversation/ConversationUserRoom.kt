/*
 * Room entity for the conversationuser table that links a conversation id to a user id and holds
 * that member's last-watched-message state, admin flag, role, inviter and join time. Column
 * defaults match the Kotlin defaults, and two computed properties turn the stored longs into
 * Instants.
 */
package co.prisator.marcopolo.datalayer.room.entities.conversation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.ConversationUserRole
import java.time.Instant

/**
 * Represents the ConversationUser model
 */
@Entity(tableName = "conversationuser")
data class ConversationUserRoom(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") val conversationUserId: Long = 0,
    @ColumnInfo(name = "_conversation_id") val conversationId: Long,
    @ColumnInfo(name = "_user_id") val userId: Long,
    @ColumnInfo(name = "_lastWatchedMessage_id") val lastWatchedMessageId: String? = null,
    @ColumnInfo(name = "_lastWatchedMessageAt", defaultValue = "0") val lastWatchedMessageAt: Long = 0L,
    @ColumnInfo(name = "_lastWatchedMessageUpdatedAt", defaultValue = "0") val lastWatchedMessageUpdatedAt: Long = 0L,
    @ColumnInfo(name = "_lastWatchedMessageUpdateNeeded", defaultValue = "0") val isLastWatchedMessageUpdateNeeded: Boolean = false,
    @ColumnInfo(name = "_admin", defaultValue = "0") val isAdmin: Boolean = false,
    @ColumnInfo(name = "_role", defaultValue = "UNKNOWN") val role: ConversationUserRole? = ConversationUserRole.UNKNOWN,
    @ColumnInfo(name = "_invitedByXID") val invitedByXid: String? = null,
    @ColumnInfo(name = "_joinedAt", defaultValue = "0") val joinedAt: Long = 0,
    @ColumnInfo(name = "_hydrated") val isHydrated: Boolean? = true
) {
    /**
     * Read as seconds since the epoch, so a stored 90 becomes 90 s after the epoch, and the
     * default 0 gives the epoch itself.
     */
    val lastWatchedMessageAtInstant: Instant
        get() = Instant.ofEpochSecond(lastWatchedMessageAt)

    /**
     * Unlike the property above, this is read as milliseconds, so a stored 90 becomes 0.09 s after
     * the epoch.
     */
    val lastWatchedMessageUpdatedAtInstant: Instant
        get() = Instant.ofEpochMilli(lastWatchedMessageUpdatedAt)
}
