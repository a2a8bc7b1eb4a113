/*
 * Wraps the seconds_playback_recycler_view_padding_item layout, whose ConstraintLayout root has no
 * child views bound. inflate builds the layout, and bind only checks the root for null and casts
 * it, so getRoot() is the only access this binding gives.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class SecondsPlaybackRecyclerViewPaddingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SecondsPlaybackRecyclerViewPaddingItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPlaybackRecyclerViewPaddingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPlaybackRecyclerViewPaddingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_playback_recycler_view_padding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPlaybackRecyclerViewPaddingItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path. A null root is the only failure bind
    // reports itself, and a root that is not a ConstraintLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SecondsPlaybackRecyclerViewPaddingItemBinding((ConstraintLayout) rootView);
  }
}
