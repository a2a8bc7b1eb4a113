/*
 * Gives typed access to the storage_hub_scroller_fragment layout: a ConstraintLayout root with a
 * RecyclerView, an ImageView and a StorageHubTimelineView. The inflate overloads load the layout
 * and hand the root to bind. bind looks up the three children in a fixed order and throws, naming
 * the first one not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubTimelineView;

public final class StorageHubScrollerFragmentBinding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView scroller;

  @NonNull
  public final StorageHubTimelineView timelineView;

  private StorageHubScrollerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView scroller,
      @NonNull StorageHubTimelineView timelineView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scroller = scroller;
    this.timelineView = timelineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubScrollerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubScrollerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the return value the new
    // root. The parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.storage_hub_scroller_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubScrollerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order recycler_view, scroller, timeline_view. If both of the last two
      // are absent, only scroller is reported.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroller;
      ImageView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.timeline_view;
      // The assignment casts to StorageHubTimelineView, so a view with this ID but of another
      // class fails with ClassCastException instead of reaching the null check.
      StorageHubTimelineView timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      return new StorageHubScrollerFragmentBinding((ConstraintLayout) rootView, recyclerView,
          scroller, timelineView);
    }
    // For example, a layout with no timeline_view leaves id at R.id.timeline_view, and that
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
