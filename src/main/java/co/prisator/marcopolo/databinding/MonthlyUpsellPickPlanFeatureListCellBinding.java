/*
 * Binds a layout that holds two plan cells, one under family_plan_feature_cell and one under
 * individual_plan_feature_cell, exposing each as its own MonthlyUpsellPickPlanCellBinding rather
 * than as raw views. bind finds each container by ID and passes it to
 * MonthlyUpsellPickPlanCellBinding.bind, so the whole nested tree is checked before the
 * constructor runs.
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

public final class MonthlyUpsellPickPlanFeatureListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MonthlyUpsellPickPlanCellBinding familyPlanFeatureCell;

  @NonNull
  public final MonthlyUpsellPickPlanCellBinding individualPlanFeatureCell;

  /**
   * Receives already-bound cell bindings; the container views themselves are reachable only
   * through each cell binding's getRoot.
   */
  private MonthlyUpsellPickPlanFeatureListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MonthlyUpsellPickPlanCellBinding familyPlanFeatureCell,
      @NonNull MonthlyUpsellPickPlanCellBinding individualPlanFeatureCell) {
    this.rootView = rootView;
    this.familyPlanFeatureCell = familyPlanFeatureCell;
    this.individualPlanFeatureCell = individualPlanFeatureCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyUpsellPickPlanFeatureListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyUpsellPickPlanFeatureListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monthly_upsell_pick_plan_feature_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyUpsellPickPlanFeatureListCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_plan_feature_cell;
      View familyPlanFeatureCell = ViewBindings.findChildViewById(rootView, id);
      if (familyPlanFeatureCell == null) {
        break missingId;
      }
      // The family cell is fully bound before the individual container is even looked up, so a
      // missing child inside it throws from the nested bind, naming that inner ID; the nested cast
      // also requires the found view to be a ConstraintLayout.
      MonthlyUpsellPickPlanCellBinding binding_familyPlanFeatureCell = MonthlyUpsellPickPlanCellBinding.bind(familyPlanFeatureCell);

      id = R.id.individual_plan_feature_cell;
      View individualPlanFeatureCell = ViewBindings.findChildViewById(rootView, id);
      if (individualPlanFeatureCell == null) {
        break missingId;
      }
      MonthlyUpsellPickPlanCellBinding binding_individualPlanFeatureCell = MonthlyUpsellPickPlanCellBinding.bind(individualPlanFeatureCell);

      return new MonthlyUpsellPickPlanFeatureListCellBinding((ConstraintLayout) rootView,
          binding_familyPlanFeatureCell, binding_individualPlanFeatureCell);
    }
    // Only the two container IDs can reach this path; failures inside either cell throw from the
    // nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
