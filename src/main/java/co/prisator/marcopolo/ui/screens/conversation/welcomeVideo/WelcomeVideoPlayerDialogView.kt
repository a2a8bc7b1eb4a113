/*
 * Shows the welcome video dialog's player and switches its overlay controls to match the dialog's
 * playback state. The constructor first inflates the layout into this FrameLayout. It then widens
 * the dialog window and starts the PlayerView. Next it puts the given VideoPlayerFragment into the
 * inflated player stub through the dialog's child fragment manager and shows it. Last, it binds
 * the dialog's configuration observable so that each emitted Configuration sets the visibility of
 * the backgrounds, texts and buttons. No playback is started here; this view only reflects the
 * state the dialog publishes.
 */
package co.prisator.marcopolo.ui.screens.conversation.welcomeVideo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.fragment.FragmentUtils
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.WelcomeVideoPlayerDialogBinding
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog.Configuration.NONE
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog.Configuration.PAUSED
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog.Configuration.PLAYING
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog.Configuration.POST_PLAYBACK
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog.Configuration.PRE_PLAYBACK
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoPlayerDialog.Configuration.REWATCH_POST_PLAYBACK
import co.prisator.marcopolo.ui.screens.player.VideoPlayerFragment
import co.prisator.marcopolo.ui.widgets.player.PlayerView

/**
 * Builds its whole UI in the constructor from the dialog and player it is given, so it is never
 * inflated from XML; that is why the ViewConstructor lint warning is suppressed. The dialog must
 * already have its child fragment manager and configuration in place when this view is created.
 */
