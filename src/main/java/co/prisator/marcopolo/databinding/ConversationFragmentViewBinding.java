/*
 * Holds typed references to the views that bind requires in the conversation_fragment_view layout,
 * whose root must be a CoordinatorLayout. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind. Both routes end in bind, which looks
 * up each required child id in a fixed sequence and calls the private constructor only after all
 * of them are found. Several ids point at included layouts, and for those bind wraps the found
 * view in that layout's own binding class, so their inner views are reached through a nested
 * binding rather than a direct field. An instance never changes after it is built, because every
 * field is final and assigned once. If any required view is absent, no instance is created and a
 * NullPointerException naming the missing id is thrown instead.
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

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * class. Apart from getRoot, the public final fields are the only way to reach the views, and the
 * constructor sets each of them once from the results of bind.
 */
public final class ConversationFragmentViewBinding implements ViewBinding {
  /**
   * The inflated layout root itself, exposed only through getRoot. It is not one of the looked-up
   * children: bind receives it as an argument and casts it instead of searching for it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout broadcastBottomSheetTipsContainer;

  @NonNull
  public final TextView broadcastIdeaIdleMarkerPrompt;

  @NonNull
  public final TextView broadcastIdeaMarkerPrompt;

  /**
   * Holds a nested binding, not a raw view. bind found the included root by id and passed it to
   * BroadcastPrivateMessagesRecorderBottomSheetPeekBinding.bind, so the inner views are reached
   * through this object's own fields.
   */
  @NonNull
  public final BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheet;

  /**
   * This field and the next share the BroadcastTipsViewBinding type but wrap two different
   * included views found under separate ids. They are therefore separate binding objects, and
   * changing views through one leaves the other untouched.
   */
  @NonNull
  public final BroadcastTipsViewBinding broadcastTipsView;

  @NonNull
  public final BroadcastTipsViewBinding conversationFragmentBroadcastIntroMessageGuideView;

  @NonNull
  public final ConversationFragmentRecordGuideViewBinding conversationFragmentRecordGuideView;

  @NonNull
  public final RelativeLayout conversationFragmentViewLayout;

  /**
   * bind only locates this ComposeView. Whatever it displays must be set on it by the code that
   * owns this binding.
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
   * Declared as plain View, so only the View API is available on it without a cast, and any view
   * class with this id satisfies bind.
   */
  @NonNull
  public final View fragmentConversationBroadcastRecordingScrim;

  @NonNull
  public final TextView fragmentConversationCameraDebugView;

  @NonNull
  public final RecorderControlsView fragmentConversationConversationRecorderView;

  /**
   * Another nested binding. The view found under fragment_conversation_detailed_video_scrubber is
   * wrapped by DetailedVideoScrubberBinding.bind before the constructor sees it.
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
   * Nested binding built from the view found under fragment_conversation_scratchpad_view, which
   * bind wraps with ScratchpadViewBinding.bind.
   */
  @NonNull
  public final ScratchpadViewBinding fragmentConversationScratchpadView;

  @NonNull
  public final SecondsReplyPlaybackView fragmentConversationSecondsReplyPlayerView;

  @NonNull
  public final ImageButton fragmentConversationStorylineGotoEnd;

  /**
   * Three FrameLayout fields in a row with nothing but the id to tell them apart. Assign them only
   * by matching id, because the compiler cannot catch a mix-up between them.
   */
  @NonNull
  public final FrameLayout fragmentConversationStubPlayer;

  @NonNull
  public final FrameLayout fragmentConversationStubRecorder;

  @NonNull
  public final FrameLayout fragmentConversationStubStoryline;

  @NonNull
  public final ConstraintLayout fragmentConversationVideoReactionBackgroundOverlay;

  @NonNull
  public final OnboardingPromptView fragmentConversationVideoReactionOnboardingPrompt;

