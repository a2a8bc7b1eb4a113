/*
 * Maps one user's title fields from a query row. Every column name carries the nonReadTranscribed_
 * prefix, so a query feeding this type must alias its selected columns to exactly these names.
 * Boolean columns are read from Room's integer storage, and the pro-membership flag is fixed to
 * false rather than read.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.UserTitleInfo

/**
 * Used wherever a UserTitleInfo is expected.
 */
data class TranscribedMessageSenderRoom(
    @ColumnInfo(name = "nonReadTranscribed_firstName")
    override val firstName: String?,
    @ColumnInfo(name = "nonReadTranscribed_lastName")
    override val lastName: String?,
    @ColumnInfo(name = "nonReadTranscribed_phone")
    override val phone: String?,
    @ColumnInfo(name = "nonReadTranscribed_deviceContactID")
    override val contactId: String?,
    @ColumnInfo(name = "nonReadTranscribed_addedByPhoneNumber", defaultValue = "0")
    override val addedByPhoneNumber: Boolean,
    @ColumnInfo(name = "nonReadTranscribed_deleted", defaultValue = "0")
    override val isDeleted: Boolean,
    @ColumnInfo(name = "nonReadTranscribed_inviter_id")
    override val inviterId: Long?
) : UserTitleInfo {
    /** These projections do not select the pro-membership column. */
    override val isProMembershipMember: Boolean get() = false
}
