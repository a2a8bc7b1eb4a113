package co.prisator.invites.data

import androidx.room.ColumnInfo

/**
 * A recipient that has had an invite associated with them.
 */
data class InviteRecipientRoom(
    @ColumnInfo(name = "_id")
    val id: Long,

    @ColumnInfo(name = "_serverUserID")
    val xid: String,

    @ColumnInfo(name = "_externalId")
    val externalId: String,

    @ColumnInfo(name = "_registered")
    val isRegistered: Boolean,

    @ColumnInfo(name = "_wasEverRegistered")
    val wasEverRegistered: Boolean
)
