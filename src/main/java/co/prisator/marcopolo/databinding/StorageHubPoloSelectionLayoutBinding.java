/*
 * Binds a selection overlay layout with a FrameLayout root that holds a checkbox and a cover view.
 * bind looks up both by id and builds the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubPoloSelectionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cellCheckbox;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View selectionCoverView;

  private StorageHubPoloSelectionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cellCheckbox, @NonNull View selectionCoverView) {
    this.rootView = rootView;
    this.cellCheckbox = cellCheckbox;
    this.selectionCoverView = selectionCoverView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubPoloSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubPoloSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done by hand when requested, and a null
    // parent then fails at addView.
    View root = inflater.inflate(R.layout.storage_hub_polo_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubPoloSelectionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // cell_checkbox is checked first, so if both views are absent, the message names
    // cell_checkbox.
    missingId: {
      id = R.id.cell_checkbox;
      CheckBox cellCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cellCheckbox == null) {
        break missingId;
      }

      id = R.id.selection_cover_view;
      View selectionCoverView = ViewBindings.findChildViewById(rootView, id);
      if (selectionCoverView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other class throws ClassCastException
      // once both lookups pass.
      return new StorageHubPoloSelectionLayoutBinding((FrameLayout) rootView, cellCheckbox,
          selectionCoverView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
