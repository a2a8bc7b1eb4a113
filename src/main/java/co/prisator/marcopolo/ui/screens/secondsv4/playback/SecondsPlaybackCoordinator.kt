/*
 * Plays a run of Seconds in one ExoPlayer. playStartingAt fills the player from a start position
 * downward and mirrors each item in SecondsPlaylist, so player indexes map back to positions; the
 * player listener then publishes the current second and reports root states to the delegate. The
 * mode is STOPPED, AUTOPLAY or LOOPING. Looping repeats one media item, while autoplay keeps
 * queuing Seconds as onPagingDataChanged reports new pages. When the end is reached, playback
 * either stops or, after setLoopAtEnd, loops the last second. Progress is polled on the main
 * looper every 50 ms while playing, and cleanup releases the player.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.datalayer.repository.SecondsVideoLocalUri
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsVideoCache
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Plays the seconds of a playback screen one after another in an ExoPlayer shown in playerView.
 * Positions run downward: the second after position p is p - 1, until position 0. The delegate
 * supplies the seconds by position and holds the root view state. Videos are read through
 * SecondsVideoCache, keyed by the seconds' local uris.
 */
class SecondsPlaybackCoordinator(
    context: Context,
    private val playerView: PlayerView,
    private val delegate: SecondsPlaybackCoordinatorDelegate
) : SecondsPlaybackCoordinatorIntf, LogProducer {

    /**
     * Media sources read through SecondsVideoCache, so every MediaItem uri is resolved by that
     * cache.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(SecondsVideoCache))
        .build()
    /**
     * Kept in step with the player's media items, so entry i describes the item at player index i.
     */
    private val playlist = SecondsPlaylist()
    /**
     * Progress is polled on the main thread's looper.
     */
    private val progressHandler = Handler(Looper.getMainLooper())

    /**
     * Null while stopped. Holds the position, the looping flag and any playback failure.
     */
    private val _currentPlayingSecond = MutableStateFlow<CurrentPlayingSecond?>(null)
    val currentPlayingSecond: StateFlow<CurrentPlayingSecond?> = _currentPlayingSecond.asStateFlow()

    /** Progress through the playing second, from 0 to 1. */
    private val _currentProgress = MutableStateFlow(0f)
    val currentProgress: StateFlow<Float> = _currentProgress.asStateFlow()

    /**
     * While STOPPED, buffering and ready states are not reported to the delegate and resume does
     * nothing.
     */
    private var mode = SecondsPlaybackMode.STOPPED
    /**
     * Set by setLoopAtEnd and read only when the playlist ends.
     */
    private var loopAtEnd = false
    /**
     * A one-shot seek fraction, applied at the next STATE_READY and then cleared.
     */
    private var progressToStartFrom: Float? = null
    /**
     * The root state to restore on stop. It is captured only when playback starts from STOPPED,
     * and it is null if that state was already a player state.
     */
    private var stateBeforePlayback: SecondsRootViewModel.State? = null

    override val secondCurrentlyPlaying: CurrentPlayingSecond?
        get() = _currentPlayingSecond.value

    val isLooping: Boolean
        get() = mode == SecondsPlaybackMode.LOOPING

    /**
     * Reposts itself every PROGRESS_INTERVAL_MS until stopProgressUpdates removes it. E.g. 1500 ms
     * into a 3000 ms video gives 0.5. An unknown or zero duration leaves the last value in place.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val duration = player.duration
            if (duration != C.TIME_UNSET && duration > 0) {
                _currentProgress.value = (player.currentPosition.toFloat() / duration).coerceIn(0f, 1f)
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        playerView.player = player
        player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Transitions to an index missing from the playlist, or to a position the delegate
                // no longer has, are ignored.
                val position = playlist.secondPositionFor(player.currentMediaItemIndex) ?: return
                val second = delegate.secondAt(position) ?: return
                // Each new item resets progress to 0 and republishes the second, so advancing from
                // position p to p - 1 updates the UI.
                _currentProgress.value = 0f
                _currentPlayingSecond.value = CurrentPlayingSecond(second, position, isLooping)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // Buffering after stopPlaying is not reported, so the restored root state is
                    // not overwritten.
                    Player.STATE_BUFFERING -> if (mode != SecondsPlaybackMode.STOPPED) {
                        delegate.updateState(SecondsRootViewModel.State.PLAYER_BUFFERING)
                    }
                    Player.STATE_READY -> {
                        // E.g. progress 0.25 on a 4000 ms video seeks to 1000 ms. The value is
                        // cleared first, so the ready state that follows the seek does not seek
                        // again.
                        progressToStartFrom?.let { progress ->
                            progressToStartFrom = null
                            val duration = player.duration
                            if (duration != C.TIME_UNSET) {
                                player.seekTo((duration * progress).toLong())
                            }
                        }
                        if (mode != SecondsPlaybackMode.STOPPED) {
                            delegate.updateState(SecondsRootViewModel.State.PLAYER)
                        }
                    }
                    // In REPEAT_MODE_ONE the player never ends, so this is reached only in
                    // autoplay after the last queued item.
                    Player.STATE_ENDED -> onPlaylistEnded()
                    else -> Unit
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                log.error("Seconds playback failed", error)
                // A failure before any second is current is only logged.
                val current = _currentPlayingSecond.value ?: return
                // The second is marked as failed rather than skipped; nothing here moves playback
                // on.
                _currentPlayingSecond.value = current.copy(
                    playbackFailed = true,
                    playbackFailureReason = error.errorCodeName
                )
            }
        })
    }

    // region playback ---------------------------------------------------------

    /** Plays from the second at position onwards, or loops it when isLooping is set. */
    fun playStartingAt(position: Int, isLooping: Boolean = false) {
        // A position the delegate cannot supply is ignored, and playback stays as it was.
        val second = delegate.secondAt(position) ?: return
        // Only a start from STOPPED records the state to restore, so restarts during playback keep
        // the state captured first.
        if (mode == SecondsPlaybackMode.STOPPED) {
            val state = delegate.currentState()
            stateBeforePlayback = if (state in SecondsRootViewModel.State.playerStates) null else state
        }
        delegate.willPlayStartingSecondAt(position)
        mode = if (isLooping) SecondsPlaybackMode.LOOPING else SecondsPlaybackMode.AUTOPLAY

        // The playlist and the player are cleared and refilled together so their indexes stay
        // aligned.
        playlist.clear()
        player.clearMediaItems()
        addToPlaylist(second, position)
        // Looping plays only the start second. Autoplay also queues each lower position the
        // delegate already has.
        if (!isLooping) {
            appendAvailableSeconds()
        }
        player.repeatMode = if (isLooping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        _currentProgress.value = 0f
        _currentPlayingSecond.value = CurrentPlayingSecond(second, position, isLooping)
        player.playWhenReady = true
        // With playWhenReady set, playback begins as soon as the first item is ready.
        player.prepare()
        startProgressUpdates()
    }

    fun stopPlaying() {
        mode = SecondsPlaybackMode.STOPPED
        stopProgressUpdates()
        player.stop()
        player.clearMediaItems()
        playlist.clear()
        progressToStartFrom = null
        _currentPlayingSecond.value = null
        _currentProgress.value = 0f
        // Restores the state captured at start, or PLAYER_INACTIVE when none was captured.
        delegate.updateState(stateBeforePlayback ?: SecondsRootViewModel.State.PLAYER_INACTIVE)
        stateBeforePlayback = null
    }

    /**
     * The mode is left as it is, so resume can continue; stopping the updates freezes the progress
     * value.
     */
    override fun pause() {
        player.pause()
        stopProgressUpdates()
    }

    override fun resume() {
        // After stopPlaying the player holds no items, so there is nothing to resume.
        if (mode == SecondsPlaybackMode.STOPPED) return
        player.play()
        startProgressUpdates()
    }

    /**
     * Prefers the next queued item. If none is queued but a lower position exists, e.g. position 3
     * with nothing after it, playback restarts from 2 in the current mode. At position 0 nothing
     * happens.
     */
    override fun playNext() {
        val current = _currentPlayingSecond.value ?: return
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
        } else if (current.position > 0) {
            playStartingAt(current.position - 1, isLooping)
        }
    }

    /**
     * The previous second is position + 1. When that is past the last one, e.g. position 9 of 10
     * Seconds, the current item restarts from its start instead.
     */
    override fun playPrevious() {
        val current = _currentPlayingSecond.value ?: return
        val previous = current.position + 1
        if (previous < delegate.getNumberOfSeconds()) {
            playStartingAt(previous, isLooping)
        } else {
            player.seekTo(0)
        }
    }

    override fun toggleLoopAutoplay() {
        val current = _currentPlayingSecond.value ?: return
        if (isLooping) {
            // Autoplay carries on from the looped second.
            playStartingAt(current.position, false)
        } else {
            loopCurrentSecond()
        }
    }

    /**
     * Only the repeat mode and the published flag change, so the current item keeps playing
     * without the playlist being rebuilt.
     */
    override fun loopCurrentSecond() {
        val current = _currentPlayingSecond.value ?: return
        mode = SecondsPlaybackMode.LOOPING
        player.repeatMode = Player.REPEAT_MODE_ONE
        _currentPlayingSecond.value = current.copy(isLooping = true)
    }

    /** When set, reaching the last second loops it instead of stopping. */
    fun setLoopAtEnd(loop: Boolean) {
        loopAtEnd = loop
    }

    /** The next playStartingAt starts at this fraction of its second instead of its start. */
    fun setProgressToStartFromAfterDragging(progress: Float) {
        // Clamped, so e.g. 1.4 becomes 1.
        progressToStartFrom = progress.coerceIn(0f, 1f)
    }

    /** Scrolling without playing moves the current second without restarting playback. */
    fun updateCurrentPlayingSecond(second: SecondIntf, position: Int) {
        // Only the published value changes; the player keeps its current item.
        _currentPlayingSecond.value = CurrentPlayingSecond(second, position, isLooping)
    }

    /** New pages may hold the seconds after the end of the playlist: they are queued. */
    fun onPagingDataChanged(itemCount: Int) {
        // Only autoplay queues more, because looping plays a single item and stopped playback has
        // none.
        if (mode == SecondsPlaybackMode.AUTOPLAY && itemCount > 0) {
            appendAvailableSeconds()
        }
    }

    /**
     * After release the player cannot be used, so no other method may be called afterwards.
     */
    fun cleanup() {
        stopProgressUpdates()
        playerView.player = null
        player.release()
    }

    // endregion

    // region private ----------------------------------------------------------

    private fun addToPlaylist(second: SecondIntf, position: Int) {
        // The playlist entry and the media item are added in the same order, which keeps index i
        // pointing at the same second in both.
        playlist.add(CurrentPlayingSecond(second, position, isLooping))
        player.addMediaItem(
            MediaItem.fromUri(Uri.parse(SecondsVideoLocalUri.format(SecondsContentRequest(second))))
        )
    }

    /**
     * Works down from the playlist's next position and stops at 0 or at the first position the
     * delegate cannot supply. E.g. if that next position is 3 and the delegate has 3 and 2 but not
     * 1, it adds 3 and 2. Null means there is nothing to queue.
     */
    private fun appendAvailableSeconds() {
        var next = playlist.nextSecondPositionToBuffer() ?: return
        while (next >= 0) {
            val second = delegate.secondAt(next) ?: return
            addToPlaylist(second, next)
            next--
        }
    }

    private fun onPlaylistEnded() {
        val current = _currentPlayingSecond.value
        // With loopAtEnd set, the last played second restarts from its start on repeat; otherwise
        // playback stops and the earlier root state comes back.
        if (loopAtEnd && current != null) {
            delegate.onLoopAtEndAboutToStart()
            mode = SecondsPlaybackMode.LOOPING
            player.repeatMode = Player.REPEAT_MODE_ONE
            player.seekTo(player.currentMediaItemIndex, 0)
            player.play()
            _currentPlayingSecond.value = current.copy(isLooping = true)
        } else {
            stopPlaying()
        }
    }

    private fun startProgressUpdates() {
        // Removing the updater first keeps only one copy posted, even if this is called twice.
        progressHandler.removeCallbacks(progressUpdater)
        progressHandler.post(progressUpdater)
    }

    private fun stopProgressUpdates() {
        progressHandler.removeCallbacks(progressUpdater)
    }

    // endregion

    private companion object {
        const val PROGRESS_INTERVAL_MS = 50L
    }
}
