/*
 * Binds the storage hub loading row layout, whose ConstraintLayout root holds a ProgressBar and a
 * TextView. inflate creates the row detached, adds it to the parent only on request, and passes
 * the root to bind. bind resolves the spinner first and the text view second. The binding is built
 * only when both are found; otherwise a NullPointerException names the first absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ViewholderStorageHubLoadingRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar storageHubLoadingSpinner;

  @NonNull
  public final TextView storageHubLoadingTextview;

  private ViewholderStorageHubLoadingRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar storageHubLoadingSpinner, @NonNull TextView storageHubLoadingTextview) {
    this.rootView = rootView;
    this.storageHubLoadingSpinner = storageHubLoadingSpinner;
    this.storageHubLoadingTextview = storageHubLoadingTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStorageHubLoadingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no container layout params for the root, and the row is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStorageHubLoadingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row root rather than the parent; the parent, if given, is
    // used only to build layout params.
    View root = inflater.inflate(R.layout.viewholder_storage_hub_loading_row, parent, false);
    // Calling addView on a null parent fails, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStorageHubLoadingRowBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so a missing view can be named in the error.
    int id;
    // Example: if the spinner is found but the text view is not, id has already advanced to
    // storage_hub_loading_textview before the break, so that name is reported. If both are absent,
    // the spinner's id is reported, because its check runs first.
    missingId: {
      id = R.id.storage_hub_loading_spinner;
      // The type is inferred from the variable, so a view with this id that is not a ProgressBar
      // raises ClassCastException instead of taking the missing-view path.
      ProgressBar storageHubLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (storageHubLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.storage_hub_loading_textview;
      TextView storageHubLoadingTextview = ViewBindings.findChildViewById(rootView, id);
      if (storageHubLoadingTextview == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout.
      return new ViewholderStorageHubLoadingRowBinding((ConstraintLayout) rootView,
          storageHubLoadingSpinner, storageHubLoadingTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
