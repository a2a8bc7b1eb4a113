/*
 * Inflates or wraps the trash tool bottom sheet and holds its buttons layout, the count text view
 * and a nested binding for the download control. bind looks up the three children in order. The
 * third is an included sub-layout, so its view is handed to StorageHubControlButtonBinding.bind
 * and the resulting binding, not the view, is stored. Only when all lookups succeed does the
 * private constructor run; otherwise the first missing id is named in a NullPointerException.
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

public final class StorageHubTrashToolBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView numberOfPolosSelectedTextview;

  /**
   * Unlike the other fields, this holds a binding rather than a view; the control's own root view
   * is reached through its getRoot.
   */
  @NonNull
  public final StorageHubControlButtonBinding storageHubDownloadButton;

  private StorageHubTrashToolBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView numberOfPolosSelectedTextview,
      @NonNull StorageHubControlButtonBinding storageHubDownloadButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.numberOfPolosSelectedTextview = numberOfPolosSelectedTextview;
    this.storageHubDownloadButton = storageHubDownloadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashToolBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashToolBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the sheet's own root for bind. Adding it to the
    // parent happens by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.storage_hub_trash_tool_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashToolBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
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
      // Looked up as a plain View because only its id belongs to this layout; the nested bind on
      // the next line resolves its contents and runs only after this null check passes.
      View storageHubDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (storageHubDownloadButton == null) {
        break missingId;
      }
      StorageHubControlButtonBinding binding_storageHubDownloadButton = StorageHubControlButtonBinding.bind(storageHubDownloadButton);

      return new StorageHubTrashToolBottomSheetBinding((ConstraintLayout) rootView, buttonsLayout,
          numberOfPolosSelectedTextview, binding_storageHubDownloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
