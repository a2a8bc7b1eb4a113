/*
 * Binds one placeholder row of the empty state: three plain View placeholders and a Guideline
 * under a ConstraintLayout root. bind is called by this type's inflate and also by
 * StorageHubTrashOverviewEmptyStateViewBinding, which passes it each of its four row views in
 * turn. A missing child or a root that is not a ConstraintLayout makes bind throw, and that
 * exception also ends the outer binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubTrashOverviewEmptyStateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under this id is accepted by bind.
   */
  @NonNull
  public final View imagePlaceholder;

  @NonNull
  public final View textPlaceholder1;

  @NonNull
  public final View textPlaceholder2;

  /**
   * Must be a Guideline; a view of another class under that id fails the lookup in bind with
   * ClassCastException.
   */
  @NonNull
  public final Guideline verticalCenteredGuideline;

  private StorageHubTrashOverviewEmptyStateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imagePlaceholder, @NonNull View textPlaceholder1,
      @NonNull View textPlaceholder2, @NonNull Guideline verticalCenteredGuideline) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.textPlaceholder1 = textPlaceholder1;
    this.textPlaceholder2 = textPlaceholder2;
    this.verticalCenteredGuideline = verticalCenteredGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashOverviewEmptyStateItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashOverviewEmptyStateItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the row's own root for bind to search and
    // cast.
    View root = inflater.inflate(R.layout.storage_hub_trash_overview_empty_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashOverviewEmptyStateItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with image_placeholder present and text_placeholder_1 absent, the break leaves id
    // at text_placeholder_1, and text_placeholder_2 is never looked up.
    missingId: {
      id = R.id.image_placeholder;
      View imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.text_placeholder_1;
      View textPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.text_placeholder_2;
      View textPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.vertical_centered_guideline;
      Guideline verticalCenteredGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenteredGuideline == null) {
        break missingId;
      }

      // When this is called from the empty-state view binding, rootView is the placeholder row
      // view itself, so that view must be a ConstraintLayout or this cast throws.
      return new StorageHubTrashOverviewEmptyStateItemBinding((ConstraintLayout) rootView,
          imagePlaceholder, textPlaceholder1, textPlaceholder2, verticalCenteredGuideline);
    }
    // Builds the message from the full resource name of the first missing child id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
