/*
 * Binds the ten child views of the broadcast_invited_direct_bottom_sheet layout to typed fields
 * under a ConstraintLayout root. inflate creates the layout and always routes its root through
 * bind. bind checks each ID in a fixed order and throws on the first one that is absent. Callers
 * therefore get either a fully bound instance or an exception, never a binding with some views
 * null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastInvitedDirectBottomSheetBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomDivider and inviterBackground are plain View fields, so any view type with these IDs is
   * accepted.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ConversationImageView fragmentConversationImage;

  @NonNull
  public final View inviterBackground;

  @NonNull
  public final UserImageView inviterImage;

  @NonNull
  public final TextView inviterText;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final ImageView sharecastIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private constructor filled only by bind once all ten lookups have succeeded.
   */
  private BroadcastInvitedDirectBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView bottomText,
      @NonNull ConversationImageView fragmentConversationImage, @NonNull View inviterBackground,
      @NonNull UserImageView inviterImage, @NonNull TextView inviterText, @NonNull Button joinButton,
      @NonNull ImageView sharecastIcon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomText = bottomText;
    this.fragmentConversationImage = fragmentConversationImage;
    this.inviterBackground = inviterBackground;
    this.inviterImage = inviterImage;
    this.inviterText = inviterText;
    this.joinButton = joinButton;
    this.sharecastIcon = sharecastIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Returns the root narrowed to ConstraintLayout from the interface's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInvitedDirectBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, is used to build the root's layout params; the root is attached to it only
   * when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static BroadcastInvitedDirectBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the sheet's root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.broadcast_invited_direct_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInvitedDirectBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    // Checks go in this order, so the first absent ID is the one reported: with subtitle and title
    // both missing, the message names subtitle.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_image;
      // An assignment to a narrower type than the found view throws ClassCastException; a
      // ConversationImageView or UserImageView slot needs a view of that class or a subclass.
      ConversationImageView fragmentConversationImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationImage == null) {
        break missingId;
      }

      id = R.id.inviter_background;
      View inviterBackground = ViewBindings.findChildViewById(rootView, id);
      if (inviterBackground == null) {
        break missingId;
      }

      id = R.id.inviter_image;
      UserImageView inviterImage = ViewBindings.findChildViewById(rootView, id);
      if (inviterImage == null) {
        break missingId;
      }

      id = R.id.inviter_text;
      TextView inviterText = ViewBindings.findChildViewById(rootView, id);
      if (inviterText == null) {
        break missingId;
      }

      id = R.id.join_button;
      Button joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.sharecast_icon;
      ImageView sharecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharecastIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new BroadcastInvitedDirectBottomSheetBinding((ConstraintLayout) rootView, bottomDivider,
          bottomText, fragmentConversationImage, inviterBackground, inviterImage, inviterText,
          joinButton, sharecastIcon, subtitle, title);
    }
    // Each lookup sets id just before it runs, so after a break id is exactly the missing view's
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
