/*
 * Gives typed access to the storage_hub_selection_bottom_sheet layout, a ConstraintLayout holding
 * a LinearLayout, a TextView and two included control buttons. bind finds each child by ID in a
 * fixed order. For each included view, it finds the included root and then delegates to
 * StorageHubControlButtonBinding.bind. Each button is therefore exposed as its own nested binding
 * rather than as a plain View.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubSelectionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView numberOfPolosSelectedTextview;

  /**
   * A nested binding for the included download button, whose own fields give access to the views
   * inside that include.
   */
  @NonNull
  public final StorageHubControlButtonBinding storageHubDownloadButton;

  @NonNull
  public final StorageHubControlButtonBinding storageHubShareButton;

  private StorageHubSelectionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView numberOfPolosSelectedTextview,
      @NonNull StorageHubControlButtonBinding storageHubDownloadButton,
      @NonNull StorageHubControlButtonBinding storageHubShareButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.numberOfPolosSelectedTextview = numberOfPolosSelectedTextview;
    this.storageHubDownloadButton = storageHubDownloadButton;
    this.storageHubShareButton = storageHubShareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_hub_selection_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubSelectionBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.number_of_polos_selected_textview;
      TextView numberOfPolosSelectedTextview = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPolosSelectedTextview == null) {
        break missingId;
      }

      id = R.id.storage_hub_download_button;
      // Looked up as a plain View because only its ID is checked here. The nested bind works with
      // whatever type it needs.
      View storageHubDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (storageHubDownloadButton == null) {
        break missingId;
      }
      // Runs before the share button is searched. Any exception the nested bind throws passes
      // straight out of this method, bypassing the missing-ID report below.
      StorageHubControlButtonBinding binding_storageHubDownloadButton = StorageHubControlButtonBinding.bind(storageHubDownloadButton);

      id = R.id.storage_hub_share_button;
      View storageHubShareButton = ViewBindings.findChildViewById(rootView, id);
      if (storageHubShareButton == null) {
        break missingId;
      }
      // The same delegation for the share include, giving it a binding object separate from the
      // download button's.
      StorageHubControlButtonBinding binding_storageHubShareButton = StorageHubControlButtonBinding.bind(storageHubShareButton);

      // The constructor receives the nested bindings, not the raw included views found above.
      return new StorageHubSelectionBottomSheetBinding((ConstraintLayout) rootView,
          buttonsLayout, numberOfPolosSelectedTextview, binding_storageHubDownloadButton,
          binding_storageHubShareButton);
    }
    // For example, with buttons_layout present but number_of_polos_selected_textview absent, id
    // still holds the second ID and the message names it. Neither button is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
