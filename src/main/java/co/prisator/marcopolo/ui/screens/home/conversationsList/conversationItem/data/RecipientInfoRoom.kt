/*
 * Maps one recipient user's row, read under underscore-prefixed column names, into a value that
 * title and image code can use through UserTitleInfo and UserImageUrlInfo. The non-null booleans
 * and userId declare a column default of "0", so rows stored without those values read back as
 * false or zero.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.UserImageUrlInfo
import co.prisator.datalayer.user.UserTitleInfo
import java.time.MonthDay

/**
 * Only firstName, lastName, phone, contactId and inviterId have Kotlin defaults and may be
 * omitted. All other fields, even nullable ones like iconId, photoURI, the two sent-at timestamps
 * and recipientBirthday, must be passed explicitly when constructing.
 */
data class RecipientInfoRoom(
    @ColumnInfo(name = "_uid", defaultValue = "0")
    override val userId: Long,

    @ColumnInfo(name = "_firstName")
    override val firstName: String? = null,

    @ColumnInfo(name = "_lastName")
    override val lastName: String? = null,

    @ColumnInfo(name = "_phone")
    override val phone: String? = null,

    @ColumnInfo(name = "_deviceContactID")
    override val contactId: String? = null,

    @ColumnInfo(name = "_addedByPhoneNumber", defaultValue = "0")
    override val addedByPhoneNumber: Boolean,

    @ColumnInfo(name = "_deleted", defaultValue = "0")
    override val isDeleted: Boolean,

    @ColumnInfo(name = "_inviter_id")
    override val inviterId: Long? = null,

    @ColumnInfo(name = "_uicon")
    override val iconId: String?,

    @ColumnInfo(name = "_photoURI")
    override val photoURI: String?,

    @ColumnInfo(name = "_hasEnthusiastAccess", defaultValue = "0")
    val hasEnthusiastAccess: Boolean,

    @ColumnInfo(name = "_blocked", defaultValue = "0")
    val isBlocked: Boolean,

    @ColumnInfo(name = "_registered", defaultValue = "0")
    val isUserRegistered: Boolean,

    @ColumnInfo(name = "inviteVideoSentAt")
    val inviteVideoSentAt: Long?,

    @ColumnInfo(name = "_inviteLinkSentAt")
    val inviteLinkSentAt: Long?,

    @ColumnInfo(name = "_birthday")
    val recipientBirthday: MonthDay?,
) : UserTitleInfo, UserImageUrlInfo {
    /** These projections do not select the pro-membership column. */
    override val isProMembershipMember: Boolean get() = false
}
