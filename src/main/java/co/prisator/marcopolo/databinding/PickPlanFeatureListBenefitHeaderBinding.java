/*
 * Binds the pick_plan_feature_list_benefit_header layout, whose ConstraintLayout root must contain
 * three TextViews. Inflating goes through the three-argument inflate, which hands the new root to
 * bind. bind returns a binding only if every child is found and otherwise throws for the first
 * missing one. Callers reach the views through the public final fields, and reach the root through
 * getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PickPlanFeatureListBenefitHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView freeHeaderTextView;

  @NonNull
  public final TextView plusHeaderTextView;

  @NonNull
  public final TextView storageHeaderTextView;

  private PickPlanFeatureListBenefitHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView freeHeaderTextView, @NonNull TextView plusHeaderTextView,
      @NonNull TextView storageHeaderTextView) {
    this.rootView = rootView;
    this.freeHeaderTextView = freeHeaderTextView;
    this.plusHeaderTextView = plusHeaderTextView;
    this.storageHeaderTextView = storageHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickPlanFeatureListBenefitHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container: the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickPlanFeatureListBenefitHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The actual
    // attach is done manually below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.pick_plan_feature_list_benefit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickPlanFeatureListBenefitHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The lookups stop at the first null. If free_header_text_view is missing, the other two IDs
      // are never searched and the error names free_header_text_view.
      id = R.id.free_header_text_view;
      TextView freeHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeHeaderTextView == null) {
        break missingId;
      }

      id = R.id.plus_header_text_view;
      TextView plusHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusHeaderTextView == null) {
        break missingId;
      }

      id = R.id.storage_header_text_view;
      TextView storageHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (storageHeaderTextView == null) {
        break missingId;
      }

      return new PickPlanFeatureListBenefitHeaderBinding((ConstraintLayout) rootView,
          freeHeaderTextView, plusHeaderTextView, storageHeaderTextView);
    }
    // getResourceName turns the numeric ID into a "package:id/name" string, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
