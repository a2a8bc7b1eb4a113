/*
 * Binds the eleven children of the monthly_family_no_trial_takeover layout to typed public fields,
 * under a ConstraintLayout root. The children mix platform widgets with app views such as
 * SubscriptionPlanBenefitView, UpsellPricingView, MarcoPoloPlusButton and EmphasizedTextView. Both
 * inflate overloads funnel into bind, which is also the entry point for a tree inflated elsewhere.
 * bind resolves each id in a fixed order and stops at the first one it cannot find, throwing
 * NullPointerException with that id's name. The private constructor runs only after every lookup
 * has succeeded, so every field of a built binding is non-null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.growth.UpsellPricingView;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

/**
 * All fields are final and there are no setters, so the bound views stay fixed for the binding's
 * lifetime.
 */
public final class MonthlyFamilyNoTrialTakeoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is found by activity_branding_text_view, the only id here without the
   * monthly_family_no_trial prefix.
   */
  @NonNull
  public final EmphasizedTextView activityBrandingTextView;

  /**
   * The three benefit fields are declared, and passed to the constructor, in One, Three, Two order
   * rather than numeric order.
   */
  @NonNull
  public final SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitOne;

  @NonNull
  public final SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitThree;

  @NonNull
  public final SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitTwo;

  /**
   * The container is bound as a separate view. bind does not check that the three benefit views
   * sit inside it, only that each one exists somewhere under the root.
   */
  @NonNull
  public final LinearLayout monthlyFamilyNoTrialBenefitsContainer;

  @NonNull
  public final ImageButton monthlyFamilyNoTrialCloseButton;

  @NonNull
  public final ImageView monthlyFamilyNoTrialHeaderImage;

  @NonNull
  public final UpsellPricingView monthlyFamilyNoTrialPricingView;

  @NonNull
  public final MarcoPoloPlusButton monthlyFamilyNoTrialPurchaseButton;

  @NonNull
  public final View monthlyFamilyNoTrialSeparator;

  @NonNull
  public final TextView monthlyFamilyNoTrialTitle;

  /**
   * Arguments are positional and several share a type, such as the three
   * SubscriptionPlanBenefitView parameters. Swapping two of them still compiles but binds the
   * wrong view to a field.
   */
  private MonthlyFamilyNoTrialTakeoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmphasizedTextView activityBrandingTextView,
      @NonNull SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitOne,
      @NonNull SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitThree,
      @NonNull SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitTwo,
      @NonNull LinearLayout monthlyFamilyNoTrialBenefitsContainer,
      @NonNull ImageButton monthlyFamilyNoTrialCloseButton,
      @NonNull ImageView monthlyFamilyNoTrialHeaderImage,
      @NonNull UpsellPricingView monthlyFamilyNoTrialPricingView,
      @NonNull MarcoPoloPlusButton monthlyFamilyNoTrialPurchaseButton,
      @NonNull View monthlyFamilyNoTrialSeparator, @NonNull TextView monthlyFamilyNoTrialTitle) {
    this.rootView = rootView;
    this.activityBrandingTextView = activityBrandingTextView;
    this.monthlyFamilyNoTrialBenefitOne = monthlyFamilyNoTrialBenefitOne;
    this.monthlyFamilyNoTrialBenefitThree = monthlyFamilyNoTrialBenefitThree;
    this.monthlyFamilyNoTrialBenefitTwo = monthlyFamilyNoTrialBenefitTwo;
    this.monthlyFamilyNoTrialBenefitsContainer = monthlyFamilyNoTrialBenefitsContainer;
    this.monthlyFamilyNoTrialCloseButton = monthlyFamilyNoTrialCloseButton;
    this.monthlyFamilyNoTrialHeaderImage = monthlyFamilyNoTrialHeaderImage;
    this.monthlyFamilyNoTrialPricingView = monthlyFamilyNoTrialPricingView;
    this.monthlyFamilyNoTrialPurchaseButton = monthlyFamilyNoTrialPurchaseButton;
    this.monthlyFamilyNoTrialSeparator = monthlyFamilyNoTrialSeparator;
    this.monthlyFamilyNoTrialTitle = monthlyFamilyNoTrialTitle;
  }

  /**
   * Returns the root ConstraintLayout that was handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes have no container to produce layout
   * params, and the view stays detached.
   */
  @NonNull
  public static MonthlyFamilyNoTrialTakeoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyFamilyNoTrialTakeoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.monthly_family_no_trial_takeover, parent, false);
    // The root is added to parent before bind checks it, so it is already attached if a required
    // child then turns out to be missing.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root ConstraintLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static MonthlyFamilyNoTrialTakeoverBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingViewId: {
      // id is reassigned before every lookup so that a break leaves it holding the id that was not
      // found.
      id = R.id.activity_branding_text_view;
      EmphasizedTextView activityBrandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityBrandingTextView == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_benefit_one;
      // findChildViewById is generic, so its result is cast to the declared type. A view with this
      // id but a different class throws ClassCastException here instead of breaking out.
      SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitOne = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialBenefitOne == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_benefit_three;
      SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitThree = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialBenefitThree == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_benefit_two;
      SubscriptionPlanBenefitView monthlyFamilyNoTrialBenefitTwo = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialBenefitTwo == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_benefits_container;
      LinearLayout monthlyFamilyNoTrialBenefitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialBenefitsContainer == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_close_button;
      ImageButton monthlyFamilyNoTrialCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialCloseButton == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_header_image;
      ImageView monthlyFamilyNoTrialHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialHeaderImage == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_pricing_view;
      UpsellPricingView monthlyFamilyNoTrialPricingView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialPricingView == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_purchase_button;
      MarcoPoloPlusButton monthlyFamilyNoTrialPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialPurchaseButton == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_separator;
      View monthlyFamilyNoTrialSeparator = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialSeparator == null) {
        break missingViewId;
      }

      id = R.id.monthly_family_no_trial_title;
      TextView monthlyFamilyNoTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFamilyNoTrialTitle == null) {
        break missingViewId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new MonthlyFamilyNoTrialTakeoverBinding((ConstraintLayout) rootView,
          activityBrandingTextView, monthlyFamilyNoTrialBenefitOne, monthlyFamilyNoTrialBenefitThree,
          monthlyFamilyNoTrialBenefitTwo, monthlyFamilyNoTrialBenefitsContainer,
          monthlyFamilyNoTrialCloseButton, monthlyFamilyNoTrialHeaderImage,
          monthlyFamilyNoTrialPricingView, monthlyFamilyNoTrialPurchaseButton,
          monthlyFamilyNoTrialSeparator, monthlyFamilyNoTrialTitle);
    }
    // getResourceName returns the "package:type/entry" form. A missing title would give "Missing
    // required view with ID: co.prisator.marcopolo:id/monthly_family_no_trial_title".
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised as NullPointerException, so code that guards against a layout mismatch
    // has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
