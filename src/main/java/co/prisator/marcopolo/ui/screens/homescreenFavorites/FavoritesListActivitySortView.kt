/*
 * Sort-mode screen body that inflates a FavoritesSortListView and only feeds it the query from the
 * delegate, since this mode has no selection to track.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import co.prisator.marcopolo.databinding.FavoritesListActivitySortBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.pass

class FavoritesListActivitySortView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FavoritesListActivityView(context, attrs){

	private val _viewBinding =
		FavoritesListActivitySortBinding.inflate(LayoutInflater.from(context), this, true)

	private val favoritesList: FavoritesSortListView
		get() = _viewBinding.favoritesSortList

	// Sorting has no selection, so these are no-ops
	override fun setInitialSelection(selected: List<Conversation>) {
		pass
	}

	override fun setSelectionHandler(handler: (Conversation) -> Unit) {
		pass
	}

	override fun updateQuery() {
		// Same pull-on-demand pattern as the edit view: a null delegate leaves the sort list
		// without a new query.
		queryDelegate?.invoke()?.let { query -> favoritesList.setQuery(query) }
	}
}
