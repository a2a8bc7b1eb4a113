/*
 * Declares, as read-only properties, the views that conversation screen code works with; code that
 * takes this interface reaches them by name and type alone, whatever supplies them. Most members
 * are plain Android or app views. Several are generated binding classes for included layouts,
 * which expose their own child views instead of being views themselves.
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

interface ConversationFragmentViewBinding {

  /**
   * A generated binding, not a view: the views of its peek layout are reached through it.
   */
  val broadcastPrivateMessagesRecorderBottomSheet: BroadcastPrivateMessagesRecorderBottomSheetPeekBinding

  val broadcastBottomSheetTipsContainer: FrameLayout

  val conversationFragmentViewLayout: RelativeLayout

  val fragmentConversationPrivacyOverlay: RelativeLayout

  /**
   * Shares its binding type with broadcastTipsView; the two are separate properties, so code must
   * pick the one it means.
   */
  val conversationFragmentBroadcastIntroMessageGuideView: BroadcastTipsViewBinding

  val conversationFragmentRecordGuideView: ConversationFragmentRecordGuideViewBinding

  val fragmentConversationProgressFrame: View

  val fragmentConversationPlaybackLive: FrameLayout

  val fragmentConversationHeaderView: ConversationHeaderView

  val fragmentConversationStorylineGotoEnd: ImageButton

  val fragmentConversationVideoReactionBackgroundOverlay: ConstraintLayout

  val fragmentConversationStubPlayer: FrameLayout

  val fragmentConversationStubRecorder: FrameLayout

  /**
   * Two live indicators of different types exist side by side: this custom LiveIconView, and
   * liveIconV1, a plain TextView.
   */
  val liveIconV2: LiveIconView

  val recorderPlayerView: RecorderPlayerView

  val fragmentConversationCameraDebugView: TextView

  val fragmentConversationPhotoPoloFullscreenPause: PhotoPoloFullscreenPlayerView

  val fragmentConversationConversationRecorderView: RecorderControlsView

  val fragmentConversationInviteEditorView: InviteEditorView

  /**
   * Binding for the video reaction layout; its background overlay is a separate ConstraintLayout
   * member, fragmentConversationVideoReactionBackgroundOverlay.
   */
  val fragmentConversationVideoReactionView: VideoReactionViewBinding

  val fragmentConversationSecondsReplyPlayerView: SecondsReplyPlaybackView

  val fragmentConversationNoteCreator: NoteShareCreationView

  val fragmentConversationNotePlayer: NoteSharePlaybackView

  val fragmentConversationPalette: PaletteView

  val fragmentConversationMediaPicker: MediaPickerView

  val onboardingPromptBelowHeader: OnboardingPromptView

  val fragmentConversationVideoReactionOnboardingPrompt: OnboardingPromptView

  /**
   * Binding for the detailed scrubber layout, so its child views are reached through this object
   * rather than cast from a view.
   */
  val fragmentConversationDetailedVideoScrubber: DetailedVideoScrubberBinding

  val fragmentConversationPhotoPoloPlayer: PhotoPoloPlayerView

  val fragmentConversationPhotoClose: ImageButton

  val fragmentConversationPlaybackProgress: VideoPlaybackProgressView

  val fragmentConversationScratchpadView: ScratchpadViewBinding

  val liveIconV1: TextView

  val storylineOverlay: View

  val broadcastIdeaMarkerPrompt: TextView

  val broadcastIdeaIdleMarkerPrompt: TextView

  /**
   * The only nullable member: every caller must handle a missing bottom bar.
   */
  val storylineBottomBar: StorylineBottomBarView?
  val fragmentConversationBroadcastRecordingScrim: View
  val fragmentConversationBroadcastInvitedMessageView: VideoImageView
  val fragmentConversationBroadcastInvitedMessageLayout: FrameLayout
  val fragmentConversationBroadcastIdle: BroadcastIdleView
  val broadcastTipsView: BroadcastTipsViewBinding

  val secondsOptinPrompt: SecondsOptinPromptViewBinding

  /**
   * A ComposeView hosts Jetpack Compose content inside this view hierarchy; that content is set on
   * it with setContent.
   */
  val deletedAccountComposeView: ComposeView
}
