/*
 * Binds the storyline_seconds_album_cell layout, whose root is a CardView, and exposes a name
 * TextView and a SecondThumbnailView. Both inflate overloads funnel into bind, which requires both
 * children to exist before it builds the binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView;

public final class StorylineSecondsAlbumCellBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final SecondThumbnailView secondsPreview;

  private StorylineSecondsAlbumCellBinding(@NonNull CardView rootView,
      @NonNull TextView nameTextView, @NonNull SecondThumbnailView secondsPreview) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.secondsPreview = secondsPreview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineSecondsAlbumCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, this method adds the new root to parent itself. With false, parent
   * only supplies layout params. A null parent combined with true throws NullPointerException at
   * addView.
   */
  @NonNull
  public static StorylineSecondsAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storyline_seconds_album_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineSecondsAlbumCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order name_text_view, then secondsPreview. At a break, id still holds the
    // ID that failed, so the message names that one view.
    missingId: {
      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.secondsPreview;
      SecondThumbnailView secondsPreview = ViewBindings.findChildViewById(rootView, id);
      if (secondsPreview == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new StorylineSecondsAlbumCellBinding((CardView) rootView, nameTextView, secondsPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
