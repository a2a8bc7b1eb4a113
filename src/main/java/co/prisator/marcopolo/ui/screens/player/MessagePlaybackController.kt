/*
 * Connects a player view to a message playback fragment. Construction starts the view and
 * registers this controller as the fragment's completion delegate. Play requests go straight to
 * the fragment, and the activation calls resume or pause the view. The start, stop and failure
 * callbacks from the fragment are logged and then passed on to an optional outer delegate.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.common.utils.log
import co.prisator.hbmx.Status
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.widgets.player.PlayerView

class MessagePlaybackController(
    private val messagePlaybackFragment: MessagePlaybackFragment,
    private val playerView: PlayerView
) : PlaybackCompletionDelegate {
    /**
     * Outer listener for the forwarded callbacks; while it is null, the callbacks are only logged.
     */
    var playbackCompletionDelegate: PlaybackCompletionDelegate? = null

    init {
        playerView.start()
        messagePlaybackFragment.playbackCompletionDelegate = this
    }

    fun play(message: Message) {
        messagePlaybackFragment.play(message)
    }

    fun didBecomeActive() {
        playerView.onResume()
        // The view is resumed first, and then the fragment's player is asked for its surface
        // again.
        messagePlaybackFragment.player.requestSurface()
    }

    fun willBecomeInactive() {
        playerView.onPause()
    }

    /**
     * Each screen carries a fixed Int so it can be stored as a number and restored with from.
     */
    enum class PlaybackScreen(val value: Int) {
        CONVERSATION(0),
        STORAGE_HUB(1),
        STORAGE_HUB_BOOKMARK(2),
        STORAGE_HUB_TRASH(3),
        GLOBAL_TRASH(4);

        val location: AnalyticSchema.Properties.PlaybackLocation
            get() {
                return when (this) {
                    CONVERSATION -> AnalyticSchema.Properties.PlaybackLocation.CONVERSATION
                    // All three storage hub screens report the same analytics location.
                    STORAGE_HUB, STORAGE_HUB_BOOKMARK, STORAGE_HUB_TRASH -> AnalyticSchema.Properties.PlaybackLocation.STORAGEHUB
                    GLOBAL_TRASH -> AnalyticSchema.Properties.PlaybackLocation.GLOBALTRASH
                }
            }

        companion object {
            /**
             * first throws NoSuchElementException when no entry matches; for example, from(5)
             * throws.
             */
            fun from(value: Int) = entries.first { it.value == value }
        }
    }

    override fun onPlaybackStarted(message: Message?, video: Video?) {
        log.debug("onPlaybackStarted: video=${video?.xid}")
        playbackCompletionDelegate?.onPlaybackStarted(message, video)
    }

    override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {
        log.debug("onPlaybackStopped: playedToEnd=$playedToEnd")
        playbackCompletionDelegate?.onPlaybackStopped(message, video, playedToEnd)
    }

    override fun onPlaybackFailed(message: Message?, video: Video?, error: Status?) {
        log.debug("onPlaybackFailed: error=$error")
        playbackCompletionDelegate?.onPlaybackFailed(message, video, error)
    }
}
