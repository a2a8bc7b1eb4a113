/*
 * Wraps the storage_hub_scroller_timeline_month_cell layout and exposes its ConstraintLayout root
 * twice, as the private rootView and the public scrollerTimelineMonthCell. bind does no child
 * lookups, so the only failures are a null root or a root of the wrong type.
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

public final class StorageHubScrollerTimelineMonthCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout scrollerTimelineMonthCell;

  private StorageHubScrollerTimelineMonthCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout scrollerTimelineMonthCell) {
    this.rootView = rootView;
    this.scrollerTimelineMonthCell = scrollerTimelineMonthCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubScrollerTimelineMonthCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubScrollerTimelineMonthCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done by
    // addView, so bind receives the cell itself rather than the parent.
    View root = inflater.inflate(R.layout.storage_hub_scroller_timeline_month_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubScrollerTimelineMonthCellBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts below, since casting null succeeds, and
    // end up stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout scrollerTimelineMonthCell = (ConstraintLayout) rootView;

    return new StorageHubScrollerTimelineMonthCellBinding((ConstraintLayout) rootView,
        scrollerTimelineMonthCell);
  }
}
