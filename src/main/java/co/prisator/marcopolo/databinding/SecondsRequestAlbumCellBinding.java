/*
 * Wraps the seconds_request_album_cell layout in a small holder. inflate builds the views, and
 * bind looks up the one required child by id and, if found, pairs it with the root. A missing
 * child stops binding with an exception that names the id, so no partly filled holder is ever
 * returned.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView;

public final class SecondsRequestAlbumCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondsImageView secondsAlbumRequestCell;

  private SecondsRequestAlbumCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondsImageView secondsAlbumRequestCell) {
    this.rootView = rootView;
    this.secondsAlbumRequestCell = secondsAlbumRequestCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRequestAlbumCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsRequestAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, with the parent only supplying layout parameters, so
    // the inflater returns the layout's own root for bind instead of the parent.
    View root = inflater.inflate(R.layout.seconds_request_album_cell, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so a parent
      // is required whenever attachment is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRequestAlbumCellBinding bind(@NonNull View rootView) {
    // The lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.seconds_album_request_cell;
      SecondsImageView secondsAlbumRequestCell = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumRequestCell == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new SecondsRequestAlbumCellBinding((ConstraintLayout) rootView, secondsAlbumRequestCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
