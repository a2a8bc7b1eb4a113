/*
 * Wraps the subscription plans layout in a typed holder whose fields point at its four paid-tier
 * views, family plan texts, details layout, try-plus button and plan-type switch text. Both
 * inflate overloads end in bind. bind finds every child by resource id and only then builds the
 * object through the private constructor, so a returned instance always has all ten children. The
 * root has to be a ConstraintLayout, and the first child that cannot be found ends bind with an
 * exception naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPaidTierView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class SubscriptionPlansActivityBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot returns this same
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields are final and only assigned after bind confirmed each view exists, so none of
   * them is ever null.
   */
  @NonNull
  public final SubscriptionPaidTierView subscriptionPlansAnnualFamilyTierView;

  @NonNull
  public final SubscriptionPaidTierView subscriptionPlansAnnualIndividualTierView;

  @NonNull
  public final TextView subscriptionPlansFamilyPlanDescriptionTextView;

  @NonNull
  public final EmphasizedTextView subscriptionPlansFamilyPlanHeaderTextView;

  @NonNull
  public final TextView subscriptionPlansFamilyPlanPaymentsUpgradeTextView;

  @NonNull
  public final LinearLayout subscriptionPlansFamilyPlansTopDetailsLayout;

  @NonNull
  public final SubscriptionPaidTierView subscriptionPlansMonthlyFamilyTierView;

  @NonNull
  public final SubscriptionPaidTierView subscriptionPlansMonthlyIndividualTierView;

  @NonNull
  public final MarcoPoloPlusButton subscriptionPlansTryPlusButton;

  @NonNull
  public final EmphasizedTextView switchPlanTypeTextView;

  /**
   * Private, so instances come only from bind once all ten lookups have succeeded.
   */
  private SubscriptionPlansActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriptionPaidTierView subscriptionPlansAnnualFamilyTierView,
      @NonNull SubscriptionPaidTierView subscriptionPlansAnnualIndividualTierView,
      @NonNull TextView subscriptionPlansFamilyPlanDescriptionTextView,
      @NonNull EmphasizedTextView subscriptionPlansFamilyPlanHeaderTextView,
      @NonNull TextView subscriptionPlansFamilyPlanPaymentsUpgradeTextView,
      @NonNull LinearLayout subscriptionPlansFamilyPlansTopDetailsLayout,
      @NonNull SubscriptionPaidTierView subscriptionPlansMonthlyFamilyTierView,
      @NonNull SubscriptionPaidTierView subscriptionPlansMonthlyIndividualTierView,
      @NonNull MarcoPoloPlusButton subscriptionPlansTryPlusButton,
      @NonNull EmphasizedTextView switchPlanTypeTextView) {
    this.rootView = rootView;
    this.subscriptionPlansAnnualFamilyTierView = subscriptionPlansAnnualFamilyTierView;
    this.subscriptionPlansAnnualIndividualTierView = subscriptionPlansAnnualIndividualTierView;
    this.subscriptionPlansFamilyPlanDescriptionTextView = subscriptionPlansFamilyPlanDescriptionTextView;
    this.subscriptionPlansFamilyPlanHeaderTextView = subscriptionPlansFamilyPlanHeaderTextView;
    this.subscriptionPlansFamilyPlanPaymentsUpgradeTextView = subscriptionPlansFamilyPlanPaymentsUpgradeTextView;
    this.subscriptionPlansFamilyPlansTopDetailsLayout = subscriptionPlansFamilyPlansTopDetailsLayout;
    this.subscriptionPlansMonthlyFamilyTierView = subscriptionPlansMonthlyFamilyTierView;
    this.subscriptionPlansMonthlyIndividualTierView = subscriptionPlansMonthlyIndividualTierView;
    this.subscriptionPlansTryPlusButton = subscriptionPlansTryPlusButton;
    this.switchPlanTypeTextView = switchPlanTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, not a new or copied one.
    return rootView;
  }

  @NonNull
  public static SubscriptionPlansActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes from the XML are ignored; use the
    // three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionPlansActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always this layout's root; a non-null
    // parent still supplies layout params built from the root's attributes.
    View root = inflater.inflate(R.layout.subscription_plans_activity, parent, false);
    // Precondition: a true attachToParent requires a non-null parent, since addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the inflated root, so views with the same ids elsewhere in the parent
    // are never found.
    return bind(root);
  }

  @NonNull
  public static SubscriptionPlansActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out of this labelled block, bypassing the return and reaching the error
    // lines below.
    missingId: {
      // id is reassigned before each search so that after a break it names the view that was
      // missing. Example: if only the monthly individual tier view is absent, id holds
      // R.id.subscription_plans_monthly_individual_tier_view and the two later lookups are
      // skipped.
      id = R.id.subscription_plans_annual_family_tier_view;
      SubscriptionPaidTierView subscriptionPlansAnnualFamilyTierView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansAnnualFamilyTierView == null) {
        break missingId;
      }

      id = R.id.subscription_plans_annual_individual_tier_view;
      SubscriptionPaidTierView subscriptionPlansAnnualIndividualTierView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansAnnualIndividualTierView == null) {
        break missingId;
      }

      id = R.id.subscription_plans_family_plan_description_text_view;
      TextView subscriptionPlansFamilyPlanDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansFamilyPlanDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.subscription_plans_family_plan_header_text_view;
      EmphasizedTextView subscriptionPlansFamilyPlanHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansFamilyPlanHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subscription_plans_family_plan_payments_upgrade_text_view;
      TextView subscriptionPlansFamilyPlanPaymentsUpgradeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansFamilyPlanPaymentsUpgradeTextView == null) {
        break missingId;
      }

      id = R.id.subscription_plans_family_plans_top_details_layout;
      LinearLayout subscriptionPlansFamilyPlansTopDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansFamilyPlansTopDetailsLayout == null) {
        break missingId;
      }

      id = R.id.subscription_plans_monthly_family_tier_view;
      SubscriptionPaidTierView subscriptionPlansMonthlyFamilyTierView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansMonthlyFamilyTierView == null) {
        break missingId;
      }

      id = R.id.subscription_plans_monthly_individual_tier_view;
      SubscriptionPaidTierView subscriptionPlansMonthlyIndividualTierView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansMonthlyIndividualTierView == null) {
        break missingId;
      }

      id = R.id.subscription_plans_try_plus_button;
      MarcoPoloPlusButton subscriptionPlansTryPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansTryPlusButton == null) {
        break missingId;
      }

      // Last of the ten lookups; only when it also succeeds is the constructor reached.
      id = R.id.switch_plan_type_text_view;
      EmphasizedTextView switchPlanTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (switchPlanTypeTextView == null) {
        break missingId;
      }

      // Precondition: the layout's root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new SubscriptionPlansActivityBinding((ConstraintLayout) rootView,
          subscriptionPlansAnnualFamilyTierView, subscriptionPlansAnnualIndividualTierView,
          subscriptionPlansFamilyPlanDescriptionTextView, subscriptionPlansFamilyPlanHeaderTextView,
          subscriptionPlansFamilyPlanPaymentsUpgradeTextView,
          subscriptionPlansFamilyPlansTopDetailsLayout, subscriptionPlansMonthlyFamilyTierView,
          subscriptionPlansMonthlyIndividualTierView, subscriptionPlansTryPlusButton,
          switchPlanTypeTextView);
    }
    // Only reached after a break. getResourceName turns the failing id into its full resource name
    // for the message and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException naming the view, so a partly filled binding is
    // never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
