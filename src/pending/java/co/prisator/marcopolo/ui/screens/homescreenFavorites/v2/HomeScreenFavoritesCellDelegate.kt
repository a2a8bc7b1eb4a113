/*
 * Callback through which a favorites cell reports a seconds-thumbnail press.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

interface HomeScreenFavoritesCellDelegate {
    fun secondThumbPressed(homeScreenFavoritesCell: HomeScreenFavoritesCell)
}
