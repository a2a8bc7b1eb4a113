package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationListFavoriteCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoriteConversation

/**
 * The item id is conversationId.hashCode() widened to Long. For a Long id, the high and low 32
 * bits are folded together, so 1L gives 1.
 */
@StabilityInferred(parameters = 0)
class HomeScreenFavoritesCell(
    private val favorite: FavoriteConversation
) : DiffableViewItem<ConversationListFavoriteCellBinding, FavoriteConversation>(
    favorite.conversationId.hashCode().toLong(),
    favorite,
    R.layout.conversation_list_favorite_cell
) {
    override fun initialize(view: View) =
        ConversationListFavoriteCellBinding.bind(view)

    override fun bind(viewBinding: ConversationListFavoriteCellBinding, position: Int) {
        viewBinding.homescreenFavoritesCellIcon.setAnimationEnabled(true)
        viewBinding.homescreenFavoritesCellIcon.setURL(favorite.imageUrl.url)
        viewBinding.homescreenFavoritesCellIcon.setPlaceHolder(favorite.imageUrl.placeHolder)
        viewBinding.homescreenFavoritesCellName.text = favorite.title
        // Radius 2 with no offset and opaque black gives an even outline, so the name stays
        // readable over any avatar image.
        viewBinding.homescreenFavoritesCellName.setShadowLayer(2f, 0f, 0f, 0xff000000.toInt())
        viewBinding.homescreenFavoritesCellBroadcast.isVisible = favorite.isShareCast
        // Both branches set the private-indicator visibility. A rebound view therefore never keeps
        // the indicator from an earlier favorite.
        when (val badge = favorite.badge) {
            ConversationBadge.PrivateMessageIndicator -> {
                viewBinding.homescreenFavoritesCellBadge.isVisible = false
                viewBinding.broadcastUnseenPrivateMessageBadge.isVisible = true
            }

            is ConversationBadge.Text -> {
                viewBinding.broadcastUnseenPrivateMessageBadge.isVisible = false
                viewBinding.homescreenFavoritesCellBadge.text = badge.text.text
                // An empty badge string hides the count view entirely instead of showing an empty
                // bubble.
                viewBinding.homescreenFavoritesCellBadge.isVisible = badge.text.isNotEmpty
            }
        }
    }
}
