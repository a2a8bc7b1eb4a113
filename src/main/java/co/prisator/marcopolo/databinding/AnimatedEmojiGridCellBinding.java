/*
 * Gives typed access to a grid cell layout whose FrameLayout root holds one SimpleDraweeView.
 * inflate builds the view tree and hands the root to bind. bind finds the image view by id and
 * wraps both views, or throws a NullPointerException naming the missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AnimatedEmojiGridCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedEmojiGridCellImageView;

  private AnimatedEmojiGridCellBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView animatedEmojiGridCellImageView) {
    this.rootView = rootView;
    this.animatedEmojiGridCellImageView = animatedEmojiGridCellImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedEmojiGridCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedEmojiGridCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any given parent only supplies layout params here; the addView below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.animated_emoji_grid_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedEmojiGridCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The single required child; a null lookup is the only path to the exception below.
      id = R.id.animated_emoji_grid_cell_image_view;
      SimpleDraweeView animatedEmojiGridCellImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedEmojiGridCellImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException here rather
      // than the missing-view error.
      return new AnimatedEmojiGridCellBinding((FrameLayout) rootView, animatedEmojiGridCellImageView);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
