/*
 * Builds the player screen's overlay by inflating the player layout into this RelativeLayout and
 * exposing its child views through getters that read the binding on every call. The constructor
 * wires everything once. It registers with the view observable, sets up the buffering spinner and
 * blur, then binds to the fragment's message and configuration. From then on, each configuration
 * change decides the blurred background, buffering overlay, playing controls, reaction controls
 * and audio-only overlay. The fragment calls the public show and hide methods to switch between
 * playing, paused and hidden control sets, and those methods push the paused-controls flag into
 * the fragment's view model. The subscription plan features and a feature flag, both read at
 * construction, choose which speed control is shown and which upsell layout is used.
 */
package co.prisator.marcopolo.ui.screens.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.ViewObservable
import co.prisator.conversationscreen.transcripts.ui.TranscriptPanelView
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlayerFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.reactions.SendReactionsView
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionsListView
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment.Configuration
import co.prisator.marcopolo.ui.widgets.BlurringView
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.ui.widgets.SmileyProgressView
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.AudioOnlyOverlayView
import co.prisator.marcopolo.ui.widgets.plusBranding
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.marcopolo.utils.AnimUtils
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.video.gl.GPUImageUtils
import co.prisator.monetization.domain.SubscriptionPlanType

import java.time.Duration

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// BUFFERING_SPINNER_START_DELAY (three seconds before the buffering spinner starts) and
// BLURRED_BACKGROUND_FADE_TIME_MS are shared with VideoPlayerFragmentView (VideoPlayerFragmentViewKt).

private const val SEEK_FADE_DURATION_MS = 500L

// FORWARD_BACK_SHOW_TIME (one second) is shared with PlayerFragmentView.

