package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import co.prisator.contracts.datalayer.data.Cid

/**
 * Handles clicks on favorite cells and the favorites edit and sort actions
 */
interface FavoriteCellDelegate {
    /**
     * Receives the conversation id of the tapped favorite.
     */
    fun onFavoriteClicked(cid: Cid)
    fun onFavoriteSortClicked()
    fun onFavoriteEditClicked()
}
