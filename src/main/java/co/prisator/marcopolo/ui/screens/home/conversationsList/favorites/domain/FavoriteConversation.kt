/*
 * Immutable record of one favorite conversation, filled in by FavoritesUseCases from each room
 * that the favorites DAO emits.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain

import co.prisator.contracts.conversation.AvatarType
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge

/**
 * Equality and hashing cover all six fields.
 */
data class FavoriteConversation(
    val conversationId: Long,
    val title: String,
    val badge: ConversationBadge,
    val isShareCast: Boolean,
    val imageUrl: ImageUrl,
    val avatarType: AvatarType,
)
