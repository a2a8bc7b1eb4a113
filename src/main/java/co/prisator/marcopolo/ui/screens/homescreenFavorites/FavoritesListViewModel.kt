/*
 * Holds the mode-dependent logic behind the favorites screen: the title, which conversation query
 * to show, and what a tap on a conversation does.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import com.j256.ormlite.stmt.PreparedQuery

class FavoritesListViewModel(
    val context: Context,
    private val _mode: FavoritesListMode,
    val upsellController: FavoritesUpsellController
) {
    val title = when (_mode) {
        FavoritesListMode.Edit -> context.getString(R.string.favorites_list_view_editing_title)
        FavoritesListMode.Sort -> context.getString(R.string.favorites_list_view_sorting_title)
    }

    /**
     * Edit lists active conversations so that any of them can be favorited, while Sort lists only
     * the existing favorites.
     */
    fun prepareQuery(): PreparedQuery<Conversation> = when (_mode) {
        FavoritesListMode.Edit -> Conversation.getActiveForFavoritesPreparedQuery()
        FavoritesListMode.Sort -> Conversation.getAllFavoritesPreparedQuery()
    }

    fun selectionChanged(conversation: Conversation) {
        val features = SubscriptionPlanFeatures()
        // Only adding is gated: a conversation that is not yet favorited, on a plan without
        // addFavoritesEnabled, triggers the upsell and is not toggled, while unfavoriting is
        // always allowed.
        if (!conversation.isFavorited && !features.addFavoritesEnabled) {
            upsellController.showUpsell()
            return
        }

        // The toggle's result is observed on the main thread with an empty callback.
        conversation.toggleFavorited()
            .completeOnMain { }
    }

    @Deprecated("Use getInitialSelection() instead", ReplaceWith("getInitialSelection()"))
    fun queryInitialSelection(): TaskObservable<List<Conversation>> =
        Conversation.queryAllActiveFavorited()
}
