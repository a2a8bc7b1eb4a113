/*
 * Gives typed access to the views of a dialog layout with a user image inside a card, a user name,
 * a title, a subtitle, an action button and a close button. The inflate overloads build the tree
 * and hand it to bind, which looks up nine children in a fixed order. bind stops at the first
 * absent child and throws; otherwise it wraps all of them in an immutable binding. The root
 * ConstraintLayout is exposed both through getRoot and as contentContainer, so the two are the
 * same object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding implements
    ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View cardContainer;

  @NonNull
  public final ImageView closeButton;

  /**
   * This is the root view itself, not a separate child. bind reuses the cast root for it instead
   * of looking it up.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View endCardSpacer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final CardView userImageCard;

  @NonNull
  public final TextView userName;

  private BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button actionButton, @NonNull View cardContainer,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout contentContainer,
      @NonNull View endCardSpacer, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ImageView userImage, @NonNull CardView userImageCard, @NonNull TextView userName) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardContainer = cardContainer;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.endCardSpacer = endCardSpacer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.userImage = userImage;
    this.userImageCard = userImageCard;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. When attachToParent is true the
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.broadcast_account_nurturing_message_playback_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding bind(
      @NonNull View rootView) {
    int id;
    // A break jumps to the error path after the block. At that point id holds the id whose lookup
    // just returned null, so the report names exactly that view.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches below the root and returns null when no view carries the id. A
      // view of some other class would fail at this assignment with ClassCastException instead.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.card_container;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root doubles as contentContainer, so it needs no lookup or null check. If the root is
      // not a ConstraintLayout, this cast throws before the remaining lookups run.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.end_card_spacer;
      View endCardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (endCardSpacer == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_image_card;
      CardView userImageCard = ViewBindings.findChildViewById(rootView, id);
      if (userImageCard == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. contentContainer and the first
      // argument are the same root instance.
      return new BroadcastAccountNurturingMessagePlaybackDialogFragmentBinding((ConstraintLayout) rootView, actionButton,
          cardContainer, closeButton, contentContainer, endCardSpacer, subtitleText, titleText,
          userImage, userImageCard, userName);
    }
    // getResourceName gives the id's name in package:type/entry form, which is used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
