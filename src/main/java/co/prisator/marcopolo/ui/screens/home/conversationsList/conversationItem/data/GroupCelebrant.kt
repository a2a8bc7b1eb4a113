/*
 * Maps the "groupCelebrant_" prefixed columns of a Room query row onto a UserTitleInfo, so a
 * conversation row can carry the group celebrant's name, phone and contact fields.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.UserTitleInfo

/**
 * The shared column prefix keeps these fields apart from other objects embedded in the same row,
 * and the nullable fields let rows that lack those values still load.
 */
data class GroupCelebrant(
    @ColumnInfo(name = "groupCelebrant_id")
    val id: Long?,
    @ColumnInfo(name = "groupCelebrant_firstName")
    override val firstName: String?,
    @ColumnInfo(name = "groupCelebrant_lastName")
    override val lastName: String?,
    @ColumnInfo(name = "groupCelebrant_phone")
    override val phone: String?,
    @ColumnInfo(name = "groupCelebrant_deviceContactID")
    override val contactId: String?,
    @ColumnInfo(name = "groupCelebrant_addedByPhoneNumber")
    override val addedByPhoneNumber: Boolean,
    @ColumnInfo(name = "groupCelebrant_deleted")
    override val isDeleted: Boolean,
    @ColumnInfo(name = "groupCelebrant_inviter_id")
    override val inviterId: Long?
) : UserTitleInfo {
    /** These projections do not select the pro-membership column. */
    override val isProMembershipMember: Boolean get() = false
}
