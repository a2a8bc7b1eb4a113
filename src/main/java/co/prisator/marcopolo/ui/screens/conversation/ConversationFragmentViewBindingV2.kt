/*
 * Adapts the generated binding for the second conversation layout to the
 * ConversationFragmentViewBinding interface, so callers reach each view through one set of
 * property names. Views come from three places: fields of the root binding, bindings the root
 * already holds for its nested bottom container, and four sub-bindings built on demand by binding
 * included layouts against the same root view. Each property is a plain getter with no state of
 * its own beyond those cached sub-bindings, so reading one has no effect on the others. Comment
 * headers group the properties by the layout that declares the views.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.view.View

import co.prisator.marcopolo.databinding.ConversationFragmentViewV2Binding
import co.prisator.marcopolo.databinding.ConversationOnboardingPromptsBinding
import co.prisator.marcopolo.databinding.ConversationOverlaysAndWidgetsContainerBinding
import co.prisator.marcopolo.databinding.ConversationPlaybackControlsBinding
import co.prisator.marcopolo.databinding.ConversationPlayerContainerBinding

/**
 * Needs an already inflated root binding and only reads views from it; nothing in this class
 * inflates, attaches or releases views.
 */
class ConversationFragmentViewBindingV2(
    private val viewBinding: ConversationFragmentViewV2Binding
) : ConversationFragmentViewBinding {

    /**
     * The bind call searches the root hierarchy by view id once, on the first read of any property
     * in this group, and the result is reused afterwards. If a view the generated binding requires
     * is absent, ViewBinding throws at that first read rather than when this object is built. The
     * same holds for the three bindings below.
     */
    private val playerContainer by lazy { ConversationPlayerContainerBinding.bind(viewBinding.root) }
    private val onboardingPrompts by lazy { ConversationOnboardingPromptsBinding.bind(viewBinding.root) }
    private val playbackControls by lazy { ConversationPlaybackControlsBinding.bind(viewBinding.root) }
    private val overlaysContainer by lazy { ConversationOverlaysAndWidgetsContainerBinding.bind(viewBinding.root) }

    // conversation_fragment_view_v2.xml
    override val conversationFragmentViewLayout get() = viewBinding.conversationFragmentViewLayout
    /**
     * Both header views come straight from the root binding, so reading them never triggers any of
     * the lazy binds above.
     */
    override val fragmentConversationHeaderView get() = viewBinding.fragmentConversationHeaderView

    // conversation_player_container.xml
    override val fragmentConversationCameraDebugView get() = playerContainer.fragmentConversationCameraDebugView
    override val fragmentConversationNoteCreator get() = playerContainer.fragmentConversationNoteCreator
    override val fragmentConversationNotePlayer get() = playerContainer.fragmentConversationNotePlayer
    override val fragmentConversationPhotoClose get() = playerContainer.fragmentConversationPhotoClose
    override val fragmentConversationPhotoPoloPlayer get() = playerContainer.fragmentConversationPhotoPoloPlayer
    override val fragmentConversationSecondsReplyPlayerView get() = playerContainer.fragmentConversationSecondsReplyPlayerView
    override val fragmentConversationStubPlayer get() = playerContainer.fragmentConversationStubPlayer
    override val fragmentConversationStubRecorder get() = playerContainer.fragmentConversationStubRecorder
    /**
     * The interface name differs from the generated field, which follows the view id used in the
     * player container layout.
     */
    override val recorderPlayerView get() = playerContainer.rootNavigationRecorderPlayerView

    // conversation_playback_controls.xml
    override val fragmentConversationConversationRecorderView get() = playbackControls.fragmentConversationConversationRecorderView
    override val fragmentConversationDetailedVideoScrubber get() = playbackControls.fragmentConversationDetailedVideoScrubber
    override val fragmentConversationPlaybackLive get() = playbackControls.fragmentConversationPlaybackLive
    override val fragmentConversationPlaybackProgress get() = playbackControls.fragmentConversationPlaybackProgress
    /**
     * Returns the same view as the property above, declared as a plain View.
     */
    override val fragmentConversationProgressFrame: View get() = playbackControls.fragmentConversationPlaybackProgress
    override val liveIconV1 get() = playbackControls.liveIconV1
    override val liveIconV2 get() = playbackControls.liveIconV2
    override val broadcastIdeaIdleMarkerPrompt get() = playbackControls.broadcastIdeaIdleMarkerPrompt
    override val broadcastIdeaMarkerPrompt get() = playbackControls.broadcastIdeaMarkerPrompt

    // Bottom UI container
    override val fragmentConversationStorylineGotoEnd get() = viewBinding.bottomUiContainer.storylineContainer.fragmentConversationStorylineGotoEnd
    override val storylineBottomBar get() = viewBinding.bottomUiContainer.storylineBottomBar
    override val conversationFragmentRecordGuideView get() = viewBinding.bottomUiContainer.storylineContainer.conversationFragmentRecordGuideView
    override val fragmentConversationMediaPicker get() = viewBinding.bottomUiContainer.fragmentConversationMediaPicker
    override val storylineOverlay get() = viewBinding.bottomUiContainer.storylineContainer.viewStorylineOverlay

    // conversation_onboarding_prompts.xml
    override val fragmentConversationVideoReactionOnboardingPrompt get() = onboardingPrompts.fragmentConversationVideoReactionOnboardingPrompt
    override val onboardingPromptBelowHeader get() = onboardingPrompts.onboardingPromptBelowHeader

    // conversation_overlays_and_widgets_container.xml
    override val secondsOptinPrompt get() = overlaysContainer.secondsOptinPrompt
    override val fragmentConversationPrivacyOverlay get() = overlaysContainer.fragmentConversationPrivacyOverlay
    override val fragmentConversationVideoReactionBackgroundOverlay get() = overlaysContainer.fragmentConversationVideoReactionBackgroundOverlay
    override val fragmentConversationVideoReactionView get() = overlaysContainer.fragmentConversationVideoReactionView
    override val fragmentConversationBroadcastIdle get() = overlaysContainer.fragmentConversationBroadcastIdle
    override val fragmentConversationBroadcastInvitedMessageLayout get() = overlaysContainer.fragmentConversationBroadcastInvitedMessageLayout
    override val fragmentConversationBroadcastInvitedMessageView get() = overlaysContainer.fragmentConversationBroadcastInvitedMessageView
    override val fragmentConversationBroadcastRecordingScrim get() = overlaysContainer.fragmentConversationBroadcastRecordingScrim
    override val fragmentConversationInviteEditorView get() = overlaysContainer.fragmentConversationInviteEditorView
    override val fragmentConversationPalette get() = overlaysContainer.fragmentConversationPalette
    override val deletedAccountComposeView get() = overlaysContainer.deletedAccountComposeView

    // Remaining views held directly by the root binding
    override val fragmentConversationScratchpadView get() = viewBinding.fragmentConversationScratchpadView
    override val fragmentConversationPhotoPoloFullscreenPause get() = viewBinding.fragmentConversationPhotoPoloFullscreenPause
    override val broadcastBottomSheetTipsContainer get() = viewBinding.broadcastBottomSheetTipsContainer
    override val broadcastPrivateMessagesRecorderBottomSheet get() = viewBinding.broadcastPrivateMessagesRecorderBottomSheet
    override val broadcastTipsView get() = viewBinding.broadcastTipsView
    override val conversationFragmentBroadcastIntroMessageGuideView get() = viewBinding.conversationFragmentBroadcastIntroMessageGuideView
}
