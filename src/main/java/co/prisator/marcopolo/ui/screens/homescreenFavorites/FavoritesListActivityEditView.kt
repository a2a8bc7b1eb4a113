/*
 * Edit-mode screen body that inflates a FavoritesEditListView, forwards the initial selection to
 * it, and adapts the list's selection callbacks into the single-argument handler from the
 * activity.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import co.prisator.marcopolo.databinding.FavoritesListActivityEditBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler

class FavoritesListActivityEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FavoritesListActivityView(context, attrs) {

    private val _viewBinding: FavoritesListActivityEditBinding =
        FavoritesListActivityEditBinding.inflate(LayoutInflater.from(context), this, true)

    private val favoritesList: FavoritesEditListView
        get() = _viewBinding.favoritesEditList

    override fun setInitialSelection(selected: List<Conversation>) {
        favoritesList.setInitialSelection(selected)
    }

    override fun setSelectionHandler(handler: (Conversation) -> Unit) {
        // If the list has no selection handler, the safe call attaches nothing; the listener's
        // second argument is ignored and only the conversation is passed on.
        favoritesList.selectionHandler?.setSelectionListener(RecyclerAdapterSelectionHandler.SelectionListener<Conversation> { conversation, _ ->
            handler(
                conversation
            )
        })
    }

    override fun updateQuery() {
        // The query is pulled from the delegate on each call, and the list is left unchanged when
        // no delegate is set.
        queryDelegate?.invoke()?.let { favoritesList.setQuery(it) }
    }
}
