/*
 * Wraps the guest_pass_expiring_takeover layout, exposing its ConstraintLayout root and sixteen
 * children as typed final fields. These include four SubscriptionPlanBenefitView rows, two
 * EmphasizedTextViews, an upsell MarcoPoloPlusButton, two Guidelines and several text views.
 * inflate builds the tree and passes it to bind. bind looks up every child in alphabetical order
 * of ID name and returns a binding only when all sixteen are present. A missing child, even a
 * layout-only guideline, makes bind throw NullPointerException naming the first ID missing in that
 * order. All fields are set once through the private constructor, which only bind calls.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class GuestPassExpiringTakeoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton activityCloseButton;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * One of three numbered benefit rows; a fourth row of the same type is held in
   * familyBenefitOneTextView.
   */
  @NonNull
  public final SubscriptionPlanBenefitView benefitOneTextView;

  @NonNull
  public final SubscriptionPlanBenefitView benefitThreeTextView;

  @NonNull
  public final SubscriptionPlanBenefitView benefitTwoTextView;

  @NonNull
  public final TextView bulletSeparator;

  @NonNull
  public final EmphasizedTextView changePlanTextView;

  @NonNull
  public final SubscriptionPlanBenefitView familyBenefitOneTextView;

  @NonNull
  public final EmphasizedTextView headerTextView;

  /**
   * Guidelines only position other children inside the ConstraintLayout, yet bind still requires
   * both to exist under these IDs.
   */
  @NonNull
  public final Guideline outerVerticalEndGuideline;

  @NonNull
  public final Guideline outerVerticalStartGuideline;

  @NonNull
  public final TextView planOptionsTextView;

  /**
   * A LinearLayout container; its own children are not bound here and must be reached through it.
   */
  @NonNull
  public final LinearLayout plansTermsContainer;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView termsAndConditionsTextView;

  /**
   * Typed as MarcoPoloPlusButton, so the layout must declare that class for this ID or bind throws
   * ClassCastException.
   */
  @NonNull
  public final MarcoPoloPlusButton upsellButton;

  /**
   * Arguments are positional and several share a type: four SubscriptionPlanBenefitViews, four
   * TextViews, two EmphasizedTextViews and two Guidelines. Swapping two of the same type compiles
   * but binds the wrong view to a field, so keep this order matched to the call in bind.
   */
  private GuestPassExpiringTakeoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton activityCloseButton, @NonNull ImageView backgroundImage,
      @NonNull SubscriptionPlanBenefitView benefitOneTextView,
      @NonNull SubscriptionPlanBenefitView benefitThreeTextView,
      @NonNull SubscriptionPlanBenefitView benefitTwoTextView, @NonNull TextView bulletSeparator,
      @NonNull EmphasizedTextView changePlanTextView,
      @NonNull SubscriptionPlanBenefitView familyBenefitOneTextView,
      @NonNull EmphasizedTextView headerTextView, @NonNull Guideline outerVerticalEndGuideline,
      @NonNull Guideline outerVerticalStartGuideline, @NonNull TextView planOptionsTextView,
      @NonNull LinearLayout plansTermsContainer, @NonNull TextView subtitleTextView,
      @NonNull TextView termsAndConditionsTextView, @NonNull MarcoPoloPlusButton upsellButton) {
    this.rootView = rootView;
    this.activityCloseButton = activityCloseButton;
    this.backgroundImage = backgroundImage;
    this.benefitOneTextView = benefitOneTextView;
    this.benefitThreeTextView = benefitThreeTextView;
    this.benefitTwoTextView = benefitTwoTextView;
    this.bulletSeparator = bulletSeparator;
    this.changePlanTextView = changePlanTextView;
    this.familyBenefitOneTextView = familyBenefitOneTextView;
    this.headerTextView = headerTextView;
    this.outerVerticalEndGuideline = outerVerticalEndGuideline;
    this.outerVerticalStartGuideline = outerVerticalStartGuideline;
    this.planOptionsTextView = planOptionsTextView;
    this.plansTermsContainer = plansTermsContainer;
    this.subtitleTextView = subtitleTextView;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.upsellButton = upsellButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassExpiringTakeoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the takeover's root element are ignored until the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassExpiringTakeoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the takeover root rather than the parent. The parent
    // only supplies layout params, and attaching happens manually below. A true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.guest_pass_expiring_takeover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassExpiringTakeoverBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup, so after a break id holds the failing ID and the
    // remaining lookups are skipped. The order is alphabetical by ID name, not visual: if both
    // benefit_two and benefit_three are missing, benefit_three_text_view is the one reported.
    missingId: {
      id = R.id.activity_close_button;
      ImageButton activityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCloseButton == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.benefit_one_text_view;
      // Inferred generic lookup: a view with this ID of a different class throws
      // ClassCastException at this assignment rather than returning null.
      SubscriptionPlanBenefitView benefitOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (benefitOneTextView == null) {
        break missingId;
      }

      id = R.id.benefit_three_text_view;
      SubscriptionPlanBenefitView benefitThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (benefitThreeTextView == null) {
        break missingId;
      }

      id = R.id.benefit_two_text_view;
      SubscriptionPlanBenefitView benefitTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (benefitTwoTextView == null) {
        break missingId;
      }

      id = R.id.bullet_separator;
      TextView bulletSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bulletSeparator == null) {
        break missingId;
      }

      id = R.id.change_plan_text_view;
      EmphasizedTextView changePlanTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePlanTextView == null) {
        break missingId;
      }

      id = R.id.family_benefit_one_text_view;
      SubscriptionPlanBenefitView familyBenefitOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (familyBenefitOneTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      EmphasizedTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.outer_vertical_end_guideline;
      // Guidelines are checked like any visible child, so a layout variant without them fails here
      // even though nothing displays them.
      Guideline outerVerticalEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerVerticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.outer_vertical_start_guideline;
      Guideline outerVerticalStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerVerticalStartGuideline == null) {
        break missingId;
      }

      id = R.id.plan_options_text_view;
      TextView planOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (planOptionsTextView == null) {
        break missingId;
      }

      id = R.id.plans_terms_container;
      LinearLayout plansTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (plansTermsContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text_view;
      TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.upsell_button;
      // Last required child; reaching the return below means all sixteen lookups succeeded.
      MarcoPoloPlusButton upsellButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // even after every child was found.
      return new GuestPassExpiringTakeoverBinding((ConstraintLayout) rootView,
          activityCloseButton, backgroundImage, benefitOneTextView, benefitThreeTextView,
          benefitTwoTextView, bulletSeparator, changePlanTextView, familyBenefitOneTextView,
          headerTextView, outerVerticalEndGuideline, outerVerticalStartGuideline,
          planOptionsTextView, plansTermsContainer, subtitleTextView, termsAndConditionsTextView,
          upsellButton);
    }
    // Converts the failing integer ID to its package:type/entry resource name so that the
    // exception points at the exact element missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
