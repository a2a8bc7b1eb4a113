/*
 * Carries a user's name, phone, contact and status fields read from a Room query row and exposes
 * them as UserTitleInfo.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.UserTitleInfo

/**
 * Same shape as BroadcastCreatorRoom but bound to bcastInviter_ aliases, so one row can fill both
 * without column name clashes; xid stays outside UserTitleInfo.
 */
data class BroadcastInviterRoom(
    @ColumnInfo(name = "bcastInviter_xid") val xid: String?,
    @ColumnInfo(name = "bcastInviter_firstName") override val firstName: String?,
    @ColumnInfo(name = "bcastInviter_lastName") override val lastName: String?,
    @ColumnInfo(name = "bcastInviter_phone") override val phone: String?,
    @ColumnInfo(name = "bcastInviter_deviceContactID") override val contactId: String?,
    @ColumnInfo(name = "bcastInviter_addedByPhoneNumber") override val addedByPhoneNumber: Boolean,
    @ColumnInfo(name = "bcastInviter_deleted") override val isDeleted: Boolean,
    @ColumnInfo(name = "bcastInviter_inviter_id") override val inviterId: Long?,
) : UserTitleInfo {
    /** These projections do not select the pro-membership column. */
    override val isProMembershipMember: Boolean get() = false
}
