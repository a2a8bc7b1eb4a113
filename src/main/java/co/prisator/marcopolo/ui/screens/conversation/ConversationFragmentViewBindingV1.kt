/*
 * Adapts one inflated layout binding to the ConversationFragmentViewBinding contract, so code
 * typed against that contract can reach the conversation screen's views without knowing which
 * layout supplied them. Every member is a read-only getter that forwards to a property of the same
 * or a similar name on viewBinding, except storylineBottomBar, which is null here. No state is
 * kept besides the wrapped binding, so each read returns whatever the binding holds at that
 * moment. Some members expose a nested binding object rather than a view, letting callers reach
 * the children of an included layout.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.conversationscreen.widgets.LiveIconView
import co.prisator.marcopolo.databinding.BroadcastPrivateMessagesRecorderBottomSheetPeekBinding
import co.prisator.marcopolo.databinding.BroadcastTipsViewBinding
import co.prisator.marcopolo.databinding.ConversationFragmentRecordGuideViewBinding
import co.prisator.marcopolo.databinding.ConversationFragmentViewV1Binding
import co.prisator.marcopolo.databinding.DetailedVideoScrubberBinding
import co.prisator.marcopolo.databinding.ScratchpadViewBinding
import co.prisator.marcopolo.databinding.SecondsOptinPromptViewBinding
import co.prisator.marcopolo.databinding.VideoReactionViewBinding
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteView
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloFullscreenPlayerView
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloPlayerView
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView

/**
 * Wraps exactly one ConversationFragmentViewV1Binding for its whole life. The binding is public,
 * so callers can still reach views that the contract does not name. Keeping a reference to this
 * object keeps the binding, and through it the whole view tree, reachable.
 */
