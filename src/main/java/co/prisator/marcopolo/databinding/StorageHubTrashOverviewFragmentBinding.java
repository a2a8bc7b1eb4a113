/*
 * Binds the trash overview screen: a RecyclerView and a toolbar, the toolbar wrapped in
 * StorageHubTrashOverviewToolbarBinding. inflate creates the layout and passes its root to bind.
 * bind finds the recycler first and the toolbar second, and throws naming the first id it cannot
 * find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubTrashOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding built from the view with id toolbar, not the view itself.
   */
  @NonNull
  public final StorageHubTrashOverviewToolbarBinding toolbar;

  private StorageHubTrashOverviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StorageHubTrashOverviewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root for bind; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.storage_hub_trash_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashOverviewFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if recycler_view is missing, id stays recycler_view at the break and the toolbar is
    // never looked up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is bound into its own binding before the constructor runs, so a fault
      // inside that subtree is raised by that binding first.
      StorageHubTrashOverviewToolbarBinding binding_toolbar = StorageHubTrashOverviewToolbarBinding.bind(toolbar);

      // Casts the root only after both lookups succeed; a root of another class throws
      // ClassCastException.
      return new StorageHubTrashOverviewFragmentBinding((ConstraintLayout) rootView, recyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
