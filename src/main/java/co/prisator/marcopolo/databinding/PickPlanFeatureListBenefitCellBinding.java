/*
 * Wraps the inflated pick_plan_feature_list_benefit_cell layout: a ConstraintLayout root holding
 * one TextView and three ImageViews, all required. Both inflate overloads end in bind, and bind
 * can also be called on a root the caller already has. bind looks up each child by ID and builds
 * the binding only when all four are found. The fields are set once in the private constructor, so
 * a binding always refers to the views under the root it was built from.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PickPlanFeatureListBenefitCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView benefitTextView;

  @NonNull
  public final ImageView freeCheckboxColumn;

  @NonNull
  public final ImageView plusCheckboxColumn;

  @NonNull
  public final ImageView storageCheckboxColumn;

  private PickPlanFeatureListBenefitCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView benefitTextView, @NonNull ImageView freeCheckboxColumn,
      @NonNull ImageView plusCheckboxColumn, @NonNull ImageView storageCheckboxColumn) {
    this.rootView = rootView;
    this.benefitTextView = benefitTextView;
    this.freeCheckboxColumn = freeCheckboxColumn;
    this.plusCheckboxColumn = plusCheckboxColumn;
    this.storageCheckboxColumn = storageCheckboxColumn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickPlanFeatureListBenefitCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickPlanFeatureListBenefitCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params for the parent's type
    // without adding the view. The add happens below only on request, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.pick_plan_feature_list_benefit_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickPlanFeatureListBenefitCellBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Children are checked in this order, and the first one missing is reported. For example, if
      // benefit_text_view is found but free_checkbox_column is not, id still holds
      // R.id.free_checkbox_column when the block is left.
      id = R.id.benefit_text_view;
      TextView benefitTextView = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextView == null) {
        break missingId;
      }

      id = R.id.free_checkbox_column;
      ImageView freeCheckboxColumn = ViewBindings.findChildViewById(rootView, id);
      if (freeCheckboxColumn == null) {
        break missingId;
      }

      id = R.id.plus_checkbox_column;
      ImageView plusCheckboxColumn = ViewBindings.findChildViewById(rootView, id);
      if (plusCheckboxColumn == null) {
        break missingId;
      }

      id = R.id.storage_checkbox_column;
      ImageView storageCheckboxColumn = ViewBindings.findChildViewById(rootView, id);
      if (storageCheckboxColumn == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of a missing-view error.
      return new PickPlanFeatureListBenefitCellBinding((ConstraintLayout) rootView, benefitTextView,
          freeCheckboxColumn, plusCheckboxColumn, storageCheckboxColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
