/*
 * Callbacks for when playback starts, stops or fails. The message, video and error may be null,
 * and a stop reports whether playback reached the end.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.hbmx.Status
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Video

interface PlaybackCompletionDelegate {
    fun onPlaybackStarted(message: Message?, video: Video?)
    fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean)
    fun onPlaybackFailed(message: Message?, video: Video?, error: Status?)
}
