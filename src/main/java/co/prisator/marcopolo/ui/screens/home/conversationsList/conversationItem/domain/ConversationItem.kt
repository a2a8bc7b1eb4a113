/*
 * Immutable display data for one row of the home conversations list, combining title, badge, chat
 * state, avatar, image and trailing menu values, with read state derived on demand.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import co.prisator.contracts.conversation.AvatarType
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateSubStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge

/**
 * As a data class, equals, hashCode and copy use only the constructor properties, so isRead is
 * computed from unreadCount and avatarType on each access rather than stored; for example,
 * unreadCount 0 makes it true for any avatar type.
 */
data class ConversationItem(
    val conversationId: Long,
    val title: EmphasizedString,
    val badge: ConversationBadge,
    val unreadCount: Int,
    val status: ChatStateStatus,
    val subStatus: ChatStateSubStatus,
    val imageUrl: ImageUrl,
    val isImageUrlLocal: Boolean = false,
    val isMuted: Boolean,
    val isBlocked: Boolean,
    val icon: ConversationItemIcon?,
    val titleRightIconRes: Int? = null,
    val type: ConversationType,
    val trailingMenu: ConversationItemTrailingMenu,
    val refactoredTrailingMenu: TrailingMenuVersion,
    val avatarType: AvatarType
) {
    // Test bot conversations always count as read
    val isRead get() = unreadCount == 0 || avatarType is AvatarType.TestBot
}
