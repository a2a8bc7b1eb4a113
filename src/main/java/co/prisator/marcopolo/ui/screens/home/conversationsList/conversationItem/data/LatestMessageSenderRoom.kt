/*
 * Room fills this holder from the latestMessage_sender_ columns of a conversation-list query row,
 * describing who sent a conversation's latest message. Through UserTitleInfo, code that formats
 * user titles can treat it like any other user.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.UserTitleInfo

/**
 * The sender_ prefix keeps these columns apart from the watcher projection's matching fields in
 * one row. Only the two flags are non-null, and their column default of 0 reads as false.
 */
@Suppress("PropertyName")
data class LatestMessageSenderRoom(
    @ColumnInfo(name = "latestMessage_sender_id")
    val id: Long?,
    @ColumnInfo(name = "latestMessage_sender_firstName")
    override val firstName: String?,
    @ColumnInfo(name = "latestMessage_sender_lastName")
    override val lastName: String?,
    @ColumnInfo(name = "latestMessage_sender_phone")
    override val phone: String?,
    @ColumnInfo(name = "latestMessage_sender_deviceContactID")
    override val contactId: String?,
    @ColumnInfo(name = "latestMessage_sender_addedByPhoneNumber", defaultValue = "0")
    override val addedByPhoneNumber: Boolean,
    @ColumnInfo(name = "latestMessage_sender_deleted", defaultValue = "0")
    override val isDeleted: Boolean,
    @ColumnInfo(name = "latestMessage_sender_inviter_id")
    override val inviterId: Long?
) : UserTitleInfo {
    /** These projections do not select the pro-membership column. */
    override val isProMembershipMember: Boolean get() = false
}
