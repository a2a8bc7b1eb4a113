/*
 * Binds the pick_plan_feature_list_plan_cell layout, which has a ConstraintLayout root and twelve
 * required children. Those children are text views, an image view, a checkbox, a guideline and two
 * plain Views. Either inflate overload creates the root and passes it to bind. bind resolves the
 * twelve children in declaration order and passes them to the private constructor, which stores
 * them in public final fields. A missing child makes bind throw a NullPointerException naming that
 * child's ID. The binding is never returned partially filled, so callers can read every field
 * without null checks.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PickPlanFeatureListPlanCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView planAccountMemberCountTextview;

  @NonNull
  public final ImageView planAccountMemberImageview;

  @NonNull
  public final TextView planBadge;

  @NonNull
  public final CheckBox planCheckbox;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView planHighlightTextview;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planPriceSubtitle;

  @NonNull
  public final TextView planTitle;

  /**
   * Stored as the ConstraintLayout Guideline type; the view found under start_guideline must be a
   * Guideline or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * Typed as a plain View, so bind accepts any view class under top_barrier.
   */
  @NonNull
  public final View topBarrier;

  private PickPlanFeatureListPlanCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull TextView planAccountMemberCountTextview,
      @NonNull ImageView planAccountMemberImageview, @NonNull TextView planBadge,
      @NonNull CheckBox planCheckbox, @NonNull TextView planDescription,
      @NonNull TextView planHighlightTextview, @NonNull TextView planPrice,
      @NonNull TextView planPriceSubtitle, @NonNull TextView planTitle,
      @NonNull Guideline startGuideline, @NonNull View topBarrier) {
    this.rootView = rootView;
    this.border = border;
    this.planAccountMemberCountTextview = planAccountMemberCountTextview;
    this.planAccountMemberImageview = planAccountMemberImageview;
    this.planBadge = planBadge;
    this.planCheckbox = planCheckbox;
    this.planDescription = planDescription;
    this.planHighlightTextview = planHighlightTextview;
    this.planPrice = planPrice;
    this.planPriceSubtitle = planPriceSubtitle;
    this.planTitle = planTitle;
    this.startGuideline = startGuideline;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickPlanFeatureListPlanCellBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickPlanFeatureListPlanCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added below when attachToParent is true,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.pick_plan_feature_list_plan_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickPlanFeatureListPlanCellBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed sequence, and only the first absent child is reported. For example,
      // if the first eight children exist and plan_price_subtitle does not, the ninth check breaks
      // out with id equal to R.id.plan_price_subtitle, and plan_title, start_guideline and
      // top_barrier are never looked up.
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.plan_account_member_count_textview;
      TextView planAccountMemberCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (planAccountMemberCountTextview == null) {
        break missingId;
      }

      id = R.id.plan_account_member_imageview;
      ImageView planAccountMemberImageview = ViewBindings.findChildViewById(rootView, id);
      if (planAccountMemberImageview == null) {
        break missingId;
      }

      id = R.id.plan_badge;
      TextView planBadge = ViewBindings.findChildViewById(rootView, id);
      if (planBadge == null) {
        break missingId;
      }

      id = R.id.plan_checkbox;
      CheckBox planCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (planCheckbox == null) {
        break missingId;
      }

      id = R.id.plan_description;
      TextView planDescription = ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.plan_highlight_textview;
      TextView planHighlightTextview = ViewBindings.findChildViewById(rootView, id);
      if (planHighlightTextview == null) {
        break missingId;
      }

      id = R.id.plan_price;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.plan_price_subtitle;
      TextView planPriceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (planPriceSubtitle == null) {
        break missingId;
      }

      id = R.id.plan_title;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      // The generic lookup casts to Guideline at this assignment. A non-Guideline view with this
      // ID throws ClassCastException instead of reaching the missing-view message.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      View topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // All twelve references are non-null here, which is what the @NonNull fields rely on. The
      // root cast requires the layout's top element to be a ConstraintLayout.
      return new PickPlanFeatureListPlanCellBinding((ConstraintLayout) rootView, border,
          planAccountMemberCountTextview, planAccountMemberImageview, planBadge, planCheckbox,
          planDescription, planHighlightTextview, planPrice, planPriceSubtitle, planTitle,
          startGuideline, topBarrier);
    }
    // Resolves the int ID to its "package:id/name" resource name. The message then reads like
    // "Missing required view with ID: ...:id/plan_price_subtitle" for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
