/*
 * Maps one conversation row to Room columns, naming each column by its underscore-prefixed name,
 * and exposes that row through four conversation interfaces so that title, image, badge and
 * broadcast code can all read the same object. Most properties override interface members, but
 * isMuted and notCurrentUserMembers are extra fields that only this class carries.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.domain.BroadcastInfo
import co.prisator.datalayer.conversation.domain.ConversationBadgeInfo
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo
import co.prisator.datalayer.conversation.domain.ConversationTitleInfo
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole

data class ConversationInfoRoom(
    @ColumnInfo("_cid") override val conversationId: Long,
    @ColumnInfo(
        "_broadcast",
        defaultValue = "0",
    ) override val isBroadcast: Boolean,
    @ColumnInfo(
        "_group",
        defaultValue = "0",
    ) override val isGroup: Boolean,
    @ColumnInfo("_title") override val groupOrBroadcastTitle: String?,
    @ColumnInfo("_cicon") override val iconId: String?,
    @ColumnInfo("_needsApproval") override val needsApproval: Boolean,
    @ColumnInfo(
        "_muted",
        defaultValue = "0",
    ) val isMuted: Boolean = false,
    @ColumnInfo(
        "_unreadMessageCount",
        defaultValue = "0",
    ) override val unreadMessageCount: Int = 0,
    @ColumnInfo(
        "_needsAttention",
        defaultValue = "0",
    ) override val needsAttention: Boolean = false,
    @ColumnInfo("_joinState") override val joinState: ConversationJoinState? = null,
    @ColumnInfo("_currentUserRole") override val currentUserRole: ConversationUserRole?,
    @ColumnInfo("_unreadPrivateMessageCount") override val unreadPrivateMessageCount: Int,
    @ColumnInfo(
        "_membersCount",
        defaultValue = "0",
    ) val notCurrentUserMembers: Int,
    @ColumnInfo("_serverConversationID") override val xid: String?,
    @ColumnInfo("_currentUserPreviousRole") override val currentUserPreviousRole: ConversationUserRole?,
    @ColumnInfo("_introMessageXID") override val introMessageXid: String?,
    @ColumnInfo(
        "_broadcastInvitesSent",
        defaultValue = "0",
    ) override val broadcastInvitesSent: Boolean,
    @ColumnInfo(
        "_interactionsViewedAt",
        defaultValue = "0",
    ) override val interactionsViewedAt: Long?,
    @ColumnInfo("_broadcastSpecialType") override val broadcastSpecialType: BroadcastSpecialType? = null,
    @ColumnInfo(
        "_broadcastSharingType",
        defaultValue = "UNKNOWN",
    ) override val broadcastSharingType: BroadcastSharingType? = null,
) : ConversationTitleInfo, ConversationImageUrlInfo, ConversationBadgeInfo, BroadcastInfo
