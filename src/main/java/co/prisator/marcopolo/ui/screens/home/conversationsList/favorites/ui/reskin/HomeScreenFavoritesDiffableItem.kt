/*
 * Adapts a FavoriteConversation into an entry for the diffable list, backed by the
 * compose_diffable_item layout. initialize wraps an already-inflated view in its binding. bind
 * then renders HomeScreenFavoritesCellV2Reskin into the root and forwards taps to the delegate.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import android.view.View

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoriteConversation

/**
 * The item id is the conversationId's hashCode widened to Long, so favorites with equal hash codes
 * get equal ids.
 */
class HomeScreenFavoritesDiffableItem(
    private val favorite: FavoriteConversation,
    private val delegate: FavoriteCellDelegate,
) : DiffableViewItem<ComposeDiffableItemBinding, FavoriteConversation>(
    favorite.conversationId.hashCode().toLong(),
    favorite,
    R.layout.compose_diffable_item,
) {

    override fun initialize(view: View): ComposeDiffableItemBinding {
        return ComposeDiffableItemBinding.bind(view)
    }

    override fun bind(
        viewBinding: ComposeDiffableItemBinding,
        position: Int,
    ) {
        // Each bind replaces the root's composition, so a recycled view shows only the most
        // recently bound favorite.
        viewBinding.root.setContent {
            // The click wraps the raw conversationId in ConversationId before calling the
            // delegate; the end and bottom padding space adjacent cells apart.
            HomeScreenFavoritesCellV2Reskin(
                favoriteConversation = favorite,
                onClick = {
                    delegate.onFavoriteClicked(ConversationId(favorite.conversationId))
                },
                modifier = Modifier.padding(
                    end = 16.dp,
                    bottom = 8.dp,
                ),
            )
        }
    }
}
