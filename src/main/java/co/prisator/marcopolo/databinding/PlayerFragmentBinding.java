/*
 * Binds the views of the player_fragment layout to typed, final fields, so callers can reach each
 * child without doing their own id lookups. Both inflate overloads build the view tree from
 * R.layout.player_fragment and hand its root to bind. bind looks up 52 child ids one after another
 * under that root. It calls the private constructor only when every lookup has succeeded, so an
 * instance either holds a non-null reference in every field or is never created. The first missing
 * id instead ends in a NullPointerException that names that id, and getRoot later returns the same
 * root view that bind received, cast to ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.conversationscreen.transcripts.ui.TranscriptPanelView;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.reactions.SendReactionsView;
import co.prisator.marcopolo.ui.screens.conversation.reactions.VideoReactionsListView;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.player.PlaybackSpeedStepperView;
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView;
import co.prisator.marcopolo.ui.widgets.BlurringView;
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout;
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;
import co.prisator.marcopolo.ui.widgets.recorder.AudioOnlyOverlayView;

/**
 * Implements ViewBinding by storing the root and returning it from getRoot; the class is final and
 * its constructor private, so within this code instances come only from bind, called directly or
 * through either inflate overload.
 */
public final class PlayerFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to ConstraintLayout before storing it
   * here, so a root of any other class fails with ClassCastException, and only after all 52 child
   * lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView: bind accepts any TextView or subclass found at R.id.bookmark_button, while
   * a view of an unrelated class makes the generic lookup's implicit cast throw
   * ClassCastException.
   */
  @NonNull
  public final TextView bookmarkButton;

  @NonNull
  public final ProgressBar bookmarkLoadingIndicator;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by id like the other children; its
   * visibility is applied by the enclosing ConstraintLayout to the views the Group references in
   * the layout.
   */
  @NonNull
  public final Group pausedUpsellVisibilityGroup;

  @NonNull
  public final Button playerFragmentActionButton;

  @NonNull
  public final LinearLayout playerFragmentActionContainer;

  @NonNull
  public final AudioOnlyOverlayView playerFragmentAudioOnlyMessageOverlay;

  @NonNull
  public final BlurringView playerFragmentBufferingBackgroundBlur;

  @NonNull
  public final ImageView playerFragmentBufferingBackgroundSnapshot;

  /**
   * Held only as a plain View, so any view class placed at this id satisfies bind, and callers get
   * just the View API unless they cast.
   */
  @NonNull
  public final View playerFragmentBufferingOverlayBackground;

  /**
   * Another Group, so changing its visibility affects the views it references rather than a single
   * widget.
   */
  @NonNull
  public final Group playerFragmentBufferingOverlayVisibilityGroup;

  @NonNull
  public final SmileyProgressView playerFragmentBufferingSpinner;

  @NonNull
  public final TextView playerFragmentBufferingTextView;

  @NonNull
  public final TextView playerFragmentDescriptionText;

  @NonNull
  public final ImageButton playerFragmentFastForwardLocked;

  @NonNull
  public final PlaybackSpeedStepperView playerFragmentFastForwardStepper;

  /**
   * A ConstraintLayout nested inside the root; it is a separate object from rootView even though
   * both fields share this type.
   */
  @NonNull
  public final ConstraintLayout playerFragmentFastForwardStepperLayout;

  @NonNull
  public final FrameLayout playerFragmentFastForwardWrapper;

  @NonNull
  public final LinearLayout playerFragmentFooterControls;

  @NonNull
  public final ImageButton playerFragmentForward10;

  @NonNull
  public final ImageView playerFragmentForward10Feedback;

  @NonNull
  public final LinearLayout playerFragmentMessageInfoLayout;

  @NonNull
  public final View playerFragmentMessageInfoScrim;

  @NonNull
  public final ImageButton playerFragmentMuteToggle;

  @NonNull
  public final View playerFragmentPausedControlsBackground;

  /**
   * Both this field and the next have the class MarcoPoloPlusButton but separate ids, so each must
   * be present on its own for bind to succeed.
   */
  @NonNull
  public final MarcoPoloPlusButton playerFragmentPausedUpsellButton;

  @NonNull
  public final MarcoPoloPlusButton playerFragmentPausedUpsellButtonParity;

  @NonNull
  public final LinearLayout playerFragmentPausedUpsellCard;

  @NonNull
  public final TextView playerFragmentPausedUpsellMsg;

  @NonNull
  public final TextView playerFragmentPausedUpsellMsgParity;

  @NonNull
  public final ImageView playerFragmentPonyIndicator;

  @NonNull
  public final SendReactionsView playerFragmentReactions;

  @NonNull
  public final ImageButton playerFragmentResumePlayback;

  @NonNull
  public final ImageButton playerFragmentRewind5;

  @NonNull
  public final ImageView playerFragmentRewind5Feedback;

  @NonNull
  public final View playerFragmentScrim;

  @NonNull
  public final ImageButton playerFragmentSkipAhead;

  @NonNull
  public final ImageButton playerFragmentSkipBack;

  @NonNull
  public final TextView playerFragmentSubjectText;

  @NonNull
  public final View playerFragmentSurfaceViewCover;

  @NonNull
  public final TranscriptPanelView playerFragmentTranscriptionPanel;

  /**
   * A third Group; like the other two, bind only checks that the Group view exists, not the views
   * it references.
   */
  @NonNull
  public final Group playerFragmentV2PausedControls;

  @NonNull
  public final TextView playerFragmentV2ReminderText;

  @NonNull
  public final ImageButton playerFragmentVideoReactionDelete;

  @NonNull
  public final SimplePlayerView playerFragmentVideoReactionPlayer;

  @NonNull
  public final View playerFragmentVideoReactionPlayerBackgroundOverlay;

  @NonNull
  public final CircleProgressFrameLayout playerFragmentVideoReactionPlayerContainer;

  @NonNull
  public final ImageButton playerFragmentVideoReactionReply;

  @NonNull
  public final VideoReactionsListView playerFragmentVideoReactions;

  /**
   * This field and the next have ids that differ only by the trailing 2 and have unrelated
   * declared types, ConstraintLayout and FrameLayout; swapping the two ids in the layout would
   * make bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout playerFragmentVideoReactionsContainer;

  @NonNull
  public final FrameLayout playerFragmentVideoReactionsContainer2;

  @NonNull
  public final OnboardingPromptView reactionsOnboardingPrompt;

  @NonNull
  public final View videoReactionOverlay;

  /**
   * Takes the root and the 52 children in the same order as the field declarations and stores each
   * as given; it checks nothing itself and relies on bind having already rejected every null
   * lookup.
   */
  private PlayerFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookmarkButton,
      @NonNull ProgressBar bookmarkLoadingIndicator, @NonNull Group pausedUpsellVisibilityGroup,
      @NonNull Button playerFragmentActionButton,
      @NonNull LinearLayout playerFragmentActionContainer,
      @NonNull AudioOnlyOverlayView playerFragmentAudioOnlyMessageOverlay,
      @NonNull BlurringView playerFragmentBufferingBackgroundBlur,
      @NonNull ImageView playerFragmentBufferingBackgroundSnapshot,
      @NonNull View playerFragmentBufferingOverlayBackground,
      @NonNull Group playerFragmentBufferingOverlayVisibilityGroup,
      @NonNull SmileyProgressView playerFragmentBufferingSpinner,
      @NonNull TextView playerFragmentBufferingTextView,
      @NonNull TextView playerFragmentDescriptionText,
      @NonNull ImageButton playerFragmentFastForwardLocked,
      @NonNull PlaybackSpeedStepperView playerFragmentFastForwardStepper,
      @NonNull ConstraintLayout playerFragmentFastForwardStepperLayout,
      @NonNull FrameLayout playerFragmentFastForwardWrapper,
      @NonNull LinearLayout playerFragmentFooterControls,
      @NonNull ImageButton playerFragmentForward10,
      @NonNull ImageView playerFragmentForward10Feedback,
      @NonNull LinearLayout playerFragmentMessageInfoLayout,
      @NonNull View playerFragmentMessageInfoScrim,
      @NonNull ImageButton playerFragmentMuteToggle,
      @NonNull View playerFragmentPausedControlsBackground,
      @NonNull MarcoPoloPlusButton playerFragmentPausedUpsellButton,
      @NonNull MarcoPoloPlusButton playerFragmentPausedUpsellButtonParity,
      @NonNull LinearLayout playerFragmentPausedUpsellCard,
      @NonNull TextView playerFragmentPausedUpsellMsg,
      @NonNull TextView playerFragmentPausedUpsellMsgParity,
      @NonNull ImageView playerFragmentPonyIndicator,
      @NonNull SendReactionsView playerFragmentReactions,
      @NonNull ImageButton playerFragmentResumePlayback,
      @NonNull ImageButton playerFragmentRewind5,
      @NonNull ImageView playerFragmentRewind5Feedback, @NonNull View playerFragmentScrim,
      @NonNull ImageButton playerFragmentSkipAhead, @NonNull ImageButton playerFragmentSkipBack,
      @NonNull TextView playerFragmentSubjectText, @NonNull View playerFragmentSurfaceViewCover,
      @NonNull TranscriptPanelView playerFragmentTranscriptionPanel,
      @NonNull Group playerFragmentV2PausedControls, @NonNull TextView playerFragmentV2ReminderText,
      @NonNull ImageButton playerFragmentVideoReactionDelete,
      @NonNull SimplePlayerView playerFragmentVideoReactionPlayer,
      @NonNull View playerFragmentVideoReactionPlayerBackgroundOverlay,
      @NonNull CircleProgressFrameLayout playerFragmentVideoReactionPlayerContainer,
      @NonNull ImageButton playerFragmentVideoReactionReply,
      @NonNull VideoReactionsListView playerFragmentVideoReactions,
      @NonNull ConstraintLayout playerFragmentVideoReactionsContainer,
      @NonNull FrameLayout playerFragmentVideoReactionsContainer2,
      @NonNull OnboardingPromptView reactionsOnboardingPrompt, @NonNull View videoReactionOverlay) {
    // Every field is final, so these references stay fixed for the binding's lifetime; binding a
    // different view tree needs a new instance from bind.
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.bookmarkLoadingIndicator = bookmarkLoadingIndicator;
    this.pausedUpsellVisibilityGroup = pausedUpsellVisibilityGroup;
    this.playerFragmentActionButton = playerFragmentActionButton;
    this.playerFragmentActionContainer = playerFragmentActionContainer;
    this.playerFragmentAudioOnlyMessageOverlay = playerFragmentAudioOnlyMessageOverlay;
    this.playerFragmentBufferingBackgroundBlur = playerFragmentBufferingBackgroundBlur;
    this.playerFragmentBufferingBackgroundSnapshot = playerFragmentBufferingBackgroundSnapshot;
    this.playerFragmentBufferingOverlayBackground = playerFragmentBufferingOverlayBackground;
    this.playerFragmentBufferingOverlayVisibilityGroup = playerFragmentBufferingOverlayVisibilityGroup;
    this.playerFragmentBufferingSpinner = playerFragmentBufferingSpinner;
    this.playerFragmentBufferingTextView = playerFragmentBufferingTextView;
    this.playerFragmentDescriptionText = playerFragmentDescriptionText;
    this.playerFragmentFastForwardLocked = playerFragmentFastForwardLocked;
    this.playerFragmentFastForwardStepper = playerFragmentFastForwardStepper;
    this.playerFragmentFastForwardStepperLayout = playerFragmentFastForwardStepperLayout;
    this.playerFragmentFastForwardWrapper = playerFragmentFastForwardWrapper;
    this.playerFragmentFooterControls = playerFragmentFooterControls;
    this.playerFragmentForward10 = playerFragmentForward10;
    this.playerFragmentForward10Feedback = playerFragmentForward10Feedback;
    this.playerFragmentMessageInfoLayout = playerFragmentMessageInfoLayout;
    this.playerFragmentMessageInfoScrim = playerFragmentMessageInfoScrim;
    this.playerFragmentMuteToggle = playerFragmentMuteToggle;
    this.playerFragmentPausedControlsBackground = playerFragmentPausedControlsBackground;
    this.playerFragmentPausedUpsellButton = playerFragmentPausedUpsellButton;
    this.playerFragmentPausedUpsellButtonParity = playerFragmentPausedUpsellButtonParity;
    this.playerFragmentPausedUpsellCard = playerFragmentPausedUpsellCard;
    this.playerFragmentPausedUpsellMsg = playerFragmentPausedUpsellMsg;
    this.playerFragmentPausedUpsellMsgParity = playerFragmentPausedUpsellMsgParity;
    this.playerFragmentPonyIndicator = playerFragmentPonyIndicator;
    this.playerFragmentReactions = playerFragmentReactions;
    this.playerFragmentResumePlayback = playerFragmentResumePlayback;
    this.playerFragmentRewind5 = playerFragmentRewind5;
    this.playerFragmentRewind5Feedback = playerFragmentRewind5Feedback;
    this.playerFragmentScrim = playerFragmentScrim;
    this.playerFragmentSkipAhead = playerFragmentSkipAhead;
    this.playerFragmentSkipBack = playerFragmentSkipBack;
    this.playerFragmentSubjectText = playerFragmentSubjectText;
    this.playerFragmentSurfaceViewCover = playerFragmentSurfaceViewCover;
    this.playerFragmentTranscriptionPanel = playerFragmentTranscriptionPanel;
    this.playerFragmentV2PausedControls = playerFragmentV2PausedControls;
    this.playerFragmentV2ReminderText = playerFragmentV2ReminderText;
    this.playerFragmentVideoReactionDelete = playerFragmentVideoReactionDelete;
    this.playerFragmentVideoReactionPlayer = playerFragmentVideoReactionPlayer;
    this.playerFragmentVideoReactionPlayerBackgroundOverlay = playerFragmentVideoReactionPlayerBackgroundOverlay;
    this.playerFragmentVideoReactionPlayerContainer = playerFragmentVideoReactionPlayerContainer;
    this.playerFragmentVideoReactionReply = playerFragmentVideoReactionReply;
    this.playerFragmentVideoReactions = playerFragmentVideoReactions;
    this.playerFragmentVideoReactionsContainer = playerFragmentVideoReactionsContainer;
    this.playerFragmentVideoReactionsContainer2 = playerFragmentVideoReactionsContainer2;
    this.reactionsOnboardingPrompt = reactionsOnboardingPrompt;
    this.videoReactionOverlay = videoReactionOverlay;
  }

  /**
   * Returns the root stored at construction; the return type narrows ViewBinding's View to
   * ConstraintLayout, so callers need no cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false, so the attach
    // branch there is never taken from this overload and the root stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it directly.
   */
  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. A non-null
    // parent still supplies LayoutParams for the root, and the returned view is the layout's own
    // root rather than the parent, which is what bind has to receive.
    View root = inflater.inflate(R.layout.player_fragment, parent, false);
    // Attaching is done here after inflation instead; with parent null and attachToParent true,
    // the next line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that is already built, not only one from inflate; rootView must be a
   * ConstraintLayout whose tree holds all 52 ids, and the fields then refer to views in that same
   * tree.
   */
  @NonNull
  public static PlayerFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // id is declared outside the labeled block so it stays in scope after a break; each step
    // assigns it before its lookup, which is what makes the exception message below name the right
    // view.
    missingId: {
      // Lookups run in the fixed order of the field list, and only the first absent id in that
      // order is reported; with both bookmark_loading_indicator and video_reaction_overlay
      // missing, the message names bookmark_loading_indicator only.
      id = R.id.bookmark_button;
      // findChildViewById is generic in its return type, so its result is implicitly cast to
      // TextView at this assignment; it returns null when the id is not found, and a view of
      // another class throws ClassCastException here before the null check is reached.
      TextView bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        // break leaves the whole labeled block at once, skipping every later lookup and the
        // constructor call.
        break missingId;
      }

      // If this is the first id that is absent, id equals R.id.bookmark_loading_indicator at the
      // break and the thrown message reads "Missing required view with ID:
      // co.prisator.marcopolo:id/bookmark_loading_indicator".
      id = R.id.bookmark_loading_indicator;
      ProgressBar bookmarkLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.paused_upsell_visibility_group;
      // The Group lookup succeeds as soon as the Group view is found; the views it references are
      // confirmed present only by their own lookups in this block.
      Group pausedUpsellVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (pausedUpsellVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.player_fragment_action_button;
      Button playerFragmentActionButton = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentActionButton == null) {
        break missingId;
      }

      id = R.id.player_fragment_action_container;
      LinearLayout playerFragmentActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentActionContainer == null) {
        break missingId;
      }

      id = R.id.player_fragment_audio_only_message_overlay;
      AudioOnlyOverlayView playerFragmentAudioOnlyMessageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentAudioOnlyMessageOverlay == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_background_blur;
      BlurringView playerFragmentBufferingBackgroundBlur = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingBackgroundBlur == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_background_snapshot;
      ImageView playerFragmentBufferingBackgroundSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingBackgroundSnapshot == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_overlay_background;
      // The declared type is plain View, so this step can fail only by returning null, never
      // through a class mismatch.
      View playerFragmentBufferingOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingOverlayBackground == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_overlay_visibility_group;
      Group playerFragmentBufferingOverlayVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingOverlayVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_spinner;
      SmileyProgressView playerFragmentBufferingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingSpinner == null) {
        break missingId;
      }

      id = R.id.player_fragment_buffering_text_view;
      TextView playerFragmentBufferingTextView = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentBufferingTextView == null) {
        break missingId;
      }

      id = R.id.player_fragment_description_text;
      TextView playerFragmentDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentDescriptionText == null) {
        break missingId;
      }

      id = R.id.player_fragment_fast_forward_locked;
      ImageButton playerFragmentFastForwardLocked = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentFastForwardLocked == null) {
        break missingId;
      }

      id = R.id.player_fragment_fast_forward_stepper;
      PlaybackSpeedStepperView playerFragmentFastForwardStepper = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentFastForwardStepper == null) {
        break missingId;
      }

      id = R.id.player_fragment_fast_forward_stepper_layout;
      // This nested ConstraintLayout is looked up like any other child; it is distinct from the
      // root, which is cast separately only when the binding is constructed.
      ConstraintLayout playerFragmentFastForwardStepperLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentFastForwardStepperLayout == null) {
        break missingId;
      }

      id = R.id.player_fragment_fast_forward_wrapper;
      FrameLayout playerFragmentFastForwardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentFastForwardWrapper == null) {
        break missingId;
      }

      id = R.id.player_fragment_footer_controls;
      LinearLayout playerFragmentFooterControls = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentFooterControls == null) {
        break missingId;
      }

      id = R.id.player_fragment_forward_10;
      ImageButton playerFragmentForward10 = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentForward10 == null) {
        break missingId;
      }

      id = R.id.player_fragment_forward_10_feedback;
      ImageView playerFragmentForward10Feedback = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentForward10Feedback == null) {
        break missingId;
      }

      id = R.id.player_fragment_message_info_layout;
      LinearLayout playerFragmentMessageInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentMessageInfoLayout == null) {
        break missingId;
      }

      id = R.id.player_fragment_message_info_scrim;
      View playerFragmentMessageInfoScrim = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentMessageInfoScrim == null) {
        break missingId;
      }

      id = R.id.player_fragment_mute_toggle;
      ImageButton playerFragmentMuteToggle = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentMuteToggle == null) {
        break missingId;
      }

      id = R.id.player_fragment_paused_controls_background;
      View playerFragmentPausedControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPausedControlsBackground == null) {
        break missingId;
      }

      id = R.id.player_fragment_paused_upsell_button;
      MarcoPoloPlusButton playerFragmentPausedUpsellButton = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPausedUpsellButton == null) {
        break missingId;
      }

      id = R.id.player_fragment_paused_upsell_button_parity;
      // Same class as the previous lookup but a different id, so one button cannot stand in for
      // the other; either one missing stops bind.
      MarcoPoloPlusButton playerFragmentPausedUpsellButtonParity = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPausedUpsellButtonParity == null) {
        break missingId;
      }

      id = R.id.player_fragment_paused_upsell_card;
      LinearLayout playerFragmentPausedUpsellCard = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPausedUpsellCard == null) {
        break missingId;
      }

      id = R.id.player_fragment_paused_upsell_msg;
      TextView playerFragmentPausedUpsellMsg = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPausedUpsellMsg == null) {
        break missingId;
      }

      id = R.id.player_fragment_paused_upsell_msg_parity;
      TextView playerFragmentPausedUpsellMsgParity = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPausedUpsellMsgParity == null) {
        break missingId;
      }

      id = R.id.player_fragment_pony_indicator;
      ImageView playerFragmentPonyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentPonyIndicator == null) {
        break missingId;
      }

      id = R.id.player_fragment_reactions;
      SendReactionsView playerFragmentReactions = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentReactions == null) {
        break missingId;
      }

      id = R.id.player_fragment_resume_playback;
      ImageButton playerFragmentResumePlayback = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentResumePlayback == null) {
        break missingId;
      }

      id = R.id.player_fragment_rewind_5;
      ImageButton playerFragmentRewind5 = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentRewind5 == null) {
        break missingId;
      }

      id = R.id.player_fragment_rewind_5_feedback;
      ImageView playerFragmentRewind5Feedback = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentRewind5Feedback == null) {
        break missingId;
      }

      id = R.id.player_fragment_scrim;
      View playerFragmentScrim = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentScrim == null) {
        break missingId;
      }

      id = R.id.player_fragment_skip_ahead;
      ImageButton playerFragmentSkipAhead = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentSkipAhead == null) {
        break missingId;
      }

      id = R.id.player_fragment_skip_back;
      ImageButton playerFragmentSkipBack = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentSkipBack == null) {
        break missingId;
      }

      id = R.id.player_fragment_subject_text;
      TextView playerFragmentSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentSubjectText == null) {
        break missingId;
      }

      id = R.id.player_fragment_surface_view_cover;
      View playerFragmentSurfaceViewCover = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentSurfaceViewCover == null) {
        break missingId;
      }

      id = R.id.player_fragment_transcription_panel;
      // The declared class comes from the co.prisator.conversationscreen package rather than this
      // app's ui packages, but the lookup and null check handle it the same way as every other
      // child.
      TranscriptPanelView playerFragmentTranscriptionPanel = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentTranscriptionPanel == null) {
        break missingId;
      }

      id = R.id.player_fragment_v2_paused_controls;
      Group playerFragmentV2PausedControls = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentV2PausedControls == null) {
        break missingId;
      }

      id = R.id.player_fragment_v2_reminder_text;
      TextView playerFragmentV2ReminderText = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentV2ReminderText == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reaction_delete;
      ImageButton playerFragmentVideoReactionDelete = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactionDelete == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reaction_player;
      SimplePlayerView playerFragmentVideoReactionPlayer = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactionPlayer == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reaction_player_background_overlay;
      View playerFragmentVideoReactionPlayerBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactionPlayerBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reaction_player_container;
      CircleProgressFrameLayout playerFragmentVideoReactionPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactionPlayerContainer == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reaction_reply;
      ImageButton playerFragmentVideoReactionReply = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactionReply == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reactions;
      VideoReactionsListView playerFragmentVideoReactions = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactions == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reactions_container;
      ConstraintLayout playerFragmentVideoReactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactionsContainer == null) {
        break missingId;
      }

      id = R.id.player_fragment_video_reactions_container2;
      // Looked up separately from video_reactions_container above; because the two declared types
      // are unrelated, finding the wrong one of the pair here would throw ClassCastException
      // rather than return null.
      FrameLayout playerFragmentVideoReactionsContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVideoReactionsContainer2 == null) {
        break missingId;
      }

      id = R.id.reactions_onboarding_prompt;
      OnboardingPromptView reactionsOnboardingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (reactionsOnboardingPrompt == null) {
        break missingId;
      }

      // Last lookup. Control reaches the constructor only when this one also succeeds, so a partly
      // filled binding is never returned.
      id = R.id.video_reaction_overlay;
      View videoReactionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionOverlay == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every child lookup, so a root that is not a
      // ConstraintLayout raises ClassCastException instead of the missing-view exception. The
      // arguments follow the constructor's parameter order, which matches the field order.
      return new PlayerFragmentBinding((ConstraintLayout) rootView, bookmarkButton,
          bookmarkLoadingIndicator, pausedUpsellVisibilityGroup, playerFragmentActionButton,
          playerFragmentActionContainer, playerFragmentAudioOnlyMessageOverlay,
          playerFragmentBufferingBackgroundBlur, playerFragmentBufferingBackgroundSnapshot,
          playerFragmentBufferingOverlayBackground, playerFragmentBufferingOverlayVisibilityGroup,
          playerFragmentBufferingSpinner, playerFragmentBufferingTextView,
          playerFragmentDescriptionText, playerFragmentFastForwardLocked,
          playerFragmentFastForwardStepper, playerFragmentFastForwardStepperLayout,
          playerFragmentFastForwardWrapper, playerFragmentFooterControls, playerFragmentForward10,
          playerFragmentForward10Feedback, playerFragmentMessageInfoLayout,
          playerFragmentMessageInfoScrim, playerFragmentMuteToggle,
          playerFragmentPausedControlsBackground, playerFragmentPausedUpsellButton,
          playerFragmentPausedUpsellButtonParity, playerFragmentPausedUpsellCard,
          playerFragmentPausedUpsellMsg, playerFragmentPausedUpsellMsgParity,
          playerFragmentPonyIndicator, playerFragmentReactions, playerFragmentResumePlayback,
          playerFragmentRewind5, playerFragmentRewind5Feedback, playerFragmentScrim,
          playerFragmentSkipAhead, playerFragmentSkipBack, playerFragmentSubjectText,
          playerFragmentSurfaceViewCover, playerFragmentTranscriptionPanel,
          playerFragmentV2PausedControls, playerFragmentV2ReminderText,
          playerFragmentVideoReactionDelete, playerFragmentVideoReactionPlayer,
          playerFragmentVideoReactionPlayerBackgroundOverlay,
          playerFragmentVideoReactionPlayerContainer, playerFragmentVideoReactionReply,
          playerFragmentVideoReactions, playerFragmentVideoReactionsContainer,
          playerFragmentVideoReactionsContainer2, reactionsOnboardingPrompt, videoReactionOverlay);
    }
    // This point is reached only through a break, with id still holding the lookup that failed.
    // getResourceName returns the "package:type/entry" form, for example
    // "co.prisator.marcopolo:id/bookmark_button" when the first lookup misses.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads declare no throws
    // clause and callers are not forced to catch it; inflate lets it pass straight through to its
    // own caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
