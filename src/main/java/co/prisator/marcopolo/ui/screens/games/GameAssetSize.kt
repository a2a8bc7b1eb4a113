/*
 * Two asset sizes, each carrying a short code string, sm or lg.
 */
package co.prisator.marcopolo.ui.screens.games

enum class GameAssetSize(val urlString: String) {
    SMALL("sm"),
    LARGE("lg")
}
