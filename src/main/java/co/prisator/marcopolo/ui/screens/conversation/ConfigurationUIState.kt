/*
 * Defines the fixed set of screen layouts for a conversation, each as a row of visibility and
 * animation flags plus a UiMode. apply() pushes one row onto ConversationFragmentView in a set
 * order: recorder, player, header buttons, storyline animations, recorder controls, the
 * touch-to-record prompt, keep-screen-on, the broadcast panels and finally the fragment's UiMode.
 * Live state narrows some flags: the conversation's broadcast-viewer role, the recorder's
 * introductory message, the first-record preference and the feature slider's current state.
 * Nothing changes when the view has no conversation.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.view.View
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.conversation.featureSlider.VideoRecorderFeatureSliderState
import co.prisator.marcopolo.ui.widgets.RecordButtonView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.Preferences

/**
 * The flags have no defaults, so every constant must state each one, and only apply() reads them.
 */
internal enum class ConfigurationUIState(private val isRecorderVisible: Boolean,
                                         private val isPlayerVisible: Boolean,
                                         private val isHomeVisible: Boolean,
                                         private val isPlayerCloseButtonVisible: Boolean,
                                         private val isAnimatingMessages: Boolean,
                                         private val isAnimatingReactions: Boolean,
                                         private val isScreenKeptOn: Boolean,
                                         private val isFeatureSliderVisible: Boolean,
                                         private val isAnimatingFeatureSlider: Boolean,
                                         private val isScratchpadButtonVisible: Boolean,
                                         private val isRecorderPromptToTouchVisible: Boolean,
                                         private val isRecorderScrimVisible: Boolean,
                                         private val isBroadcastIdleVisible: Boolean,
                                         private val isBroadcastInvitedVisible: Boolean,
                                         private val uiMode: UiMode,
) {

    /**
     * Hides recorder and player and turns every animation and the scrim off; the home button is
     * the only header button left showing.
     */
    NONE(
        isRecorderVisible = false,
        isPlayerVisible = false,
        isHomeVisible = true,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = false,
        isAnimatingReactions = false,
        isScreenKeptOn = false,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = false,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = false,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.CAMERA_PREVIEW,
    ),

    /**
     * PREVIEW is the only constant with isRecorderPromptToTouchVisible set, so it is the only
     * state that can show the touch-to-record prompt.
     */
    PREVIEW(
        isRecorderVisible = true,
        isPlayerVisible = false,
        isHomeVisible = true,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = true,
        isAnimatingReactions = true,
        isScreenKeptOn = false,
        isFeatureSliderVisible = true,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = true,
        isRecorderPromptToTouchVisible = true,
        isRecorderScrimVisible = true,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.CAMERA_PREVIEW,
    ),

    /**
     * PRERECORD and RECORDING differ only in isHomeVisible: the home button shows before recording
     * starts and hides during it.
     */
    PRERECORD(
        isRecorderVisible = true,
        isPlayerVisible = false,
        isHomeVisible = true,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = false,
        isAnimatingReactions = false,
        isScreenKeptOn = true,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = true,
        isScratchpadButtonVisible = true,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = true,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.RECORDING,
    ),

    RECORDING(
        isRecorderVisible = true,
        isPlayerVisible = false,
        isHomeVisible = false,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = false,
        isAnimatingReactions = false,
        isScreenKeptOn = true,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = true,
        isScratchpadButtonVisible = true,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = true,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.RECORDING,
    ),

    /**
     * PHOTO_PLAYING below carries exactly the same flags, so apply() treats the two alike.
     */
    PLAYING(
        isRecorderVisible = false,
        isPlayerVisible = true,
        isHomeVisible = false,
        isPlayerCloseButtonVisible = true,
        isAnimatingMessages = false,
        isAnimatingReactions = true,
        isScreenKeptOn = true,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = true,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = false,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.PLAYBACK,
    ),

    /**
     * Keeps the close button and screen-on of PLAYING but hides the player view and stops reaction
     * animation.
     */
    NOTE_PLAYING(
        isRecorderVisible = false,
        isPlayerVisible = false,
        isHomeVisible = false,
        isPlayerCloseButtonVisible = true,
        isAnimatingMessages = false,
        isAnimatingReactions = false,
        isScreenKeptOn = true,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = true,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = false,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.PLAYBACK,
    ),

    /**
     * Uses UiMode.RECORDING with the recorder view hidden, and shows the feature slider without
     * animating it.
     */
    NOTE_CREATION(
        isRecorderVisible = false,
        isPlayerVisible = false,
        isHomeVisible = false,
        isPlayerCloseButtonVisible = true,
        isAnimatingMessages = false,
        isAnimatingReactions = false,
        isScreenKeptOn = true,
        isFeatureSliderVisible = true,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = false,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = true,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.RECORDING,
    ),

    PHOTO_PLAYING(
        isRecorderVisible = false,
        isPlayerVisible = true,
        isHomeVisible = false,
        isPlayerCloseButtonVisible = true,
        isAnimatingMessages = false,
        isAnimatingReactions = true,
        isScreenKeptOn = true,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = true,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = false,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.PLAYBACK,
    ),

    /**
     * Matches PREVIEW except that the feature slider, the scratchpad button and the touch prompt
     * are off.
     */
    PHOTO_PREVIEW(
        isRecorderVisible = true,
        isPlayerVisible = false,
        isHomeVisible = true,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = true,
        isAnimatingReactions = true,
        isScreenKeptOn = false,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = false,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = true,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.CAMERA_PREVIEW,
    ),

    /**
     * Matches PHOTO_PREVIEW except that the recorder is hidden.
     */
    INVITE_EDITOR(
        isRecorderVisible = false,
        isPlayerVisible = false,
        isHomeVisible = true,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = true,
        isAnimatingReactions = true,
        isScreenKeptOn = false,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = false,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = true,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.CAMERA_PREVIEW,
    ),

    /**
     * The only constant that shows broadcastIdleView; BROADCAST_INVITED below is likewise the only
     * one that shows broadcastInvitedMessageLayout, and it also turns the scrim off.
     */
    BROADCAST_IDLE(
        isRecorderVisible = false,
        isPlayerVisible = false,
        isHomeVisible = true,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = false,
        isAnimatingReactions = false,
        isScreenKeptOn = false,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = false,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = true,
        isBroadcastIdleVisible = true,
        isBroadcastInvitedVisible = false,
        uiMode = UiMode.CAMERA_PREVIEW,
    ),

    BROADCAST_INVITED(
        isRecorderVisible = false,
        isPlayerVisible = false,
        isHomeVisible = true,
        isPlayerCloseButtonVisible = false,
        isAnimatingMessages = false,
        isAnimatingReactions = true,
        isScreenKeptOn = false,
        isFeatureSliderVisible = false,
        isAnimatingFeatureSlider = false,
        isScratchpadButtonVisible = false,
        isRecorderPromptToTouchVisible = false,
        isRecorderScrimVisible = false,
        isBroadcastIdleVisible = false,
        isBroadcastInvitedVisible = true,
        uiMode = UiMode.CAMERA_PREVIEW,
    );

    fun apply(view: ConversationFragmentView) {
        // Every change sits inside this let, so a view without a conversation keeps whatever
        // layout it had.
        view.conversation?.let { conversation ->
            view.recorder.visibility = if (isRecorderVisible) View.VISIBLE else View.GONE
            // A visible recorder asks its fragment for a surface; a hidden one also has its flip
            // button, palette button and record button turned off.
            if (isRecorderVisible) {
                view.recorderFragment.requestSurface()
            } else {
                view.recorderControlsView.setRecorderControlsVisibility(
                    showFlipButton = false,
                    showPaletteButton = false,
                    config = RecordButtonView.Configuration.GONE
                )
            }

            view.progressFrame.visibility = if (isPlayerVisible) View.VISIBLE else View.GONE
            view.player.visibility = if (isPlayerVisible) View.VISIBLE else View.GONE
            // A visible player requests a surface and shows its controls; a hidden one also hides
            // the playback progress and the live view.
            if (isPlayerVisible) {
                view.playerFragment.requestSurface()
                view.playerFragment.showPlayingControls()
            } else {
                view.playbackProgress.hide()
                view.playbackLiveView.visibility = View.GONE
            }

            // broadcastInvitedMessageLayout is read here, before this method sets it further down,
            // so this check sees the visibility left by the previously applied state. While either
            // view is shown, the header shows home and hides close whatever the constant says.
            if (view.noteCreator.visibility == View.VISIBLE || view.broadcastInvitedMessageLayout.visibility == View.VISIBLE) {
                // Force showing home button in this modes
                view.conversationHeaderController.setIsHomeVisible(true)
                view.conversationHeaderController.setIsPlayerCloseButtonVisible(false)
            } else {
                view.conversationHeaderController.setIsHomeVisible(isHomeVisible)
                view.conversationHeaderController.setIsPlayerCloseButtonVisible(isPlayerCloseButtonVisible)
            }

            view.storylineFragment.thumbAnimationEnabled.set(isAnimatingMessages)
            // Broadcast viewers never get reaction animation or the scratchpad button; for a
            // viewer, PLAYING leaves both off.
            val isReactionsAnimationEnabled = !conversation.isCurrentUserBroadcastViewer && isAnimatingReactions
            view.storylineFragment.reactionsAnimationEnabled.set(isReactionsAnimationEnabled)

            // The slider stays hidden while the recorder fragment shows its introductory message,
            // even in PREVIEW or NOTE_CREATION.
            val isFeatureSliderShown = isFeatureSliderVisible && !view.recorderFragment.introductoryMessage
            view.recorderControlsView.setFeatureSliderVisibility(isFeatureSliderShown, isAnimatingFeatureSlider)
            view.recorderControlsView.setScrimVisibility(isRecorderScrimVisible, false)
            val isScratchpadButtonShown = !conversation.isCurrentUserBroadcastViewer && isScratchpadButtonVisible
            view.conversationHeaderController.setIsScratchpadButtonVisible(isScratchpadButtonShown)

            // The prompt needs all of these: the constant's flag (only PREVIEW has it),
            // FIRST_RECORD_DONE not yet true, a login as a new user, and a conversation that is
            // neither a test bot nor a group. The slider check below can still turn it off.
            var shouldShowTouchToRecordPrompt = false
            val isHideIntro = Preferences.getInstance().getBoolean("FIRST_RECORD_DONE")
            if (isRecorderPromptToTouchVisible) {
                if (!isHideIntro) {
                    // This line runs only when the prompt flag is set and the intro is not hidden;
                    // the user manager must be non-null here, or the !! throws.
                    val userManager = ApplicationIntf.getUserManager()!!
                    shouldShowTouchToRecordPrompt = userManager.didLoginAsNewUser() && !conversation.isTestBotConversation && !conversation.isGroup
                }
            }

            if (view.recorderControlsView.getFeatureSliderState() != VideoRecorderFeatureSliderState.Video) {
                // This intro is only for video messages
                shouldShowTouchToRecordPrompt = false
            }
            view.recorderControlsView.setTouchRecordPromptVisibility(shouldShowTouchToRecordPrompt)

            // Screen-on is set through ActivityUtils rather than the view. It is on for PRERECORD,
            // RECORDING, PLAYING, NOTE_PLAYING, NOTE_CREATION and PHOTO_PLAYING, and off for every
            // other constant.
            ActivityUtils.setKeepScreenOn(isScreenKeptOn)

            view.broadcastIdleView.visibility = if (isBroadcastIdleVisible) View.VISIBLE else View.GONE
            // The invited prompt is now a bottom sheet the fragment shows; only the message layout is here.
            view.broadcastInvitedMessageLayout.visibility = if (isBroadcastInvitedVisible) View.VISIBLE else View.GONE

            // The UiMode is handed to the fragment last, after every view above has been updated.
            view.fragment.setUiMode(uiMode)
        }
    }
}
