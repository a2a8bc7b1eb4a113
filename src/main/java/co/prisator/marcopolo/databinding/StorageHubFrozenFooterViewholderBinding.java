/*
 * Gives typed access to the frozen-footer row layout: a ConstraintLayout root holding text views,
 * two progress bars, a Group and a button. It also holds one included month header and six
 * included placeholder cells, each wrapped in its own binding. The inflate overloads create the
 * layout and pass its root to bind, and bind can also be called on an existing root. bind looks up
 * each id in a fixed order, builds nested bindings as their container views are found, and returns
 * a binding only when every view is present; otherwise the first missing id is named in a
 * NullPointerException.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * All fields are final and fixed at construction; calling bind again on the same root yields a new
 * object that points at the same views.
 */
public final class StorageHubFrozenFooterViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final TextView downloadingTextview;

  /**
   * Binding for the included month header layout rather than a view; its fields reach the header's
   * own views.
   */
  @NonNull
  public final ViewholderStorageHubMonthHeaderBinding monthHeader;

  /**
   * The six placeholder fields share one binding class, but each wraps a different included view,
   * from placeholder_cell_1 to placeholder_cell_6, so changes to one cell leave the others
   * untouched.
   */
  @NonNull
  public final StorageHubFrozenPoloPlaceholderCellBinding placeholderCell1;

  @NonNull
  public final StorageHubFrozenPoloPlaceholderCellBinding placeholderCell2;

  @NonNull
  public final StorageHubFrozenPoloPlaceholderCellBinding placeholderCell3;

  @NonNull
  public final StorageHubFrozenPoloPlaceholderCellBinding placeholderCell4;

  @NonNull
  public final StorageHubFrozenPoloPlaceholderCellBinding placeholderCell5;

  @NonNull
  public final StorageHubFrozenPoloPlaceholderCellBinding placeholderCell6;

  /**
   * The two ProgressBars differ only by id, progress_bar here and
   * unfreeze_request_in_progress_loading_indicator below, so swapping their constructor arguments
   * would still compile.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar unfreezeRequestInProgressLoadingIndicator;

  /**
   * A ConstraintLayout Group; its visibility is applied to every view it references.
   */
  @NonNull
  public final Group unfreezingContentGroup;

  @NonNull
  public final Button viewPolosButton;

  /**
   * Private, so only bind creates instances, after every argument has been found. The six
   * placeholder parameters share a type and must stay in numeric order to land in the matching
   * fields.
   */
  private StorageHubFrozenFooterViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextview, @NonNull TextView downloadingTextview,
      @NonNull ViewholderStorageHubMonthHeaderBinding monthHeader,
      @NonNull StorageHubFrozenPoloPlaceholderCellBinding placeholderCell1,
      @NonNull StorageHubFrozenPoloPlaceholderCellBinding placeholderCell2,
      @NonNull StorageHubFrozenPoloPlaceholderCellBinding placeholderCell3,
      @NonNull StorageHubFrozenPoloPlaceholderCellBinding placeholderCell4,
      @NonNull StorageHubFrozenPoloPlaceholderCellBinding placeholderCell5,
      @NonNull StorageHubFrozenPoloPlaceholderCellBinding placeholderCell6,
      @NonNull ProgressBar progressBar,
      @NonNull ProgressBar unfreezeRequestInProgressLoadingIndicator,
      @NonNull Group unfreezingContentGroup, @NonNull Button viewPolosButton) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.downloadingTextview = downloadingTextview;
    this.monthHeader = monthHeader;
    this.placeholderCell1 = placeholderCell1;
    this.placeholderCell2 = placeholderCell2;
    this.placeholderCell3 = placeholderCell3;
    this.placeholderCell4 = placeholderCell4;
    this.placeholderCell5 = placeholderCell5;
    this.placeholderCell6 = placeholderCell6;
    this.progressBar = progressBar;
    this.unfreezeRequestInProgressLoadingIndicator = unfreezeRequestInProgressLoadingIndicator;
    this.unfreezingContentGroup = unfreezingContentGroup;
    this.viewPolosButton = viewPolosButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubFrozenFooterViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and then adds the root itself, so the returned binding wraps
   * the new root rather than the parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static StorageHubFrozenFooterViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_hub_frozen_footer_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast when the binding is built.
   */
  @NonNull
  public static StorageHubFrozenFooterViewholderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // Lookups run in field order and stop at the first absent id, so when several ids are missing
    // only the earliest in this sequence is reported.
    missingId: {
      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.downloading_textview;
      TextView downloadingTextview = ViewBindings.findChildViewById(rootView, id);
      if (downloadingTextview == null) {
        break missingId;
      }

      id = R.id.month_header;
      View monthHeader = ViewBindings.findChildViewById(rootView, id);
      if (monthHeader == null) {
        break missingId;
      }
      // The month header binding is created right after its container is found, so anything its
      // own bind rejects is raised before any placeholder cell is checked.
      ViewholderStorageHubMonthHeaderBinding binding_monthHeader = ViewholderStorageHubMonthHeaderBinding.bind(monthHeader);

      // Each placeholder cell repeats the same find-then-bind step with its own id. Adding a cell
      // means a new id in the layout, a new step here, a new field and a new constructor
      // parameter.
      id = R.id.placeholder_cell_1;
      View placeholderCell1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCell1 == null) {
        break missingId;
      }
      StorageHubFrozenPoloPlaceholderCellBinding binding_placeholderCell1 = StorageHubFrozenPoloPlaceholderCellBinding.bind(placeholderCell1);

      id = R.id.placeholder_cell_2;
      View placeholderCell2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCell2 == null) {
        break missingId;
      }
      StorageHubFrozenPoloPlaceholderCellBinding binding_placeholderCell2 = StorageHubFrozenPoloPlaceholderCellBinding.bind(placeholderCell2);

      id = R.id.placeholder_cell_3;
      View placeholderCell3 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCell3 == null) {
        break missingId;
      }
      StorageHubFrozenPoloPlaceholderCellBinding binding_placeholderCell3 = StorageHubFrozenPoloPlaceholderCellBinding.bind(placeholderCell3);

      id = R.id.placeholder_cell_4;
      View placeholderCell4 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCell4 == null) {
        break missingId;
      }
      StorageHubFrozenPoloPlaceholderCellBinding binding_placeholderCell4 = StorageHubFrozenPoloPlaceholderCellBinding.bind(placeholderCell4);

      id = R.id.placeholder_cell_5;
      View placeholderCell5 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCell5 == null) {
        break missingId;
      }
      StorageHubFrozenPoloPlaceholderCellBinding binding_placeholderCell5 = StorageHubFrozenPoloPlaceholderCellBinding.bind(placeholderCell5);

      id = R.id.placeholder_cell_6;
      View placeholderCell6 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCell6 == null) {
        break missingId;
      }
      // After this step all six cell bindings exist; the remaining lookups are plain views.
      StorageHubFrozenPoloPlaceholderCellBinding binding_placeholderCell6 = StorageHubFrozenPoloPlaceholderCellBinding.bind(placeholderCell6);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.unfreeze_request_in_progress_loading_indicator;
      ProgressBar unfreezeRequestInProgressLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unfreezeRequestInProgressLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.unfreezing_content_group;
      Group unfreezingContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (unfreezingContentGroup == null) {
        break missingId;
      }

      id = R.id.view_polos_button;
      Button viewPolosButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPolosButton == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, with each placeholder binding passed in
      // numeric order.
      return new StorageHubFrozenFooterViewholderBinding((ConstraintLayout) rootView,
          descriptionTextview, downloadingTextview, binding_monthHeader, binding_placeholderCell1,
          binding_placeholderCell2, binding_placeholderCell3, binding_placeholderCell4,
          binding_placeholderCell5, binding_placeholderCell6, progressBar,
          unfreezeRequestInProgressLoadingIndicator, unfreezingContentGroup, viewPolosButton);
    }
    // For example, if placeholder_cell_4 is absent, cells 1 to 3 have already been bound, id holds
    // R.id.placeholder_cell_4, and the message ends in id/placeholder_cell_4; the bindings made so
    // far are dropped with the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
