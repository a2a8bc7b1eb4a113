/*
 * Binds the plus_family_plan_members_activity layout: a ConstraintLayout root holding an
 * EmphasizedTextView header, a RecyclerView of members and a slots-remaining TextView. inflate
 * inflates the root detached, attaches it on request and passes it to bind. bind resolves the
 * three children in that order. It throws a NullPointerException naming the first missing id
 * rather than returning a partial binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class PlusFamilyPlanMembersActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmphasizedTextView plusFamilyPlanMembersHeaderTextView;

  @NonNull
  public final RecyclerView plusFamilyPlanMembersRecyclerView;

  @NonNull
  public final TextView plusFamilyPlanMembersSlotsRemainingTextView;

  private PlusFamilyPlanMembersActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmphasizedTextView plusFamilyPlanMembersHeaderTextView,
      @NonNull RecyclerView plusFamilyPlanMembersRecyclerView,
      @NonNull TextView plusFamilyPlanMembersSlotsRemainingTextView) {
    this.rootView = rootView;
    this.plusFamilyPlanMembersHeaderTextView = plusFamilyPlanMembersHeaderTextView;
    this.plusFamilyPlanMembersRecyclerView = plusFamilyPlanMembersRecyclerView;
    this.plusFamilyPlanMembersSlotsRemainingTextView = plusFamilyPlanMembersSlotsRemainingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFamilyPlanMembersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFamilyPlanMembersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the view is inflated with false and added separately with addView, parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.plus_family_plan_members_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFamilyPlanMembersActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.plus_family_plan_members_header_text_view;
      // The result is cast to EmphasizedTextView, so a plain TextView under this id would throw
      // ClassCastException rather than break out.
      EmphasizedTextView plusFamilyPlanMembersHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusFamilyPlanMembersHeaderTextView == null) {
        break missingId;
      }

      id = R.id.plus_family_plan_members_recycler_view;
      RecyclerView plusFamilyPlanMembersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (plusFamilyPlanMembersRecyclerView == null) {
        break missingId;
      }

      id = R.id.plus_family_plan_members_slots_remaining_text_view;
      TextView plusFamilyPlanMembersSlotsRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusFamilyPlanMembersSlotsRemainingTextView == null) {
        break missingId;
      }

      // All three lookups have succeeded by this point. The root is cast to ConstraintLayout, so a
      // layout with another root type fails here.
      return new PlusFamilyPlanMembersActivityBinding((ConstraintLayout) rootView,
          plusFamilyPlanMembersHeaderTextView, plusFamilyPlanMembersRecyclerView,
          plusFamilyPlanMembersSlotsRemainingTextView);
    }
    // For example, if the header and list exist but the slots text is absent, id holds
    // R.id.plus_family_plan_members_slots_remaining_text_view, and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
