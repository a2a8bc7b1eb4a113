/*
 * Binds the empty-state layout that holds four placeholder rows, each exposed as a
 * StorageHubTrashOverviewEmptyStateItemBinding rather than as a raw view. bind finds each row by
 * id and binds that row's own children right away through the item type's bind, going from row 1
 * to row 4. Only then does it build the instance. A failure either in finding a row or in binding
 * its children throws, so a returned instance has all four rows fully bound.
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

public final class StorageHubTrashOverviewEmptyStateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each placeholder field is a whole row binding, giving access to that row's image and text
   * placeholders and its guideline.
   */
  @NonNull
  public final StorageHubTrashOverviewEmptyStateItemBinding placeholderItem1;

  @NonNull
  public final StorageHubTrashOverviewEmptyStateItemBinding placeholderItem2;

  @NonNull
  public final StorageHubTrashOverviewEmptyStateItemBinding placeholderItem3;

  @NonNull
  public final StorageHubTrashOverviewEmptyStateItemBinding placeholderItem4;

  /**
   * Private, so instances come only from bind, after all four rows are bound.
   */
  private StorageHubTrashOverviewEmptyStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull StorageHubTrashOverviewEmptyStateItemBinding placeholderItem1,
      @NonNull StorageHubTrashOverviewEmptyStateItemBinding placeholderItem2,
      @NonNull StorageHubTrashOverviewEmptyStateItemBinding placeholderItem3,
      @NonNull StorageHubTrashOverviewEmptyStateItemBinding placeholderItem4) {
    this.rootView = rootView;
    this.placeholderItem1 = placeholderItem1;
    this.placeholderItem2 = placeholderItem2;
    this.placeholderItem3 = placeholderItem3;
    this.placeholderItem4 = placeholderItem4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashOverviewEmptyStateViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashOverviewEmptyStateViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, which bind searches and
    // casts.
    View root = inflater.inflate(R.layout.storage_hub_trash_overview_empty_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashOverviewEmptyStateViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if placeholder_item_3 is missing, rows 1 and 2 are already bound, id holds
    // placeholder_item_3 at the break, and row 4 is never looked up.
    missingId: {
      id = R.id.placeholder_item_1;
      View placeholderItem1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderItem1 == null) {
        break missingId;
      }
      // Binding the row here, before the next lookup, means a row that lacks one of its own
      // children throws from the item binding with that child's id, not with this method's
      // message.
      StorageHubTrashOverviewEmptyStateItemBinding binding_placeholderItem1 = StorageHubTrashOverviewEmptyStateItemBinding.bind(placeholderItem1);

      id = R.id.placeholder_item_2;
      View placeholderItem2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderItem2 == null) {
        break missingId;
      }
      StorageHubTrashOverviewEmptyStateItemBinding binding_placeholderItem2 = StorageHubTrashOverviewEmptyStateItemBinding.bind(placeholderItem2);

      id = R.id.placeholder_item_3;
      View placeholderItem3 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderItem3 == null) {
        break missingId;
      }
      StorageHubTrashOverviewEmptyStateItemBinding binding_placeholderItem3 = StorageHubTrashOverviewEmptyStateItemBinding.bind(placeholderItem3);

      id = R.id.placeholder_item_4;
      View placeholderItem4 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderItem4 == null) {
        break missingId;
      }
      StorageHubTrashOverviewEmptyStateItemBinding binding_placeholderItem4 = StorageHubTrashOverviewEmptyStateItemBinding.bind(placeholderItem4);

      // The outer root must be a ConstraintLayout; each row root was already cast when that row
      // was bound.
      return new StorageHubTrashOverviewEmptyStateViewBinding((ConstraintLayout) rootView,
          binding_placeholderItem1, binding_placeholderItem2, binding_placeholderItem3,
          binding_placeholderItem4);
    }
    // Only the ids of the four rows reach this point; missing children inside a row are reported
    // by the item binding's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
