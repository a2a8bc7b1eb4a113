/*
 * Lists the moments in the seconds flow that a context can be built from, with most variants
 * carrying the album involved.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackViewModel

sealed class SecondsContextSource {
    class AlbumSecondPlayback(val album: SecondsPlaybackViewModel.Album) : SecondsContextSource()
    class AlbumPlaybackFinished(val album: SecondsPlaybackViewModel.Album) : SecondsContextSource()
    object FinishedRecordingSecond : SecondsContextSource()
    /**
     * This will/did pair separates the moment before the playback screen appears from the moment
     * after.
     */
    class PlaybackScreenWillAppear(val album: SecondsPlaybackViewModel.Album) : SecondsContextSource()
    class PlaybackScreenDidAppear(val album: SecondsPlaybackViewModel.Album) : SecondsContextSource()
    object AlbumListDidAppear : SecondsContextSource()
}
