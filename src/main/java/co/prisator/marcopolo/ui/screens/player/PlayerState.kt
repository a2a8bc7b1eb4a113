package co.prisator.marcopolo.ui.screens.player

/**
 * State of the player.
 */
enum class PlayerState {
    Inactive,
    PlayPrepare,
    Play,
    Pause,
    PlayComplete,
}
