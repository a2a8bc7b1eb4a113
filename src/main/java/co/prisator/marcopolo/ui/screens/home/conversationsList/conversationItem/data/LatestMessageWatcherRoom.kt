/*
 * Room fills this holder from latestMessage_watcher_ columns, describing a user who has watched a
 * conversation's latest message. It carries the same user fields and UserTitleInfo contract as the
 * sender projection.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.user.UserTitleInfo
import java.time.Instant

/**
 * watchedAt is the one field beyond the sender's set and may be null, as may id, names, phone,
 * contact and inviter. addedByPhoneNumber and isDeleted stay non-null with a column default of 0,
 * meaning false.
 */
data class LatestMessageWatcherRoom(
    @ColumnInfo(name = "latestMessage_watcher_id")
    val id: Long?,
    @ColumnInfo(name = "latestMessage_watcher_firstName")
    override val firstName: String?,
    @ColumnInfo(name = "latestMessage_watcher_lastName")
    override val lastName: String?,
    @ColumnInfo(name = "latestMessage_watcher_phone")
    override val phone: String?,
    @ColumnInfo(name = "latestMessage_watcher_deviceContactID")
    override val contactId: String?,
    @ColumnInfo(name = "latestMessage_watcher_addedByPhoneNumber", defaultValue = "0")
    override val addedByPhoneNumber: Boolean,
    @ColumnInfo(name = "latestMessage_watcher_deleted", defaultValue = "0")
    override val isDeleted: Boolean,
    @ColumnInfo(name = "latestMessage_watcher_inviter_id")
    override val inviterId: Long?,
    @ColumnInfo(name = "latestMessage_watcher_watchedAt")
    val watchedAt: Instant?
) : UserTitleInfo {
    /** These projections do not select the pro-membership column. */
    override val isProMembershipMember: Boolean get() = false
}
