package co.prisator.marcopolo.ui.screens.homescreenFavorites

/**
 * Shows the upsell when adding a favorite is not allowed by the current plan. FavoritesListActivity
 * implements it and hands itself to FavoritesListViewModel.
 */
interface FavoritesUpsellController {
    fun showUpsell()
}
