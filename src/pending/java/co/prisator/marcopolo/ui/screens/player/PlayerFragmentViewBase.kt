/*
 * Defines the contract for a player screen layout. Concrete RelativeLayout subclasses supply the
 * playback, seek, reaction, caption and audio-only controls, and they implement the show, hide and
 * toggle operations. The base class keeps the fragment passed in and decides which player
 * configurations use a blurred background. It also holds shared timing constants in milliseconds.
 */
package co.prisator.marcopolo.ui.screens.player

import android.annotation.SuppressLint
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.reactions.SendReactionsView
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionsListView
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.ui.widgets.SmileyProgressView

/**
 * Lint warns about custom views that lack the standard inflation constructors. This view is only
 * built in code with an activity and a fragment, so the warning is suppressed.
 */
@SuppressLint("ViewConstructor")
abstract class PlayerFragmentViewBase(activity: AppCompatActivity, val _fragment: PlayerFragment): RelativeLayout(activity) {

    abstract val audioOnlyCancel: Button
    abstract val audioOnlyWaitForVideo: View
    abstract val bufferingSpinner: SmileyProgressView
    abstract val closedCaption: TextView
    abstract val enableManualAudioOnly: Button
    abstract val fastForward: View
    abstract val forwardTen: ImageButton
    /**
     * Declared as var so that subclasses hold replaceable listeners for the mute toggle and,
     * below, the reminder toggle.
     */
    abstract var muteToggleListener: View.OnClickListener
    abstract val reactionsView: SendReactionsView
    abstract var reminderToggleListener: View.OnClickListener
    abstract val resumePlayback: ImageButton
    abstract val rewind: View
    abstract val skipAhead: ImageButton
    abstract val skipBack: ImageButton
    abstract val surfaceCover: View
    abstract val videoReactionDelete: ImageButton
    abstract val videoReactionPlayer: SimplePlayerView
    abstract val videoReactionPlayerContainer: CircleProgressFrameLayout
    abstract val videoReactionReply: ImageButton
    abstract val videoReactionsListView: VideoReactionsListView

    abstract var isFastForwardChecked: Boolean

    abstract fun updateReminderToggle(hasReminder: Boolean)
    abstract fun showVideoReactions(visible: Boolean)
    abstract fun showReactions(visible: Boolean)
    abstract fun showMuteToggle(visible: Boolean)
    abstract fun showReminderToggle(hasReminder: Boolean)
    abstract fun setSimplePausedControlsEnabled(enabled: Boolean)
    abstract fun setPonyIndicatorVisible(visible: Boolean)
    abstract fun hideBuffering()
    abstract fun setAudioOnlyUser(creator: User)
    abstract fun setIsMuted(newIsMuted: Boolean)
    abstract fun hideAudioOnly()
    abstract fun hideReminderToggle()
    abstract fun showAndFadeOutSkipForward()
    abstract fun showAndFadeOutSkipBackward()
    abstract fun toggleFastForwardOnClick()
    abstract fun setPausedControlsVisible(visible: Boolean)
    abstract fun showPausedControls()
    abstract fun showPlayingControls(controlsEnabled: Boolean)
    abstract fun hideAllControls()
    abstract fun hideBlurredBackground()

    /**
     * Returns true only for five configurations: audio-only playback, audio-only with video ready,
     * buffering, waiting for content and interrupted. For example, BUFFERING gives true, while any
     * configuration outside these five gives false.
     */
    fun configShowsBlurredBackground(configuration: PlayerFragment.Configuration): Boolean {
        return configuration == PlayerFragment.Configuration.PLAYING_AUDIO_ONLY || configuration == PlayerFragment.Configuration.PLAYING_AUDIO_ONLY_VIDEO_READY || configuration == PlayerFragment.Configuration.BUFFERING || configuration == PlayerFragment.Configuration.WAITING_FOR_CONTENT || configuration == PlayerFragment.Configuration.INTERRUPTED
    }

    companion object {
        @JvmStatic val BEGINNING_END_SHOW_TIME_MS: Long = 250
        @JvmStatic val BLURRED_BACKGROUND_FADE_TIME_MS: Long = 250
        @JvmStatic val BUFFERING_SPINNER_START_DELAY_MS: Long = 3000
        @JvmStatic val FORWARD_BACK_SHOW_TIME_MS: Long = 1000
        @JvmStatic val MANUAL_AUDIO_ONLY_CONTROL_DELAY_MS: Long = 2000
        @JvmStatic val SEEK_FADE_DURATION_MS: Long = 500
        @JvmStatic val SKIP_FADE_DURATION_MS: Long = 250
    }
}
