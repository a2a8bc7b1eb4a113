/*
 * Maps conversation badge fields to Room columns with underscore-prefixed names, in a form that
 * satisfies the ConversationBadgeInfo interface. Only the unread count and the attention flag have
 * both Kotlin and SQL defaults of 0, which Room reads as zero and false.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.conversation.domain.ConversationBadgeInfo
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole

/**
 * The last three parameters have no defaults, so every caller must supply the role, the broadcast
 * flag and the private unread count. The role may be null.
 */
data class ConversationBadgeInfoRoom(
    @ColumnInfo(name = "_unreadMessageCount", defaultValue = "0")
    override val unreadMessageCount: Int = 0,
    @ColumnInfo(name = "_needsAttention", defaultValue = "0")
    override val needsAttention: Boolean = false,
    @ColumnInfo(name = "_joinState")
    override val joinState: ConversationJoinState? = null,
    @ColumnInfo(name = "_currentUserRole")
    override val currentUserRole: ConversationUserRole?,
    @ColumnInfo(name = "_broadcast")
    override val isBroadcast: Boolean,
    @ColumnInfo(name = "_unreadPrivateMessageCount")
    override val unreadPrivateMessageCount: Int,
) : ConversationBadgeInfo
