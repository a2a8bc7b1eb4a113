/*
 * Wraps the invite editor layout in a holder of twelve required child views under a RelativeLayout
 * root. These include four Buttons (clear, copy link, not now, send), a close ImageButton, a plain
 * View for the contacts background, three LinearLayouts, a ConstraintLayout, the project's
 * InviteEditorEditText and a title TextView. inflate creates the hierarchy from the layout
 * resource and hands the root to bind. bind resolves every child by id in alphabetical field
 * order. It returns the holder only when all twelve are found, and otherwise throws a
 * NullPointerException with the first missing id's resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorEditText;

public final class InviteEditorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button inviteEditorClearButton;

  @NonNull
  public final ImageButton inviteEditorCloseBtn;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View inviteEditorContactsBackgroundView;

  @NonNull
  public final LinearLayout inviteEditorConversationBlackoutView;

  @NonNull
  public final Button inviteEditorCopyLinkButton;

  @NonNull
  public final LinearLayout inviteEditorMessageContainerView;

  /**
   * Typed as the project's own InviteEditorEditText; the view in the layout must be that class or
   * a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final InviteEditorEditText inviteEditorMessageEditText;

  /**
   * ConstraintLayout comes from the AndroidX constraintlayout library, so that dependency must be
   * present for this binding to load.
   */
  @NonNull
  public final ConstraintLayout inviteEditorMessageKeyboardConstraintLayout;

  @NonNull
  public final LinearLayout inviteEditorMessageKeyboardView;

  @NonNull
  public final Button inviteEditorNotNowButton;

  @NonNull
  public final Button inviteEditorSendButton;

  @NonNull
  public final TextView inviteEditorTitleTextView;

  private InviteEditorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button inviteEditorClearButton, @NonNull ImageButton inviteEditorCloseBtn,
      @NonNull View inviteEditorContactsBackgroundView,
      @NonNull LinearLayout inviteEditorConversationBlackoutView,
      @NonNull Button inviteEditorCopyLinkButton,
      @NonNull LinearLayout inviteEditorMessageContainerView,
      @NonNull InviteEditorEditText inviteEditorMessageEditText,
      @NonNull ConstraintLayout inviteEditorMessageKeyboardConstraintLayout,
      @NonNull LinearLayout inviteEditorMessageKeyboardView, @NonNull Button inviteEditorNotNowButton,
      @NonNull Button inviteEditorSendButton, @NonNull TextView inviteEditorTitleTextView) {
    this.rootView = rootView;
    this.inviteEditorClearButton = inviteEditorClearButton;
    this.inviteEditorCloseBtn = inviteEditorCloseBtn;
    this.inviteEditorContactsBackgroundView = inviteEditorContactsBackgroundView;
    this.inviteEditorConversationBlackoutView = inviteEditorConversationBlackoutView;
    this.inviteEditorCopyLinkButton = inviteEditorCopyLinkButton;
    this.inviteEditorMessageContainerView = inviteEditorMessageContainerView;
    this.inviteEditorMessageEditText = inviteEditorMessageEditText;
    this.inviteEditorMessageKeyboardConstraintLayout = inviteEditorMessageKeyboardConstraintLayout;
    this.inviteEditorMessageKeyboardView = inviteEditorMessageKeyboardView;
    this.inviteEditorNotNowButton = inviteEditorNotNowButton;
    this.inviteEditorSendButton = inviteEditorSendButton;
    this.inviteEditorTitleTextView = inviteEditorTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteEditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.invite_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteEditorViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each of the twelve lookups, and the first null result breaks out.
    // Views after that one are not searched, so when several are missing only the earliest in this
    // order is reported. For example, if both the close button and the send button are absent, the
    // error names R.id.invite_editor_close_btn.
    missingId: {
      id = R.id.invite_editor_clear_button;
      // The result of each lookup is cast to the declared local type on assignment. A view that
      // exists under the id but has a different class throws ClassCastException rather than taking
      // the missing-view path.
      Button inviteEditorClearButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorClearButton == null) {
        break missingId;
      }

      id = R.id.invite_editor_close_btn;
      ImageButton inviteEditorCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorCloseBtn == null) {
        break missingId;
      }

      id = R.id.invite_editor_contacts_background_view;
      // This lookup can only fail by returning null, because the target type is View.
      View inviteEditorContactsBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorContactsBackgroundView == null) {
        break missingId;
      }

      id = R.id.invite_editor_conversation_blackout_view;
      // The blackout view, the message container and the keyboard view are all LinearLayouts, so
      // changing any of them to another layout class in the XML breaks this cast.
      LinearLayout inviteEditorConversationBlackoutView = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorConversationBlackoutView == null) {
        break missingId;
      }

      id = R.id.invite_editor_copy_link_button;
      Button inviteEditorCopyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorCopyLinkButton == null) {
        break missingId;
      }

      id = R.id.invite_editor_message_container_view;
      LinearLayout inviteEditorMessageContainerView = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorMessageContainerView == null) {
        break missingId;
      }

      id = R.id.invite_editor_message_edit_text;
      InviteEditorEditText inviteEditorMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorMessageEditText == null) {
        break missingId;
      }

      id = R.id.invite_editor_message_keyboard_constraint_layout;
      // Searching is by id among the descendants of rootView, so this view may sit at any depth,
      // including inside the other containers found above.
      ConstraintLayout inviteEditorMessageKeyboardConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorMessageKeyboardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.invite_editor_message_keyboard_view;
      LinearLayout inviteEditorMessageKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorMessageKeyboardView == null) {
        break missingId;
      }

      id = R.id.invite_editor_not_now_button;
      Button inviteEditorNotNowButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorNotNowButton == null) {
        break missingId;
      }

      id = R.id.invite_editor_send_button;
      Button inviteEditorSendButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorSendButton == null) {
        break missingId;
      }

      id = R.id.invite_editor_title_text_view;
      TextView inviteEditorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteEditorTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The constructor's argument order
      // must match the field order, because several neighbouring parameters share a type (four
      // Buttons, three LinearLayouts), and a swap would still compile.
      return new InviteEditorViewBinding((RelativeLayout) rootView, inviteEditorClearButton,
          inviteEditorCloseBtn, inviteEditorContactsBackgroundView,
          inviteEditorConversationBlackoutView, inviteEditorCopyLinkButton,
          inviteEditorMessageContainerView, inviteEditorMessageEditText,
          inviteEditorMessageKeyboardConstraintLayout, inviteEditorMessageKeyboardView,
          inviteEditorNotNowButton, inviteEditorSendButton, inviteEditorTitleTextView);
    }
    // Reached only through a break, so id names a view that was not found. The message carries its
    // resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
