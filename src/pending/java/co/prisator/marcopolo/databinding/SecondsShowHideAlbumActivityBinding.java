/*
 * Binds the seconds_show_hide_album_activity layout, exposing its FrameLayout root and a single
 * SecondsShowHideAlbumList child. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the id if the list is absent.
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
import co.prisator.marcopolo.ui.screens.seconds.settings.SecondsShowHideAlbumList;

public final class SecondsShowHideAlbumActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a SecondsShowHideAlbumList, or its subclass, under seconds_show_hide_album_list.
   */
  @NonNull
  public final SecondsShowHideAlbumList secondsShowHideAlbumList;

  private SecondsShowHideAlbumActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SecondsShowHideAlbumList secondsShowHideAlbumList) {
    this.rootView = rootView;
    this.secondsShowHideAlbumList = secondsShowHideAlbumList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsShowHideAlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShowHideAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's FrameLayout; parent, when
    // given, must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_show_hide_album_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsShowHideAlbumActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // With one lookup, id can only ever name seconds_show_hide_album_list when the throw runs.
    missingId: {
      id = R.id.seconds_show_hide_album_list;
      SecondsShowHideAlbumList secondsShowHideAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (secondsShowHideAlbumList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new SecondsShowHideAlbumActivityBinding((FrameLayout) rootView,
          secondsShowHideAlbumList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
