/*
 * Gives typed access to the storage_hub_trash_entry_bottom_sheet layout: a LinearLayout root with
 * one required TextView, polos_to_be_deleted_textview. inflate loads the layout, and bind checks
 * that the TextView exists before building the binding. If it is missing, bind throws a
 * NullPointerException carrying its resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubTrashEntryBottomSheetBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, and bind casts the root to this type when building the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView polosToBeDeletedTextview;

  private StorageHubTrashEntryBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView polosToBeDeletedTextview) {
    this.rootView = rootView;
    this.polosToBeDeletedTextview = polosToBeDeletedTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashEntryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashEntryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params for the root, even when attachToParent is false
    // and the view stays detached.
    View root = inflater.inflate(R.layout.storage_hub_trash_entry_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashEntryBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.polos_to_be_deleted_textview;
      TextView polosToBeDeletedTextview = ViewBindings.findChildViewById(rootView, id);
      if (polosToBeDeletedTextview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child check
      // has already passed.
      return new StorageHubTrashEntryBottomSheetBinding((LinearLayout) rootView,
          polosToBeDeletedTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
