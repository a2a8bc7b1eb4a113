/*
 * Shows the edit-favorites button as a row in a list of DiffableViewItem entries, using the
 * compose_diffable_item layout. It fills that layout's root with the composable on each bind and
 * passes taps to the delegate.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import android.view.View

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class HomeScreenEditFavoritesDiffableItem(
    id: Long,
    private val delegate: FavoriteCellDelegate,
) : DiffableViewItem<ComposeDiffableItemBinding, Long>(
    id,
    id,
    R.layout.compose_diffable_item
) {
    /**
     * Binds the inflated view to its generated binding class, which bind later receives.
     */
    override fun initialize(view: View): ComposeDiffableItemBinding = ComposeDiffableItemBinding.bind(view)

    override fun bind(viewBinding: ComposeDiffableItemBinding, position: Int) {
        // Content is set again on each bind, and position is ignored, so every bound row looks the
        // same.
        viewBinding.root.setContent {
            HomeScreenEditFavoritesCellV2Reskin(
                modifier = Modifier
                    .height(136.dp)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 8.dp,
                    ),
                onClick = delegate::onFavoriteEditClicked,
            )
        }
    }
}
