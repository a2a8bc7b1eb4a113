/*
 * Wraps the Giphy search grid cell layout: a FrameLayout root with one GifImageView thumbnail.
 * inflate hands the new view to bind. bind finds the thumbnail by id and returns the binding, or
 * throws NullPointerException naming that id when it is absent.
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
import co.prisator.marcopolo.ui.widgets.imageviews.GifImageView;

public final class GiphySearchGridCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifImageView giphySearchGridCellThumb;

  private GiphySearchGridCellBinding(@NonNull FrameLayout rootView,
      @NonNull GifImageView giphySearchGridCellThumb) {
    this.rootView = rootView;
    this.giphySearchGridCellThumb = giphySearchGridCellThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiphySearchGridCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiphySearchGridCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflater never attaches, and the addView
    // below does so when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.giphy_search_grid_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiphySearchGridCellBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always reports R.id.giphy_search_grid_cell_thumb
    // as the missing id.
    missingId: {
      id = R.id.giphy_search_grid_cell_thumb;
      GifImageView giphySearchGridCellThumb = ViewBindings.findChildViewById(rootView, id);
      if (giphySearchGridCellThumb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout.
      return new GiphySearchGridCellBinding((FrameLayout) rootView, giphySearchGridCellThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
