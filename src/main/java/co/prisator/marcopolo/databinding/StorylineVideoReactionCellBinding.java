/*
 * Binds the storyline_video_reaction_cell layout: a FrameLayout root that holds a VideoImageView
 * thumbnail and a UserImageView placeholder. Callers either inflate through one of the inflate
 * methods or call bind on an existing view. Both paths return an instance whose three view
 * references are fixed at construction.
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
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class StorylineVideoReactionCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoImageView videoReactionCellThumbnail;

  @NonNull
  public final UserImageView videoReactionCellThumbnailPlaceholder;

  private StorylineVideoReactionCellBinding(@NonNull FrameLayout rootView,
      @NonNull VideoImageView videoReactionCellThumbnail,
      @NonNull UserImageView videoReactionCellThumbnailPlaceholder) {
    this.rootView = rootView;
    this.videoReactionCellThumbnail = videoReactionCellThumbnail;
    this.videoReactionCellThumbnailPlaceholder = videoReactionCellThumbnailPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineVideoReactionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves no parent to size against and
    // nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineVideoReactionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storyline_video_reaction_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineVideoReactionCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The thumbnail is looked up before the placeholder, so if both are missing the exception
      // names the thumbnail's ID.
      id = R.id.video_reaction_cell_thumbnail;
      VideoImageView videoReactionCellThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionCellThumbnail == null) {
        break missingId;
      }

      id = R.id.video_reaction_cell_thumbnail_placeholder;
      UserImageView videoReactionCellThumbnailPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionCellThumbnailPlaceholder == null) {
        break missingId;
      }

      return new StorylineVideoReactionCellBinding((FrameLayout) rootView,
          videoReactionCellThumbnail, videoReactionCellThumbnailPlaceholder);
    }
    // Builds the message from the resource name of the failed ID. For example, it uses the
    // placeholder's ID when the thumbnail was found but the placeholder was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
