/*
 * Plays one video response full screen, either as a dialog or embedded as a plain fragment, and
 * connects its controls to VideoResponsePlayerViewModel. onViewCreated reads the response id from
 * the arguments, builds and loads the view model, binds its LiveData to the views, and installs
 * click and gesture listeners. Player callbacks report start, play, pause, end and error back to
 * the view model. Scrubbing runs from touches on the progress bar, through the view model's pan
 * position combined with the duration, to a player seek. Three flags shared by gesture handlers
 * and player callbacks control seek-induced pauses and a single token-refresh retry.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Range
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BroadcastVideoResponsePlaybackDialogFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.broadcast.owner.BottomSheetDialogHeaderIntf
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics.VideoResponseInteractionSource
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindMax
import co.prisator.marcopolo.utils.bindResource
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setFullscreen
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * _asDialog chooses between dialog mode and embedded mode, and also decides whether dismiss()
 * notifies the listener itself. The delegate is only used after a delete, and the listener can be
 * replaced later through setOnDismissListener.
 */
@SuppressLint("NonConstantResourceId")
class VideoResponsePlayerDialogFragment(
    private val _asDialog: Boolean = true,
    private val _bottomSheetDialogHeaderDelegate: BottomSheetDialogHeaderIntf? = null,
    onDismissListener: OnDismissListener? = null
) : DialogFragment() {
    /**
     * The listener receives null when dismissal comes from dismiss() in embedded mode, and the
     * real DialogInterface when it comes through onDismiss in dialog mode.
     */
    fun interface OnDismissListener {
        fun onDismiss(dialog: DialogInterface?)
    }

    private lateinit var _binding: BroadcastVideoResponsePlaybackDialogFragmentBinding
    /**
     * This detector is only enabled when the subscription plan allows the scrubber, as set at the
     * end of configureClickListeners.
     */
    private var _scrubGestureDetector: ViewGestureDetector? = null
    /**
     * Set by the swipe handlers so that the not-playing callback during a swipe seek is not
     * reported as a user pause. It is cleared once playback is reported as playing again.
     */
    private var _isSwipeSeeking = false
    /**
     * True only when the scrub's onDown paused a playing player, so that onDragFinished resumes
     * playback just in that case and never starts a video the user had paused.
     */
    private var _isPausedForScrubbing = false

    private lateinit var _viewModel: VideoResponsePlayerViewModel
    private var _onDismissListener: OnDismissListener? = onDismissListener

    /**
     * Used for retrying playing a video and then giving up if it fails twice.
     */
    private var _retryable = true
    /**
     * Handles taps and swipes on the player container: a tap toggles playback, a left swipe seeks
     * forward and a right swipe seeks back.
     */
    private var _gestureDetector: ViewGestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style over the current theme. Because the fragment is not cancelable, back and
        // outside taps are handled only by the key listener and the root click listener installed
        // later.
        setStyle(DialogFragment.STYLE_NO_FRAME, theme)
        isCancelable = false
        // When false, no Dialog is created and the fragment lays out inside its container like an
        // ordinary fragment.
        showsDialog = _asDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BroadcastVideoResponsePlaybackDialogFragmentBinding.inflate(inflater)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing id throws immediately; both companion factories always put this argument in
        // the bundle.
        val videoResponseXID = arguments?.let { bundle ->
            bundle.getString(ARG_VIDEO_RESPONSE_XID)
        } ?: throw(RuntimeException("Must provide an $ARG_VIDEO_RESPONSE_XID argument!"))

        val factory = VideoResponsePlayerViewModel.Factory(
            ViewObservable(_binding.root),
            ResourceProvider(requireContext())
        )
        // Scoped to this fragment's ViewModelStore, so later lookups for the same store return
        // this instance.
        _viewModel = ViewModelProvider(this, factory)[VideoResponsePlayerViewModel::class.java]

        _viewModel.load(videoResponseXID)

        configureObservables()
        configureClickListeners()

        _binding.playerView.listener = (object : SimplePlayerView.SimplePlayerViewListener {
            override fun simplePlayerBuffering() {
                pass
            }

            override fun simplePlayerStarted(position: Long, duration: Long) {
                // Passes a function reference rather than a value, so the view model can read the
                // live position whenever it needs it.
                _viewModel.onVideoStarted(duration, _binding.playerView::currentPosition)
            }

            override fun simplePlayerIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    _viewModel.onVideoPlaying()
                    _isSwipeSeeking = false
                } else {
                    // A swipe seek briefly reports not playing; skipping it here keeps the view
                    // model from treating the seek as a pause.
                    if (_isSwipeSeeking) return
                    _viewModel.onVideoPaused()
                }
            }

            override fun simplePlayerEnded() {
                // Re-arms the one retry, so a failure on a later replay can refresh the token
                // again.
                _retryable = true
                _viewModel.onVideoStopped()
            }

            override fun simplePlayerError() {
                fun unableToPlay() {
                    Toast(context).makeTextMultiLine(
                        layoutInflater = layoutInflater,
                        title = getString(R.string.player_fragment_playback_error_title),
                        message = "Unable to play this response"
                    ).show()
                }

                // The first error triggers a token refresh and replay, and a second consecutive
                // error shows the toast. Example: error, then _retryable is true, so it becomes
                // false and a refresh runs; if the new URL also fails, _retryable is false and the
                // toast appears.
                if (!_retryable) return unableToPlay()
                _retryable = false // only attempt to retry the refresh the token once

                val hb = _viewModel.videoResponseValue ?: return unableToPlay()
                // Without a video or message there is nothing to refresh, so this returns with no
                // toast.
                val video = hb.video ?: return
                val message = hb.message ?: return

                Video.refreshReadToken(video, message).completeOnMain { tokenInfo ->
                    val uri = tokenInfo.url
                    if (uri != null) {
                        _viewModel.play(uri)
                    } else {
                        log.info(
                            "Unable to play reaction - no valid source to video. vid=${hb.video?.xid}"
                        )
                    }
                }
            }
        })

        // The dialog is null in embedded mode, so back and home only close the player when it is
        // shown as a dialog.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> {
                    // Back and home close the player
                    dismiss()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
    private fun configureObservables() {
        val binding = _binding
        _viewModel.replayButtonIconResourceId.bindResource(binding.replayButton, viewLifecycleOwner)
        _viewModel.twoXButtonIconResourceId.bindResource(binding.twoXButton, viewLifecycleOwner)
        _viewModel.replayButtonVisible.bindVisible(binding.replayButton, viewLifecycleOwner)
        _viewModel.skipButtonsVisible.bindVisible(binding.skipBackButton, viewLifecycleOwner)
        _viewModel.skipButtonsVisible.bindVisible(binding.skipAheadButton, viewLifecycleOwner)
        _viewModel.playerScrimVisible.bindVisible(binding.playerScrim, viewLifecycleOwner)
        _viewModel.progressBarVisible.bindVisible(binding.progressBar, viewLifecycleOwner)
        _viewModel.twoXButtonVisible.bindVisible(binding.twoXButton, viewLifecycleOwner)
        // Applies the speed directly to the player (2x or 1x) and reports the toggle to analytics
        // each time the value is observed.
        _viewModel.twoXEnabled.observe(viewLifecycleOwner) { twoXEnabled: Boolean ->
            binding.playerView.player?.setPlaybackSpeed(if (twoXEnabled) 2f else 1f)

            if (twoXEnabled) {
                _viewModel.analytics?.responsePlaybackSpeedOn()
            } else {
                _viewModel.analytics?.responsePlaybackSpeedOff()
            }
        }

        // Emits whenever either the duration or the pan position changes. A null pan means no
        // scrub is in progress and is dropped by mapNotNull. Example: bar width 400, pan 100,
        // duration 60000 gives 0.25, so the seek is to 15000 ms; a pan of -20 clamps to 0 and
        // seeks to the start.
        combine(
            _viewModel.duration.asFlow(),
            _viewModel.panSeekingAt
        ) { duration: Long, pan: Float? ->
            pan?.let {
                val progress = pan / binding.progressBar.width
                val progressClamped = Range(0f, 1f).clamp(progress)
                (duration * progressClamped).toLong()
            }
        }.mapNotNull { it }.onEach {
            binding.playerView.player?.seekTo(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A null URI stops the player view, and any other value starts playing that source.
        _viewModel.uri.observe(viewLifecycleOwner) { uriString: String? ->
            if (uriString == null) {
                binding.playerView.stop()
            } else {
                binding.playerView.play(uriString)
            }
        }

        _viewModel.duration.bindMax(binding.progressBar, viewLifecycleOwner)
        _viewModel.position.bind(binding.progressBar, viewLifecycleOwner)
        _viewModel.messageTimeText.bind(binding.messageTimeText, viewLifecycleOwner)
        // Shows an empty name while the creator name is null.
        _viewModel.videoResponseCreatorName.observe(viewLifecycleOwner) { binding.userName.text = it ?: "" }
        _viewModel.lovedItTextShouldShow.bindVisible(binding.lovedItText, viewLifecycleOwner)
        _viewModel.lovedItText.bind(binding.lovedItText, viewLifecycleOwner)
        _viewModel.videoResponseCreator.observe(viewLifecycleOwner) { user: User? ->
            binding.userImage.setUser(user)
        }

        _viewModel.showBroadcasterUI.bindVisible(binding.talkToButton, viewLifecycleOwner)
        _viewModel.talkToButtonText.bind(binding.talkToButton, viewLifecycleOwner)
        _viewModel.showViewerUI.bindVisible(binding.deleteButton, viewLifecycleOwner)
        // The click listener is replaced on every creator change so it captures the latest user;
        // with a null user the button does nothing. Conversation creation completes
        // asynchronously, and the allowing-state-loss dismiss avoids an exception if state was
        // already saved by then. The cast requires the host activity to be a
        // RootNavigationActivity.
        _viewModel.videoResponseCreator.observe(viewLifecycleOwner) { user ->
            binding.talkToButton.setOnClickListener {
                user?.let {
                    Conversation.createForRegisteredUser(
                        it,
                        false,
                        ConversationCreationLocation.BROADCAST
                    ).completeOnMain { conversation ->
                        BroadcastAnalytics(conversation).viewerTalk(
                            source = BroadcastAnalytics.TalkSource.PM,
                            otherUserId = user.xid
                        )
                        dismissAllowingStateLoss()
                        (activity as RootNavigationActivity).doShowConversationWithCheck(
                            conversation,
                            ConversationOpenContext(
                                sourceOfInteraction = SenderSourceOfInteraction.BROADCAST_VIDEO_RESPONSE,
                                source = AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_RESPONSE_TALK
                            ),
                            // The broadcast the talk was started from.
                            referringBroadcast = _viewModel.conversation.value
                        )
                    }
                }
            }
        }

        _viewModel.showLoveItButton.bindVisible(binding.loveItButton, viewLifecycleOwner)
        val loveItButton = binding.loveItButton
        // Swaps only the start drawable: a filled red heart when loved, an outline otherwise.
        _viewModel.loveIt.observe(viewLifecycleOwner) { loveIt: Boolean ->
            loveItButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (loveIt) R.drawable.ic_heart_filled_red else R.drawable.ic_heart_outline,
                0,
                0,
                0
            )
        }
        loveItButton.setOnClickListener { _viewModel.onLoveIt() }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configureClickListeners() {
        val binding = _binding
        // The root covers the whole screen, so in dialog mode a tap outside any view with its own
        // listener closes the player.
        if (_asDialog) binding.root.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }

        _gestureDetector = ViewGestureDetector(binding.playerContainer, true, object : ViewGestureDetector.GestureListener {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                // Returns false so the tap is reported to the detector as not consumed.
                togglePlayback(VideoResponseInteractionSource.SCREEN_TAP)
                return false
            }

            override fun onLeftSwipe() = handleSwipeLeft()

            override fun onRightSwipe() = handleSwipeRight()

            override fun onDoubleTap() {}

            override fun onLongPress() {}

            override fun onLongUp(event: MotionEvent): Boolean = false

            override fun onScrollStart(startX: Float, startY: Float) {}

            override fun onScroll(currentX: Float, currentY: Float, distanceX: Float, distanceY: Float) {}

            override fun onScrollEnd() {}

            override fun onDown(event: MotionEvent): Boolean { return false }

            override fun onDrag(dx: Float, dy: Float): Boolean { return false }

            override fun onDragFinished() {}
        })

        binding.replayButton.setOnClickListener { togglePlayback(VideoResponseInteractionSource.BUTTON) }
        binding.skipBackButton.setOnClickListener { handleSkipBackButtonClick() }
        binding.skipAheadButton.setOnClickListener { handleSkipAheadButtonClick() }
        binding.twoXButton.setOnClickListener { handle2x() }
        binding.deleteButton.setOnClickListener { handleDeleteButtonClick() }
        // Scrub flow on the progress bar: onDown pauses the player if needed and starts the scrub
        // at the touch x. onDrag feeds the deltas to the view model, whose pan position drives the
        // seek flow in configureObservables. onDragFinished ends the scrub and resumes playback.
        _scrubGestureDetector = ViewGestureDetector(
            binding.progressBar,
            true,
            object : ViewGestureDetector.GestureListener {
                override fun onDown(event: MotionEvent): Boolean {
                    binding.playerView.player?.let { player ->
                        if (player.isPlaying) {
                            player.pause()
                            _isPausedForScrubbing = true
                        }
                    }

                    _viewModel.onScrubbingStarted(event.x)
                    _viewModel.analytics?.responsePlaybackScrubber()
                    // Returning true claims the gesture so later drag events reach this listener.
                    return true
                }

                override fun onDrag(dx: Float, dy: Float): Boolean {
                    _viewModel.onScrubbingPositionUpdated(dx)
                    return true
                }

                override fun onDragFinished() {
                    _viewModel.onScrubbingEnded()

                    binding.playerView.player?.let { player ->
                        if (_isPausedForScrubbing) {
                            player.play()
                            _isPausedForScrubbing = false
                        }
                    }
                }

                override fun onSingleTapUp(event: MotionEvent): Boolean { return false }

                override fun onLeftSwipe() {}

                override fun onRightSwipe() {}

                override fun onDoubleTap() {}

                override fun onLongPress() {}

                override fun onLongUp(event: MotionEvent): Boolean { return false }

                override fun onScrollStart(startX: Float, startY: Float) {}

                override fun onScroll(currentX: Float, currentY: Float, distanceX: Float, distanceY: Float) {}

                override fun onScrollEnd() {}
            }
        )

        // Enables or disables scrubbing once, at setup, from the subscription plan features.
        _scrubGestureDetector?.setIsEnabled(_viewModel.subscriptionPlanFeatures.scrubberEnabled)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun togglePlayback(interactionSource: VideoResponseInteractionSource) {
        val player = _binding.playerView.player ?: return

        // An idle player has no media prepared, for example after onStop stopped it, so the view
        // model is asked to start playback instead of resuming.
        if (player.playbackState == Player.STATE_IDLE) {
            _viewModel.play()
            return
        }

        if (player.isPlaying) {
            player.pause()
            _viewModel.analytics?.responsePlaybackPause()
        } else {
            player.play()
            _viewModel.analytics?.responsePlaybackResume(interactionSource)
        }
    }

    /**
     * Sets the flag before seeking so the not-playing callback caused by the seek is ignored.
     */
    fun handleSwipeLeft() {
        _isSwipeSeeking = true
        _binding.playerView.player?.seekForward()
        _viewModel.analytics?.responsePlaybackSkipAhead(VideoResponseInteractionSource.GESTURE)
    }


    fun handleSwipeRight() {
        _isSwipeSeeking = true
        _binding.playerView.player?.seekBack()
        _viewModel.analytics?.responsePlaybackSkipBack(VideoResponseInteractionSource.GESTURE)
    }

    /**
     * Unlike the swipe handlers, this does not set _isSwipeSeeking, so any not-playing callback
     * during this seek reaches the view model as a pause.
     */
    private fun handleSkipBackButtonClick() {
        _binding.playerView.player?.seekBack()
        _viewModel.analytics?.responsePlaybackSkipBack(VideoResponseInteractionSource.BUTTON)
    }

    private fun handleSkipAheadButtonClick() {
        _binding.playerView.player?.seekForward()
        _viewModel.analytics?.responsePlaybackSkipAhead(VideoResponseInteractionSource.BUTTON)
    }

    private fun handle2x() = _viewModel.toggle2X()

    /**
     * Asks for confirmation first. On success it notifies the header delegate with the current
     * response, shows a toast and closes; on failure it only shows an error toast and stays open.
     */
    private fun handleDeleteButtonClick() {
        val activity = activity ?: return
        val dialog = AlertDialog.Builder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(R.string.broadcast_delete_pm_dialog_title)
            .setMessage(R.string.broadcast_delete_pm_dialog_msg)
            .setPositiveButton(R.string.delete) { _, _ ->
                _viewModel.deleteVideoResponse(
                    onComplete = {
                        _viewModel.videoResponseValue?.let {
                            _bottomSheetDialogHeaderDelegate?.onDeleteVideoResponse(it)
                        }

                        Toast(activity).makeText(activity.layoutInflater, getString(R.string.deleted_first_name)).show()
                        dismiss()
                    },
                    onError = {
                        Toast(activity).makeText(activity.layoutInflater, getString(R.string.update_failed_msg)).show()
                    }
                )
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()
        dialog.show()
    }

    override fun onDestroyView() {
        // Unbinds the view model before the view goes away, while the binding's views still exist.
        _viewModel.unbind()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        setFullscreen()
    }

    /**
     * Stopping here leaves the player idle, so a later togglePlayback goes through
     * _viewModel.play() rather than resuming.
     */
    override fun onStop() {
        _binding.playerView.stop()
        _viewModel.onVideoStopped()
        super.onStop()
    }

    override fun dismiss() {
        // In embedded mode no Dialog exists to call onDismiss, so the listener is notified here
        // with null. In dialog mode it fires through onDismiss instead.
        if (!_asDialog) _onDismissListener?.onDismiss(null)
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        _onDismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        _onDismissListener = onDismissListener
    }

    companion object {
        private const val ARG_VIDEO_RESPONSE_XID = "VIDEO_RESPONSE_XID"

        const val TAG: String = "VideoResponsePlayerDialogFragment"

        /**
         * Dialog mode, with no header delegate and no dismiss listener unless one is set later.
         */
        fun newInstanceAsDialog(
            videoResponseXID: String
        ): VideoResponsePlayerDialogFragment {
            return VideoResponsePlayerDialogFragment(true).apply {
                arguments = bundleOf(ARG_VIDEO_RESPONSE_XID to videoResponseXID)
            }
        }

        /**
         * Embedded mode, where the delegate is told about deletions and the listener is called
         * directly from dismiss().
         */
        fun newInstanceAsFragment(
            videoResponseXID: String,
            bottomSheetDialogHeaderDelegate: BottomSheetDialogHeaderIntf,
            onDismissListener: OnDismissListener
        ): VideoResponsePlayerDialogFragment {
            return VideoResponsePlayerDialogFragment(
                false,
                bottomSheetDialogHeaderDelegate,
                onDismissListener
            ).apply {
                arguments = bundleOf(ARG_VIDEO_RESPONSE_XID to videoResponseXID)
            }
        }
    }
}
