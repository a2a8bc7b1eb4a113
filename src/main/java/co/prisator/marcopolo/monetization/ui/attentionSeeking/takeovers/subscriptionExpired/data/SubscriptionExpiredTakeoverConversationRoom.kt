/*
 * Holds one row of the showcased-conversations query: column aliases map onto fields, and the
 * title columns of the same row fill the embedded titleInfo.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.data

import androidx.room.ColumnInfo
import androidx.room.Embedded

import co.prisator.datalayer.conversation.data.ConversationTitleInfoRoom
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo
import co.prisator.datalayer.conversation.domain.ConversationTitleInfo

/**
 * ConversationTitleInfo is implemented by delegating to titleInfo. hasEnthusiastAccess is null for
 * group rows.
 */
data class SubscriptionExpiredTakeoverConversationRoom(
    @ColumnInfo(name = "_serverConversationID")
    val conversationXid: String,
    @ColumnInfo(name = "_iconID")
    override val iconId: String?,
    @ColumnInfo(name = "_needsApproval")
    override val needsApproval: Boolean,
    @ColumnInfo(name = "_hasEnthusiastAccess")
    val hasEnthusiastAccess: Boolean?,
    @ColumnInfo(name = "poloCount")
    val poloCount: Int,
    @Embedded
    val titleInfo: ConversationTitleInfoRoom
) : ConversationTitleInfo by titleInfo, ConversationImageUrlInfo