  /**
   * Nested binding built by VideoReactionViewBinding.bind from the included root, found after the
   * two other video reaction views have been looked up.
   */
  @NonNull
  public final VideoReactionViewBinding fragmentConversationVideoReactionView;

  /**
   * liveIconV1 is a TextView and liveIconV2 is a LiveIconView. bind requires both, so removing
   * either id from the layout makes bind throw.
   */
  @NonNull
  public final TextView liveIconV1;

  @NonNull
  public final LiveIconView liveIconV2;

  /**
   * Four OnboardingPromptView fields plus fragmentConversationVideoReactionOnboardingPrompt share
   * one type. Each is tied to a distinct id only by the argument order in bind's final call.
   */
  @NonNull
  public final OnboardingPromptView onboardingPromptAboveFirstMessage;

  @NonNull
  public final OnboardingPromptView onboardingPromptAboveMessages;

  @NonNull
  public final OnboardingPromptView onboardingPromptBelowHeader;

  @NonNull
  public final OnboardingPromptView onboardingPromptBelowRecordButton;

  /**
   * Nested binding produced by SecondsOptinPromptViewBinding.bind from the last view that bind
   * looks up.
   */
  @NonNull
  public final SecondsOptinPromptViewBinding secondsOptinPrompt;

  /**
   * Private, so bind is the only way to build an instance, which keeps the non-null guarantee on
   * every field. The parameter order follows the field declaration order and must stay in step
   * with the call at the end of bind. Many parameters share a type, such as TextView, FrameLayout,
   * ImageButton and OnboardingPromptView, so swapped arguments would still compile and silently
   * bind the wrong view.
   */
  private ConversationFragmentViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout broadcastBottomSheetTipsContainer,
      @NonNull TextView broadcastIdeaIdleMarkerPrompt, @NonNull TextView broadcastIdeaMarkerPrompt,
      @NonNull BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheet,
      @NonNull BroadcastTipsViewBinding broadcastTipsView,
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
      @NonNull SecondsOptinPromptViewBinding secondsOptinPrompt) {
    // Plain assignments with no checks, relying on bind having already confirmed every argument is
    // present.
    this.rootView = rootView;
    this.broadcastBottomSheetTipsContainer = broadcastBottomSheetTipsContainer;
    this.broadcastIdeaIdleMarkerPrompt = broadcastIdeaIdleMarkerPrompt;
    this.broadcastIdeaMarkerPrompt = broadcastIdeaMarkerPrompt;
    this.broadcastPrivateMessagesRecorderBottomSheet = broadcastPrivateMessagesRecorderBottomSheet;
    this.broadcastTipsView = broadcastTipsView;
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
    this.secondsOptinPrompt = secondsOptinPrompt;
  }

  /**
   * Narrows the View return type that ViewBinding declares to CoordinatorLayout, so callers get
   * the concrete root type without a cast. When inflate ran with attachToParent true, this is the
   * inflated layout root, not the parent it was added to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no container from which to build LayoutParams for
   * the root's XML layout attributes. The caller must attach getRoot somewhere and supply params
   * itself.
   */
  @NonNull
  public static ConversationFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attachToRoot. The parent is used only to build the root's
    // LayoutParams, and inflate then returns the new layout root rather than the parent, which is
    // what bind needs in order to cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.conversation_fragment_view, parent, false);
    // Attachment is done by hand after inflation, so when attachToParent is true, parent must be
    // non-null or addView is called on null. The root is added before bind runs, which means a
    // bind failure leaves the new tree already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the freshly inflated tree, so a layout lacking any required id makes inflate
    // throw rather than return.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout, such as one a Fragment inflated itself. Each
   * required id is looked up in turn with ViewBindings.findChildViewById, which searches below
   * rootView. The first null result abandons the whole attempt, so a partial binding is never
   * returned. rootView must itself be a CoordinatorLayout, or the final cast throws
   * ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ConversationFragmentViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block and overwritten before every lookup, so on a break
    // it still holds the id that was just found missing. Each break missingId jumps past the
    // return to the single throw after the block, so every lookup shares one failure path.
    missingId: {
      // Worked case: if this first lookup returns null, id still equals
      // R.id.broadcast_bottom_sheet_tips_container at the break. Nothing else is searched, and the
      // exception message ends with that id's resource name.
      id = R.id.broadcast_bottom_sheet_tips_container;
      FrameLayout broadcastBottomSheetTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastBottomSheetTipsContainer == null) {
        break missingId;
      }

      // Lookups run strictly in this sequence. If both broadcast_idea_idle_marker_prompt and
      // broadcast_idea_marker_prompt were missing, only the first would be reported, so supplying
      // one may reveal the next on the following run.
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

      // For an included layout, the found view is null-checked like any other and only then handed
      // to the nested binding's bind. That nested call runs before any later id is searched, and
      // nothing here catches, so an exception it throws leaves this method directly instead of
      // producing the missingId message.
      id = R.id.broadcast_private_messages_recorder_bottom_sheet;
      View broadcastPrivateMessagesRecorderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPrivateMessagesRecorderBottomSheet == null) {
        break missingId;
      }
      // The raw View local is not used again. Only the nested binding object is passed to the
      // constructor, so the field exposes the included views through that binding.
      BroadcastPrivateMessagesRecorderBottomSheetPeekBinding binding_broadcastPrivateMessagesRecorderBottomSheet = BroadcastPrivateMessagesRecorderBottomSheetPeekBinding.bind(broadcastPrivateMessagesRecorderBottomSheet);

      id = R.id.broadcast_tips_view;
      View broadcastTipsView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTipsView == null) {
        break missingId;
      }
      // This call and the one for the intro message guide view both use
      // BroadcastTipsViewBinding.bind, giving two independent objects over two different subtrees.
      BroadcastTipsViewBinding binding_broadcastTipsView = BroadcastTipsViewBinding.bind(broadcastTipsView);

      id = R.id.conversation_fragment_broadcast_intro_message_guide_view;
      View conversationFragmentBroadcastIntroMessageGuideView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentBroadcastIntroMessageGuideView == null) {
        break missingId;
      }
      BroadcastTipsViewBinding binding_conversationFragmentBroadcastIntroMessageGuideView = BroadcastTipsViewBinding.bind(conversationFragmentBroadcastIntroMessageGuideView);

      id = R.id.conversation_fragment_record_guide_view;
      View conversationFragmentRecordGuideView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentRecordGuideView == null) {
        break missingId;
      }
      ConversationFragmentRecordGuideViewBinding binding_conversationFragmentRecordGuideView = ConversationFragmentRecordGuideViewBinding.bind(conversationFragmentRecordGuideView);

      id = R.id.conversation_fragment_view_layout;
      // Each typed local depends on the generic return of findChildViewById being cast to the
      // declared type on assignment. If the view with this id is of another class, a
      // ClassCastException is thrown here instead of the missing-view NullPointerException.
      RelativeLayout conversationFragmentViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentViewLayout == null) {
        break missingId;
      }

      id = R.id.deleted_account_compose_view;
      ComposeView deletedAccountComposeView = ViewBindings.findChildViewById(rootView, id);
      if (deletedAccountComposeView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_broadcast_idle;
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
      // Kept as plain View, so this lookup only checks that the id exists and places no
      // requirement on the view's class.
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
      View fragmentConversationDetailedVideoScrubber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationDetailedVideoScrubber == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the header view lookup, in step
      // with the sequence used for every include.
      DetailedVideoScrubberBinding binding_fragmentConversationDetailedVideoScrubber = DetailedVideoScrubberBinding.bind(fragmentConversationDetailedVideoScrubber);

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
      View fragmentConversationScratchpadView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationScratchpadView == null) {
        break missingId;
      }
      // Same include pattern: check the include root for null, then wrap it in
      // ScratchpadViewBinding. The raw View is not passed to the constructor.
      ScratchpadViewBinding binding_fragmentConversationScratchpadView = ScratchpadViewBinding.bind(fragmentConversationScratchpadView);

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
      View fragmentConversationVideoReactionView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationVideoReactionView == null) {
        break missingId;
      }
      // After this wrap, only plain lookups and one final include remain before the constructor
      // call.
      VideoReactionViewBinding binding_fragmentConversationVideoReactionView = VideoReactionViewBinding.bind(fragmentConversationVideoReactionView);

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

      // Four OnboardingPromptView lookups in a row. Because they share a type, pairing the wrong
      // id with a local would still compile and simply bind the wrong prompt to a field.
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

      // Last required lookup. Reaching its nested bind means every earlier id in the sequence has
      // been found.
      id = R.id.seconds_optin_prompt;
      View secondsOptinPrompt = ViewBindings.findChildViewById(rootView, id);
      if (secondsOptinPrompt == null) {
        break missingId;
      }
      SecondsOptinPromptViewBinding binding_secondsOptinPrompt = SecondsOptinPromptViewBinding.bind(secondsOptinPrompt);

      // Reached only when every lookup succeeded. The cast is the only check on rootView's own
      // type. The arguments must follow the constructor's parameter order exactly, with the
      // wrapped binding_ locals in place of the raw include views.
      return new ConversationFragmentViewBinding((CoordinatorLayout) rootView,
          broadcastBottomSheetTipsContainer, broadcastIdeaIdleMarkerPrompt, broadcastIdeaMarkerPrompt,
          binding_broadcastPrivateMessagesRecorderBottomSheet, binding_broadcastTipsView,
          binding_conversationFragmentBroadcastIntroMessageGuideView,
          binding_conversationFragmentRecordGuideView, conversationFragmentViewLayout,
          deletedAccountComposeView, fragmentConversationBroadcastIdle,
          fragmentConversationBroadcastInvitedMessageLayout,
          fragmentConversationBroadcastInvitedMessageView, fragmentConversationBroadcastRecordingScrim,
          fragmentConversationCameraDebugView, fragmentConversationConversationRecorderView,
          binding_fragmentConversationDetailedVideoScrubber, fragmentConversationHeaderView,
          fragmentConversationInviteEditorView, fragmentConversationMediaPicker,
          fragmentConversationNoteCreator, fragmentConversationNotePlayer, fragmentConversationPalette,
          fragmentConversationPhotoClose, fragmentConversationPhotoPoloFullscreenPause,
          fragmentConversationPhotoPoloPlayer, fragmentConversationPlaybackAndControlsContainer,
          fragmentConversationPlaybackLive, fragmentConversationPlaybackProgress,
          fragmentConversationPrivacyOverlay, fragmentConversationPrivacyOverlayIsOn,
          fragmentConversationPrivacyOverlayUpArrow, fragmentConversationProgressFrame,
          binding_fragmentConversationScratchpadView, fragmentConversationSecondsReplyPlayerView,
          fragmentConversationStorylineGotoEnd, fragmentConversationStubPlayer,
          fragmentConversationStubRecorder, fragmentConversationStubStoryline,
          fragmentConversationVideoReactionBackgroundOverlay,
          fragmentConversationVideoReactionOnboardingPrompt,
          binding_fragmentConversationVideoReactionView, liveIconV1, liveIconV2,
          onboardingPromptAboveFirstMessage, onboardingPromptAboveMessages,
          onboardingPromptBelowHeader, onboardingPromptBelowRecordButton,
          binding_secondsOptinPrompt);
    }
    // Reached only through a break, so id names the resource that was not found. getResourceName
    // turns the integer into the full package:type/entry name, which reads better in a crash log
    // than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate methods declare no throws
    // clause. A caller that must tolerate a tree without these views has to catch it explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
