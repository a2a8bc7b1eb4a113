/*
 * Binds the conversation_fragment_view_v1 layout to one typed, final field per child view, so
 * callers can use those views without calling findViewById themselves. An instance comes from
 * bind, either directly on a root the caller already holds or through the inflate methods, which
 * inflate the layout and then pass its root to bind. bind looks up each required child by its
 * R.id. Some children are wrapped in their own binding classes. bind passes everything to the
 * private constructor, so an instance exists only when every lookup succeeded. getRoot returns the
 * CoordinatorLayout at the top of the bound tree.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.conversationscreen.widgets.LiveIconView;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.ConversationHeaderView;
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorView;
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleView;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerView;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationView;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView;
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteView;
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloFullscreenPlayerView;
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloPlayerView;
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView;
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView;
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;

/**
 * Each child reference and the root are set once by the private constructor and never reassigned.
 * A binding therefore always points at the same view objects it was built with, although those
 * views themselves stay mutable.
 */
public final class ConversationFragmentViewV1Binding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. This is the same object bind received, cast to
   * CoordinatorLayout, so a layout with any other top element fails in bind before this field is
   * ever set.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every view field here, this is non-null in any built instance, because bind breaks out
   * and throws before construction when the lookup returns null.
   */
  @NonNull
  public final FrameLayout broadcastBottomSheetTipsContainer;

  @NonNull
  public final TextView broadcastIdeaIdleMarkerPrompt;

  @NonNull
  public final TextView broadcastIdeaMarkerPrompt;

  /**
   * This is a nested binding, not a View. bind found the child with id
   * broadcast_private_messages_recorder_bottom_sheet and handed it to
   * BroadcastPrivateMessagesRecorderBottomSheetPeekBinding.bind, so that subtree is reached
   * through this object.
   */
  @NonNull
  public final BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheet;

  /**
   * Same binding class as conversationFragmentBroadcastIntroMessageGuideView, but a separate
   * instance bound to the child with id broadcast_tips_view. The two wrap different subtrees of
   * the layout.
   */
  @NonNull
  public final BroadcastTipsViewBinding broadcastTipsView;

  @NonNull
  public final FrameLayout containerAbovePlayerControls;

  @NonNull
  public final FrameLayout containerAboveStoryline;

  @NonNull
  public final FrameLayout containerFrontPlayerControls;

  /**
   * A second BroadcastTipsViewBinding, built from the child with id
   * conversation_fragment_broadcast_intro_message_guide_view. Changing one instance's views does
   * not touch broadcastTipsView.
   */
  @NonNull
  public final BroadcastTipsViewBinding conversationFragmentBroadcastIntroMessageGuideView;

  /**
   * Nested binding built from the child with id conversation_fragment_record_guide_view, so that
   * child only has to exist as some View for bind to succeed here.
   */
  @NonNull
  public final ConversationFragmentRecordGuideViewBinding conversationFragmentRecordGuideView;

  @NonNull
  public final RelativeLayout conversationFragmentViewLayout;

  /**
   * A ComposeView, so what it shows comes from Compose content set on it with setContent rather
   * than from child views declared under it in the layout.
   */
  @NonNull
  public final ComposeView deletedAccountComposeView;

  @NonNull
  public final BroadcastIdleView fragmentConversationBroadcastIdle;

  @NonNull
  public final FrameLayout fragmentConversationBroadcastInvitedMessageLayout;

  @NonNull
  public final VideoImageView fragmentConversationBroadcastInvitedMessageView;

  /**
   * Declared as plain View, so bind only checks that some view carries this id. Any view class in
   * the layout is accepted, and only View methods are available without a cast.
   */
  @NonNull
  public final View fragmentConversationBroadcastRecordingScrim;

  @NonNull
  public final TextView fragmentConversationCameraDebugView;

  @NonNull
  public final RecorderControlsView fragmentConversationConversationRecorderView;

  /**
   * Nested binding wrapping the child with id fragment_conversation_detailed_video_scrubber.
   */
  @NonNull
  public final DetailedVideoScrubberBinding fragmentConversationDetailedVideoScrubber;

  @NonNull
  public final ConversationHeaderView fragmentConversationHeaderView;

  @NonNull
  public final InviteEditorView fragmentConversationInviteEditorView;

  @NonNull
  public final MediaPickerView fragmentConversationMediaPicker;

  @NonNull
  public final NoteShareCreationView fragmentConversationNoteCreator;

  @NonNull
  public final NoteSharePlaybackView fragmentConversationNotePlayer;

  @NonNull
  public final PaletteView fragmentConversationPalette;

  @NonNull
  public final ImageButton fragmentConversationPhotoClose;

  @NonNull
  public final PhotoPoloFullscreenPlayerView fragmentConversationPhotoPoloFullscreenPause;

  @NonNull
  public final PhotoPoloPlayerView fragmentConversationPhotoPoloPlayer;

  @NonNull
  public final RelativeLayout fragmentConversationPlaybackAndControlsContainer;

  @NonNull
  public final FrameLayout fragmentConversationPlaybackLive;

  @NonNull
  public final VideoPlaybackProgressView fragmentConversationPlaybackProgress;

  @NonNull
  public final RelativeLayout fragmentConversationPrivacyOverlay;

  @NonNull
  public final TextView fragmentConversationPrivacyOverlayIsOn;

  @NonNull
  public final ImageButton fragmentConversationPrivacyOverlayUpArrow;

  @NonNull
  public final FrameLayout fragmentConversationProgressFrame;

  /**
   * Nested binding wrapping the child with id fragment_conversation_scratchpad_view.
   */
  @NonNull
  public final ScratchpadViewBinding fragmentConversationScratchpadView;

  @NonNull
  public final SecondsReplyPlaybackView fragmentConversationSecondsReplyPlayerView;

  @NonNull
  public final ImageButton fragmentConversationStorylineGotoEnd;

  /**
   * This and the next two fields are declared as FrameLayout, so the layout must put a FrameLayout
   * or a subclass at each id, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final FrameLayout fragmentConversationStubPlayer;

  @NonNull
  public final FrameLayout fragmentConversationStubRecorder;

  @NonNull
  public final FrameLayout fragmentConversationStubStoryline;

  @NonNull
  public final ConstraintLayout fragmentConversationVideoReactionBackgroundOverlay;

  /**
   * One of five OnboardingPromptView fields, with the four below. They share a type and differ
   * only in the id bind used to find them.
   */
  @NonNull
  public final OnboardingPromptView fragmentConversationVideoReactionOnboardingPrompt;

  /**
   * Nested binding wrapping the child with id fragment_conversation_video_reaction_view.
   */
  @NonNull
  public final VideoReactionViewBinding fragmentConversationVideoReactionView;

  /**
   * liveIconV1 and liveIconV2 have different types, but bind requires both, so the layout must
   * contain a TextView at one id and a LiveIconView at the other.
   */
  @NonNull
  public final TextView liveIconV1;

  @NonNull
  public final LiveIconView liveIconV2;

  @NonNull
  public final OnboardingPromptView onboardingPromptAboveFirstMessage;

  @NonNull
  public final OnboardingPromptView onboardingPromptAboveMessages;

  @NonNull
  public final OnboardingPromptView onboardingPromptBelowHeader;

  @NonNull
  public final OnboardingPromptView onboardingPromptBelowRecordButton;

  @NonNull
  public final RecorderPlayerView rootNavigationRecorderPlayerView;

  /**
   * Nested binding wrapping the child with id seconds_optin_prompt.
   */
  @NonNull
  public final SecondsOptinPromptViewBinding secondsOptinPrompt;

  /**
   * Declared as plain View like the recording scrim above, so any view class at
   * view_storyline_overlay satisfies bind.
   */
  @NonNull
  public final View viewStorylineOverlay;

  /**
   * Private, so bind is the only way to create an instance. The constructor does no null checks of
   * its own and relies on bind having confirmed every argument. Its parameter order must match the
   * call at the end of bind exactly. Many neighbouring parameters share a type, such as the runs
   * of FrameLayout and OnboardingPromptView, so a swapped pair would still compile and silently
   * wire a field to the wrong view.
   */
  private ConversationFragmentViewV1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout broadcastBottomSheetTipsContainer,
      @NonNull TextView broadcastIdeaIdleMarkerPrompt,
      @NonNull TextView broadcastIdeaMarkerPrompt,
      @NonNull BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheet,
      @NonNull BroadcastTipsViewBinding broadcastTipsView,
      @NonNull FrameLayout containerAbovePlayerControls, @NonNull FrameLayout containerAboveStoryline,
      @NonNull FrameLayout containerFrontPlayerControls,
      @NonNull BroadcastTipsViewBinding conversationFragmentBroadcastIntroMessageGuideView,
      @NonNull ConversationFragmentRecordGuideViewBinding conversationFragmentRecordGuideView,
      @NonNull RelativeLayout conversationFragmentViewLayout,
      @NonNull ComposeView deletedAccountComposeView,
      @NonNull BroadcastIdleView fragmentConversationBroadcastIdle,
      @NonNull FrameLayout fragmentConversationBroadcastInvitedMessageLayout,
      @NonNull VideoImageView fragmentConversationBroadcastInvitedMessageView,
      @NonNull View fragmentConversationBroadcastRecordingScrim,
      @NonNull TextView fragmentConversationCameraDebugView,
      @NonNull RecorderControlsView fragmentConversationConversationRecorderView,
      @NonNull DetailedVideoScrubberBinding fragmentConversationDetailedVideoScrubber,
      @NonNull ConversationHeaderView fragmentConversationHeaderView,
      @NonNull InviteEditorView fragmentConversationInviteEditorView,
      @NonNull MediaPickerView fragmentConversationMediaPicker,
      @NonNull NoteShareCreationView fragmentConversationNoteCreator,
      @NonNull NoteSharePlaybackView fragmentConversationNotePlayer,
      @NonNull PaletteView fragmentConversationPalette,
      @NonNull ImageButton fragmentConversationPhotoClose,
      @NonNull PhotoPoloFullscreenPlayerView fragmentConversationPhotoPoloFullscreenPause,
      @NonNull PhotoPoloPlayerView fragmentConversationPhotoPoloPlayer,
      @NonNull RelativeLayout fragmentConversationPlaybackAndControlsContainer,
      @NonNull FrameLayout fragmentConversationPlaybackLive,
      @NonNull VideoPlaybackProgressView fragmentConversationPlaybackProgress,
      @NonNull RelativeLayout fragmentConversationPrivacyOverlay,
      @NonNull TextView fragmentConversationPrivacyOverlayIsOn,
      @NonNull ImageButton fragmentConversationPrivacyOverlayUpArrow,
      @NonNull FrameLayout fragmentConversationProgressFrame,
      @NonNull ScratchpadViewBinding fragmentConversationScratchpadView,
      @NonNull SecondsReplyPlaybackView fragmentConversationSecondsReplyPlayerView,
      @NonNull ImageButton fragmentConversationStorylineGotoEnd,
      @NonNull FrameLayout fragmentConversationStubPlayer,
      @NonNull FrameLayout fragmentConversationStubRecorder,
      @NonNull FrameLayout fragmentConversationStubStoryline,
      @NonNull ConstraintLayout fragmentConversationVideoReactionBackgroundOverlay,
      @NonNull OnboardingPromptView fragmentConversationVideoReactionOnboardingPrompt,
      @NonNull VideoReactionViewBinding fragmentConversationVideoReactionView,
      @NonNull TextView liveIconV1, @NonNull LiveIconView liveIconV2,
      @NonNull OnboardingPromptView onboardingPromptAboveFirstMessage,
      @NonNull OnboardingPromptView onboardingPromptAboveMessages,
      @NonNull OnboardingPromptView onboardingPromptBelowHeader,
      @NonNull OnboardingPromptView onboardingPromptBelowRecordButton,
      @NonNull RecorderPlayerView rootNavigationRecorderPlayerView,
      @NonNull SecondsOptinPromptViewBinding secondsOptinPrompt, @NonNull View viewStorylineOverlay) {
    // Each assignment here is the only write the final field ever gets.
    this.rootView = rootView;
    this.broadcastBottomSheetTipsContainer = broadcastBottomSheetTipsContainer;
    this.broadcastIdeaIdleMarkerPrompt = broadcastIdeaIdleMarkerPrompt;
    this.broadcastIdeaMarkerPrompt = broadcastIdeaMarkerPrompt;
    this.broadcastPrivateMessagesRecorderBottomSheet = broadcastPrivateMessagesRecorderBottomSheet;
    this.broadcastTipsView = broadcastTipsView;
    this.containerAbovePlayerControls = containerAbovePlayerControls;
    this.containerAboveStoryline = containerAboveStoryline;
    this.containerFrontPlayerControls = containerFrontPlayerControls;
    this.conversationFragmentBroadcastIntroMessageGuideView = conversationFragmentBroadcastIntroMessageGuideView;
    this.conversationFragmentRecordGuideView = conversationFragmentRecordGuideView;
    this.conversationFragmentViewLayout = conversationFragmentViewLayout;
    this.deletedAccountComposeView = deletedAccountComposeView;
    this.fragmentConversationBroadcastIdle = fragmentConversationBroadcastIdle;
    this.fragmentConversationBroadcastInvitedMessageLayout = fragmentConversationBroadcastInvitedMessageLayout;
    this.fragmentConversationBroadcastInvitedMessageView = fragmentConversationBroadcastInvitedMessageView;
    this.fragmentConversationBroadcastRecordingScrim = fragmentConversationBroadcastRecordingScrim;
    this.fragmentConversationCameraDebugView = fragmentConversationCameraDebugView;
    this.fragmentConversationConversationRecorderView = fragmentConversationConversationRecorderView;
    this.fragmentConversationDetailedVideoScrubber = fragmentConversationDetailedVideoScrubber;
    this.fragmentConversationHeaderView = fragmentConversationHeaderView;
    this.fragmentConversationInviteEditorView = fragmentConversationInviteEditorView;
    this.fragmentConversationMediaPicker = fragmentConversationMediaPicker;
    this.fragmentConversationNoteCreator = fragmentConversationNoteCreator;
    this.fragmentConversationNotePlayer = fragmentConversationNotePlayer;
    this.fragmentConversationPalette = fragmentConversationPalette;
    this.fragmentConversationPhotoClose = fragmentConversationPhotoClose;
    this.fragmentConversationPhotoPoloFullscreenPause = fragmentConversationPhotoPoloFullscreenPause;
    this.fragmentConversationPhotoPoloPlayer = fragmentConversationPhotoPoloPlayer;
    this.fragmentConversationPlaybackAndControlsContainer = fragmentConversationPlaybackAndControlsContainer;
    this.fragmentConversationPlaybackLive = fragmentConversationPlaybackLive;
    this.fragmentConversationPlaybackProgress = fragmentConversationPlaybackProgress;
    this.fragmentConversationPrivacyOverlay = fragmentConversationPrivacyOverlay;
    this.fragmentConversationPrivacyOverlayIsOn = fragmentConversationPrivacyOverlayIsOn;
    this.fragmentConversationPrivacyOverlayUpArrow = fragmentConversationPrivacyOverlayUpArrow;
    this.fragmentConversationProgressFrame = fragmentConversationProgressFrame;
    this.fragmentConversationScratchpadView = fragmentConversationScratchpadView;
    this.fragmentConversationSecondsReplyPlayerView = fragmentConversationSecondsReplyPlayerView;
    this.fragmentConversationStorylineGotoEnd = fragmentConversationStorylineGotoEnd;
    this.fragmentConversationStubPlayer = fragmentConversationStubPlayer;
    this.fragmentConversationStubRecorder = fragmentConversationStubRecorder;
    this.fragmentConversationStubStoryline = fragmentConversationStubStoryline;
    this.fragmentConversationVideoReactionBackgroundOverlay = fragmentConversationVideoReactionBackgroundOverlay;
    this.fragmentConversationVideoReactionOnboardingPrompt = fragmentConversationVideoReactionOnboardingPrompt;
    this.fragmentConversationVideoReactionView = fragmentConversationVideoReactionView;
    this.liveIconV1 = liveIconV1;
    this.liveIconV2 = liveIconV2;
    this.onboardingPromptAboveFirstMessage = onboardingPromptAboveFirstMessage;
    this.onboardingPromptAboveMessages = onboardingPromptAboveMessages;
    this.onboardingPromptBelowHeader = onboardingPromptBelowHeader;
    this.onboardingPromptBelowRecordButton = onboardingPromptBelowRecordButton;
    this.rootNavigationRecorderPlayerView = rootNavigationRecorderPlayerView;
    this.secondsOptinPrompt = secondsOptinPrompt;
    this.viewStorylineOverlay = viewStorylineOverlay;
  }

  /**
   * The return type is narrowed from ViewBinding's View to CoordinatorLayout, so callers can use
   * coordinator-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // This is the exact object passed to bind, so the binding and any container holding it refer
    // to the same tree.
    return rootView;
  }

  /**
   * Produces a tree with no parent, so the inflater has no parent to derive layout params from for
   * the root. The caller must attach getRoot to a container, or use it as content, themselves.
   */
  @NonNull
  public static ConversationFragmentViewV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing attachToParent as false here avoids the parent.addView call in the overload, which
    // would fail with a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and then binds. When attachToParent is true, parent must be non-null, because
   * parent.addView is called on it and a null parent throws NullPointerException at that call.
   */
  @NonNull
  public static ConversationFragmentViewV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is requested. With false, LayoutInflater
    // returns the layout's own root, using parent only to build its layout params, instead of
    // returning parent, and bind needs that root. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.conversation_fragment_view_v1, parent, false);
    if (attachToParent) {
      // addView keeps the layout params that inflate derived from parent, so the root keeps the
      // width and height declared in the layout.
      parent.addView(root);
    }
    // bind runs after the optional attach. If a required child is missing, the
    // NullPointerException escapes after the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, for example one a fragment built with its own
   * inflater. It neither inflates nor attaches anything; it only finds children of rootView,
   * checks them, and wraps them.
   */
  @NonNull
  public static ConversationFragmentViewV1Binding bind(@NonNull View rootView) {
    // Looks up every required child view in order; the first one missing ends the lookup
    // and is reported by its resource name.
    int id;
    // The labeled block gives every lookup a single break to the shared error path below. id is
    // declared outside the block so it still holds the failing resource id when control lands
    // there.
    missingId: {
      // id is set before each lookup, not after, so a break always leaves it naming the view that
      // was not found.
      id = R.id.broadcast_bottom_sheet_tips_container;
      // findChildViewById searches the descendants of rootView and skips rootView itself. The
      // generic result type is taken from this assignment, so a view of another class at this id
      // throws ClassCastException here instead of reaching the null check.
      FrameLayout broadcastBottomSheetTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastBottomSheetTipsContainer == null) {
        break missingId;
      }

      id = R.id.broadcast_idea_idle_marker_prompt;
      TextView broadcastIdeaIdleMarkerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIdeaIdleMarkerPrompt == null) {
        break missingId;
      }

      id = R.id.broadcast_idea_marker_prompt;
      TextView broadcastIdeaMarkerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIdeaMarkerPrompt == null) {
        break missingId;
      }

      id = R.id.broadcast_private_messages_recorder_bottom_sheet;
      // For an included layout only a plain View is looked up here. Its presence is checked in
      // this method, and its inner views are left to the nested binding's own bind.
      View broadcastPrivateMessagesRecorderBottomSheetRoot = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPrivateMessagesRecorderBottomSheetRoot == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups. If a later id is missing, this
      // object is discarded with the other locals and nothing refers to it.
      BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheet = BroadcastPrivateMessagesRecorderBottomSheetPeekBinding.bind(broadcastPrivateMessagesRecorderBottomSheetRoot);

      id = R.id.broadcast_tips_view;
      View broadcastTipsViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTipsViewRoot == null) {
        break missingId;
      }
      // Binds the child at broadcast_tips_view as its own BroadcastTipsViewBinding instance.
      BroadcastTipsViewBinding broadcastTipsView = BroadcastTipsViewBinding.bind(broadcastTipsViewRoot);

      id = R.id.container_above_player_controls;
      FrameLayout containerAbovePlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (containerAbovePlayerControls == null) {
        break missingId;
      }

      id = R.id.container_above_storyline;
      FrameLayout containerAboveStoryline = ViewBindings.findChildViewById(rootView, id);
      if (containerAboveStoryline == null) {
        break missingId;
      }

      id = R.id.container_front_player_controls;
      FrameLayout containerFrontPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (containerFrontPlayerControls == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_broadcast_intro_message_guide_view;
      View conversationFragmentBroadcastIntroMessageGuideViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentBroadcastIntroMessageGuideViewRoot == null) {
        break missingId;
      }
      // Calls the same bind used for broadcastTipsView, on a different root, which yields a
      // second, independent instance.
      BroadcastTipsViewBinding conversationFragmentBroadcastIntroMessageGuideView = BroadcastTipsViewBinding.bind(conversationFragmentBroadcastIntroMessageGuideViewRoot);

      id = R.id.conversation_fragment_record_guide_view;
      View conversationFragmentRecordGuideViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentRecordGuideViewRoot == null) {
        break missingId;
      }
      // Wraps the record guide subtree in its own binding before the lookups continue.
      ConversationFragmentRecordGuideViewBinding conversationFragmentRecordGuideView = ConversationFragmentRecordGuideViewBinding.bind(conversationFragmentRecordGuideViewRoot);

      id = R.id.conversation_fragment_view_layout;
      RelativeLayout conversationFragmentViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentViewLayout == null) {
        break missingId;
      }

      id = R.id.deleted_account_compose_view;
      // A view at this id that is not a ComposeView throws ClassCastException here, even though
      // the id is present.
      ComposeView deletedAccountComposeView = ViewBindings.findChildViewById(rootView, id);
      if (deletedAccountComposeView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_broadcast_idle;
      // Project view classes such as BroadcastIdleView are matched exactly like platform ones. The
      // class declared in the layout must be this type or a subclass of it.
      BroadcastIdleView fragmentConversationBroadcastIdle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationBroadcastIdle == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_broadcast_invited_message_layout;
      FrameLayout fragmentConversationBroadcastInvitedMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationBroadcastInvitedMessageLayout == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_broadcast_invited_message_view;
      VideoImageView fragmentConversationBroadcastInvitedMessageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationBroadcastInvitedMessageView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_broadcast_recording_scrim;
      View fragmentConversationBroadcastRecordingScrim = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationBroadcastRecordingScrim == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_camera_debug_view;
      TextView fragmentConversationCameraDebugView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationCameraDebugView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_conversation_recorder_view;
      RecorderControlsView fragmentConversationConversationRecorderView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationConversationRecorderView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_detailed_video_scrubber;
      View fragmentConversationDetailedVideoScrubberRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationDetailedVideoScrubberRoot == null) {
        break missingId;
      }
      // Nested binding for the scrubber subtree, created only after its root was confirmed
      // non-null just above.
      DetailedVideoScrubberBinding fragmentConversationDetailedVideoScrubber = DetailedVideoScrubberBinding.bind(fragmentConversationDetailedVideoScrubberRoot);

      id = R.id.fragment_conversation_header_view;
      ConversationHeaderView fragmentConversationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationHeaderView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_invite_editor_view;
      InviteEditorView fragmentConversationInviteEditorView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationInviteEditorView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_media_picker;
      MediaPickerView fragmentConversationMediaPicker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationMediaPicker == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_creator;
      NoteShareCreationView fragmentConversationNoteCreator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteCreator == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player;
      NoteSharePlaybackView fragmentConversationNotePlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayer == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_palette;
      PaletteView fragmentConversationPalette = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPalette == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_close;
      ImageButton fragmentConversationPhotoClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoClose == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_polo_fullscreen_pause;
      PhotoPoloFullscreenPlayerView fragmentConversationPhotoPoloFullscreenPause = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloFullscreenPause == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_polo_player;
      PhotoPoloPlayerView fragmentConversationPhotoPoloPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayer == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_playback_and_controls_container;
      RelativeLayout fragmentConversationPlaybackAndControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPlaybackAndControlsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_playback_live;
      FrameLayout fragmentConversationPlaybackLive = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPlaybackLive == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_playback_progress;
      VideoPlaybackProgressView fragmentConversationPlaybackProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPlaybackProgress == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_privacy_overlay;
      RelativeLayout fragmentConversationPrivacyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPrivacyOverlay == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_privacy_overlay_is_on;
      TextView fragmentConversationPrivacyOverlayIsOn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPrivacyOverlayIsOn == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_privacy_overlay_up_arrow;
      ImageButton fragmentConversationPrivacyOverlayUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPrivacyOverlayUpArrow == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_progress_frame;
      FrameLayout fragmentConversationProgressFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationProgressFrame == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_scratchpad_view;
      View fragmentConversationScratchpadViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationScratchpadViewRoot == null) {
        break missingId;
      }
      // Wraps the scratchpad subtree. A missing fragment_conversation_scratchpad_view never
      // reaches this line, because the break above fires first.
      ScratchpadViewBinding fragmentConversationScratchpadView = ScratchpadViewBinding.bind(fragmentConversationScratchpadViewRoot);

      id = R.id.fragment_conversation_seconds_reply_player_view;
      SecondsReplyPlaybackView fragmentConversationSecondsReplyPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_storyline_goto_end;
      ImageButton fragmentConversationStorylineGotoEnd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStorylineGotoEnd == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_stub_player;
      FrameLayout fragmentConversationStubPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStubPlayer == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_stub_recorder;
      FrameLayout fragmentConversationStubRecorder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStubRecorder == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_stub_storyline;
      FrameLayout fragmentConversationStubStoryline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStubStoryline == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_video_reaction_background_overlay;
      ConstraintLayout fragmentConversationVideoReactionBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationVideoReactionBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_video_reaction_onboarding_prompt;
      OnboardingPromptView fragmentConversationVideoReactionOnboardingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationVideoReactionOnboardingPrompt == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_video_reaction_view;
      View fragmentConversationVideoReactionViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationVideoReactionViewRoot == null) {
        break missingId;
      }
      // Wraps the video reaction subtree. From here on only plain and custom view lookups remain,
      // apart from seconds_optin_prompt.
      VideoReactionViewBinding fragmentConversationVideoReactionView = VideoReactionViewBinding.bind(fragmentConversationVideoReactionViewRoot);

      // These two ids are camelCase in R, which is why the field names match them with no
      // conversion.
      id = R.id.liveIconV1;
      TextView liveIconV1 = ViewBindings.findChildViewById(rootView, id);
      if (liveIconV1 == null) {
        break missingId;
      }

      id = R.id.liveIconV2;
      LiveIconView liveIconV2 = ViewBindings.findChildViewById(rootView, id);
      if (liveIconV2 == null) {
        break missingId;
      }

      id = R.id.onboarding_prompt_above_first_message;
      OnboardingPromptView onboardingPromptAboveFirstMessage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPromptAboveFirstMessage == null) {
        break missingId;
      }

      id = R.id.onboarding_prompt_above_messages;
      OnboardingPromptView onboardingPromptAboveMessages = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPromptAboveMessages == null) {
        break missingId;
      }

      id = R.id.onboarding_prompt_below_header;
      OnboardingPromptView onboardingPromptBelowHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPromptBelowHeader == null) {
        break missingId;
      }

      id = R.id.onboarding_prompt_below_record_button;
      OnboardingPromptView onboardingPromptBelowRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPromptBelowRecordButton == null) {
        break missingId;
      }

      id = R.id.root_navigation_recorder_player_view;
      RecorderPlayerView rootNavigationRecorderPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationRecorderPlayerView == null) {
        break missingId;
      }

      id = R.id.seconds_optin_prompt;
      View secondsOptinPromptRoot = ViewBindings.findChildViewById(rootView, id);
      if (secondsOptinPromptRoot == null) {
        break missingId;
      }
      // Last nested binding created in this method, for the seconds_optin_prompt subtree.
      SecondsOptinPromptViewBinding secondsOptinPrompt = SecondsOptinPromptViewBinding.bind(secondsOptinPromptRoot);

      id = R.id.view_storyline_overlay;
      // Final lookup. Only non-null is required here, because the variable is a plain View and no
      // cast can fail.
      View viewStorylineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewStorylineOverlay == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The cast assumes the
      // layout's top element is a CoordinatorLayout. Any other root type throws ClassCastException
      // here, after all lookups have already succeeded.
      return new ConversationFragmentViewV1Binding((CoordinatorLayout) rootView,
          broadcastBottomSheetTipsContainer, broadcastIdeaIdleMarkerPrompt,
          broadcastIdeaMarkerPrompt, broadcastPrivateMessagesRecorderBottomSheet, broadcastTipsView,
          containerAbovePlayerControls, containerAboveStoryline, containerFrontPlayerControls,
          conversationFragmentBroadcastIntroMessageGuideView, conversationFragmentRecordGuideView,
          conversationFragmentViewLayout, deletedAccountComposeView,
          fragmentConversationBroadcastIdle, fragmentConversationBroadcastInvitedMessageLayout,
          fragmentConversationBroadcastInvitedMessageView, fragmentConversationBroadcastRecordingScrim,
          fragmentConversationCameraDebugView, fragmentConversationConversationRecorderView,
          fragmentConversationDetailedVideoScrubber, fragmentConversationHeaderView,
          fragmentConversationInviteEditorView, fragmentConversationMediaPicker,
          fragmentConversationNoteCreator, fragmentConversationNotePlayer,
          fragmentConversationPalette, fragmentConversationPhotoClose,
          fragmentConversationPhotoPoloFullscreenPause, fragmentConversationPhotoPoloPlayer,
          fragmentConversationPlaybackAndControlsContainer, fragmentConversationPlaybackLive,
          fragmentConversationPlaybackProgress, fragmentConversationPrivacyOverlay,
          fragmentConversationPrivacyOverlayIsOn, fragmentConversationPrivacyOverlayUpArrow,
          fragmentConversationProgressFrame, fragmentConversationScratchpadView,
          fragmentConversationSecondsReplyPlayerView, fragmentConversationStorylineGotoEnd,
          fragmentConversationStubPlayer, fragmentConversationStubRecorder,
          fragmentConversationStubStoryline, fragmentConversationVideoReactionBackgroundOverlay,
          fragmentConversationVideoReactionOnboardingPrompt, fragmentConversationVideoReactionView,
          liveIconV1, liveIconV2, onboardingPromptAboveFirstMessage, onboardingPromptAboveMessages,
          onboardingPromptBelowHeader, onboardingPromptBelowRecordButton,
          rootNavigationRecorderPlayerView, secondsOptinPrompt, viewStorylineOverlay);
    }
    // Reached only through a break. For example, if every lookup up to
    // fragment_conversation_camera_debug_view succeeds and
    // fragment_conversation_conversation_recorder_view is absent, id still equals
    // R.id.fragment_conversation_conversation_recorder_view. getResourceName then returns the full
    // name in the form package:id/fragment_conversation_conversation_recorder_view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind is declared @NonNull, so it throws instead of returning null. No partial binding ever
    // leaves the method, and the views found before the miss are left as they were.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
