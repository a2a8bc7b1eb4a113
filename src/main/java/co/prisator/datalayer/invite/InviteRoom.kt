/*
 * Defines the Room row for the "invite" table. Each row ties one invite to a conversation id, with
 * a nullable source and five batch flags whose columns default to 0 (false).
 */
package co.prisator.datalayer.invite

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.InviteSource

/**
 * Invite data mapped to a Conversation.
 */
@Entity(
    tableName = "invite"
)
class InviteRoom(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id")
    val id: Int,

    @ColumnInfo(name = "_conversation_id")
    val conversationId: Long,

    @ColumnInfo(name = "_source")
    val source: InviteSource?,

    @ColumnInfo(name = "_videoBatch", defaultValue = "0")
    val videoBatch: Boolean,

    @ColumnInfo(name = "_groupBatch", defaultValue = "0")
    val groupBatch: Boolean,

    @ColumnInfo(name = "_reinviteBatch", defaultValue = "0")
    val reInviteBatch: Boolean,

    @ColumnInfo(name = "_empty", defaultValue = "0")
    val emptyBatch: Boolean,

    @ColumnInfo(name = "_attachment", defaultValue = "0")
    val attachmentBatch: Boolean,

    @ColumnInfo(name = "_hydrated")
    val isHydrated: Boolean? = true
)
