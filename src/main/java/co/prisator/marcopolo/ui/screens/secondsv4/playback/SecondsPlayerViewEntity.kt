/*
 * Immutable snapshot of player visibility flags and current-second content, built by
 * SecondsPlayerViewEntityMapper and applied by configure.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

data class SecondsPlayerViewEntity(
    val isVisible: Boolean,
    val currentPlayingSecondThumbUrl: String?,
    val isBufferingIndicatorVisible: Boolean,
    val isCurrentPlayingContentViewVisible: Boolean,
    val currentPlayingSecondContentViewEntity: SecondsItemContentViewEntity?,
    val playbackErrorOverlayVisible: Boolean,
)
