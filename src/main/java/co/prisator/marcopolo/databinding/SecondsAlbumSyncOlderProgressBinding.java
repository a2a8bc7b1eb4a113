/*
 * Wraps the FrameLayout inflated from the seconds_album_sync_older_progress layout and returns it
 * through getRoot. Both inflate overloads end in bind, which only checks for null and casts,
 * because the layout exposes no child views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class SecondsAlbumSyncOlderProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SecondsAlbumSyncOlderProgressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsAlbumSyncOlderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsAlbumSyncOlderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches, so parent only supplies layout parameters.
    // Attaching is done separately below, so a null parent with attachToParent true fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.seconds_album_sync_older_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsAlbumSyncOlderProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SecondsAlbumSyncOlderProgressBinding((FrameLayout) rootView);
  }
}