@SuppressLint("ViewConstructor")
class VideoPoloPlayerFragmentView(
    activity: BaseActionBarActivity,
    private val _fragment: VideoPoloPlayerFragment,
    viewObservable: ViewObservable
) : RelativeLayout(activity), LogProducer {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * RelativeLayout; every view getter below reads from this binding.
     */
    private val _viewBinding = PlayerFragmentBinding.inflate(LayoutInflater.from(activity), this, true)
    /**
     * Plan features choose the speed control at construction. isFastForwardChecked,
     * setFastForwardChecked and the video reaction record button consult them again later.
     */
    private val _planFeatures = SubscriptionPlanFeatures()

    /**
     * Called from the mute button's click handler set up in init; while this is null, taps on the
     * button do nothing.
     */
    var muteToggleListener: View.OnClickListener? = null
    /**
     * Same pattern as the mute listener: taps on the reminder text are forwarded only when a
     * listener is set.
     */
    var reminderToggleListener: View.OnClickListener? = null

    val bufferingSpinner: SmileyProgressView
        get() = _viewBinding.playerFragmentBufferingSpinner

    val fastForwardLocked: ImageButton
        get() = _viewBinding.playerFragmentFastForwardLocked

    val fastForwardStepper: PlaybackSpeedStepperView
        get() = _viewBinding.playerFragmentFastForwardStepper

    val transcriptionPanel: TranscriptPanelView
        get() = _viewBinding.playerFragmentTranscriptionPanel

    val reactionsView: SendReactionsView
        get() = _viewBinding.playerFragmentReactions

    val resumePlayback: ImageButton
        get() = _viewBinding.playerFragmentResumePlayback

    val skipAhead: ImageButton
        get() = _viewBinding.playerFragmentSkipAhead

    val skipBack: ImageButton
        get() = _viewBinding.playerFragmentSkipBack

    val forwardTen: ImageButton
        get() = _viewBinding.playerFragmentForward10

    val rewind: ImageButton
        get() = _viewBinding.playerFragmentRewind5

    val bookmarkButton: TextView
        get() = _viewBinding.bookmarkButton

    val bookmarkLoadingIndicator: ProgressBar
        get() = _viewBinding.bookmarkLoadingIndicator

    val pausedControls: View
        get() = _viewBinding.playerFragmentV2PausedControls

    val surfaceCover: View
        get() = _viewBinding.playerFragmentSurfaceViewCover

    val videoReactionsListView: VideoReactionsListView
        get() = _viewBinding.playerFragmentVideoReactions

    val videoReactionPlayer: SimplePlayerView
        get() = _viewBinding.playerFragmentVideoReactionPlayer

    val videoReactionPlayerBackgroundOverlay: View
        get() = _viewBinding.playerFragmentVideoReactionPlayerBackgroundOverlay

    val videoReactionPlayerContainer: CircleProgressFrameLayout
        get() = _viewBinding.playerFragmentVideoReactionPlayerContainer

    val videoReactionDelete: ImageButton
        get() = _viewBinding.playerFragmentVideoReactionDelete

    val videoReactionReply: ImageButton
        get() = _viewBinding.playerFragmentVideoReactionReply

    /**
     * Shown and hidden as one unit by showBuffering and hideBuffering, so the spinner and text
     * inside it follow its visibility.
     */
    private val bufferingVisibilityGroup: View
        get() = _viewBinding.playerFragmentBufferingOverlayVisibilityGroup

    private val backgroundSnapshot: ImageView
        get() = _viewBinding.playerFragmentBufferingBackgroundSnapshot

    private val bufferingBlur: BlurringView
        get() = _viewBinding.playerFragmentBufferingBackgroundBlur

    private val bufferingTextView: TextView
        get() = _viewBinding.playerFragmentBufferingTextView

    private val forward10Feedback: View
        get() = _viewBinding.playerFragmentForward10Feedback

    private val rewind5Feedback: View
        get() = _viewBinding.playerFragmentRewind5Feedback

    val pausedUpsellVisibilityGroup: View
        get() = _viewBinding.pausedUpsellVisibilityGroup

    private val pausedUpsellButton: MarcoPoloPlusButton
        get() = _viewBinding.playerFragmentPausedUpsellButton

    private val pausedUpsellMessage: TextView
        get() = _viewBinding.playerFragmentPausedUpsellMsg

    val pausedUpsellCard: View
        get() = _viewBinding.playerFragmentPausedUpsellCard

    /**
     * These parity views are configured only when the pause screen parity feature flag is on;
     * otherwise the plain upsell button and message are used.
     */
    private val pausedUpsellButtonParity: MarcoPoloPlusButton
        get() = _viewBinding.playerFragmentPausedUpsellButtonParity

    private val pausedUpsellMessageParity: TextView
        get() = _viewBinding.playerFragmentPausedUpsellMsgParity

    private val ponyIndicator: ImageView
        get() = _viewBinding.playerFragmentPonyIndicator

    private val muteToggle: ImageButton
        get() = _viewBinding.playerFragmentMuteToggle

    val reminderText: TextView
        get() = _viewBinding.playerFragmentV2ReminderText

    private val fastForwardWrapper: FrameLayout
        get() = _viewBinding.playerFragmentFastForwardWrapper

    private val audioOnlyPlayerOverlayView: AudioOnlyOverlayView
        get() = _viewBinding.playerFragmentAudioOnlyMessageOverlay

    init {
        // Registers this view with the observable before the binds below are made through it.
        viewObservable.setView(this)

        bufferingSpinner.setSmileEnabled(false)
        // No start delay for the spinner itself, but the indeterminate animation waits
        // BUFFERING_SPINNER_START_DELAY. The spinner starts GONE and only becomes visible through
        // showBuffering.
        bufferingSpinner.setStartDelay(Duration.ZERO)
        bufferingSpinner.setIndeterminateStartDelay(BUFFERING_SPINNER_START_DELAY)
        bufferingSpinner.configure(bufferingSpinner)
        bufferingSpinner.visibility = GONE

        // Blur settings for the buffering background: radius 25 on a snapshot downsampled by 4,
        // tinted with the black_primary_twenty_percent overlay color.
        bufferingBlur.blurRadius = 25
        bufferingBlur.downsampleFactor = 4
        bufferingBlur.overlayColor = getColor(R.color.black_primary_twenty_percent)

        // Sets the initial playing controls from the fragment's flag before any configuration
        // value has been handled.
        showPlayingControls(_fragment.controlsEnabled())

        ponyIndicator.visibility = GONE

        // Clears the layout-defined background drawable of the buffering overlay.
        _viewBinding.playerFragmentBufferingOverlayBackground.background = null

        // Re-evaluates the audio-only overlay whenever the message changes, using the current
        // configuration instead of waiting for a configuration change.
        viewObservable.bind(_fragment.message) { message ->
            updateAudioOnlyPlayerView(message, _fragment.configuration.get())
        }

        // Each configuration value drives the whole screen state. While the player is in
        // background mode the value is ignored entirely, so the views keep whatever state they
        // already had.
        viewObservable.bind(_fragment.configuration) { configuration ->
            if (!_fragment.playerInBackgroundMode) {
                log.info("PlayerFragmentView config changed {}", configuration)

                // Only BUFFERING, WAITING_FOR_CONTENT and INTERRUPTED get the blurred background.
                // Fading it in captures a frame of the player view; every other value fades it
                // out.
                if (configShowsBlurredBackground(configuration)) {
                    fadeBlurredBackgroundIn(_fragment.playerView)
                } else {
                    fadeBlurredBackgroundOut()
                }

                @Suppress("LiftReturnOrAssignment")
                when (configuration) {
                    // For the playing, none and paused states the buffering overlay is removed and
                    // the controls follow the fragment's flags. showPlayingControls also clears
                    // the view model's paused-controls flag, even for PAUSED, so paused controls
                    // appear only through showPausedControls.
                    VideoPoloPlayerFragment.Configuration.PLAYING,
                    VideoPoloPlayerFragment.Configuration.NONE,
                    VideoPoloPlayerFragment.Configuration.PAUSED -> {
                        updateAudioOnlyPlayerView(_fragment.message.get(), configuration)
                        hideBuffering()
                        showPlayingControls(_fragment.controlsEnabled())
                        showReactionControls(
                            _fragment.reactionsEnabled(),
                            _fragment.isVideoReactionsEnabled()
                        )

                        if (_fragment.configuration.get() == VideoPoloPlayerFragment.Configuration.PLAYING_VIDEO_REACTION) {
                            _fragment.videoReactionPlayerController.stop()
                        }
                    }

                    // Buffering shows the spinner overlay with its text invisible, and hides both
                    // the playing controls and the reaction controls.
                    VideoPoloPlayerFragment.Configuration.BUFFERING -> {
                        updateAudioOnlyPlayerView(_fragment.message.get(), configuration)
                        showBuffering()
                        showPlayingControls(false)
                        showReactionControls(false, false)
                    }

                    // Same overlay as buffering, plus an "still uploading" text that names the
                    // creator when one is known.
                    VideoPoloPlayerFragment.Configuration.WAITING_FOR_CONTENT -> {
                        updateAudioOnlyPlayerView(_fragment.message.get(), configuration)
                        showBuffering()
                        showPlayingControls(false)
                        showReactionControls(false, false)
                        configureForWaitingForContent(_fragment.message.get())
                    }

                    // configureForInterrupted hides the spinner again, so in this state only the
                    // interrupted text shows over the blur.
                    VideoPoloPlayerFragment.Configuration.INTERRUPTED -> {
                        updateAudioOnlyPlayerView(_fragment.message.get(), configuration)
                        showBuffering()
                        showPlayingControls(false)
                        showReactionControls(false, false)
                        val creator = _fragment.message.get().getCreator()
                        configureForInterrupted(creator)
                    }

                    // Only the audio-only overlay is refreshed. Because this value is neither
                    // PLAYING nor PAUSED, that overlay is hidden, and all other controls stay as
                    // they were.
                    VideoPoloPlayerFragment.Configuration.PLAYING_VIDEO_REACTION -> {
                        updateAudioOnlyPlayerView(_fragment.message.get(), configuration)
                    }
                }
            }
        }

        muteToggle.setOnClickListener { v ->
            if (muteToggleListener != null) {
                muteToggleListener!!.onClick(v)
            }
        }

        reminderText.setOnClickListener { v ->
            if (reminderToggleListener != null) {
                reminderToggleListener!!.onClick(v)
            }
        }

        // Exactly one of the two views is made visible: the stepper when the plan allows speed
        // changes, otherwise the locked button. The other view keeps its layout-defined
        // visibility.
        when (_planFeatures.allowPlaybackSpeedChange) {
            true -> fastForwardStepper
            false -> fastForwardLocked
        }.visibility = VISIBLE

        // The flag is read once here, so a later change to it does not affect a view that already
        // exists. When true, the parity views get the family-plan upsell text.
        val ff = FeatureManager.pauseScreenParityAndroid.get()
        if (ff) {

            pausedUpsellMessageParity.text =
                pausedUpsellMessageParity.context.getString(R.string.plus_family_upsell_paused_controls)

            pausedUpsellButtonParity.text =
                _planFeatures.getTryPlusButtonText(
                    ResourceProvider(activity),
                    SubscriptionPlanType.FAMILY
                )

            // Both upsell buttons open the subscription offer overlay with the view model's
            // pause-screen referrer.
            pausedUpsellButtonParity.setOnClickListener {
                SubscriptionOfferManager.showAsOverlay(
                    context,
                    _fragment.viewModel.pauseScreenButtonReferrer
                )
            }

            // Without playback features, the rewind button is anchored above the upsell card with
            // a 40 dp margin converted to pixels (for example, density 2.75 gives 110 px). The
            // reminder text and resume button are biased to the bottom of their constraints. Each
            // params object is reassigned so the new layout takes effect.
            if (!_planFeatures.playbackFeaturesEnabled) {
                (rewind.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = R.id.player_fragment_paused_upsell_card
                    bottomMargin = (40 * resources.displayMetrics.density).toInt()
                }.also {
                    rewind.layoutParams = it
                }

                (reminderText.layoutParams as ConstraintLayout.LayoutParams).apply {
                    verticalBias = 1.0f
                }.also {
                    reminderText.layoutParams = it
                }

                (resumePlayback.layoutParams as ConstraintLayout.LayoutParams).apply {
                    verticalBias = 1.0f
                }.also {
                    resumePlayback.layoutParams = it
                }
            }
        } else {
            // In the non-flag path, plusBranding picks between the two strings for the default
            // plan type before the text is emphasized.
            pausedUpsellMessage.setEmphasizedString(
                plusBranding(
                    SubscriptionPlanType.DEFAULT,
                    R.string.plus_family_upsell_paused_controls,
                    R.string.plus_upsell_paused_controls
                )
            )
            pausedUpsellButton.text =
                _planFeatures.getTryPlusButtonText(
                    ResourceProvider(activity),
                    SubscriptionPlanType.DEFAULT
                )
            pausedUpsellButton.setOnClickListener {
                SubscriptionOfferManager.showAsOverlay(
                    context,
                    _fragment.viewModel.pauseScreenButtonReferrer
                )
            }
        }
    }

    /**
     * Refreshes the audio-only overlay with the fragment's current configuration, clears the
     * paused-controls flag, and hides the bookmark spinner. The speed control is shown only when
     * controlsEnabled is true.
     */
    fun showPlayingControls(controlsEnabled: Boolean) {
        updateAudioOnlyPlayerView(_fragment.message.get(), _fragment.configuration.get())
        _fragment.viewModel.shouldShowPlayerPausedControls.value = false
        bookmarkLoadingIndicator.visibility = GONE

        showFastForward(controlsEnabled)
    }

    /**
     * Forwards view teardown to the reactions view; the fragment should call this when its view is
     * destroyed.
     */
    fun onDestroyView() {
        reactionsView.onDestroyView()
    }

    /**
     * Treats the audio-only overlay as PAUSED, so it stays visible without pulsing, and always
     * shows the speed control. The bookmark indicator takes only the first value the flow emits
     * after this call; later changes are not tracked here.
     */
    fun showPausedControls() {
        updateAudioOnlyPlayerView(_fragment.message.get(), VideoPoloPlayerFragment.Configuration.PAUSED)
        _fragment.viewModel.shouldShowPlayerPausedControls.value = true
        _fragment.viewModel.viewModelScope.launch {
            bookmarkLoadingIndicator.visibility =
                if (_fragment.viewModel.isBookmarkLoadingIndicatorVisible.first()) VISIBLE else GONE
        }

        showFastForward(true)
    }

    /**
     * Passing NONE hides the audio-only overlay. The paused flag is cleared and the speed control
     * is hidden.
     */
    fun hideAllControls() {
        updateAudioOnlyPlayerView(_fragment.message.get(), VideoPoloPlayerFragment.Configuration.NONE)
        _fragment.viewModel.shouldShowPlayerPausedControls.value = false

        showFastForward(false)
    }

    /**
     * Touches only the audio-only overlay: for an audio-only message it stays visible with its
     * pulse stopped, otherwise it is hidden.
     */
    fun pauseAudioOnlyViewIfNeeded() {
        updateAudioOnlyPlayerView(_fragment.message.get(), VideoPoloPlayerFragment.Configuration.PAUSED)
    }

    fun hideBuffering() {
        bufferingVisibilityGroup.visibility = View.GONE
        bufferingSpinner.hide()
    }

    /**
     * Empties the buffering text without changing its visibility.
     */
    fun clearBufferingMessage() {
        bufferingTextView.text = ""
    }

    /**
     * Detaches the blur from the snapshot and hides both at once, unlike the 250 ms animated
     * fadeBlurredBackgroundOut.
     */
    fun hideBlurredBackground() {
        backgroundSnapshot.visibility = GONE
        bufferingBlur.setBlurredView(null)
        bufferingBlur.visibility = GONE
    }

    fun resetReactionsState() {
        reactionsView.resetForNewMessage()
    }

    /**
     * Returns false whenever the plan disallows speed changes, whatever state the stepper is in.
     */
    fun isFastForwardChecked(): Boolean {
        return _planFeatures.allowPlaybackSpeedChange && fastForwardStepper.isEngaged()
    }

    /**
     * Ignored when the plan disallows speed changes, so the stepper cannot become engaged in that
     * case.
     */
    fun setFastForwardChecked(value: Boolean) {
        if (_planFeatures.allowPlaybackSpeedChange) {
            fastForwardStepper.setEngaged(value)
        }
    }

    /**
     * Swaps the icon only when the value differs from the cached _isMuted, so repeated calls with
     * the same value do nothing.
     */
    fun setIsMuted(newIsMuted: Boolean) {
        if (_isMuted != newIsMuted) {
            _isMuted = newIsMuted
            if (newIsMuted) {
                muteToggle.setImageResource(R.drawable.btn_speaker_mute)
            } else {
                muteToggle.setImageResource(R.drawable.btn_speaker)
            }
        }
    }

    fun getSpeedControlWidth(): Int {
        return fastForwardWrapper.width
    }

    /**
     * Cached mute state. It starts false, so a first call with false leaves the layout's icon
     * untouched.
     */
    private var _isMuted = false

    fun updateReminderToggle(hasReminder: Boolean) {
        // The blink fades alpha from 1 to 0 over 150 ms, then plays once in reverse: about 300 ms
        // out and back in.
        val blinkAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 150L
            repeatCount = 1
            repeatMode = Animation.REVERSE
        }
        reminderText.startAnimation(blinkAnimation)
    }

    /**
     * Emoji and video reaction controls are toggled independently; buffering-like states pass
     * false for both.
     */
    private fun showReactionControls(emojiReactionVisible: Boolean, videoReactionVisible: Boolean) {
        showReactions(emojiReactionVisible)
        showVideoReactions(videoReactionVisible)
    }

    fun showReactions(visible: Boolean) {
        val reactionsView = reactionsView
        val playerFragmentVideoReactionsContainer2 =
            _viewBinding.playerFragmentVideoReactionsContainer2
        val layoutParams = playerFragmentVideoReactionsContainer2.layoutParams
                as ConstraintLayout.LayoutParams
        // Shown reactions push the video reactions container up to the with-controls bottom margin
        // and in from the end by the send-reactions minimum width, leaving room for the reactions
        // view. Hidden reactions use the plain bottom margin and no end margin.
        if (visible) {
            reactionsView.visibility = VISIBLE
            // Restores the reactions view's expanded state from its last known value rather than
            // resetting it.
            reactionsView.updateExpandedFromLastKnown()

            val bottomMargin = resources.getDimensionPixelOffset(R.dimen.video_reaction_list_bottom_margin_with_controls)
            layoutParams.bottomMargin = bottomMargin
            layoutParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.send_reactions_view_min_width)
        } else {
            reactionsView.visibility = GONE

            val bottomMargin = resources.getDimensionPixelOffset(R.dimen.video_reaction_list_bottom_margin)
            layoutParams.bottomMargin = bottomMargin
            layoutParams.marginEnd = 0
        }
        // Reassigns the params so the margin changes are laid out.
        playerFragmentVideoReactionsContainer2.layoutParams = layoutParams
    }

    fun showVideoReactions(visible: Boolean) {
        if (visible) {
            videoReactionsListView.setReactionsQuery(null)
            // The current user's own messages always show the list. For other users' messages, the
            // list follows the stored REACTIONS_MENU_VISIBLE preference until the reactions view
            // reports an expansion change.
            if (_fragment.isPlayingCurrentUsersMessage()) {
                videoReactionsListView.visibility = VISIBLE
            } else {
                val reactionsMenuVisiblePref =
                    Preferences.getInstance().getBoolean("REACTIONS_MENU_VISIBLE")
                videoReactionsListView.visibility =
                    if (reactionsMenuVisiblePref) VISIBLE else GONE
            }
            val message = _fragment.message?.get()
            // Queries the message's video reactions in descending order; a null message passes a
            // null xid.
            videoReactionsListView.setReactionsQuery(
                Reaction.getVideosByMessage(message?.xid, CommonDaoModel.Order.DESCENDING),
                _fragment.isPlayingCurrentUsersMessage()
            )
            // For other users' messages, expanding or collapsing the reactions view shows or hides
            // the list and tells the transcription panel. For the user's own messages, the panel
            // is always told reactions are not visible.
            reactionsView.setVisibilityListener { expanded ->
                if (!_fragment.isPlayingCurrentUsersMessage()) {
                    videoReactionsListView.visibility = if (expanded) {
                        VISIBLE
                    } else {
                        GONE
                    }
                    transcriptionPanel.isReactionsVisible = expanded
                } else {
                    transcriptionPanel.isReactionsVisible = false
                }
            }
            // The record button appears only when both the plan feature and the reactions
            // controller allow it for this message.
            reactionsView.setVideoReactionRecordButtonVisibility(
                _planFeatures.reactionsViewShowRecordVideoButton &&
                    ReactionsController.showVideoReactionsForMessage(message)
            )
        } else {
            // Hiding clears the query as well as the list and the record button.
            videoReactionsListView.visibility = GONE
            videoReactionsListView.setReactionsQuery(null)
            reactionsView.setVideoReactionRecordButtonVisibility(false)
        }
    }

    fun showAndFadeOutSkipForward() {
        // Alpha is reset to 1 so a repeated tap starts from full opacity. The feedback stays for
        // FORWARD_BACK_SHOW_TIME, then fades over 500 ms and is set GONE when the fade ends.
        forward10Feedback.alpha = 1.0f
        forward10Feedback.visibility = VISIBLE
        PlatformUtils.runOnMain({
            val fadeout = AlphaAnimation(1.0f, 0.0f).apply {
                duration = 500L
                setAnimationListener(object : AnimUtils.AnimationAdapter() {
                    override fun onAnimationEnd(animation: Animation) {
                        forward10Feedback.visibility = GONE
                    }
                })
            }
            forward10Feedback.startAnimation(fadeout)
        }, FORWARD_BACK_SHOW_TIME)
    }

    fun showAndFadeOutSkipBackward() {
        // Same timing as the skip-forward feedback: full opacity for FORWARD_BACK_SHOW_TIME, a 500
        // ms fade, then GONE.
        rewind5Feedback.alpha = 1.0f
        rewind5Feedback.visibility = VISIBLE
        PlatformUtils.runOnMain({
            val fadeout = AlphaAnimation(1.0f, 0.0f).apply {
                duration = 500L
                setAnimationListener(object : AnimUtils.AnimationAdapter() {
                    override fun onAnimationEnd(animation: Animation) {
                        rewind5Feedback.visibility = GONE
                    }
                })
            }
            rewind5Feedback.startAnimation(fadeout)
        }, FORWARD_BACK_SHOW_TIME)
    }

    fun showMuteToggle(visible: Boolean) {
        muteToggle.visibility = if (visible) VISIBLE else GONE
    }

    private fun showBuffering() {
        // The text is made INVISIBLE rather than GONE, so it keeps its layout space. The waiting
        // and interrupted states show it again afterwards.
        bufferingTextView.visibility = INVISIBLE
        bufferingSpinner.show()
        bufferingVisibilityGroup.visibility = View.VISIBLE
    }

    private fun configureForWaitingForContent(message: Message?) {
        // Uses the creator's short name when the message has a creator; otherwise it falls back to
        // the no-name uploading string.
        val creator = message?.getCreator()
        if (creator != null) {
            bufferingTextView.text =
                _fragment.getString(R.string.player_fragment_still_uploading_with_name, creator.shortName)
        } else {
            bufferingTextView.setText(R.string.player_fragment_still_uploading_no_name)
        }
        bufferingTextView.visibility = VISIBLE
    }

    private fun configureForInterrupted(creator: User) {
        // The spinner is hidden so only the interrupted message remains over the blurred
        // background.
        bufferingSpinner.hide()
        bufferingTextView.text =
            _fragment.getString(R.string.player_fragment_interrupted_with_name, creator.shortName)
        bufferingTextView.visibility = VISIBLE
    }

    private fun fadeBlurredBackgroundOut() {
        // Cancels any running fade first so a fade-in still in progress does not compete with this
        // one. Both views fade to 0 over 250 ms and end at alpha 0 and GONE.
        backgroundSnapshot.animate().cancel()
        bufferingBlur.animate().cancel()
        backgroundSnapshot.animate().alpha(0f).setDuration(250).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                backgroundSnapshot.alpha = 0.0f
                backgroundSnapshot.visibility = GONE
            }
        })
        bufferingBlur.animate().alpha(0f).setDuration(250).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                bufferingBlur.alpha = 0.0f
                bufferingBlur.visibility = GONE
            }
        })
    }

    private fun fadeBlurredBackgroundIn(playerView: PlayerView) {
        backgroundSnapshot.animate().cancel()
        bufferingBlur.animate().cancel()
        // Capture is asynchronous, so the callback re-reads the configuration and drops the bitmap
        // if the state is no longer buffering-like. Otherwise the snapshot becomes the blur source
        // and both views fade to 1 over 250 ms.
        GPUImageUtils.captureBitmap(playerView) { bitmap: Bitmap? ->
            val config = _fragment.configuration.get()
            if (configShowsBlurredBackground(config)) {
                backgroundSnapshot.setImageBitmap(bitmap)
                bufferingBlur.setBlurredView(backgroundSnapshot)
                backgroundSnapshot.visibility = VISIBLE
                backgroundSnapshot.animate().alpha(1f).setDuration(250).setListener(object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        backgroundSnapshot.alpha = 1.0f
                    }
                })
                bufferingBlur.visibility = VISIBLE
                bufferingBlur.animate().alpha(1f).setDuration(250).setListener(object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        bufferingBlur.alpha = 1.0f
                    }
                })
            }
        }
    }

    private fun updateAudioOnlyPlayerView(message: Message?, configuration: Configuration) {
        // Non-audio-only messages, including a null message, always hide the overlay and stop its
        // pulse. Audio-only messages show it pulsing when PLAYING, still when PAUSED, and hidden
        // for any other configuration.
        if (message?.contentOverrideType != MessageContentOverrideType.AUDIO_ONLY) {
            audioOnlyPlayerOverlayView.visibility = GONE
            audioOnlyPlayerOverlayView.stopPulseAnimation()
            return
        }

        when (configuration) {
            Configuration.PLAYING -> {
                // Only PLAYING sets the user, so PAUSED shows whichever user was set last.
                audioOnlyPlayerOverlayView.setUser(message.creator)
                audioOnlyPlayerOverlayView.visibility = VISIBLE
                audioOnlyPlayerOverlayView.startPulseAnimation()
            }

            Configuration.PAUSED -> {
                audioOnlyPlayerOverlayView.visibility = VISIBLE
                audioOnlyPlayerOverlayView.stopPulseAnimation()
            }

            else -> {
                audioOnlyPlayerOverlayView.visibility = GONE
                audioOnlyPlayerOverlayView.stopPulseAnimation()
            }
        }
    }

    private fun showFastForward(shouldShow: Boolean) {
        // Toggles the whole speed control wrapper, whether it holds the stepper or the locked
        // button.
        fastForwardWrapper.visibility = if (shouldShow) VISIBLE else GONE
    }

    private fun configShowsBlurredBackground(configuration: Configuration): Boolean {
        // These three states share the buffering overlay. The configuration handler and the
        // delayed snapshot callback both use this check to decide on the blur.
        return configuration == Configuration.BUFFERING ||
            configuration == Configuration.WAITING_FOR_CONTENT ||
            configuration == Configuration.INTERRUPTED
    }
}
