/*
 * Holds a message sender's user columns as a Room embedded object and exposes them through the
 * UserAvatarInfo interface, so a query row can pass its sender straight to code that expects that
 * interface. The sender_ prefix on every column name keeps these fields apart from the enclosing
 * row's own columns, such as text or cid.
 */
package co.prisator.datalayer.message.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.domain.UserAvatarInfo

/**
 * The defaultValue entries set the SQL column default only where this class becomes part of a
 * table. The private nullable _userId is mapped straight from sender_userId, while callers only
 * see the non-null userId override.
 */
data class MessageSenderRoom(
    @ColumnInfo(name = "sender_firstName") override val firstName: String?,
    @ColumnInfo(name = "sender_lastName") override val lastName: String?,
    @ColumnInfo(name = "sender_phone") override val phone: String?,
    @ColumnInfo(name = "sender_deviceContactID") override val contactId: String?,
    @ColumnInfo(name = "sender_addedByPhoneNumber", defaultValue = "0") override val addedByPhoneNumber: Boolean,

    @ColumnInfo(name = "sender_deleted", defaultValue = "0") override val isDeleted: Boolean,
    @ColumnInfo(name = "sender_inviter_id") override val inviterId: Long?,
    @ColumnInfo(name = "sender_isProMembershipMember") override val isProMembershipMember: Boolean,

    @ColumnInfo(name = "sender_userId") private val _userId: Long?,

    @ColumnInfo(name = "sender_iconId") override val iconId: String?,
    @ColumnInfo(name = "sender_photoURI") override val photoURI: String?,
    @ColumnInfo(name = "sender_hasProAccess", defaultValue = "0") override val hasProAccess: Boolean,
    @ColumnInfo(name = "sender_hasMaxAccess", defaultValue = "0") override val hasMaxAccess: Boolean,
    @ColumnInfo(name = "sender_hasEnthusiastAccess", defaultValue = "0") override val hasEnthusiastAccess: Boolean,
    @ColumnInfo(name = "sender_isRegistered", defaultValue = "0") override val isRegistered: Boolean
) : UserAvatarInfo {
    // -1 when the row has no sender user id
    override val userId: Long
        get() = _userId ?: -1L
}