class ConversationFragmentViewBindingV1(val viewBinding: ConversationFragmentViewV1Binding) :
    ConversationFragmentViewBinding {
    /**
     * The root layout of the screen. As with every getter below, there is no backing field, so the
     * value is read from viewBinding on each access rather than cached.
     */
    override val conversationFragmentViewLayout: RelativeLayout
        get() = viewBinding.conversationFragmentViewLayout
    override val fragmentConversationHeaderView: ConversationHeaderView
        get() = viewBinding.fragmentConversationHeaderView
    override val fragmentConversationCameraDebugView: TextView
        get() = viewBinding.fragmentConversationCameraDebugView
    override val fragmentConversationNoteCreator: NoteShareCreationView
        get() = viewBinding.fragmentConversationNoteCreator
    override val fragmentConversationNotePlayer: NoteSharePlaybackView
        get() = viewBinding.fragmentConversationNotePlayer
    override val fragmentConversationPhotoClose: ImageButton
        get() = viewBinding.fragmentConversationPhotoClose
    override val fragmentConversationPhotoPoloPlayer: PhotoPoloPlayerView
        get() = viewBinding.fragmentConversationPhotoPoloPlayer
    override val fragmentConversationSecondsReplyPlayerView: SecondsReplyPlaybackView
        get() = viewBinding.fragmentConversationSecondsReplyPlayerView
    override val fragmentConversationStubPlayer: FrameLayout
        get() = viewBinding.fragmentConversationStubPlayer
    override val fragmentConversationStubRecorder: FrameLayout
        get() = viewBinding.fragmentConversationStubRecorder
    /**
     * The contract name and the binding name differ here, since the view comes from
     * rootNavigationRecorderPlayerView. Renaming either side means updating this mapping by hand.
     */
    override val recorderPlayerView: RecorderPlayerView
        get() = viewBinding.rootNavigationRecorderPlayerView
    override val fragmentConversationConversationRecorderView: RecorderControlsView
        get() = viewBinding.fragmentConversationConversationRecorderView
    /**
     * Returns the included layout's binding, not a View. Callers use its own fields to reach the
     * scrubber's children, and its root for changes to the whole block such as visibility.
     */
    override val fragmentConversationDetailedVideoScrubber: DetailedVideoScrubberBinding
        get() = viewBinding.fragmentConversationDetailedVideoScrubber
    override val fragmentConversationPlaybackLive: FrameLayout
        get() = viewBinding.fragmentConversationPlaybackLive
    override val fragmentConversationPlaybackProgress: VideoPlaybackProgressView
        get() = viewBinding.fragmentConversationPlaybackProgress
    override val fragmentConversationProgressFrame: View
        get() = viewBinding.fragmentConversationProgressFrame
    /**
     * liveIconV1 and liveIconV2 are separate views of different types, a plain TextView and a
     * LiveIconView. Both are always exposed, so which one is shown is left to the caller.
     */
    override val liveIconV1: TextView
        get() = viewBinding.liveIconV1
    override val liveIconV2: LiveIconView
        get() = viewBinding.liveIconV2
    override val broadcastIdeaIdleMarkerPrompt: TextView
        get() = viewBinding.broadcastIdeaIdleMarkerPrompt
    override val broadcastIdeaMarkerPrompt: TextView
        get() = viewBinding.broadcastIdeaMarkerPrompt
    override val fragmentConversationStorylineGotoEnd: ImageButton
        get() = viewBinding.fragmentConversationStorylineGotoEnd
    override val conversationFragmentRecordGuideView: ConversationFragmentRecordGuideViewBinding
        get() = viewBinding.conversationFragmentRecordGuideView
    override val fragmentConversationMediaPicker: MediaPickerView
        get() = viewBinding.fragmentConversationMediaPicker
    /**
     * Another name mismatch, since the binding property is viewStorylineOverlay and it is exposed
     * here without the view prefix.
     */
    override val storylineOverlay: View
        get() = viewBinding.viewStorylineOverlay
    override val fragmentConversationVideoReactionOnboardingPrompt: OnboardingPromptView
        get() = viewBinding.fragmentConversationVideoReactionOnboardingPrompt
    override val onboardingPromptBelowHeader: OnboardingPromptView
        get() = viewBinding.onboardingPromptBelowHeader
    /**
     * Like the scrubber, the record guide, seconds opt-in prompt, video reaction, scratchpad,
     * private-messages bottom sheet and both tips members return nested bindings, so their
     * children are reached one level deeper.
     */
    override val secondsOptinPrompt: SecondsOptinPromptViewBinding
        get() = viewBinding.secondsOptinPrompt
    override val fragmentConversationPrivacyOverlay: RelativeLayout
        get() = viewBinding.fragmentConversationPrivacyOverlay
    override val fragmentConversationVideoReactionBackgroundOverlay: ConstraintLayout
        get() = viewBinding.fragmentConversationVideoReactionBackgroundOverlay
    override val fragmentConversationVideoReactionView: VideoReactionViewBinding
        get() = viewBinding.fragmentConversationVideoReactionView
    override val fragmentConversationBroadcastIdle: BroadcastIdleView
        get() = viewBinding.fragmentConversationBroadcastIdle
    override val fragmentConversationBroadcastInvitedMessageLayout: FrameLayout
        get() = viewBinding.fragmentConversationBroadcastInvitedMessageLayout
    override val fragmentConversationBroadcastInvitedMessageView: VideoImageView
        get() = viewBinding.fragmentConversationBroadcastInvitedMessageView
    override val fragmentConversationBroadcastRecordingScrim: View
        get() = viewBinding.fragmentConversationBroadcastRecordingScrim
    override val fragmentConversationInviteEditorView: InviteEditorView
        get() = viewBinding.fragmentConversationInviteEditorView
    override val fragmentConversationPalette: PaletteView
        get() = viewBinding.fragmentConversationPalette
    /**
     * A Compose host inside the view-based layout. Nothing here sets its content, so whoever uses
     * it must call setContent on it.
     */
    override val deletedAccountComposeView: ComposeView
        get() = viewBinding.deletedAccountComposeView
    override val fragmentConversationScratchpadView: ScratchpadViewBinding
        get() = viewBinding.fragmentConversationScratchpadView
    override val fragmentConversationPhotoPoloFullscreenPause: PhotoPoloFullscreenPlayerView
        get() = viewBinding.fragmentConversationPhotoPoloFullscreenPause
    override val broadcastBottomSheetTipsContainer: FrameLayout
        get() = viewBinding.broadcastBottomSheetTipsContainer
    override val broadcastPrivateMessagesRecorderBottomSheet: BroadcastPrivateMessagesRecorderBottomSheetPeekBinding
        get() = viewBinding.broadcastPrivateMessagesRecorderBottomSheet
    /**
     * broadcastTipsView and conversationFragmentBroadcastIntroMessageGuideView share the same
     * binding type but are two distinct binding properties. A change to that binding type
     * therefore affects both members.
     */
    override val broadcastTipsView: BroadcastTipsViewBinding
        get() = viewBinding.broadcastTipsView
    override val conversationFragmentBroadcastIntroMessageGuideView: BroadcastTipsViewBinding
        get() = viewBinding.conversationFragmentBroadcastIntroMessageGuideView
    /**
     * This binding supplies no storyline bottom bar, so the getter returns null on every call and
     * callers must handle null rather than assume the bar exists. For example,
     * storylineBottomBar?.let { ... } never runs its block with this implementation.
     */
    override val storylineBottomBar: StorylineBottomBarView?
        get() = null
}
