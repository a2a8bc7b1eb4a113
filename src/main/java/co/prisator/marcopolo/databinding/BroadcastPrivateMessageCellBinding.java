/*
 * Binds the broadcast_private_message_cell layout, whose root is a ConstraintLayout, to five
 * required child views. inflate builds the tree and passes its root to bind. bind checks the ids
 * in a fixed order and either builds the binding through the private constructor or throws, naming
 * the first missing id. The Barrier is bound and null-checked like the visible views, so removing
 * it from the layout breaks bind too.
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
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class BroadcastPrivateMessageCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView lovedItText;

  @NonNull
  public final TextView subtext;

  /**
   * A ConstraintLayout helper rather than a content view. bind still requires it, so the layout
   * must keep an element with the subtext_barrier id.
   */
  @NonNull
  public final Barrier subtextBarrier;

  @NonNull
  public final VideoImageView videoImage;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private BroadcastPrivateMessageCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull TextView lovedItText, @NonNull TextView subtext,
      @NonNull Barrier subtextBarrier, @NonNull VideoImageView videoImage) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.lovedItText = lovedItText;
    this.subtext = subtext;
    this.subtextBarrier = subtextBarrier;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPrivateMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastPrivateMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the cell's own ConstraintLayout, which
    // bind casts. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.broadcast_private_message_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPrivateMessageCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order is date_text, loved_it_text, subtext, subtext_barrier, video_image. The first
    // null decides which id is reported.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.loved_it_text;
      TextView lovedItText = ViewBindings.findChildViewById(rootView, id);
      if (lovedItText == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.subtext_barrier;
      Barrier subtextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (subtextBarrier == null) {
        break missingId;
      }

      id = R.id.video_image;
      VideoImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      return new BroadcastPrivateMessageCellBinding((ConstraintLayout) rootView, dateText,
          lovedItText, subtext, subtextBarrier, videoImage);
    }
    // Example: if only video_image is absent, the first four lookups succeed and id ends as
    // R.id.video_image. The message then ends with a name such as
    // co.prisator.marcopolo:id/video_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
