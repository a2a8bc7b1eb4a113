/*
 * Supplies a diffable list cell for the edit-favorites layout, keyed by its Long id; it wraps the
 * view in its generated binding and keeps the binding it is bound with.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomescreenEditFavoritesCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

@StabilityInferred(parameters = 0)
class HomeScreenEditFavoritesCell(id: Long) :
    DiffableViewItem<HomescreenEditFavoritesCellBinding, Long>(id, id, R.layout.homescreen_edit_favorites_cell) {
    private var viewBinding: HomescreenEditFavoritesCellBinding? = null

    override fun initialize(view: View) =
        HomescreenEditFavoritesCellBinding.bind(view)

    override fun bind(viewBinding: HomescreenEditFavoritesCellBinding, position: Int) {
        // Only the binding is stored; position plays no part, so each bind does the same thing.
        this.viewBinding = viewBinding
    }
}
