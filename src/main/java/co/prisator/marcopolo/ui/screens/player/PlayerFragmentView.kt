/*
 * The player's timing constants, BUFFERING_SPINNER_START_DELAY among them, are declared in
 * VideoPlayerFragmentViewKt.kt.
 *
 * Builds the player screen's overlay, switching its buffering, playing, paused and reaction UI as
 * the fragment's configuration and message change. The init block inflates the binding, sets up
 * the spinner and blur, and registers two bindings on the ViewObservable. The configuration
 * binding is the main path: it maps each Configuration to show or hide calls and, when background
 * audio is on, fades a blurred snapshot of the current frame in or out. The fragment also calls
 * the public methods directly, such as showPausedControls, hideAllControls, setIsMuted and the
 * skip feedback methods. Most paths also refresh the audio-only overlay, so its visibility and
 * pulse track the same state.
 */
package co.prisator.marcopolo.ui.screens.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlayerFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.widgets.EmphasizedString
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.marcopolo.utils.AnimUtils
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.leftDrawable
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.video.gl.GPUImageUtils
import co.prisator.monetization.domain.SubscriptionPlanType

import java.time.Duration

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal val FORWARD_BACK_SHOW_TIME: Duration = Duration.ofSeconds(1)
private const val SEEK_FADE_DURATION_MS = 500L
// BLURRED_BACKGROUND_FADE_TIME_MS is shared with VideoPlayerFragmentView (VideoPlayerFragmentViewKt).

/**
 * The view is only built in code together with its fragment, so the standard inflation
 * constructors are not provided and the lint check for them is silenced.
 */
