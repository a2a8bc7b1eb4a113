/*
 * Binds the views of the activity_time_saving_takeover_v1 layout to typed public fields, so
 * callers need no id lookups. Both inflate paths parse the layout and end in bind. bind looks up
 * each of the ten required child views in a fixed order and returns a binding only when all of
 * them are present; otherwise it throws a NullPointerException that names the first id it could
 * not find. The root must be a ConstraintLayout, since bind casts it, and getRoot returns that
 * same root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class ActivityTimeSavingTakeoverV1Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as ViewBinding requires.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout benefitViews;

  public final EmphasizedTextView brandingTextView;

  public final ImageButton closeButton;

  public final TextView headerTextView;

  /**
   * The three SubscriptionPlanBenefitView fields are each bound to their own id, and none of them
   * may be absent.
   */
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView;

  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView;

  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView;

  public final TextView pricingTextView;

  public final TextView termsAndConditionsTextView;

  public final MarcoPoloPlusButton upsellButton;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field of a binding is ever
   * null.
   */
  private ActivityTimeSavingTakeoverV1Binding(ConstraintLayout rootView,
      LinearLayout benefitViews, EmphasizedTextView brandingTextView, ImageButton closeButton,
      TextView headerTextView,
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView,
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView,
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView,
      TextView pricingTextView, TextView termsAndConditionsTextView,
      MarcoPoloPlusButton upsellButton) {
    this.rootView = rootView;
    this.benefitViews = benefitViews;
    this.brandingTextView = brandingTextView;
    this.closeButton = closeButton;
    this.headerTextView = headerTextView;
    this.plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView = plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView;
    this.plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView = plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView;
    this.plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView = plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView;
    this.pricingTextView = pricingTextView;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.upsellButton = upsellButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout root's own layout parameters are not resolved against a
   * parent, and the caller must attach the view itself.
   */
  @NonNull
  public static ActivityTimeSavingTakeoverV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSavingTakeoverV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; passing false makes inflate return the
    // layout root itself, which is what bind needs, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_time_saving_takeover_v1, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSavingTakeoverV1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.benefit_views;
      // This searches the views under rootView and yields null when no view has the id, which
      // sends control out of the block.
      LinearLayout benefitViews = ViewBindings.findChildViewById(rootView, id);
      if (benefitViews == null) {
        break missingId;
      }

      id = R.id.branding_text_view;
      EmphasizedTextView brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_add_people_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_free_trial_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_speed_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView == null) {
        break missingId;
      }

      id = R.id.pricing_text_view;
      TextView pricingTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricingTextView == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text_view;
      TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.upsell_button;
      MarcoPoloPlusButton upsellButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout, even
      // when all ten views were found.
      return new ActivityTimeSavingTakeoverV1Binding((ConstraintLayout) rootView, benefitViews,
          brandingTextView, closeButton, headerTextView,
          plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView,
          plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView,
          plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView, pricingTextView,
          termsAndConditionsTextView, upsellButton);
    }
    // getResourceName yields the full name, e.g. "co.prisator.marcopolo:id/close_button". If
    // several views are missing, only the first is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, e.g. "Missing required
    // view with ID: co.prisator.marcopolo:id/close_button".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
