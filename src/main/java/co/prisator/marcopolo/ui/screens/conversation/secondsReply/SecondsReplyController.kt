/*
 * Shows, hides and drives the seconds-reply player view as the conversation screen changes
 * configuration, and turns taps on that view into pause or resume requests. applyViewConfiguration
 * sets the view's visibility and the playing flag. The tap handler reads that flag to pick between
 * the pause and resume callbacks. startPlaybackSecondsReply fills the view and records the current
 * message, and stopPlayback reports that message as stopped and clears it. Actual playback happens
 * in the Callback implementation, which this class only notifies.
 */
package co.prisator.marcopolo.ui.screens.conversation.secondsReply

import android.view.View
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment.Configuration
import co.prisator.marcopolo.ui.screens.player.PlaybackFragmentType
import co.prisator.marcopolo.ui.screens.player.PlaybackFragmentType.Conversation
import co.prisator.marcopolo.utils.pass

class SecondsReplyController(
    private val _playbackFragmentType: PlaybackFragmentType,
    private val _secondsReplyPlayerView: SecondsReplyPlaybackView,
    private val _callback: Callback
) {

    interface Callback {
        fun onSecondsReplyPlaybackStarted(message: Message)
        fun onSecondsReplyPlaybackStopped(message: Message)
        fun onSecondsReplyPlaybackResumed()
        fun onSecondsReplyPlaybackPaused()
    }

    /**
     * Message whose playback was last started. startPlaybackSecondsReply compares against it to
     * choose between resume and a fresh start, and stopPlayback clears it.
     */
    private var _message: Message? = null

    /**
     * Only applyViewConfiguration writes this flag. Starting or stopping playback does not change
     * it, so a tap follows the last configuration applied.
     */
    private var _isPlaying: Boolean = false

    init {

        /* Tapping the player toggles between pausing and resuming the playback */
        _secondsReplyPlayerView.setOnClickListener {
            when (_isPlaying) {
                true -> _callback.onSecondsReplyPlaybackPaused()
                false -> _callback.onSecondsReplyPlaybackResumed()
            }
        }
    }

    /**
     * Only SECONDS_REPLY_PLAYING sets playing to true. The view is visible only in the two
     * seconds-reply states, and INVITE_EDITOR leaves both the flag and the visibility as they
     * were.
     */
    fun applyViewConfiguration(configuration: Configuration) {
        when (configuration) {
            Configuration.PREVIEW,
            Configuration.BROADCAST_IDLE -> {
                _isPlaying = false
                _secondsReplyPlayerView.visibility = View.GONE

                // Only a conversation playback type has an onboarding manager to hide, and only in
                // these two configurations.
                when (_playbackFragmentType) {
                    is Conversation -> _playbackFragmentType.conversationFragment.onboardingManager.hide()
                    else -> pass
                }
            }
            Configuration.PRERECORD,
            Configuration.RECORDING,
            Configuration.PAUSED,
            Configuration.WELCOME,
            Configuration.BROADCAST_INVITED,
            Configuration.PLAYING,
            Configuration.PHOTO_POLO_PAUSED,
            Configuration.PHOTO_POLO_PLAYING,
            Configuration.PHOTO_POLO_PREVIEW,
            Configuration.NOTE_PLAYING,
            Configuration.NOTE_CREATION,
            Configuration.CARD_REPLY_PLAYING,
            Configuration.CARD_REPLY_PAUSED,
            Configuration.NONE -> {
                _isPlaying = false
                _secondsReplyPlayerView.visibility = View.GONE
            }
            Configuration.SECONDS_REPLY_PLAYING -> {
                _isPlaying = true
                _secondsReplyPlayerView.visibility = View.VISIBLE
            }
            Configuration.SECONDS_REPLY_PAUSED -> {
                _isPlaying = false
                _secondsReplyPlayerView.visibility = View.VISIBLE
            }
            Configuration.INVITE_EDITOR -> pass
        }
    }

    @MainThread
    fun stopPlayback() {
        // Must run on the main thread, as the annotation requires, because it touches callback
        // state shared with the view.
        PlatformUtils.AssertMainThread()

        // The stopped callback fires only if a message was recorded, so a second call in a row
        // notifies nobody.
        _message?.let {
            _callback.onSecondsReplyPlaybackStopped(it)
        }

        _message = null
    }

    fun startPlaybackSecondsReply(message: Message) {

        // Only seconds replies with no text pass this check. For example, a seconds reply that has
        // text, or any ordinary message, returns without changing anything.
        if (!(message.isSecondsReply && message.text == null)) {
            return
        }

        /* If the message that started the view is clicked upon again, resume the playback */
        if (_message == message) {
            _callback.onSecondsReplyPlaybackResumed()
            return
        }

        /* Start the playback of a new seconds reply video and text */
        _secondsReplyPlayerView.configure(SecondsReplyPlaybackViewEntity.convert(message))
        // The message is recorded after the view is configured, so tapping the same message again
        // takes the resume path above.
        _message = message
        _callback.onSecondsReplyPlaybackStarted(message)
    }
}