@SuppressLint("ViewConstructor")
class PlayerFragmentView(
    activity: BaseActionBarActivity,
    private val _fragment: PlayerFragment,
    viewObservable: ViewObservable
) : RelativeLayout(activity), LogProducer {

    /**
     * Inflating with attachToParent true makes the layout's views children of this RelativeLayout;
     * every accessor below reads its view from this binding.
     */
    private val _viewBinding: PlayerFragmentBinding =
        PlayerFragmentBinding.inflate(LayoutInflater.from(activity), this, true)

    /**
     * Plan features decide several things read here: speed-change access, whether the paused
     * upsell appears, the upsell button text and whether the video-reaction record button shows.
     */
    private val _planFeatures = SubscriptionPlanFeatures()

    /**
     * Last mute state applied to the icon; setIsMuted compares against it, so a first call with
     * false changes nothing.
     */
    private var _isMuted = false

    /**
     * Assigned by the owner after construction; the click handlers set in init forward to
     * whichever listener is current, and a null listener makes the click do nothing.
     */
    var muteToggleListener: OnClickListener? = null
    var reminderToggleListener: OnClickListener? = null

    init {
        // Registers this view with the observable so the bind calls below are attached to it.
        viewObservable.setView(this)

        // The spinner shows with no start delay, and BUFFERING_SPINNER_START_DELAY is used as its
        // indeterminate start delay.
        bufferingSpinner.setSmileEnabled(false)
        bufferingSpinner.setStartDelay(Duration.ZERO)
        bufferingSpinner.setIndeterminateStartDelay(BUFFERING_SPINNER_START_DELAY)
        bufferingSpinner.configure(bufferingSpinner)

        // Hidden until showBuffering calls show on it.
        bufferingSpinner.visibility = GONE

        // The blur uses radius 25 and a downsample factor of 4, tinted with a translucent black
        // overlay; its source view is only set once a frame snapshot exists.
        bufferingBlur.blurRadius = BLUR_RADIUS
        bufferingBlur.downsampleFactor = DOWN_SAMPLE
        bufferingBlur.overlayColor = getColor(R.color.black_primary_twenty_percent)
        // Sets the initial control state before any configuration callback arrives.
        showPlayingControls(_fragment.controlsEnabled())

        // Nothing in this class shows this indicator again.
        ponyIndicator.visibility = GONE
        // With background audio on, the buffering overlay's background drawable is removed, so the
        // blurred snapshot set up by fadeBlurredBackgroundIn is the only backdrop behind it.
        if (FeatureManager.backgroundAudio.get()) {
            _viewBinding.playerFragmentBufferingOverlayBackground.background = null
        }

        // A message change refreshes only the audio-only overlay, using the fragment's current
        // configuration.
        viewObservable.bind(_fragment.message) { message ->
            updateAudioOnlyPlayerView(message, _fragment.configuration.get())
        }
        // Main state switch: runs each time the fragment's configuration changes.
        viewObservable.bind(_fragment.configuration) { configuration ->
            if (_fragment.playerInBackgroundMode) {
                return@bind
            }
            log.info("PlayerFragmentView config changed {}", configuration)
            if (FeatureManager.backgroundAudio.get()) {
                // The blurred background belongs to the three waiting states: BUFFERING,
                // WAITING_FOR_CONTENT and INTERRUPTED.
                if (configShowsBlurredBackground(configuration)) {
                    fadeBlurredBackgroundIn(_fragment.playerView)
                } else {
                    fadeBlurredBackgroundOut()
                }
            }
            updateAudioOnlyPlayerView(_fragment.message.get(), configuration)

            // Exhaustive over Configuration, so adding a value to it requires a branch here.
            when (configuration) {
                PlayerFragment.Configuration.PLAYING -> {
                    hideBuffering()
                    showPlayingControls(_fragment.controlsEnabled())
                    showReactionControls(
                        _fragment.reactionsEnabled(),
                        _fragment.isVideoReactionsEnabled
                    )
                    // This reads the fragment's configuration fresh rather than using the bound
                    // value, and stops the video-reaction player only if that read returns
                    // PLAYING_VIDEO_REACTION.
                    if (_fragment.configuration
                        .get() === PlayerFragment.Configuration.PLAYING_VIDEO_REACTION
                    ) {
                        _fragment.videoReactionPlayerController.stop()
                    }
                }
                PlayerFragment.Configuration.PAUSED -> {
                    hideBuffering()
                    showPlayingControls(_fragment.controlsEnabled())
                    showReactionControls(
                        _fragment.reactionsEnabled(),
                        _fragment.isVideoReactionsEnabled
                    )
                    if (_fragment.configuration
                        .get() === PlayerFragment.Configuration.PLAYING_VIDEO_REACTION
                    ) {
                        _fragment.videoReactionPlayerController.stop()
                    }
                }
                // The waiting states cover the player with the buffering overlay and hide both
                // playback and reaction controls.
                PlayerFragment.Configuration.BUFFERING -> {
                    showBuffering()
                    showPlayingControls(false)
                    showReactionControls(false, false)
                }
                PlayerFragment.Configuration.WAITING_FOR_CONTENT -> {
                    showBuffering()
                    showPlayingControls(false)
                    showReactionControls(false, false)
                    // Adds the still-uploading text, which showBuffering left invisible.
                    configureForWaitingForContent(_fragment.message.get())
                }
                PlayerFragment.Configuration.INTERRUPTED -> {
                    showBuffering()
                    showPlayingControls(false)
                    showReactionControls(false, false)
                    // The interrupted text names the message's creator, passed on as a non-null
                    // User.
                    val creator = _fragment.message.get().creator
                    configureForInterrupted(creator)
                }
                // Playing a video reaction leaves the current controls and overlays unchanged.
                PlayerFragment.Configuration.PLAYING_VIDEO_REACTION -> {
                    pass
                }
                PlayerFragment.Configuration.NONE -> {
                    hideBuffering()
                    showPlayingControls(_fragment.controlsEnabled())
                    showReactionControls(
                        _fragment.reactionsEnabled(),
                        _fragment.isVideoReactionsEnabled
                    )
                    if (_fragment.configuration
                        .get() === PlayerFragment.Configuration.PLAYING_VIDEO_REACTION
                    ) {
                        _fragment.videoReactionPlayerController.stop()
                    }
                }
            }
        }
        // Clicks are forwarded at click time, so replacing muteToggleListener later takes effect
        // without rebinding.
        muteToggle.setOnClickListener { view ->
            muteToggleListener?.onClick(view)
        }
        reminderText.setOnClickListener { view ->
            reminderToggleListener?.onClick(view)
        }
        // Exactly one of the speed stepper and its locked variant is made visible, depending on
        // whether the plan allows speed changes.
        when (_planFeatures.allowPlaybackSpeedChange) {
            true -> fastForwardStepper.visibility = VISIBLE
            false -> fastForwardLocked.visibility = VISIBLE
        }

        // The paused upsell text uses the default plan's branding, with a separate string for the
        // family variant.
        pausedUpsellMessage.setEmphasizedString(
            EmphasizedString.plusBranding(
                SubscriptionPlanType.DEFAULT,
                individualStringRes = R.string.plus_upsell_paused_controls,
                familyStringRes = R.string.plus_family_upsell_paused_controls
            )
        )

        // The button label comes from the plan features, resolved through a ResourceProvider built
        // on the activity.
        pausedUpsellButton.text = (
            _planFeatures.getTryPlusButtonText(
                ResourceProvider(activity),
                SubscriptionPlanType.DEFAULT
            )
            )
        // Opens the subscription offer, passing the referrer that the view model supplies for the
        // pause screen.
        pausedUpsellButton.setOnClickListener {
            SubscriptionOfferManager.show(
                context,
                _fragment.viewModel.getPauseScreenButtonReferrer()
            )
        }
    }

    /**
     * Must be called when the fragment's view is destroyed so the reactions view can release its
     * own state.
     */
    fun onDestroyView() {
        reactionsView.onDestroyView()
    }

    /**
     * Each accessor below reads through the binding on every access; none of them caches its view
     * separately.
     */
    val bufferingSpinner
        get() = _viewBinding.playerFragmentBufferingSpinner

    val fastForwardLocked
        get() = _viewBinding.playerFragmentFastForwardLocked

    val fastForwardStepper: PlaybackSpeedStepperView
        get() = _viewBinding.playerFragmentFastForwardStepper

    val transcriptionPanel
        get() = _viewBinding.playerFragmentTranscriptionPanel

    val reactionsView
        get() = _viewBinding.playerFragmentReactions

    val resumePlayback
        get() = _viewBinding.playerFragmentResumePlayback

    val skipAhead
        get() = _viewBinding.playerFragmentSkipAhead

    val skipBack
        get() = _viewBinding.playerFragmentSkipBack

    val forwardTen
        get() = _viewBinding.playerFragmentForward10

    val rewind
        get() = _viewBinding.playerFragmentRewind5

    val bookmarkButton
        get() = _viewBinding.bookmarkButton

    val bookmarkLoadingIndicator: ProgressBar
        get() = _viewBinding.bookmarkLoadingIndicator

    val pausedControls: View
        get() = _viewBinding.playerFragmentV2PausedControls

    val surfaceCover
        get() = _viewBinding.playerFragmentSurfaceViewCover

    val videoReactionsListView
        get() = _viewBinding.playerFragmentVideoReactions

    val videoReactionPlayer
        get() = _viewBinding.playerFragmentVideoReactionPlayer

    val videoReactionPlayerBackgroundOverlay
        get() = _viewBinding.playerFragmentVideoReactionPlayerBackgroundOverlay

    val videoReactionPlayerContainer
        get() = _viewBinding.playerFragmentVideoReactionPlayerContainer

    val videoReactionDelete
        get() = _viewBinding.playerFragmentVideoReactionDelete

    val videoReactionReply
        get() = _viewBinding.playerFragmentVideoReactionReply

    /**
     * The private accessors below are only used within this class.
     */
    private val bufferingVisibilityGroup: View
        get() = _viewBinding.playerFragmentBufferingOverlayVisibilityGroup

    private val backgroundSnapshot
        get() = _viewBinding.playerFragmentBufferingBackgroundSnapshot

    private val bufferingBlur
        get() = _viewBinding.playerFragmentBufferingBackgroundBlur

    private val bufferingTextView
        get() = _viewBinding.playerFragmentBufferingTextView

    private val forward10Feedback: View
        get() = _viewBinding.playerFragmentForward10Feedback
    private val rewind5Feedback: View
        get() = _viewBinding.playerFragmentRewind5Feedback

    private val pausedUpsellVisibilityGroup: View
        get() = _viewBinding.pausedUpsellVisibilityGroup

    private val pausedUpsellButton
        get() = _viewBinding.playerFragmentPausedUpsellButton

    private val pausedUpsellMessage
        get() = _viewBinding.playerFragmentPausedUpsellMsg

    private val ponyIndicator
        get() = _viewBinding.playerFragmentPonyIndicator

    private val muteToggle
        get() = _viewBinding.playerFragmentMuteToggle

    private val reminderText
        get() = _viewBinding.playerFragmentV2ReminderText

    private val fastForwardWrapper: View
        get() = _viewBinding.playerFragmentFastForwardWrapper

    private val audioOnlyPlayerOverlayView
        get() = _viewBinding.playerFragmentAudioOnlyMessageOverlay

    /**
     * Also used with false to hide the playing controls in the waiting states. The audio-only
     * overlay follows the fragment's current configuration, so a waiting or paused state keeps it
     * hidden or still. The upsell group is made INVISIBLE rather than GONE, so it keeps its layout
     * space, and the speed control shows only when controlsEnabled is true.
     */
    fun showPlayingControls(controlsEnabled: Boolean) {
        updateAudioOnlyPlayerView(
            _fragment.message.get(),
            _fragment.configuration.get()
        )
        pausedControls.visibility = GONE
        bookmarkButton.visibility = GONE
        bookmarkLoadingIndicator.visibility = GONE
        pausedUpsellVisibilityGroup.visibility = INVISIBLE
        showFastForward(controlsEnabled)
    }

    /**
     * Shows the paused panel, the bookmark button only when the view model allows it for this
     * message, and a reminder toggle when there is a message. The upsell appears when playback
     * features are off; this method never hides it, which is left to showPlayingControls and
     * hideAllControls. The speed control is always shown here, whatever controlsEnabled says.
     */
    fun showPausedControls() {
        val message = _fragment.message.get()
        updateAudioOnlyPlayerView(message, PlayerFragment.Configuration.PAUSED)
        pausedControls.visibility = VISIBLE
        bookmarkButton.visibility =
            if (_fragment.viewModel.canShowBookmarkButton(message)) VISIBLE else GONE
        if (message != null) {
            if (_fragment.viewModel.canShowReminderButton(message)) {
                showReminderToggle(message.hasReminder)
            } else {
                hideReminderToggle()
            }
        }
        // Runs in the view model's scope and takes only the first emitted value, so the indicator
        // can update after this method has returned and ignores later emissions.
        _fragment.viewModel.viewModelScope.launch {
            bookmarkLoadingIndicator.visibility = when (
                _fragment.viewModel.isBookmarkLoadingIndicatorVisible.first()
            ) {
                true -> VISIBLE
                false -> GONE
            }
        }
        if (!_planFeatures.playbackFeaturesEnabled) {
            pausedUpsellVisibilityGroup.visibility = VISIBLE
        }
        showFastForward(true)
    }

    /**
     * Passing NONE hides the audio-only overlay along with the paused panel, the upsell and the
     * speed control.
     */
    fun hideAllControls() {
        updateAudioOnlyPlayerView(_fragment.message.get(), PlayerFragment.Configuration.NONE)
        pausedControls.visibility = GONE
        pausedUpsellVisibilityGroup.visibility = INVISIBLE
        showFastForward(false)
    }

    /**
     * For an audio-only message this keeps the overlay visible with its pulse stopped; for any
     * other message it hides the overlay.
     */
    fun pauseAudioOnlyViewIfNeeded() {
        updateAudioOnlyPlayerView(_fragment.message.get(), PlayerFragment.Configuration.PAUSED)
    }

    /**
     * Hides the overlay group and the spinner, but leaves the buffering text and the blurred
     * background as they are.
     */
    fun hideBuffering() {
        bufferingVisibilityGroup.visibility = GONE
        bufferingSpinner.hide()
    }

    /**
     * Only the text is cleared; the text view's visibility is unchanged.
     */
    fun clearBufferingMessage() {
        bufferingTextView.text = ""
    }

    /**
     * Hides the snapshot and blur at once with no fade, and detaches the snapshot as the blur's
     * source.
     */
    fun hideBlurredBackground() {
        backgroundSnapshot.visibility = GONE
        bufferingBlur.blurredView = null
        bufferingBlur.visibility = GONE
    }

    fun resetReactionsState() {
        reactionsView.resetForNewMessage()
    }

    /**
     * Reads false and ignores writes when the plan does not allow speed changes, so callers need
     * no plan check of their own.
     */
    var isFastForwardChecked: Boolean
        get() = _planFeatures.allowPlaybackSpeedChange && fastForwardStepper.isEngaged()
            set(value) {
                if (_planFeatures.allowPlaybackSpeedChange) {
                    fastForwardStepper.setEngaged(value)
                }
            }

    /**
     * The icon only changes when the state actually flips, so repeated calls with the same value
     * do nothing.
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

    /**
     * This is the laid-out width of the speed control, which is 0 before the first layout pass.
     */
    val speedControlWidth: Int
        get() = fastForwardWrapper.width

    /**
     * Makes the toggle visible and sets its icon and label to match hasReminder; the click is
     * routed through reminderToggleListener.
     */
    fun showReminderToggle(hasReminder: Boolean) {
        reminderText.visibility = VISIBLE
        if (hasReminder) {
            reminderText.leftDrawable(R.drawable.reminder_on)
            reminderText.text = resources.getString(R.string.player_fragment_added_reminder)
        } else {
            reminderText.leftDrawable(R.drawable.reminder_off)
            reminderText.text = resources.getString(R.string.player_fragment_add_reminder)
        }
    }

    fun hideReminderToggle() {
        reminderText.visibility = GONE
    }

    /**
     * Fades the toggle out over 150 ms and then reverses back in. The content is swapped in
     * onAnimationRepeat, while the view is fully transparent, so the change takes 300 ms in all
     * and is never seen mid-switch.
     */
    fun updateReminderToggle(hasReminder: Boolean) {
        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 150
        animation.repeatCount = 1
        animation.repeatMode = Animation.REVERSE

        animation.setAnimationListener(
            object : AnimUtils.AnimationAdapter() {
                override fun onAnimationRepeat(animation: Animation) {
                    showReminderToggle(hasReminder)
                }
            }
        )

        reminderText.startAnimation(animation)
    }

    /**
     * Emoji reactions and video reactions are toggled on their own, so callers can show one
     * without the other.
     */
    private fun showReactionControls(emojiReactionVisible: Boolean, videoReactionVisible: Boolean) {
        showReactions(emojiReactionVisible)
        showVideoReactions(videoReactionVisible)
    }

    /**
     * Besides showing or hiding the emoji reactions, this moves the video-reaction list's
     * container. With reactions shown, it raises the bottom margin to clear the controls and sets
     * an end margin of the send-reactions view's minimum width; with them hidden, it uses the
     * smaller bottom margin and no end margin.
     */
    fun showReactions(visible: Boolean) {
        val constraintLayout = _viewBinding.playerFragmentVideoReactionsContainer2
        val params = constraintLayout.layoutParams as ConstraintLayout.LayoutParams
        if (visible) {
            reactionsView.visibility = VISIBLE
            reactionsView.updateExpandedFromLastKnown()
            params.bottomMargin = resources.getDimensionPixelOffset(
                R.dimen
                    .video_reaction_list_bottom_margin_with_controls
            )
            params.marginEnd = resources.getDimensionPixelOffset(
                R.dimen
                    .send_reactions_view_min_width
            )
        } else {
            reactionsView.visibility = GONE
            params.bottomMargin = resources.getDimensionPixelOffset(
                R.dimen
                    .video_reaction_list_bottom_margin
            )
            params.marginEnd = 0
        }

        // Reassigning the layout params is what applies the changed margins to the layout.
        constraintLayout.layoutParams = params
    }

    /**
     * The owner of the message always sees the video-reaction list. Other users see it according
     * to the REACTIONS_MENU_VISIBLE preference and then follow the emoji reactions view's
     * visibility changes. Hiding clears the list's query and removes the record button.
     */
    fun showVideoReactions(visible: Boolean) {
        if (visible) {
            // The old query is cleared before a new one is set, so the list never keeps the
            // previous message's reactions.
            videoReactionsListView.setReactionsQuery(null)
            if (_fragment.isPlayingCurrentUsersMessage) {
                videoReactionsListView.visibility = VISIBLE
            } else {
                val reactionVisible = Preferences.getInstance()
                    .getBoolean("REACTIONS_MENU_VISIBLE")
                videoReactionsListView.visibility = if (reactionVisible) VISIBLE else GONE
            }
            val message = _fragment.message?.get()
            // Queries the message's video reactions newest first; without a message the xid passed
            // is null.
            videoReactionsListView.setReactionsQuery(
                Reaction.getVideosByMessage(
                    if (message != null) message.xid else null,
                    CommonDaoModel.Order.DESCENDING
                ),
                _fragment.isPlayingCurrentUsersMessage
            )
            // Each call replaces the reactions view's visibility listener; the listener only
            // drives the list for messages the current user did not send.
            reactionsView.setVisibilityListener { reactionVisible ->
                if (!_fragment.isPlayingCurrentUsersMessage) {
                    videoReactionsListView.visibility = if (reactionVisible) VISIBLE else GONE
                }
            }
            // The record button needs both the plan feature and the controller's per-message check
            // to show.
            reactionsView.setVideoReactionRecordButtonVisibility(
                _planFeatures.reactionsViewShowRecordVideoButton && ReactionsController.showVideoReactionsForMessage(
                    message
                )
            )
        } else {
            videoReactionsListView.visibility = GONE
            videoReactionsListView.setReactionsQuery(null)
            reactionsView.setVideoReactionRecordButtonVisibility(false)
        }
    }

    /**
     * Shows the skip-forward feedback at full opacity, waits FORWARD_BACK_SHOW_TIME on the main
     * thread, then fades it out over 500 ms and sets it GONE. Calling it again resets the alpha
     * and schedules another fade.
     */
    fun showAndFadeOutSkipForward() {
        forward10Feedback.alpha = 1f
        forward10Feedback.visibility = VISIBLE
        PlatformUtils.runOnMain(
            {
                val animation = AlphaAnimation(1.0f, 0.0f)
                animation.duration = 500
                animation.setAnimationListener(
                    object : AnimUtils.AnimationAdapter() {
                        override fun onAnimationEnd(animation: Animation) {
                            forward10Feedback.visibility = GONE
                        }
                    }
                )
                forward10Feedback.startAnimation(animation)
            },
            FORWARD_BACK_SHOW_TIME
        )
    }

    /**
     * Same timing as the skip-forward feedback, applied to the rewind view.
     */
    fun showAndFadeOutSkipBackward() {
        rewind5Feedback.alpha = 1f
        rewind5Feedback.visibility = VISIBLE
        PlatformUtils.runOnMain(
            {
                val animation = AlphaAnimation(1.0f, 0.0f)
                animation.duration = 500
                animation.setAnimationListener(
                    object : AnimUtils.AnimationAdapter() {
                        override fun onAnimationEnd(animation: Animation) {
                            rewind5Feedback.visibility = GONE
                        }
                    }
                )
                rewind5Feedback.startAnimation(animation)
            },
            FORWARD_BACK_SHOW_TIME
        )
    }

    /**
     * Controls visibility only; the icon is kept by setIsMuted.
     */
    fun showMuteToggle(visible: Boolean) {
        muteToggle.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The text stays INVISIBLE here and is only shown by the waiting or interrupted setup, so a
     * plain BUFFERING state shows the spinner alone.
     */
    private fun showBuffering() {
        bufferingTextView.visibility = INVISIBLE
        bufferingSpinner.show()
        bufferingVisibilityGroup.visibility = VISIBLE
    }

    /**
     * Uses the creator's short name when there is one; a null message or creator falls back to the
     * nameless uploading string.
     */
    private fun configureForWaitingForContent(message: Message?) {
        if (message?.creator != null) {
            bufferingTextView.text = _fragment.getString(
                R.string.player_fragment_still_uploading_with_name,
                message.creator.getShortName()
            )
        } else {
            bufferingTextView.setText(R.string.player_fragment_still_uploading_no_name)
        }
        bufferingTextView.visibility = VISIBLE
    }

    /**
     * The spinner is hidden, so the interrupted state shows only the text naming the creator.
     */
    private fun configureForInterrupted(creator: User) {
        bufferingSpinner.hide()

        bufferingTextView.text = _fragment.getString(
            R.string.player_fragment_interrupted_with_name,
            creator.getShortName()
        )
        bufferingTextView.visibility = VISIBLE
    }

    /**
     * Running animations are cancelled first so an unfinished fade-in cannot compete with this 250
     * ms fade-out. Each end listener pins the alpha at 0 and sets the view GONE.
     */
    private fun fadeBlurredBackgroundOut() {
        backgroundSnapshot.animate().cancel()
        bufferingBlur.animate().cancel()
        backgroundSnapshot.animate()
            .alpha(0f)
            .setDuration(250L)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        backgroundSnapshot.alpha = 0f
                        backgroundSnapshot.visibility = GONE
                    }
                }
            )
        bufferingBlur.animate()
            .alpha(0f)
            .setDuration(250L)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        bufferingBlur.alpha = 0f
                        bufferingBlur.visibility = GONE
                    }
                }
            )
    }

    /**
     * The frame is captured from the player asynchronously. When the callback runs, the snapshot
     * becomes the blur's source and both views fade in over 250 ms.
     */
    private fun fadeBlurredBackgroundIn(playerView: PlayerView) {
        backgroundSnapshot.animate().cancel()
        bufferingBlur.animate().cancel()
        GPUImageUtils.captureBitmap(
            playerView
        ) { bitmap ->
            // The configuration may have changed while the frame was being captured
            if (configShowsBlurredBackground(_fragment.configuration.get())) {
                backgroundSnapshot.setImageBitmap(bitmap)
                bufferingBlur.blurredView = backgroundSnapshot
                backgroundSnapshot.visibility = VISIBLE
                backgroundSnapshot.animate()
                    .alpha(1f)
                    .setDuration(250L)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                backgroundSnapshot.alpha = 1f
                            }
                        }
                    )
                bufferingBlur.visibility = VISIBLE
                bufferingBlur.animate()
                    .alpha(1f)
                    .setDuration(250L)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                bufferingBlur.alpha = 1f
                            }
                        }
                    )
            }
        }
    }

    /**
     * Any message that is not audio-only, including a null message, hides the overlay and stops
     * its pulse. For audio-only messages, PLAYING shows the creator with a pulse, PAUSED shows it
     * static, and every other configuration hides it.
     */
    private fun updateAudioOnlyPlayerView(
        message: Message?,
        configuration: PlayerFragment.Configuration
    ) {
        if (message?.contentOverrideType != MessageContentOverrideType.AUDIO_ONLY) {
            audioOnlyPlayerOverlayView.visibility = GONE
            audioOnlyPlayerOverlayView.stopPulseAnimation()
            return
        }
        when (configuration) {
            PlayerFragment.Configuration.PLAYING -> {
                val creator = message.creator
                audioOnlyPlayerOverlayView.setUser(creator)
                audioOnlyPlayerOverlayView.visibility = VISIBLE
                audioOnlyPlayerOverlayView.startPulseAnimation()
            }
            PlayerFragment.Configuration.PAUSED -> {
                audioOnlyPlayerOverlayView.visibility = VISIBLE
                audioOnlyPlayerOverlayView.stopPulseAnimation()
            }
            else -> {
                audioOnlyPlayerOverlayView.visibility = GONE
                audioOnlyPlayerOverlayView.stopPulseAnimation()
            }
        }
    }

    /**
     * Shows or hides the whole speed-control wrapper, whichever of the stepper or locked view is
     * inside it.
     */
    private fun showFastForward(visible: Boolean) {
        fastForwardWrapper.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Shared by the configuration binding and the capture callback, so the blur decision and its
     * recheck use the same three states.
     */
    private fun configShowsBlurredBackground(configuration: PlayerFragment.Configuration): Boolean {
        return configuration === PlayerFragment.Configuration.BUFFERING ||
            configuration === PlayerFragment.Configuration.WAITING_FOR_CONTENT ||
            configuration === PlayerFragment.Configuration.INTERRUPTED
    }

    companion object {
        /**
         * Blur radius and downsample factor, both applied to the buffering blur in init.
         */
        private const val BLUR_RADIUS = 25
        private const val DOWN_SAMPLE = 4
    }
}
