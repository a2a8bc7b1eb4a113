package co.prisator.datalayer.user

import androidx.room.ColumnInfo

/**
 * Encapsulates the minimum amount of user information needed to derive their title.
 */
data class UserTitleInfoRoom(
    @ColumnInfo(name = "_firstName")
    override val firstName: String? = null,
    @ColumnInfo(name = "_lastName")
    override val lastName: String? = null,
    @ColumnInfo(name = "_phone")
    override val phone: String? = null,
    @ColumnInfo(name = "_deviceContactID")
    override val contactId: String? = null,
    @ColumnInfo(name = "_addedByPhoneNumber")
    override val addedByPhoneNumber: Boolean = false,
    @ColumnInfo(name = "_deleted")
    override val isDeleted: Boolean = false,
    @ColumnInfo(name = "_inviter_id")
    override val inviterId: Long? = null,
    @ColumnInfo(name = "_isProMembershipMember")
    override val isProMembershipMember: Boolean
) : UserTitleInfo
