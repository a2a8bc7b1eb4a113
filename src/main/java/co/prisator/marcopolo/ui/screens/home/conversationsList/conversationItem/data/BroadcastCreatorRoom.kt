/*
 * Carries a user's name, phone, contact and status fields read from a Room query row and exposes
 * them as UserTitleInfo.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.UserTitleInfo

data class BroadcastCreatorRoom(
    @ColumnInfo(name = "bcastCreator_xid") val xid: String?,
    @ColumnInfo(name = "bcastCreator_firstName") override val firstName: String?,
    @ColumnInfo(name = "bcastCreator_lastName") override val lastName: String?,
    @ColumnInfo(name = "bcastCreator_phone") override val phone: String?,
    @ColumnInfo(name = "bcastCreator_deviceContactID") override val contactId: String?,
    @ColumnInfo(name = "bcastCreator_addedByPhoneNumber") override val addedByPhoneNumber: Boolean,
    @ColumnInfo(name = "bcastCreator_deleted") override val isDeleted: Boolean,
    @ColumnInfo(name = "bcastCreator_inviter_id") override val inviterId: Long?,
) : UserTitleInfo {
    /** These projections do not select the pro-membership column. */
    override val isProMembershipMember: Boolean get() = false
}
