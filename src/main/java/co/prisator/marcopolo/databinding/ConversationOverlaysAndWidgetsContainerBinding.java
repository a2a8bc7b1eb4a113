/*
 * Binds the overlays and widgets of the conversation_overlays_and_widgets_container layout, whose
 * views are added into a caller-supplied parent. inflate attaches the layout to parent and binds
 * parent, so getRoot returns that container. bind looks up eleven plain views and two included
 * sub-layouts in a fixed order; each sub-layout view is handed to its own binding class, and this
 * binding keeps the result of that call instead of the view. The first id not found ends binding
 * with a NullPointerException that names it.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorView;
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastIdleView;
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class ConversationOverlaysAndWidgetsContainerBinding implements ViewBinding {
  /**
   * Set to whatever view bind received; after inflate this is the caller's parent, not a view
   * owned by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ComposeView deletedAccountComposeView;

  @NonNull
  public final BroadcastIdleView fragmentConversationBroadcastIdle;

  @NonNull
  public final FrameLayout fragmentConversationBroadcastInvitedMessageLayout;

  @NonNull
  public final VideoImageView fragmentConversationBroadcastInvitedMessageView;

  @NonNull
  public final View fragmentConversationBroadcastRecordingScrim;

  @NonNull
  public final InviteEditorView fragmentConversationInviteEditorView;

  @NonNull
  public final PaletteView fragmentConversationPalette;

  @NonNull
  public final RelativeLayout fragmentConversationPrivacyOverlay;

  @NonNull
  public final TextView fragmentConversationPrivacyOverlayIsOn;

  @NonNull
  public final ImageButton fragmentConversationPrivacyOverlayUpArrow;

  @NonNull
  public final ConstraintLayout fragmentConversationVideoReactionBackgroundOverlay;

  /**
   * Holds what VideoReactionViewBinding.bind returned for the view with id
   * fragment_conversation_video_reaction_view, not that view itself.
   */
  @NonNull
  public final VideoReactionViewBinding fragmentConversationVideoReactionView;

  /**
   * Likewise holds what SecondsOptinPromptViewBinding.bind returned for the view with id
   * seconds_optin_prompt.
   */
  @NonNull
  public final SecondsOptinPromptViewBinding secondsOptinPrompt;

  /**
   * Private, so bind is the only way to build one, after all thirteen references have been found.
   */
  private ConversationOverlaysAndWidgetsContainerBinding(@NonNull View rootView,
      @NonNull ComposeView deletedAccountComposeView,
      @NonNull BroadcastIdleView fragmentConversationBroadcastIdle,
      @NonNull FrameLayout fragmentConversationBroadcastInvitedMessageLayout,
      @NonNull VideoImageView fragmentConversationBroadcastInvitedMessageView,
      @NonNull View fragmentConversationBroadcastRecordingScrim,
      @NonNull InviteEditorView fragmentConversationInviteEditorView,
      @NonNull PaletteView fragmentConversationPalette,
      @NonNull RelativeLayout fragmentConversationPrivacyOverlay,
      @NonNull TextView fragmentConversationPrivacyOverlayIsOn,
      @NonNull ImageButton fragmentConversationPrivacyOverlayUpArrow,
      @NonNull ConstraintLayout fragmentConversationVideoReactionBackgroundOverlay,
      @NonNull VideoReactionViewBinding fragmentConversationVideoReactionView,
      @NonNull SecondsOptinPromptViewBinding secondsOptinPrompt) {
    this.rootView = rootView;
    this.deletedAccountComposeView = deletedAccountComposeView;
    this.fragmentConversationBroadcastIdle = fragmentConversationBroadcastIdle;
    this.fragmentConversationBroadcastInvitedMessageLayout = fragmentConversationBroadcastInvitedMessageLayout;
    this.fragmentConversationBroadcastInvitedMessageView = fragmentConversationBroadcastInvitedMessageView;
    this.fragmentConversationBroadcastRecordingScrim = fragmentConversationBroadcastRecordingScrim;
    this.fragmentConversationInviteEditorView = fragmentConversationInviteEditorView;
    this.fragmentConversationPalette = fragmentConversationPalette;
    this.fragmentConversationPrivacyOverlay = fragmentConversationPrivacyOverlay;
    this.fragmentConversationPrivacyOverlayIsOn = fragmentConversationPrivacyOverlayIsOn;
    this.fragmentConversationPrivacyOverlayUpArrow = fragmentConversationPrivacyOverlayUpArrow;
    this.fragmentConversationVideoReactionBackgroundOverlay = fragmentConversationVideoReactionBackgroundOverlay;
    this.fragmentConversationVideoReactionView = fragmentConversationVideoReactionView;
    this.secondsOptinPrompt = secondsOptinPrompt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No attach flag: the layout is always added to parent, and bind is then run on parent.
   */
  @NonNull
  public static ConversationOverlaysAndWidgetsContainerBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked despite the annotation, so a null parent fails fast with the message parent before
    // any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent; the returned view is not used.
    inflater.inflate(R.layout.conversation_overlays_and_widgets_container, parent);
    // Binding parent means lookups search all of parent's children, including any it held before
    // this call.
    return bind(parent);
  }

  @NonNull
  public static ConversationOverlaysAndWidgetsContainerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error path can report exactly which view
    // was missing.
    int id;
    // Every break leaves this block and skips the return, landing on the exception below.
    missingId: {
      id = R.id.deleted_account_compose_view;
      // For example, if this id is absent, the method breaks at once with id still set to
      // deleted_account_compose_view, and the remaining twelve lookups never run.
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
      View fragmentConversationBroadcastRecordingScrim = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationBroadcastRecordingScrim == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_invite_editor_view;
      InviteEditorView fragmentConversationInviteEditorView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationInviteEditorView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_palette;
      PaletteView fragmentConversationPalette = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPalette == null) {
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

      id = R.id.fragment_conversation_video_reaction_background_overlay;
      ConstraintLayout fragmentConversationVideoReactionBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationVideoReactionBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_video_reaction_view;
      // Found as a plain View; this method never uses its concrete type itself, only passes it to
      // the nested bind.
      View fragmentConversationVideoReactionView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationVideoReactionView == null) {
        break missingId;
      }
      // Runs before the seconds_optin_prompt lookup; anything this call throws is not caught here,
      // so it reaches the caller directly instead of through the missing-id message below.
      VideoReactionViewBinding binding_fragmentConversationVideoReactionView = VideoReactionViewBinding.bind(fragmentConversationVideoReactionView);

      id = R.id.seconds_optin_prompt;
      View secondsOptinPrompt = ViewBindings.findChildViewById(rootView, id);
      // A missing seconds_optin_prompt is reported only after the video reaction sub-layout has
      // been bound.
      if (secondsOptinPrompt == null) {
        break missingId;
      }
      // Wraps the found view in its own binding the same way as the video reaction view above.
      SecondsOptinPromptViewBinding binding_secondsOptinPrompt = SecondsOptinPromptViewBinding.bind(secondsOptinPrompt);

      // rootView is passed without a cast, so any View type works as the root here.
      return new ConversationOverlaysAndWidgetsContainerBinding(rootView, deletedAccountComposeView,
          fragmentConversationBroadcastIdle, fragmentConversationBroadcastInvitedMessageLayout,
          fragmentConversationBroadcastInvitedMessageView, fragmentConversationBroadcastRecordingScrim,
          fragmentConversationInviteEditorView, fragmentConversationPalette,
          fragmentConversationPrivacyOverlay, fragmentConversationPrivacyOverlayIsOn,
          fragmentConversationPrivacyOverlayUpArrow, fragmentConversationVideoReactionBackgroundOverlay,
          binding_fragmentConversationVideoReactionView, binding_secondsOptinPrompt);
    }
    // Turns the last id tried into its qualified resource name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a required view was absent; the message carries the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
