/*
 * Gives typed, non-null access to the thirteen child views of the plan cell layout and to its
 * ConstraintLayout root, so callers read fields instead of looking views up by ID. Both inflate
 * overloads build the tree from R.layout.monthly_upsell_pick_plan_cell and pass it to bind. bind
 * looks up every child by ID and stops at the first one absent with an exception that names it.
 * Only when all are found does it call the private constructor, after which an instance just holds
 * the references and does no further lookups.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class MonthlyUpsellPickPlanCellBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the view it is given to ConstraintLayout, so
   * a layout whose root is any other class fails with ClassCastException after every child lookup
   * has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Barrier bottomBarrier;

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

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View topBarrier;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private MonthlyUpsellPickPlanCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull Barrier bottomBarrier,
      @NonNull TextView planAccountMemberCountTextview,
      @NonNull ImageView planAccountMemberImageview, @NonNull TextView planBadge,
      @NonNull CheckBox planCheckbox, @NonNull TextView planDescription,
      @NonNull TextView planHighlightTextview, @NonNull TextView planPrice,
      @NonNull TextView planPriceSubtitle, @NonNull TextView planTitle,
      @NonNull Guideline startGuideline, @NonNull View topBarrier) {
    this.rootView = rootView;
    this.border = border;
    this.bottomBarrier = bottomBarrier;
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
  public static MonthlyUpsellPickPlanCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so layout_
    // attributes on the root element take no effect until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyUpsellPickPlanCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; parent is still passed so the root's layout attributes become LayoutParams of the
    // parent's type.
    View root = inflater.inflate(R.layout.monthly_upsell_pick_plan_cell, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; with attachToParent true, parent must not be
      // null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyUpsellPickPlanCellBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the error path below knows which
    // view was missing.
    int id;
    // Labeled block used as a single exit: every failed lookup breaks to the code after it, and
    // the return inside runs only when all thirteen lookups succeeded.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      // findChildViewById takes its return type from this assignment, so a view that exists under
      // this ID but is not a Barrier throws ClassCastException here instead of reaching the
      // missing-view message.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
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
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      View topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      return new MonthlyUpsellPickPlanCellBinding((ConstraintLayout) rootView, border, bottomBarrier,
          planAccountMemberCountTextview, planAccountMemberImageview, planBadge, planCheckbox,
          planDescription, planHighlightTextview, planPrice, planPriceSubtitle, planTitle,
          startGuideline, topBarrier);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, for example one
    // ending in id/plan_badge when the badge lookup failed, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
