/*
 * Holds typed references to the views of the broadcast_invited_indirect_bottom_sheet layout: a
 * ConstraintLayout root with a barrier, a ConversationImageView, three text views, two buttons and
 * an image view. Both inflate overloads build the view tree and then call bind, which also works
 * on a tree that already exists. bind looks up each required id under the root and constructs the
 * binding only once all eight are found. The instance keeps no state beyond these final
 * references, so it stays valid as long as the caller keeps the view tree.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class BroadcastInvitedIndirectBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final ConversationImageView fragmentConversationImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final ImageView sharecastIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which guarantees that every argument is
   * non-null.
   */
  private BroadcastInvitedIndirectBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull ConversationImageView fragmentConversationImage,
      @NonNull TextView infoText, @NonNull Button joinButton, @NonNull Button removeButton,
      @NonNull ImageView sharecastIcon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.fragmentConversationImage = fragmentConversationImage;
    this.infoText = infoText;
    this.joinButton = joinButton;
    this.removeButton = removeButton;
    this.sharecastIcon = sharecastIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInvitedIndirectBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInvitedIndirectBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // done separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.broadcast_invited_indirect_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInvitedIndirectBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_barrier;
      // findChildViewById is generic, so a view with this id but of an incompatible class fails
      // with ClassCastException here rather than returning null.
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_image;
      ConversationImageView fragmentConversationImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.join_button;
      Button joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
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

      // The root cast runs only after all lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new BroadcastInvitedIndirectBottomSheetBinding((ConstraintLayout) rootView,
          buttonBarrier, fragmentConversationImage, infoText, joinButton, removeButton,
          sharecastIcon, subtitle, title);
    }
    // Ids are checked in field order, so the first absent one is reported: if join_button and
    // title are both missing, the message names join_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
