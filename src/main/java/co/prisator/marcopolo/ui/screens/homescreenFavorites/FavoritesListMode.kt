/*
 * Screen modes, passed between screens by ordinal, so their order matters.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

enum class FavoritesListMode {
    Edit,
    Sort
}
