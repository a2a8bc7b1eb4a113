/*
 * Holds one row of the conversation-image query. Each ColumnInfo maps a selected column to a
 * property that overrides ConversationImageUrlInfo, so callers can work with the domain interface.
 */
package co.prisator.datalayer.conversationImage.data

import androidx.room.ColumnInfo

import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo

/**
 * The iconId and broadcastSpecialType properties are nullable because their columns may hold NULL,
 * and the DAO maps those cases to null.
 */
data class ConversationImageUrlInfoRoom(
    @ColumnInfo(name = "_id")
    override val conversationId: Long,
    @ColumnInfo(name = "_group")
    override val isGroup: Boolean,
    @ColumnInfo(name = "_broadcast")
    override val isBroadcast: Boolean,
    @ColumnInfo(name = "_iconID")
    override val iconId: String?,
    @ColumnInfo(name = "_needsApproval")
    override val needsApproval: Boolean,
    @ColumnInfo(name = "_broadcastSpecialType")
    override val broadcastSpecialType: BroadcastSpecialType?
): ConversationImageUrlInfo
