package co.prisator.marcopolo.ui.screens.player

import androidx.lifecycle.ViewModel
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.datalayer.repository.video.VideoRepository
import co.prisator.marcopolo.models.Video
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class VideoPlayerFragmentViewModel(
    private val videoRepository: VideoRepository
) : ViewModel() {
    /**
     * Observable state holding the xid of the video we should be playing. It is changed
     * through updateVideo.
     */
    private val currentVideoXid: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * This represents the data related to the video/xid we're currently trying to play (i.e.
     * currentVideoXid).
     */
    private val currentVideo by lazy {
        // flatMapLatest drops the previous video's repository flow whenever the xid changes, so
        // rows for an earlier video never reach collectors.
        currentVideoXid.flatMapLatest {
            @Suppress("USELESS_CAST") // Removal of explicit cast creates a compiler warning
            if (it == null) {
                // A null xid maps to a flow that emits null once, meaning there is no video.
                MutableStateFlow(null) as Flow<VideoRoom?>
            } else {
                videoRepository.getBy(it)
            }
        }
    }

    private val playerPosition: MutableStateFlow<Duration> = MutableStateFlow(Duration.ofMillis(0))

    private val playbackState: MutableStateFlow<VideoPlaybackState> =
        MutableStateFlow(VideoPlaybackState.WAITING)

    fun updateVideo(video: Video?) {
        // StateFlow ignores an equal value, so passing the same video again does not restart the
        // lookup.
        currentVideoXid.value = video?.xid
    }

    fun onPlayerDidUpdatePosition(position: Duration) {
        playerPosition.value = position
    }

    fun onPlayerPlayStateChanged(playerState: VideoPlaybackState) {
        playbackState.value = playerState
    }
}