@StabilityInferred(parameters = 0)
@SuppressLint("ViewConstructor")
class WelcomeVideoPlayerDialogView(
    context: Context,
    dialog: WelcomeVideoPlayerDialog,
    player: VideoPlayerFragment
) : FrameLayout(context) {
    /**
     * Declared before the init block, so the layout is inflated and attached to this FrameLayout
     * before init runs; init needs this because addFragments targets the player stub id inside
     * this hierarchy.
     */
    private val _viewBinding =
        WelcomeVideoPlayerDialogBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each accessor reads through the binding on every call rather than caching the view, so they
     * all stay valid for as long as the binding does.
     */
    internal val playerView: PlayerView get() = _viewBinding.welcomeVideoPlayerDialogPlayerView
    internal val playbackStub: View get() = _viewBinding.welcomeVideoPlayerDialogPlayerStub
    internal val pausedLayout: View get() = _viewBinding.welcomeVideoPlayerDialogPausedLayout
    internal val welcome: TextView get() = _viewBinding.welcomeVideoPlayerDialogWelcome
    internal val message: TextView get() = _viewBinding.welcomeVideoPlayerDialogMessage
    internal val play: ImageButton get() = _viewBinding.welcomeVideoPlayerDialogPlay
    internal val pause: ImageButton get() = _viewBinding.welcomeVideoPlayerDialogPause
    internal val close: ImageButton get() = _viewBinding.welcomeVideoPlayerDialogClose
    internal val countdown: TextView get() = _viewBinding.welcomeVideoPlayerDialogCountdown
    internal val openConversation: View get() = _viewBinding.welcomeVideoPlayerDialogOpenConversation

    init {
        // If the fragment has no dialog yet, the safe calls skip this and the window keeps its
        // default size. Otherwise the window fills the screen width and sizes its height to the
        // content.
        dialog.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        playerView.start()
        // The player fragment goes into the container with the stub id from this view's own
        // layout, which the dialog's child fragment manager can only find once this view is in the
        // dialog's hierarchy.
        FragmentUtils.addFragments(dialog.childFragmentManager, R.id.welcome_video_player_dialog_player_stub to player)
        FragmentUtils.showFragment(dialog.childFragmentManager, player)

        // Show or hide the overlay controls for each playback state of the dialog
        ViewObservable(_viewBinding.root).bind(dialog.configuration) { config ->
            when (config) {
                // A null configuration is handled exactly like NONE: every overlay is hidden
                // except the close button.
                null, NONE -> {
                    _viewBinding.welcomeVideoPlayerWelcomeBg.visibility = View.GONE
                    _viewBinding.welcomeVideoPlayerPausedBg.visibility = View.GONE
                    pausedLayout.visibility = View.GONE
                    welcome.visibility = View.GONE
                    message.visibility = View.GONE
                    play.visibility = View.GONE
                    pause.visibility = View.GONE
                    // openConversation uses INVISIBLE rather than GONE in every state except
                    // POST_PLAYBACK, so its space stays reserved and the surrounding layout does
                    // not shift when it appears.
                    openConversation.visibility = View.INVISIBLE
                    countdown.visibility = View.GONE
                    close.visibility = View.VISIBLE
                }
                // This branch does not touch the play button, so play keeps whatever visibility
                // the previous state left it with.
                PRE_PLAYBACK -> {
                    _viewBinding.welcomeVideoPlayerWelcomeBg.visibility = View.VISIBLE
                    _viewBinding.welcomeVideoPlayerPausedBg.visibility = View.GONE
                    pausedLayout.visibility = View.VISIBLE
                    welcome.visibility = View.VISIBLE
                    message.visibility = View.VISIBLE
                    pause.visibility = View.GONE
                    openConversation.visibility = View.INVISIBLE
                    countdown.visibility = View.GONE
                    close.visibility = View.VISIBLE
                }
                // Views not assigned here (welcome, message, play) keep their visibility from the
                // previous state. This branch shows only the pause button and the countdown over
                // the video.
                PLAYING -> {
                    _viewBinding.welcomeVideoPlayerWelcomeBg.visibility = View.GONE
                    _viewBinding.welcomeVideoPlayerPausedBg.visibility = View.GONE
                    pausedLayout.visibility = View.GONE
                    pause.visibility = View.VISIBLE
                    openConversation.visibility = View.INVISIBLE
                    countdown.visibility = View.VISIBLE
                    close.visibility = View.GONE
                }
                PAUSED -> {
                    _viewBinding.welcomeVideoPlayerWelcomeBg.visibility = View.GONE
                    _viewBinding.welcomeVideoPlayerPausedBg.visibility = View.VISIBLE
                    pausedLayout.visibility = View.VISIBLE
                    welcome.visibility = View.GONE
                    message.visibility = View.GONE
                    pause.visibility = View.GONE
                    openConversation.visibility = View.INVISIBLE
                    countdown.visibility = View.VISIBLE
                    close.visibility = View.VISIBLE
                }
                // Matches PAUSED except that the countdown is hidden and openConversation becomes
                // visible.
                POST_PLAYBACK -> {
                    _viewBinding.welcomeVideoPlayerWelcomeBg.visibility = View.GONE
                    _viewBinding.welcomeVideoPlayerPausedBg.visibility = View.VISIBLE
                    pausedLayout.visibility = View.VISIBLE
                    welcome.visibility = View.GONE
                    message.visibility = View.GONE
                    pause.visibility = View.GONE
                    openConversation.visibility = View.VISIBLE
                    countdown.visibility = View.GONE
                    close.visibility = View.VISIBLE
                }
                // Uses the welcome background instead of the paused one, but hides the welcome and
                // message texts that PRE_PLAYBACK shows.
                REWATCH_POST_PLAYBACK -> {
                    _viewBinding.welcomeVideoPlayerWelcomeBg.visibility = View.VISIBLE
                    _viewBinding.welcomeVideoPlayerPausedBg.visibility = View.GONE
                    pausedLayout.visibility = View.VISIBLE
                    welcome.visibility = View.GONE
                    message.visibility = View.GONE
                    pause.visibility = View.GONE
                    openConversation.visibility = View.INVISIBLE
                    countdown.visibility = View.GONE
                    close.visibility = View.VISIBLE
                }
            }
        }
    }
}
