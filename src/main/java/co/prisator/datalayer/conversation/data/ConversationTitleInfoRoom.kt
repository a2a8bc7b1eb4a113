/*
 * Holds the subset of conversation columns needed to title a conversation: id, group and broadcast
 * flags, title, and broadcast special type. It uses the same column names and defaults as
 * ConversationRoom.
 */
package co.prisator.datalayer.conversation.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import co.prisator.datalayer.conversation.domain.ConversationTitleInfo

@Entity
data class ConversationTitleInfoRoom(
    @ColumnInfo(
        name = "_id",
    )
    override val conversationId: Long,
    @ColumnInfo(
        name = "_broadcast",
        defaultValue = "0"
    )
    override val isBroadcast: Boolean = false,
    @ColumnInfo(
        name = "_group",
        defaultValue = "0"
    )
    override val isGroup: Boolean = false,
    @ColumnInfo(
        name = "_title",
    )
    override val groupOrBroadcastTitle: String? = null,
    @ColumnInfo(
        name = "_broadcastSpecialType",
    )
    override val broadcastSpecialType: BroadcastSpecialType? = null,
) : ConversationTitleInfo
