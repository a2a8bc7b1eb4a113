/*
 * Wraps the storage_hub_scroller_timeline_end_cell layout, whose root ConstraintLayout is the only
 * view it exposes. bind does no ID lookups: it checks the root for null and uses it for both
 * fields. As a result, rootView and scrollerTimelineEndCell always refer to the same object.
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

public final class StorageHubScrollerTimelineEndCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout scrollerTimelineEndCell;

  private StorageHubScrollerTimelineEndCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout scrollerTimelineEndCell) {
    this.rootView = rootView;
    this.scrollerTimelineEndCell = scrollerTimelineEndCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubScrollerTimelineEndCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubScrollerTimelineEndCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_hub_scroller_timeline_end_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubScrollerTimelineEndCellBinding bind(@NonNull View rootView) {
    // This check is explicit because, with no child lookups, nothing else here would reject null
    // before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The public field is simply the root. A root of any type other than ConstraintLayout fails
    // here with ClassCastException.
    ConstraintLayout scrollerTimelineEndCell = (ConstraintLayout) rootView;

    return new StorageHubScrollerTimelineEndCellBinding((ConstraintLayout) rootView,
        scrollerTimelineEndCell);
  }
}
