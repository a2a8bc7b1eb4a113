/*
 * Wraps the views of the broadcast_interaction_cell layout in typed, non-null fields so callers
 * reach them without repeating id lookups. Either inflate overload builds the view tree and hands
 * it to bind, or bind is called directly on a tree that already exists. bind finds every required
 * child by id before the private constructor stores them. The ConstraintLayout root stays private
 * and is reached through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

/**
 * Every field is final and set once, so an instance stays tied to the single view tree it was
 * bound to.
 */
public final class BroadcastInteractionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emojisText;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View unwatchedBadge;

  @NonNull
  public final UserImageView userImage;

  @NonNull
  public final VideoImageView videoImage;

  /**
   * Private, so instances only come from bind, which has already checked that each argument was
   * found.
   */
  private BroadcastInteractionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull TextView emojisText, @NonNull Barrier endBarrier,
      @NonNull TextView messageText, @NonNull TextView subtitleText, @NonNull View unwatchedBadge,
      @NonNull UserImageView userImage, @NonNull VideoImageView videoImage) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.emojisText = emojisText;
    this.endBarrier = endBarrier;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
    this.unwatchedBadge = unwatchedBadge;
    this.userImage = userImage;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInteractionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until it is added somewhere; use the three-argument form
    // when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInteractionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attachment
    // is always false here and done by addView below; passing attachToParent as true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_interaction_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInteractionCellBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.date_text;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of another class under this id fails with ClassCastException here
      // rather than with the missing-view message.
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.emojis_text;
      TextView emojisText = ViewBindings.findChildViewById(rootView, id);
      if (emojisText == null) {
        break missingId;
      }

      id = R.id.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.unwatched_badge;
      View unwatchedBadge = ViewBindings.findChildViewById(rootView, id);
      if (unwatchedBadge == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.video_image;
      VideoImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast expects the layout root to be a
      // ConstraintLayout.
      return new BroadcastInteractionCellBinding((ConstraintLayout) rootView, dateText, emojisText,
          endBarrier, messageText, subtitleText, unwatchedBadge, userImage, videoImage);
    }
    // Only the break statements lead here, so id still holds the first id whose lookup returned
    // null; getResourceName turns that int into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
