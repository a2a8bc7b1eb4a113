package co.prisator.invites.data

import androidx.room.ColumnInfo

/**
 * A conversation that has an associated invite.
 */
data class InviteConversationRoom(
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "_serverConversationID")
    val xid: String,
    @ColumnInfo(name = "_posted")
    val isPosted: Boolean,
    @ColumnInfo(name = "_createdAt")
    val createdAt: Long,
    @ColumnInfo(name = "_modifiedAt")
    val modifiedAt: Long
)
