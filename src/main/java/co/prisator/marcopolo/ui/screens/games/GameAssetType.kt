/*
 * Four kinds of game asset, each mapped to its snake_case string code.
 */
package co.prisator.marcopolo.ui.screens.games

enum class GameAssetType(val urlString: String) {
    GAME_IMAGE("game_image"),
    ICON("icon"),
    TRANSPARENT_ICON("transparent_icon"),
    NOTE_BACKGROUND_IMAGE("note_background_image"),
}
