/*
 * Builds the conversation screen's root view, inflating one of two layout variants, and hosts the
 * recorder, player and storyline fragments inside it. A configuration value bound in the
 * constructor's init block drives almost everything: each change runs applyConfiguration, which
 * applies the matching ConfigurationUIState from the map at the end of the file and then adjusts
 * recorder controls, player controls, hint or upsell overlays and broadcast sheets for that
 * configuration. Player configuration, live status and privacy mode changes arrive through the
 * same ViewObservable bindings. A separate path moves the video and photo players onto the
 * storyline list's position as it changes and back again. Palette, invite editor, Seconds opt-in
 * prompt and broadcast tips sheet have small show and hide helpers that the fragment and the swipe
 * listeners call.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.log
import co.prisator.conversationscreen.verticalMessages.ui.ConversationVerticalMessagesActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPrivateMessagesRecorderBottomSheetPeekBinding
import co.prisator.marcopolo.databinding.BroadcastTipsViewBinding
import co.prisator.marcopolo.databinding.ConversationFragmentViewV1Binding
import co.prisator.marcopolo.databinding.ConversationFragmentViewV2Binding
import co.prisator.marcopolo.databinding.DetailedVideoScrubberBinding
import co.prisator.marcopolo.databinding.ScratchpadViewBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.cid
import co.prisator.marcopolo.ui.growth.SliderUpsellOverlayFragment
import co.prisator.marcopolo.ui.growth.SliderUpsellType
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteView
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloFullscreenPlayerView
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloPlayerView
import co.prisator.marcopolo.ui.screens.conversation.reactions.LiveReactionsDisplayer
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsHeaderView
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderHintOverlayView
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView
import co.prisator.marcopolo.ui.widgets.RecordButtonView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.pass
import co.prisator.monetization.domain.SubscriptionPlanType

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import permissions.dispatcher.PermissionRequest

class ConversationFragmentView(

    context: Context,

    val fragment: ConversationFragment,

    private val viewObservable: ViewObservable,

    val recorderFragment: RecorderFragment,

    val playerFragment: VideoPoloPlayerFragment,

    val storylineFragment: StorylineFragment,

    privacyModeAudioRouter: PrivacyModeAudioRouter,

    val conversationHeaderController: ConversationHeaderController

) : FrameLayout(context) {

    /**
     * Inflated lazily on first access, so the first property getter that touches a view inflates
     * the layout. The flag picks the V1 or V2 layout, and both are attached straight to this view.
     * Every view getter below reads through this wrapper, so they work the same with either
     * layout.
     */
    private val _viewBinding: ConversationFragmentViewBinding by lazy {
        if (FeatureManager.killModularConversationLayoutAndroid.get())
            ConversationFragmentViewBindingV1(ConversationFragmentViewV1Binding.inflate(LayoutInflater.from(context), this, true))
        else
            ConversationFragmentViewBindingV2(ConversationFragmentViewV2Binding.inflate(LayoutInflater.from(context), this, true))
    }

    /**
     * Entitlement checks for the recorder modes and the detailed scrubber; applyConfiguration and
     * showPhotoPoloHint read its flags each time instead of caching them.
     */
    private val _subscriptionPlanFeatures by lazy { SubscriptionPlanFeatures() }

    /**
     * Looked up by id on every access, not through the binding.
     */
    val playerStub
        get() = findViewById<FrameLayout>(R.id.fragment_conversation_stub_player)

    /**
     * Assigned in init after the fragments are added; the type is non-null, so init has to set it
     * before anything reads reactionsDisplayer.
     */
    private val _reactionsHeader: ReactionsHeaderView

    private var isPlaying by mutableStateOf(false)

    /**
     * Finds the player fragment that addFragments placed in the player stub. Because it is lazy,
     * the first access must come after init has added the fragments. If the lookup returns null or
     * another type, the cast throws.
     */
    private val videoPoloPlayerFragment by lazy {
        fragment.childFragmentManager.findFragmentById(R.id.fragment_conversation_stub_player) as VideoPoloPlayerFragment
    }

    val conversation: Conversation?
        get() = fragment.conversation

    /**
     * The coroutine collecting storyline positions. At most one runs: movePlayersToStoryline
     * cancels the old one before it starts another, and resetPlayersToOriginalPosition cancels it
     * and sets this to null.
     */
    private var slidePlayerJob: Job? = null

    /**
     * Covers the screen while privacy mode is on during playback-like configurations; the privacy
     * binding in init is the only code that changes it.
     */
    private val _privacyModeOverlay: View
        get() = _viewBinding.fragmentConversationPrivacyOverlay

    val conversationFragmentRoot: RelativeLayout
        get() = _viewBinding.conversationFragmentViewLayout

    val header: ConversationHeaderView
        get() = _viewBinding.fragmentConversationHeaderView

    val recorder: View
        get() = _viewBinding.fragmentConversationStubRecorder

    val player: View
        get() = _viewBinding.fragmentConversationStubPlayer

    val playbackProgress: VideoPlaybackProgressView
        get() = _viewBinding.fragmentConversationPlaybackProgress

    val progressFrame: View
        get() = _viewBinding.fragmentConversationProgressFrame

    val detailedVideoScrubber: DetailedVideoScrubberBinding
        get() = _viewBinding.fragmentConversationDetailedVideoScrubber

    val playbackLiveView: View
        get() = _viewBinding.fragmentConversationPlaybackLive

    val recordGuideView: View
        get() = _viewBinding.conversationFragmentRecordGuideView.root

    val broadcastIntroMessageGuideView: View
        get() = _viewBinding.conversationFragmentBroadcastIntroMessageGuideView.root

    val recordGuideRoot: View
        get() = _viewBinding.conversationFragmentRecordGuideView.fragmentConversationRecordGuideRoot

    val recordGuideTitleTextView: TextView
        get() = _viewBinding.conversationFragmentRecordGuideView.fragmentConversationRecordGuideTitle

    val recordGuideMessageTextView: TextView
        get() = _viewBinding.conversationFragmentRecordGuideView.fragmentConversationRecordGuideMsg

    val photoPoloClose: ImageButton
        get() = _viewBinding.fragmentConversationPhotoClose

    val notePlayer: NoteSharePlaybackView
        get() = _viewBinding.fragmentConversationNotePlayer

    val noteCreator: NoteShareCreationView
        get() = _viewBinding.fragmentConversationNoteCreator

    val cameraDebugView: TextView
        get() = _viewBinding.fragmentConversationCameraDebugView

    val photoPoloPlayer: PhotoPoloPlayerView
        get() = _viewBinding.fragmentConversationPhotoPoloPlayer

    val photoPoloFullscreenPause: PhotoPoloFullscreenPlayerView
        get() = _viewBinding.fragmentConversationPhotoPoloFullscreenPause

    val mediaPicker: MediaPickerView
        get() = _viewBinding.fragmentConversationMediaPicker

    val recorderControlsView: RecorderControlsView
        get() = _viewBinding.fragmentConversationConversationRecorderView

    private val storylineOverlay: View
        get() = _viewBinding.storylineOverlay

    val scrollStorylineToEnd: ImageButton
        get() = _viewBinding.fragmentConversationStorylineGotoEnd

    val videoReactionBackgroundOverlay: ConstraintLayout
        get() = _viewBinding.fragmentConversationVideoReactionBackgroundOverlay

    val circleProgressFrameLayout: CircleProgressFrameLayout
        get() = _viewBinding.fragmentConversationVideoReactionView.root

    val videoReactionPreview: VideoReactionPreview
        get() = _viewBinding.fragmentConversationVideoReactionView.videoReactionPreview

    val vidReactionsOnboardingView: OnboardingPromptView
        get() = _viewBinding.fragmentConversationVideoReactionOnboardingPrompt

    val secondsReplyPlaybackView: SecondsReplyPlaybackView
        get() = _viewBinding.fragmentConversationSecondsReplyPlayerView

    val secondsOptInPrompt: ConstraintLayout
        get() = _viewBinding.secondsOptinPrompt.root

    val inviteEditorView: InviteEditorView
        get() = _viewBinding.fragmentConversationInviteEditorView

    val onboardingPromptView: OnboardingPromptView
        get() = _viewBinding.onboardingPromptBelowHeader

    val paletteView: PaletteView
        get() = _viewBinding.fragmentConversationPalette

    /**
     * This getter and the five after it return views that belong to the header, not to this
     * layout's binding.
     */
    val presenceAvatarsView: ViewGroup
        get() = header.presenceAvatarsView

    val homeButton: View
        get() = header.homeImageButton

    val unreadConversationsView: View
        get() = header.unreadConversationsImageView

    val titleLayout: View
        get() = header.titleView

    val playerCloseButton: View
        get() = header.playerCloseImageButton

    val groupNotificationDismissButton: View
        get() = header.groupNotificationDismissButton

    val audioRouteButton: View
        get() = header.audioRouteButton

    val scratchpadViewBinding: ScratchpadViewBinding
        get() = _viewBinding.fragmentConversationScratchpadView

    val reactionsDisplayer: LiveReactionsDisplayer
        get() = _reactionsHeader

    val videoReactionCheckmark: View
        get() = _viewBinding.fragmentConversationVideoReactionView.videoReactionCheckmark

    val videoReactionOverlay: View
        get() = _viewBinding.fragmentConversationVideoReactionView.videoReactionOverlay

    val broadcastRecordingScrim: View
        get() = _viewBinding.fragmentConversationBroadcastRecordingScrim

    val broadcastIdleView: BroadcastIdleView
        get() = _viewBinding.fragmentConversationBroadcastIdle

    val broadcastInvitedMessageLayout: FrameLayout
        get() = _viewBinding.fragmentConversationBroadcastInvitedMessageLayout

    val broadcastInvitedMessageView: VideoImageView
        get() = _viewBinding.fragmentConversationBroadcastInvitedMessageView

    val broadcastRecorderBottomSheetBinding: BroadcastPrivateMessagesRecorderBottomSheetPeekBinding
        get() = _viewBinding.broadcastPrivateMessagesRecorderBottomSheet

    val broadcastBottomSheetTipsContainer: FrameLayout
        get() = _viewBinding.broadcastBottomSheetTipsContainer

    val broadcastBottomSheetTipsView: BroadcastTipsViewBinding
        get() = _viewBinding.broadcastTipsView

    val broadcastIdeaMarkerPrompt: TextView
        get() = _viewBinding.broadcastIdeaMarkerPrompt

    val broadcastIdeaIdleMarkerPrompt: TextView
        get() = _viewBinding.broadcastIdeaIdleMarkerPrompt

    /**
     * Places a view over rect by moving its top-left corner and scaling it. The pivot is set to
     * (0,0) so that scaling keeps the top-left corner at (x, y). The width ratio is used for both
     * axes, so the view keeps its aspect ratio and the rect's height is ignored. Example: a 1080
     * px wide view and a rect 270 px wide give scale 0.25. A view that is not laid out has width
     * 0, which gives an infinite or NaN ratio, and the method then returns without changing
     * anything.
     */
    private fun updateViewPosition(view: View, rect: Rect, animate: Boolean) {
        // Hidden or gone views are not moved, so a player that is not showing keeps its current
        // placement.
        if (view.visibility != VISIBLE) {
            return
        }

        view.pivotX = 0f
        view.pivotY = 0f
        val scaleRatio = (rect.right - rect.left).toFloat() / view.width
        if (!scaleRatio.isFinite()) return
        val x = rect.left.toFloat()
        val y = rect.top.toFloat()
        if (animate) {
            view.animate().x(x).y(y).scaleX(scaleRatio).scaleY(scaleRatio)
        } else if (!scaleRatio.isInfinite()) {
            view.x = x
            view.y = y
            view.scaleX = scaleRatio
            view.scaleY = scaleRatio
        }
    }

    val deletedAccountComposeView: ComposeView
        get() = _viewBinding.deletedAccountComposeView

    /**
     * The bottom bar is nullable in the binding; when it is null nothing happens. When shown, a
     * tap opens the vertical messages screen for the current conversation's cid. The tap does
     * nothing if no conversation is set.
     */
    private fun configureStorylineBottomBar() {
        _viewBinding.storylineBottomBar?.let { bottomBar ->
            bottomBar.visibility = if (AppFeatureManager.isPocThreadsEnabled) VISIBLE else GONE

            if (AppFeatureManager.isPocThreadsEnabled) {
                bottomBar.setOnThreadViewTapListener {
                    conversation?.let { conversation ->
                        context.startActivity(
                            ConversationVerticalMessagesActivity.newIntent(
                                context,
                                conversation.cid,
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The order matters here. setView comes first, then the header is configured, which is the
     * first access to _viewBinding and so inflates the layout. Fragments are added before the
     * bindings and before anything that uses videoPoloPlayerFragment.
     */
    init {
        viewObservable.setView(this)
        configureHeaderView(conversationHeaderController)
        // Only the V1 layout restyles the go-to-end button: no background, the v2 drawable, the
        // messages height, wrap-content width and no bottom margin. Assigning layoutParams back to
        // the button makes it lay out again. isInEditMode skips this in layout previews.
        if (FeatureManager.killModularConversationLayoutAndroid.get() &&
            !isInEditMode) {
            scrollStorylineToEnd.setBackgroundResource(0)
            scrollStorylineToEnd.setImageResource(R.drawable.storyline_goto_end_v2)
            (scrollStorylineToEnd.layoutParams as RelativeLayout.LayoutParams).apply {
                height = resources.getDimensionPixelSize(R.dimen.messages_height);
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomMargin = 0
                scrollStorylineToEnd.layoutParams = this
            }
        }
        configureStorylineBottomBar()
        // Puts the recorder, player and storyline fragments into their stub containers in this
        // layout.
        fragment.addFragments(
            Pair(R.id.fragment_conversation_stub_recorder, recorderFragment),
            Pair(R.id.fragment_conversation_stub_player, playerFragment),
            Pair(R.id.fragment_conversation_stub_storyline, storylineFragment)
        )
        playbackProgress.isShowTimestampEnabled = true
        _reactionsHeader = ReactionsHeaderView(this)
        // Player configuration changes go to applyPlayerConfiguration, and screen configuration
        // changes go to applyConfiguration, which does most of this view's work.
        viewObservable.bind(playerFragment.configuration, this::applyPlayerConfiguration)
        viewObservable.bind(fragment.configuration, this::applyConfiguration)
        inviteEditorView.bind(viewObservable)

        // A live recipient animates the progress bar to its live state and shows the live badge.
        // INVISIBLE is used rather than GONE, so the badge keeps its space.
        viewObservable.bind(conversationHeaderController.recipientIsLive) { isLive ->
            log.debug("ANIMATE TO LIVE $isLive")
            playbackProgress.animateToLive(isLive)
            playbackLiveView.visibility = if (isLive) VISIBLE else INVISIBLE
        }

        // While content is shown, privacy mode hides the status bar and covers the screen
        viewObservable.bind(privacyModeAudioRouter.privacyMode.combine(fragment.configuration)) { (privacyModeEnabled, config) ->
            if (config == ConversationFragment.Configuration.PLAYING ||
                config == ConversationFragment.Configuration.PAUSED ||
                config == ConversationFragment.Configuration.PHOTO_POLO_PAUSED ||
                config == ConversationFragment.Configuration.SECONDS_REPLY_PAUSED ||
                config == ConversationFragment.Configuration.CARD_REPLY_PAUSED ||
                config == ConversationFragment.Configuration.WELCOME
            ) {
                // Only the fullscreen bit of the window's system UI flags changes; the others are
                // kept. Example: flags 0x0 with privacy on become 0x4, and 0x4 with privacy off
                // becomes 0x0 again.
                fragment
                    .requireActivity()
                    .window
                    .decorView.systemUiVisibility.let { uiVisibility ->
                        val newUiVisibility = if (privacyModeEnabled) {
                            uiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
                        } else {
                            uiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
                        }
                        fragment.requireActivity().window.decorView.systemUiVisibility =
                            newUiVisibility
                    }

                _privacyModeOverlay.visibility = when (privacyModeEnabled) {
                    true -> VISIBLE
                    false -> GONE
                }
            } else {
                // Outside the listed configurations the overlay is hidden, but the fullscreen flag
                // is left as it was.
                _privacyModeOverlay.visibility = GONE
            }
        }

        // The recorder and the palette view share one palette view model.
        recorderFragment.setPaletteViewModel(paletteView.paletteViewModel)

        // With the V1 layout the note creator is moved to sit right after the onboarding prompt in
        // the same parent. A later child draws above earlier ones, so this changes which view is
        // on top.
        if (FeatureManager.killModularConversationLayoutAndroid.get()) {
            (onboardingPromptView.parent as ViewGroup).let { parent ->
                val onboardingViewPosition = parent.indexOfChild(onboardingPromptView)
                parent.removeView(noteCreator)
                parent.addView(noteCreator, onboardingViewPosition + 1)
            }
        }
        // A swipe on the camera surface changes the recorder mode through the controls and closes
        // the palette at once, without animation.
        recorderFragment.setOnSwipeListener(object : RecorderFragment.OnSwipeListener {
            override fun onLeftSwipe() {
                recorderControlsView.onLeftSwipe()
                hidePaletteView(false)
            }

            override fun onRightSwipe() {
                recorderControlsView.onRightSwipe()
                hidePaletteView(false)
            }
        })

        // Swipes on the note creator act the same as swipes on the recorder surface, so the user
        // can leave Note mode by swiping.
        noteCreator.setOnSwipeListener(object : RecorderFragment.OnSwipeListener {
            override fun onLeftSwipe() {
                recorderControlsView.onLeftSwipe()
                hidePaletteView(false)
            }

            override fun onRightSwipe() {
                recorderControlsView.onRightSwipe()
                hidePaletteView(false)
            }
        })

        // Drives the HD mode hint overlay from the storage permission result. mRequest holds the
        // pending request from the rationale callback, so that the overlay's button can resume it.
        // Once it is null, the button opens the system settings page instead.
        recorderFragment.setHDVideoStoragePermissionsListener(object : RecorderFragment.HDVideoStoragePermissionsListener {

            private var mRequest: PermissionRequest? = null

            // The hint shows only while the HD_MODE_HINT_WAS_SHOWN preference is false, and
            // tapping it calls dismissHDRecordingHint. In every case the record controls are then
            // shown with the record button in START.
            override fun onPermissionGranted() {
                if (!Preferences.getInstance()
                        .getBoolean("HD_MODE_HINT_WAS_SHOWN")
                ) {
                    recorderFragment.showHintOverlay(
                        RecorderHintOverlayView.Settings(
                            R.drawable.ic_upsell_hd,
                            null,
                            resources.getString(R.string.recorder_hd_mode_hint_message),
                            null
                        ),
                        { _ ->
                            recorderFragment.dismissHDRecordingHint()
                        },
                        null
                    )
                } else {
                    recorderFragment.hideHintOverlay()
                }
                recorderControlsView.setRecorderControlsVisibility(
                    true,
                    false,
                    RecordButtonView.Configuration.START
                )
            }

            // The overlay's button resumes the stored request if there is one, and otherwise opens
            // app settings.
            override fun onPermissionDenied() {
                recorderFragment.showHintOverlay(
                    RecorderHintOverlayView.Settings(
                        R.drawable.ic_upsell_hd,
                        null,
                        resources.getString(R.string.recorder_hd_mode_rationale_message),
                        resources.getString(R.string.recorder_hd_mode_open_settings_button)
                    ), null
                ) {
                    if (mRequest == null) {
                        openAppSettings()
                    } else {
                        mRequest?.proceed()
                    }
                }
            }

            // The request is kept in mRequest as well as captured by this overlay's button, so
            // onPermissionDenied can resume it later.
            override fun onShowRationaleForStorageSaveHDVideoRequested(request: PermissionRequest) {
                mRequest = request
                recorderFragment.showHintOverlay(
                    RecorderHintOverlayView.Settings(
                        R.drawable.ic_upsell_hd,
                        null,
                        resources.getString(R.string.recorder_hd_mode_rationale_message),
                        resources.getString(R.string.recorder_hd_mode_open_settings_button)
                    ),
                    null
                ) {
                    request.proceed()
                }

            }

            // Clears the request so that the denied overlay falls back to opening app settings.
            override fun onNeverAskAgain() {
                mRequest = null
                onPermissionDenied()
            }
        })

        // The invited message preview stays still rather than animating.
        broadcastInvitedMessageView.setAnimated(false)
        // The scrim consumes every touch, so views underneath get nothing while it is showing.
        broadcastRecordingScrim.setOnTouchListener { _, _ -> true }
        // Owners and co-owners get the owner sheet. Everyone else, and the case with no
        // conversation, get the private message recorder sheet.
        broadcastRecorderBottomSheetBinding.root.setOnClickListener {
            conversation?.let { conversation ->
                if (conversation.isCurrentUserBroadcastOwnerOrCoowner) {
                    fragment.showBroadcastOwnerBottomsheet()
                } else {
                    fragment.showBroadcastPrivateMessageRecorderBottomSheet()
                }
            } ?: run {
                fragment.showBroadcastPrivateMessageRecorderBottomSheet()
            }
        }

        // The V2 live icon is always shown and the V1 icon is always hidden, whichever layout is
        // used.
        liveIconV2.visibility = View.VISIBLE
        liveIconV1.visibility = View.GONE
        viewObservable.bind(fragment.playingLive) {
            playerFragment.viewModel.onLiveStatusChange(it!!)
        }

        // The recorder player view may be absent from the binding; when it is null this call is
        // skipped.
        recorderPlayerView?.start()
    }

    /**
     * Set from outside this class; while it is null the tips sheet calls in onDidHide and
     * hideBroadcastTipsBottomSheet do nothing.
     */
    var broadcastTipsBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Enabling the overlay also resets its alpha to 1 and sets a half-transparent black
     * background. Disabling it only hides it.
     */
    fun showStorylineOverlay(enable: Boolean) {
        storylineOverlay.visibility = if (enable) VISIBLE else GONE

        if (enable) {
            storylineOverlay.alpha = 1f
            storylineOverlay.setBackgroundColor(getColor(R.color.black_primary_fifty_percent))
        }
    }

    private val liveIconV2: View
        get() = _viewBinding.liveIconV2

    private val liveIconV1: View
        get() = _viewBinding.liveIconV1

    val recorderPlayerView: RecorderPlayerView?
        get() = _viewBinding.recorderPlayerView

    /**
     * Passed to recorderControlsView on each onWillShow; set through setSelectingPhotoForPolo.
     */
    private var _selectingPhotoForPolo = false

    fun onDestroyView() {
        notePlayer.onDestroyView()
    }

    /**
     * When set, PREVIEW in Video mode shows the broadcast marker. PRERECORD clears it, so the
     * marker is not shown again after a recording starts.
     */
    private var _referringBroadcast: Conversation? = null

    fun setSelectingPhotoForPolo(selectingPhotoForPolo: Boolean) {
        _selectingPhotoForPolo = selectingPhotoForPolo
    }

    /**
     * Opens the system app-details settings page for the package named in the package: URI.
     */
    private fun openAppSettings() {
        val packageName = "co.prisator.marcopolo"
        val appSettingIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:$packageName")
        )
        fragment.requireActivity().startActivity(appSettingIntent)

    }

    fun onDidShow() {
        header.onDidShow()
    }

    /**
     * The broadcast tips sheet is hidden whenever the screen hides, so it does not come back
     * expanded.
     */
    fun onDidHide() {
        broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        header.onDidHide()
    }

    /**
     * The flag set by setSelectingPhotoForPolo tells the controls how to present themselves when
     * the screen appears.
     */
    fun onWillShow() {
        header.onWillShow()
        recorderControlsView.onWillShow(_selectingPhotoForPolo)
    }

    /**
     * The fragment sees each touch first. When it returns true, the event is consumed and no child
     * view receives it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (fragment.onTouchEvent(event)) {
            true
        } else super.dispatchTouchEvent(event)

    }

    /**
     * A null configuration is ignored. Only BUFFERING and PLAYING_VIDEO_REACTION change anything
     * here.
     */
    private fun applyPlayerConfiguration(configuration: VideoPoloPlayerFragment.Configuration?) {
        if (configuration == null) return
        when (configuration) {
            VideoPoloPlayerFragment.Configuration.WAITING_FOR_CONTENT -> {
                pass
            }
            VideoPoloPlayerFragment.Configuration.BUFFERING -> {
                vidReactionsOnboardingView.visibility = GONE
            }
            VideoPoloPlayerFragment.Configuration.PLAYING -> {
                pass
            }
            VideoPoloPlayerFragment.Configuration.PAUSED -> {
                pass
            }
            VideoPoloPlayerFragment.Configuration.INTERRUPTED -> {
                pass
            }
            VideoPoloPlayerFragment.Configuration.PLAYING_VIDEO_REACTION -> {
                // While a video reaction plays, the storyline is paused and the screen
                // configuration is set to PAUSED. fragment.configuration is bound to
                // applyConfiguration in init.
                storylineFragment.videoPaused = true
                fragment.configuration.set(ConversationFragment.Configuration.PAUSED)
            }
            VideoPoloPlayerFragment.Configuration.NONE -> {
                pass
            }
        }
    }

    fun setReferringBroadcast(referringBroadcast: Conversation?) {
        _referringBroadcast = referringBroadcast
    }

    /**
     * Applies one screen configuration in a fixed order. The content share controller goes first,
     * then the mapped ConfigurationUIState, then a reset that hides the invite editor and shows
     * the recorder controls. After that comes the per-configuration branch, and the photo polo
     * controller goes last. Each branch can therefore override what the UI state and the reset set
     * up.
     */
    fun applyConfiguration(configuration: ConversationFragment.Configuration) {
        val conversation = fragment.conversation
        log.debug("Configuration " + configuration.name + " " + (conversation?.xid ?: null))
        fragment.contentShareController?.applyViewConfiguration(configuration)

        // Every configuration the when below names has an entry in configurationUIStates; a key
        // with no entry would skip the UI state step because of ?.
        configurationUIStates.get(configuration)?.apply(this)
        // The invite editor is hidden for every configuration; the INVITE_EDITOR branch below
        // shows it again.
        hideInviteEditorView()

        // Read once from the recorder before the branches, so RECORDING and PRERECORD both use the
        // same values.
        val isRecordingPhotoPolo = recorderFragment.isRecordingPhotoPolo
        val isRecordingHD = recorderFragment.isRecordingHD()
        val isRecordingAudioOnly = recorderFragment.isRecordingAudioOnly

        // The detailed scrubber starts hidden in every configuration; only the PAUSED branch shows
        // it again.
        if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
            detailedVideoScrubber.root.visibility = GONE
        }

        when (configuration) {
            ConversationFragment.Configuration.NONE -> {
                storylineFragment.thumbAnimationEnabled.set(false)
                storylineFragment.reactionsAnimationEnabled.set(false)
                scrollStorylineToEnd.visibility = GONE
                // NONE is the only configuration here that clears keep-screen-on.
                ActivityUtils.setKeepScreenOn(false)
            }
            ConversationFragment.Configuration.PREVIEW,
            ConversationFragment.Configuration.WELCOME -> {
                hideBroadcastTipsBottomSheet()
                playerFragment.resetRenderer()
                recorderFragment.setSurfaceInteractionEnabled(true)
                recorderFragment.setFlipControlsEnabled(true)
                // In a one-on-one conversation with a deleted other user, when the flag is on, the
                // record controls and the feature slider are hidden. Otherwise, as in every other
                // case, controls are shown with the record button in START.
                if (FeatureManager.storylineEmptyWithArchiveDeletedUserAndroid.get() &&
                    (conversation != null && conversation.isOneOnOne)
                ) {
                    val otherUser = conversation.otherUser
                    if (otherUser != null && otherUser.isDeleted) {
                        recorderControlsView.setRecorderControlsVisibility(
                            false,
                            false,
                            RecordButtonView.Configuration.GONE
                        )
                        recorderControlsView.setFeatureSliderVisibility(false, false)
                    } else {
                        recorderControlsView.setRecorderControlsVisibility(
                            true,
                            true,
                            RecordButtonView.Configuration.START
                        )
                    }
                } else {
                    recorderControlsView.setRecorderControlsVisibility(
                        true,
                        true,
                        RecordButtonView.Configuration.START
                    )
                }
                recorderFragment.setPhotoPoloData(null)
                scrollStorylineToEnd.visibility = GONE
                recorderFragment.hideHintOverlay()
                recorderFragment.hideSliderUpsellOverlay()
                // Only PREVIEW looks at the feature slider mode; WELCOME keeps the default
                // controls set just above.
                if (configuration == ConversationFragment.Configuration.PREVIEW) {
                    hideBroadcastTipsBottomSheet()
                    when (recorderControlsView.getFeatureSliderState()) {
                        VideoRecorderFeatureSliderState.Note -> {
                            recorderFragment.setContentOverrideType(MessageContentOverrideType.NONE)
                            recorderFragment.showBroadcastMarkerView(false)
                            // Without the notes entitlement, the upsell replaces the camera view.
                            // The blackout, flip button and palette button are all turned off.
                            // With the entitlement, the camera is blacked out behind the note.
                            if (!_subscriptionPlanFeatures.notesEnabled) {
                                recorderFragment.showSliderUpsellOverlay(
                                    SliderUpsellOverlayFragment.SliderUpsellSettings(SliderUpsellType.NOTES)
                                )
                                recorderFragment.setBlackoutCameraEnabled(false)
                                recorderFragment.showCameraFlipButton(false)
                                recorderControlsView.updatePaletteButtonVisibility(false)
                            } else {
                                recorderFragment.setBlackoutCameraEnabled(true)
                            }
                        }
                        VideoRecorderFeatureSliderState.Photo -> {
                            recorderFragment.setContentOverrideType(MessageContentOverrideType.VIDEO_IMAGE)
                            recorderFragment.setBlackoutCameraEnabled(false)
                            recorderFragment.showBroadcastMarkerView(false)
                            // Without the photo entitlement, the upsell shows and the record
                            // button stays in START. With it, the hint and the media picker show
                            // and the record button is GONE, because the photo comes from the
                            // picker.
                            if (!_subscriptionPlanFeatures.photoPolosEnabled) {
                                recorderFragment.showSliderUpsellOverlay(
                                    SliderUpsellOverlayFragment.SliderUpsellSettings(SliderUpsellType.PHOTOS)
                                )
                            } else {
                                showPhotoPoloHint()
                            }
                            if (_subscriptionPlanFeatures.photoPolosEnabled) {
                                fragment.showMediaPicker()
                            }
                            recorderControlsView.setRecorderControlsVisibility(
                                false,
                                false,
                                if (!_subscriptionPlanFeatures.photoPolosEnabled) RecordButtonView.Configuration.START else RecordButtonView.Configuration.GONE
                            )
                        }
                        VideoRecorderFeatureSliderState.Video -> {
                            recorderFragment.setContentOverrideType(MessageContentOverrideType.NONE)
                            recorderFragment.setBlackoutCameraEnabled(false)
                            // The broadcast marker shows only when a referring broadcast was set.
                            recorderFragment.showBroadcastMarkerView(_referringBroadcast != null)
                        }
                        VideoRecorderFeatureSliderState.VideoHD -> {
                            recorderFragment.setContentOverrideType(MessageContentOverrideType.VIDEO_HD)
                            recorderFragment.setBlackoutCameraEnabled(false)
                            recorderControlsView.updatePaletteButtonVisibility(false)
                            recorderFragment.showBroadcastMarkerView(false)
                            if (!_subscriptionPlanFeatures.hdVideoRecordEnabled) {
                                // The upsell message is chosen from SubscriptionPlanType.DEFAULT.
                                // The else branch reports an assertion failure and falls back to
                                // the family message.
                                val settingsUpdatedVideoSettings =
                                    when (SubscriptionPlanType.DEFAULT) {
                                        SubscriptionPlanType.FAMILY -> resources.getString(R.string.recorder_hd_mode_upsell_family_message)
                                        SubscriptionPlanType.INDIVIDUAL -> resources.getString(R.string.recorder_hd_mode_upsell_message)
                                        else -> {
                                            PlatformUtils.AssertionFailure("Unsupported plan type!")
                                            resources.getString(R.string.recorder_hd_mode_upsell_family_message)
                                        }
                                    }
                                val settings = RecorderHintOverlayView.Settings(
                                    R.drawable.ic_upsell_hd,
                                    null,
                                    settingsUpdatedVideoSettings,
                                    null
                                )
                                recorderFragment.showHintOverlay(settings, null, null)
                            } else {
                                recorderFragment.hideHintOverlay()
                            }
                            // Three cases. With no entitlement, both controls flags are false and
                            // the button is in START. With the entitlement but no HD permissions,
                            // the first flag is true, the second false and the button GONE. With
                            // both, the controls keep the true, true, START state set above for
                            // PREVIEW.
                            if (!_subscriptionPlanFeatures.hdVideoRecordEnabled) {
                                recorderControlsView.setRecorderControlsVisibility(
                                    false,
                                    false,
                                    RecordButtonView.Configuration.START
                                )
                            } else if (!recorderFragment.areHdModePermissionsGranted()) {
                                recorderControlsView.setRecorderControlsVisibility(
                                    true,
                                    false,
                                    RecordButtonView.Configuration.GONE
                                )
                            }
                        }
                        VideoRecorderFeatureSliderState.AudioOnly -> {
                            recorderFragment.showBroadcastMarkerView(false)
                            recorderControlsView.updatePaletteButtonVisibility(false)
                            recorderFragment.setContentOverrideType(MessageContentOverrideType.AUDIO_ONLY)
                            recorderFragment.showCameraFlipButton(false)
                            // With the audio-only entitlement the camera is blacked out. Without
                            // it, the camera stays visible under the upsell.
                            recorderFragment.setBlackoutCameraEnabled(_subscriptionPlanFeatures.audioOnlyPolosEnabled)
                            recorderFragment.showAudioPoloHint(false)
                            if (!_subscriptionPlanFeatures.audioOnlyPolosEnabled) {
                                recorderFragment.showSliderUpsellOverlay(
                                    SliderUpsellOverlayFragment.SliderUpsellSettings(
                                        SliderUpsellType.AUDIO
                                    )
                                )
                            }
                        }
                    }
                }
            }
            ConversationFragment.Configuration.RECORDING -> {
                hideBroadcastTipsBottomSheet()
                // The first flag is false for photo polo or audio-only recording. The second is
                // false as well for HD recording. Example: an HD video recording gives true and
                // false, and a photo polo gives false and false. The button becomes STOP in every
                // case.
                recorderControlsView.setRecorderControlsVisibility(
                    !isRecordingPhotoPolo && !isRecordingAudioOnly,
                    !isRecordingPhotoPolo && !isRecordingHD && !isRecordingAudioOnly,
                    RecordButtonView.Configuration.STOP
                )
                // A photo polo recording also hides the scratchpad button and stops camera surface
                // interaction, such as swipes.
                if (isRecordingPhotoPolo) {
                    conversationHeaderController.setIsScratchpadButtonVisible(false)
                    recorderFragment.setSurfaceInteractionEnabled(false)
                }
            }
            ConversationFragment.Configuration.PRERECORD -> {
                hideBroadcastTipsBottomSheet()
                recorderFragment.updateBroadcastMarkerViewForRecordingStart()
                // Clears the referring broadcast at the start of a recording, so a later Video
                // PREVIEW does not show the marker.
                setReferringBroadcast(null)
                // Same flag rules as RECORDING, but the button is START_DISABLED while the
                // recording is getting ready.
                recorderControlsView.setRecorderControlsVisibility(
                    !isRecordingPhotoPolo && !isRecordingAudioOnly,
                    !(isRecordingPhotoPolo || isRecordingHD || isRecordingAudioOnly),
                    RecordButtonView.Configuration.START_DISABLED
                )
                if (isRecordingPhotoPolo) {
                    conversationHeaderController.setIsScratchpadButtonVisible(false)
                }
            }
            ConversationFragment.Configuration.PAUSED,
            ConversationFragment.Configuration.PHOTO_POLO_PAUSED,
            ConversationFragment.Configuration.SECONDS_REPLY_PAUSED,
            ConversationFragment.Configuration.SECONDS_REPLY_PLAYING,
            ConversationFragment.Configuration.CARD_REPLY_PAUSED,
            ConversationFragment.Configuration.PLAYING -> {
                mediaPicker.visibility = GONE
                hideBroadcastTipsBottomSheet()
                // Resumes the player when the screen is PLAYING but the player is still paused or
                // in its video reaction state. Example: the screen goes PLAYING while the player
                // is PAUSED, and the player is set to PLAYING. Only this order is handled: when
                // the screen is PAUSED, nothing here changes.
                if (playerFragment.getConfiguration().get() == VideoPoloPlayerFragment.Configuration.PLAYING_VIDEO_REACTION || playerFragment.getConfiguration().get() == VideoPoloPlayerFragment.Configuration.PAUSED) {
                    if (fragment.configuration
                            .get() == ConversationFragment.Configuration.PLAYING
                    ) {
                        playerFragment.getConfiguration()
                            .set(VideoPoloPlayerFragment.Configuration.PLAYING)
                    }
                }
                // When reaction controls are available, the player gets reactions enabled.
                // Otherwise the live badge follows the recipient's live status.
                if (fragment.reactionsController.showReactionControls()) {
                    playerFragment.setReactionsEnabled(true)
                } else {
                    playbackLiveView.visibility =
                        if (conversationHeaderController.recipientIsLive.get()!!) VISIBLE else INVISIBLE
                }

                playbackProgress.hideTimestamps = false
                // With the scrubber entitlement, PAUSED shows the detailed scrubber and PLAYING
                // hides it. The other playback configurations keep it hidden from the reset at the
                // top.
                if (_subscriptionPlanFeatures.detailedScrubberEnabled) {
                    when (configuration) {
                        ConversationFragment.Configuration.PAUSED -> {
                            detailedVideoScrubber.root.visibility = VISIBLE
                        }
                        ConversationFragment.Configuration.PLAYING -> {
                            detailedVideoScrubber.root.visibility = GONE
                        }
                        else -> Unit
                    }
                }

                when (configuration) {
                    ConversationFragment.Configuration.PAUSED,
                    ConversationFragment.Configuration.PHOTO_POLO_PAUSED,
                    ConversationFragment.Configuration.CARD_REPLY_PAUSED -> {
                        // Paused video, photo and card replies show the pause controls, close
                        // onboarding and hide the live badge. A paused Seconds reply hides all
                        // controls instead.
                        playerFragment.showPausedControls()
                        fragment.hideOnboarding()
                        playbackLiveView.visibility = INVISIBLE
                    }
                    ConversationFragment.Configuration.SECONDS_REPLY_PAUSED -> {
                        playerFragment.hideAllControls()
                    }
                    else -> Unit
                }
            }
            ConversationFragment.Configuration.PHOTO_POLO_PLAYING -> {
                if (fragment.reactionsController.showReactionControls()) {
                    playerFragment.setReactionsEnabled(true)
                } else {
                    playbackLiveView.visibility =
                        if (conversationHeaderController.recipientIsLive.get()!!) VISIBLE else INVISIBLE
                }
            }
            ConversationFragment.Configuration.PHOTO_POLO_PREVIEW -> {
                recorderFragment.hideHintOverlay()
                recorderFragment.setSurfaceInteractionEnabled(false)
                // The photo preview hides the hint, stops surface interaction and turns both
                // controls flags off while keeping the record button in START.
                recorderControlsView.setRecorderControlsVisibility(
                    false,
                    false,
                    RecordButtonView.Configuration.START
                )
            }
            ConversationFragment.Configuration.NOTE_PLAYING,
            ConversationFragment.Configuration.CARD_REPLY_PLAYING -> {
                // Notes and card replies show the progress frame without timestamps; the playback
                // configurations turn timestamps back on.
                playbackProgress.hideTimestamps = true
                progressFrame.visibility = VISIBLE
            }
            ConversationFragment.Configuration.NOTE_CREATION -> pass
            // This runs after the reset at the top, so the invite editor ends up visible and the
            // recorder controls hidden.
            ConversationFragment.Configuration.INVITE_EDITOR -> showInviteEditorView()
            ConversationFragment.Configuration.BROADCAST_IDLE -> {
                recorderFragment.setSurfaceInteractionEnabled(false)
            }
            ConversationFragment.Configuration.BROADCAST_INVITED -> pass
        }

        // The photo polo controller is the last to react to the configuration, after all the views
        // above are set.
        fragment.photoPoloController.applyViewConfiguration(configuration)
    }

    /**
     * Shows the photos hint overlay with no button and no callbacks. Users without the photo
     * entitlement get the upsell text, and the others get the usage hint.
     */
    fun showPhotoPoloHint() {

        val message = if (!_subscriptionPlanFeatures.photoPolosEnabled) {
            context.getString(R.string.recorder_photo_polo_mode_upsell_message)
        } else {
            context.getString(R.string.recorder_photo_polo_mode_hint_message).run {
                this
            }
        }

        recorderFragment.showHintOverlay(
            RecorderHintOverlayView.Settings(
                R.drawable.ic_upsell_photos,
                null,
                message,
                null
            ),

            null,

            null
        )
    }

    /**
     * The invite editor and the recorder controls are never visible together: showing one hides
     * the other.
     */
    private fun showInviteEditorView() {
        inviteEditorView.visibility = VISIBLE
        recorderControlsView.visibility = GONE
    }

    private fun hideInviteEditorView() {
        inviteEditorView.visibility = GONE
        recorderControlsView.visibility = VISIBLE
    }

    /**
     * Does nothing while the behavior is null or the sheet is already hidden. It only hides the
     * sheet if the sheet is hideable, so a non-hideable sheet keeps its state.
     */
    fun hideBroadcastTipsBottomSheet() {
        if (broadcastTipsBottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            return
        }
        if (broadcastTipsBottomSheetBehavior?.isHideable == true) {
            broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Showing the prompt attaches a click listener to each of its three buttons, and each listener
     * only hides the prompt. Calling this again with true replaces those listeners rather than
     * adding more.
     */
    fun toggleSecondsOptInPrompt(visible: Boolean) {
        if (visible) {
            val secondsOptinPromptCloseBtn = _viewBinding.secondsOptinPrompt.secondsOptinPromptClose
            val secondsOptinPromptTryItBtn = _viewBinding.secondsOptinPrompt.secondsOptinPromptTryItBtn
            val secondsOptinPromptLearnMoreBtn = _viewBinding.secondsOptinPrompt.secondsOptinPromptLearnMoreBtn

            secondsOptInPrompt.visibility = VISIBLE

            secondsOptinPromptCloseBtn.setOnClickListener {
                secondsOptInPrompt.visibility = GONE
            }

            secondsOptinPromptLearnMoreBtn.setOnClickListener {
                secondsOptInPrompt.visibility = GONE
            }

            secondsOptinPromptTryItBtn.setOnClickListener {
                secondsOptInPrompt.visibility = GONE
            }
        } else {
            secondsOptInPrompt.visibility = GONE
        }
    }

    fun togglePaletteView() {
        if (paletteView.visibility == VISIBLE) {
            hidePaletteView(true)
        } else {
            showPaletteView(true)
        }
    }

    /**
     * Returns early if the palette is already gone. Otherwise it dims the palette button and calls
     * backPressed(false) on the palette. When animated, it sets a 200 ms fade from full to zero
     * alpha, and then hides the view.
     */
    fun hidePaletteView(animated: Boolean) {
        if (paletteView.visibility == GONE) return

        recorderControlsView.dimPaletteButton()
        paletteView.backPressed(false)
        if (animated) {
            paletteView.animation = AlphaAnimation(1f, 0f).apply {
                duration = 200
            }
        }
        paletteView.visibility = GONE
    }

    /**
     * Returns early if the palette is already visible. It closes the media picker first, so the
     * picker and the palette never show together. Measuring with UNSPECIFIED gives the palette's
     * natural height. The palette starts pushed down by that height, and when animated it slides
     * up into place over 100 ms.
     */
    fun showPaletteView(animated: Boolean) {
        if (paletteView.visibility == VISIBLE) return

        fragment.photoPoloController.hideMediaPicker()
        recorderControlsView.lightUpPaletteButton()

        paletteView.visibility = VISIBLE
        paletteView.alpha = 1F
        paletteView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        paletteView.translationY = paletteView.measuredHeight.toFloat()
        if (animated) {
            paletteView.animate()
                .translationY(0F)
                .setDuration(100L)
        }
    }

    private fun configureHeaderView(conversationHeaderController: ConversationHeaderController) {
        header.configure(conversationHeaderController, fragment)
    }

    fun clearGroupNotification() {
        conversationHeaderController.clearGroupNotification()
    }

    /**
     * Follows the storyline list's position for as long as the fragment's lifecycle scope lives,
     * until the job is cancelled. Null positions are skipped. Only the first non-null position
     * uses the animate argument; every later one is applied at once. Example: with animate true,
     * the first rect slides the players and the following rects snap them.
     */
    fun movePlayersToStoryline(animate: Boolean) {
        slidePlayerJob?.cancel()
        slidePlayerJob = fragment.lifecycleScope.launch {
            val listView = storylineFragment.messagesList
            var animateNextNonnull = animate
            listView.getPosition().collect { rect ->
                if (rect == null) return@collect

                updatePlayersOnStorylinePosition(rect, animateNextNonnull)
                animateNextNonnull = false
            }
        }
    }

    /**
     * The collector is cancelled before the reset, so a late storyline position cannot move the
     * players away again. The video player resets through its fragment, and the photo player
     * resets here.
     */
    fun resetPlayersToOriginalPosition(animate: Boolean) {
        slidePlayerJob?.cancel()
        slidePlayerJob = null

        videoPoloPlayerFragment.resetVideoPlayerSizeAndPosition(animate)
        resetViewPosition(photoPoloPlayer, animate)
    }

    /**
     * With usePiPAnimationV2 both players take the list's rect as given. Otherwise they keep the
     * rect's left, right and height but use the storyline stub's y as the top. Example: rect (20,
     * 500, 300, 660) with the stub at y 1200 gives (20, 1200, 300, 1360).
     */
    internal fun updatePlayersOnStorylinePosition(position: Rect, animate: Boolean) {
        if (AppFeatureManager.usePiPAnimationV2) {
            videoPoloPlayerFragment.setVideoPlayerPosition(position, animate)
            updateViewPosition(photoPoloPlayer, position, animate)
        } else {
            val storylineStub: FrameLayout =
                findViewById<FrameLayout>(R.id.fragment_conversation_stub_storyline)!!

            val height = position.bottom - position.top
            val y = storylineStub.y.toInt()
            val videoPosition = Rect(
                position.left,
                y,
                position.right,
                y + height
            )
            videoPoloPlayerFragment.setVideoPlayerPosition(videoPosition, animate)
            updateViewPosition(photoPoloPlayer, videoPosition, animate)
        }
    }

    private fun resetViewPosition(view: View, animated: Boolean) {
        // resetPivot only exists from API 28. Below that, the pivot stays at (0,0) from
        // updateViewPosition, which does not matter once the scale is back to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.resetPivot()
        }

        if (animated) {
            view.animate().x(0f).y(0f).scaleX(1f).scaleY(1f)
        } else {
            view.y = 0f
            view.x = 0f
            view.scaleX = 1f
            view.scaleY = 1f
        }
    }

}

/**
 * Maps each screen configuration to the UI state that applyConfiguration applies before its own
 * branch. Several configurations share a state: WELCOME uses PREVIEW, all the paused and Seconds
 * reply configurations use PLAYING, and both card reply configurations use NOTE_PLAYING.
 */
internal val configurationUIStates: Map<ConversationFragment.Configuration, ConfigurationUIState> =
    hashMapOf(
        ConversationFragment.Configuration.NONE to ConfigurationUIState.NONE,
        ConversationFragment.Configuration.PREVIEW to ConfigurationUIState.PREVIEW,
        ConversationFragment.Configuration.WELCOME to ConfigurationUIState.PREVIEW,
        ConversationFragment.Configuration.PRERECORD to ConfigurationUIState.PRERECORD,
        ConversationFragment.Configuration.RECORDING to ConfigurationUIState.RECORDING,
        ConversationFragment.Configuration.PAUSED to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.PHOTO_POLO_PAUSED to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.SECONDS_REPLY_PAUSED to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.SECONDS_REPLY_PLAYING to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.CARD_REPLY_PLAYING to ConfigurationUIState.NOTE_PLAYING,
        ConversationFragment.Configuration.CARD_REPLY_PAUSED to ConfigurationUIState.NOTE_PLAYING,
        ConversationFragment.Configuration.PLAYING to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.NOTE_PLAYING to ConfigurationUIState.NOTE_PLAYING,
        ConversationFragment.Configuration.NOTE_CREATION to ConfigurationUIState.NOTE_CREATION,
        ConversationFragment.Configuration.PHOTO_POLO_PLAYING to ConfigurationUIState.PHOTO_PLAYING,
        ConversationFragment.Configuration.PHOTO_POLO_PREVIEW to ConfigurationUIState.PHOTO_PREVIEW,
        ConversationFragment.Configuration.INVITE_EDITOR to ConfigurationUIState.INVITE_EDITOR,
        ConversationFragment.Configuration.BROADCAST_IDLE to ConfigurationUIState.BROADCAST_IDLE,
        ConversationFragment.Configuration.BROADCAST_INVITED to ConfigurationUIState.BROADCAST_INVITED,
    )
