/*
 * Binds the video_reaction_list_cell layout: a FrameLayout root with a VideoImageView, a
 * UserImageView and a TextView. inflate loads the layout, optionally attaches it, and hands the
 * root to bind. bind resolves the three children by ID and throws a NullPointerException naming
 * the first missing one. The binding then exposes the root through getRoot and the children as
 * final fields.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class VideoReactionListCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoImageView videoReactionCellThumbnail;

  @NonNull
  public final UserImageView videoReactionCellThumbnailPlaceholder;

  @NonNull
  public final TextView videoReactionCellThumbnailSelected;

  /**
   * Private constructor; bind calls it only after all three children are found.
   */
  private VideoReactionListCellBinding(@NonNull FrameLayout rootView,
      @NonNull VideoImageView videoReactionCellThumbnail,
      @NonNull UserImageView videoReactionCellThumbnailPlaceholder,
      @NonNull TextView videoReactionCellThumbnailSelected) {
    this.rootView = rootView;
    this.videoReactionCellThumbnail = videoReactionCellThumbnail;
    this.videoReactionCellThumbnailPlaceholder = videoReactionCellThumbnailPlaceholder;
    this.videoReactionCellThumbnailSelected = videoReactionCellThumbnailSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoReactionListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done here with addView rather than by the inflater. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static VideoReactionListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_reaction_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoReactionListCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID is reported.
    int id;
    // Checked in the order thumbnail, placeholder, selected. If the placeholder and the selected
    // view are both missing, id holds the placeholder's ID at the break, and only that ID is
    // reported.
    missingId: {
      id = R.id.video_reaction_cell_thumbnail;
      // A view with this ID that is not a VideoImageView makes this assignment throw
      // ClassCastException rather than return null.
      VideoImageView videoReactionCellThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionCellThumbnail == null) {
        break missingId;
      }

      id = R.id.video_reaction_cell_thumbnail_placeholder;
      UserImageView videoReactionCellThumbnailPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionCellThumbnailPlaceholder == null) {
        break missingId;
      }

      id = R.id.video_reaction_cell_thumbnail_selected;
      TextView videoReactionCellThumbnailSelected = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionCellThumbnailSelected == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout.
      return new VideoReactionListCellBinding((FrameLayout) rootView, videoReactionCellThumbnail,
          videoReactionCellThumbnailPlaceholder, videoReactionCellThumbnailSelected);
    }
    // Turns the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
