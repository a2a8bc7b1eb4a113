/*
 * Binds the pick_plan_feature_list_diffable_fragment layout, whose root is itself a RecyclerView,
 * so there are no child views to look up. Both inflate overloads end in bind, which only rejects
 * null and casts the view; callers reach the list through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class PickPlanFeatureListDiffableFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private PickPlanFeatureListDiffableFragmentBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickPlanFeatureListDiffableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickPlanFeatureListDiffableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching but still lets a non-null parent supply
    // layout params. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pick_plan_feature_list_diffable_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickPlanFeatureListDiffableFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PickPlanFeatureListDiffableFragmentBinding((RecyclerView) rootView);
  }
}
