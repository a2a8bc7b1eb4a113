/*
 * Binds the peek layout of the private messages recorder bottom sheet. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up seven required
 * descendants by id and stores them in final public fields. Both inflate overloads end in bind, so
 * every way of building the object either yields a binding with all fields set or throws. Callers
 * then reach the views through these fields and getRoot instead of repeating findViewById calls.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastPrivateMessagesRecorderBottomSheetPeekBinding implements ViewBinding {
  /**
   * The layout root. bind casts the view it receives to ConstraintLayout, so this is the same
   * object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView broadcastActivityMessageText;

  @NonNull
  public final UserImageView broadcastPrivateMessageCoownerAvatar;

  @NonNull
  public final ImageView broadcastPrivateMessageExpandButton;

  @NonNull
  public final UserImageView broadcastPrivateMessageOwnerAvatar;

  @NonNull
  public final AppCompatTextView broadcastPrivateMessageText;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call shows or hides several views together.
   */
  @NonNull
  public final Group broadcastViewerVisibilityGroup;

  /**
   * Required like every other field, so a layout without center_guideline fails bind even though a
   * Guideline draws nothing.
   */
  @NonNull
  public final Guideline centerGuideline;

  private BroadcastPrivateMessagesRecorderBottomSheetPeekBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView broadcastActivityMessageText,
      @NonNull UserImageView broadcastPrivateMessageCoownerAvatar,
      @NonNull ImageView broadcastPrivateMessageExpandButton,
      @NonNull UserImageView broadcastPrivateMessageOwnerAvatar,
      @NonNull AppCompatTextView broadcastPrivateMessageText,
      @NonNull Group broadcastViewerVisibilityGroup, @NonNull Guideline centerGuideline) {
    this.rootView = rootView;
    this.broadcastActivityMessageText = broadcastActivityMessageText;
    this.broadcastPrivateMessageCoownerAvatar = broadcastPrivateMessageCoownerAvatar;
    this.broadcastPrivateMessageExpandButton = broadcastPrivateMessageExpandButton;
    this.broadcastPrivateMessageOwnerAvatar = broadcastPrivateMessageOwnerAvatar;
    this.broadcastPrivateMessageText = broadcastPrivateMessageText;
    this.broadcastViewerVisibilityGroup = broadcastViewerVisibilityGroup;
    this.centerGuideline = centerGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPrivateMessagesRecorderBottomSheetPeekBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the XML root are not resolved against any
    // parent, and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastPrivateMessagesRecorderBottomSheetPeekBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would then
    // return the parent instead of the layout root that bind needs. A non-null parent still
    // supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.broadcast_private_messages_recorder_bottom_sheet_peek, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPrivateMessagesRecorderBottomSheetPeekBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.broadcast_activity_message_text;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is checked against the declared type at this assignment, so a view with this id but
      // an unrelated class throws ClassCastException.
      TextView broadcastActivityMessageText = ViewBindings.findChildViewById(rootView, id);
      if (broadcastActivityMessageText == null) {
        break missingId;
      }

      id = R.id.broadcast_private_message_coowner_avatar;
      UserImageView broadcastPrivateMessageCoownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPrivateMessageCoownerAvatar == null) {
        break missingId;
      }

      id = R.id.broadcast_private_message_expand_button;
      ImageView broadcastPrivateMessageExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPrivateMessageExpandButton == null) {
        break missingId;
      }

      id = R.id.broadcast_private_message_owner_avatar;
      UserImageView broadcastPrivateMessageOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPrivateMessageOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.broadcast_private_message_text;
      AppCompatTextView broadcastPrivateMessageText = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPrivateMessageText == null) {
        break missingId;
      }

      id = R.id.broadcast_viewer_visibility_group;
      Group broadcastViewerVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (broadcastViewerVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BroadcastPrivateMessagesRecorderBottomSheetPeekBinding((ConstraintLayout) rootView,
          broadcastActivityMessageText, broadcastPrivateMessageCoownerAvatar,
          broadcastPrivateMessageExpandButton, broadcastPrivateMessageOwnerAvatar,
          broadcastPrivateMessageText, broadcastViewerVisibilityGroup, centerGuideline);
    }
    // id still holds the value set before the failed lookup. For example, if the first three views
    // exist, id is R.id.broadcast_private_message_owner_avatar, and getResourceName turns it into
    // a name of the form package:id/broadcast_private_message_owner_avatar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
