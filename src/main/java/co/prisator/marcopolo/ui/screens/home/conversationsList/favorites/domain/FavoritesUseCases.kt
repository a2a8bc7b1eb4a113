/*
 * Turns the DAO's stream of favorite rooms into a stream of FavoriteConversation values. Each
 * room's title, badge, image URL and avatar come from the injected builders and resolver, while
 * its id and broadcast flag are copied over directly.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain

import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadgeBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data.FavoritesDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FavoritesUseCases(
    private val favoritesDao: FavoritesDao,
    private val titleBuilder: ConversationTitleBuilder,
    private val badgeBuilder: ConversationBadgeBuilder,
    private val imageUrlResolver: ConversationImageUrlResolverIntf,
    private val conversationAvatarBuilder: ConversationAvatarBuilder,
) {
    fun getFavorites(): Flow<List<FavoriteConversation>> {
        // Each emission is rebuilt in full, so the output keeps the DAO list's order and size. An
        // empty list yields an empty list, and a null title becomes an empty string.
        return favoritesDao.getFavorites().map { rooms ->
            rooms.map { room ->
                FavoriteConversation(
                    conversationId = room.conversationId,
                    title = titleBuilder.build(room, true).orEmpty(),
                    badge = badgeBuilder.build(room),
                    isShareCast = room.isBroadcast,
                    imageUrl = imageUrlResolver.resolve(room, false),
                    avatarType = conversationAvatarBuilder.build(room),
                )
            }
        }
    }
}
