/*
 * Shows the favorites header as a view-based list item. It binds the shared compose item layout
 * and, on configure, fills it with the header, sending sort taps to the delegate. The item's data
 * is Unit.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactory

class HomeScreenFavoritesHeaderDiffableItem(
    private val delegate: FavoriteCellDelegate,
) : HeaderFooterDiffableViewItem<ComposeDiffableItemBinding, Unit>(
    ConversationsListCellFactory.ConversationListCellIds.FavoritesHeader.id,
    Unit,
    R.layout.compose_diffable_item,
) {
    override fun initialize(view: View): ComposeDiffableItemBinding {
        return ComposeDiffableItemBinding.bind(view)
    }

    /**
     * The model is never read, so each call sets the same header with 16dp side padding and 10dp
     * bottom padding.
     */
    override fun configure(model: Any?) {
        viewBinding.root.setContent {
            HomeScreenFavoritesHeader(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 10.dp),
                onSortClicked = { delegate.onFavoriteSortClicked() },
            )
        }
    }
}
