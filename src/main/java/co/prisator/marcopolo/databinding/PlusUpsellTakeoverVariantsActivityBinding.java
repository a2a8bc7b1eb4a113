/*
 * Collects the fourteen views of the plus_upsell_takeover_variants_activity layout under a
 * LinearLayout root, so screen code can reach them through public final fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves each child by id in a
 * fixed sequence and calls the private constructor only after all lookups succeed, so a returned
 * binding never has a null field. Views are told apart by id alone: three fields are
 * SubscriptionPlanBenefitView, three are UpsellPricingView and two are EmphasizedTextView. Only
 * the ids keep each of these fields pointing at its intended place in the layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.growth.UpsellPricingView;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

/**
 * Holds direct references to the views of the plus_upsell_takeover_variants_activity layout.
 */
public final class PlusUpsellTakeoverVariantsActivityBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind casts the incoming view to LinearLayout, so a layout
   * whose root has another class throws ClassCastException instead of binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton plusUpsellTakeoverXpVariantsActivityCloseButton;

  /**
   * One of two EmphasizedTextView fields, the other being the description. bind checks only id and
   * class, so exchanging their ids in the layout would swap what each field refers to without any
   * error.
   */
  @NonNull
  public final EmphasizedTextView plusUpsellTakeoverXpVariantsActivityTitleTextView;

  @NonNull
  public final ImageView plusUpsellTakeoverXpVariantsActivity2xHeaderImageView;

  @NonNull
  public final TextView plusUpsellTakeoverXpVariantsActivityHeaderTextView;

  @NonNull
  public final EmphasizedTextView plusUpsellTakeoverXpVariantsActivityDescriptionTextView;

  /**
   * First of three SubscriptionPlanBenefitView fields. bind looks them up in the order family,
   * price, free trial, so when several are absent the family one is reported.
   */
  @NonNull
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView;

  @NonNull
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityPriceBenefitView;

  @NonNull
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView;

  /**
   * First of three UpsellPricingView fields. The other two, plan options and terms, are looked up
   * after the LinearLayout terms container, so a missing container is reported before either of
   * them.
   */
  @NonNull
  public final UpsellPricingView plusUpsellTakeoverXpVariantsUpsellPricingView;

  /**
   * A plain LinearLayout that bind treats as required like every other child, so a layout without
   * it cannot be bound at all.
   */
  @NonNull
  public final LinearLayout plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer;

  @NonNull
  public final UpsellPricingView plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions;

  @NonNull
  public final UpsellPricingView plusUpsellTakeoverXpVariantsFamilyVariantTerms;

  @NonNull
  public final MarcoPoloPlusButton plusUpsellTakeoverXpVariantsActivitySubscribeButton;

  @NonNull
  public final ImageView plusUpsellTakeoverXpVariantsActivityFooterImageView;

  private PlusUpsellTakeoverVariantsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton plusUpsellTakeoverXpVariantsActivityCloseButton,
      @NonNull EmphasizedTextView plusUpsellTakeoverXpVariantsActivityTitleTextView,
      @NonNull ImageView plusUpsellTakeoverXpVariantsActivity2xHeaderImageView,
      @NonNull TextView plusUpsellTakeoverXpVariantsActivityHeaderTextView,
      @NonNull EmphasizedTextView plusUpsellTakeoverXpVariantsActivityDescriptionTextView,
      @NonNull SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView,
      @NonNull SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityPriceBenefitView,
      @NonNull SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView,
      @NonNull UpsellPricingView plusUpsellTakeoverXpVariantsUpsellPricingView,
      @NonNull LinearLayout plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer,
      @NonNull UpsellPricingView plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions,
      @NonNull UpsellPricingView plusUpsellTakeoverXpVariantsFamilyVariantTerms,
      @NonNull MarcoPoloPlusButton plusUpsellTakeoverXpVariantsActivitySubscribeButton,
      @NonNull ImageView plusUpsellTakeoverXpVariantsActivityFooterImageView) {
    this.rootView = rootView;
    this.plusUpsellTakeoverXpVariantsActivityCloseButton = plusUpsellTakeoverXpVariantsActivityCloseButton;
    this.plusUpsellTakeoverXpVariantsActivityTitleTextView = plusUpsellTakeoverXpVariantsActivityTitleTextView;
    this.plusUpsellTakeoverXpVariantsActivity2xHeaderImageView = plusUpsellTakeoverXpVariantsActivity2xHeaderImageView;
    this.plusUpsellTakeoverXpVariantsActivityHeaderTextView = plusUpsellTakeoverXpVariantsActivityHeaderTextView;
    this.plusUpsellTakeoverXpVariantsActivityDescriptionTextView = plusUpsellTakeoverXpVariantsActivityDescriptionTextView;
    this.plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView = plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView;
    this.plusUpsellTakeoverXpVariantsActivityPriceBenefitView = plusUpsellTakeoverXpVariantsActivityPriceBenefitView;
    this.plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView = plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView;
    this.plusUpsellTakeoverXpVariantsUpsellPricingView = plusUpsellTakeoverXpVariantsUpsellPricingView;
    this.plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer = plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer;
    this.plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions = plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions;
    this.plusUpsellTakeoverXpVariantsFamilyVariantTerms = plusUpsellTakeoverXpVariantsFamilyVariantTerms;
    this.plusUpsellTakeoverXpVariantsActivitySubscribeButton = plusUpsellTakeoverXpVariantsActivitySubscribeButton;
    this.plusUpsellTakeoverXpVariantsActivityFooterImageView = plusUpsellTakeoverXpVariantsActivityFooterImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root itself, so adding it to a parent shows the same views the fields
    // point at.
    return rootView;
  }

  @NonNull
  public static PlusUpsellTakeoverVariantsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. With a null parent the inflater has
    // no parent to build layout parameters from, and the null parent is never dereferenced on this
    // path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusUpsellTakeoverVariantsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent build layout parameters
    // from the root's attributes. Attaching is then done by addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.plus_upsell_takeover_variants_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView and fails on the first one absent.
   */
  @NonNull
  public static PlusUpsellTakeoverVariantsActivityBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so on a break it still holds the id whose lookup
    // returned null.
    int id;
    missingId: {
      // Worked case: if both the close button and the footer image are missing, this first lookup
      // already breaks and the message names the close button id. The footer is never looked up.
      id = R.id.plus_upsell_takeover_xp_variants_activity_close_button;
      ImageButton plusUpsellTakeoverXpVariantsActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_title_text_view;
      // The generic lookup casts to the variable's type, so a view under this id that is not an
      // EmphasizedTextView throws ClassCastException here rather than taking the missing-id path.
      EmphasizedTextView plusUpsellTakeoverXpVariantsActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_2x_header_image_view;
      ImageView plusUpsellTakeoverXpVariantsActivity2xHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivity2xHeaderImageView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_header_text_view;
      TextView plusUpsellTakeoverXpVariantsActivityHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityHeaderTextView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_description_text_view;
      EmphasizedTextView plusUpsellTakeoverXpVariantsActivityDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_family_variant_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_price_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityPriceBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityPriceBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_free_trial_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_upsell_pricing_view;
      UpsellPricingView plusUpsellTakeoverXpVariantsUpsellPricingView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsUpsellPricingView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_upsell_vertical_plans_terms_container;
      LinearLayout plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_family_variant_plan_options;
      UpsellPricingView plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_family_variant_terms;
      UpsellPricingView plusUpsellTakeoverXpVariantsFamilyVariantTerms = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsFamilyVariantTerms == null) {
        break missingId;
      }

      // The subscribe button and footer image are the last two checks, so they are reported
      // missing only when every earlier view was found.
      id = R.id.plus_upsell_takeover_xp_variants_activity_subscribe_button;
      MarcoPoloPlusButton plusUpsellTakeoverXpVariantsActivitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_variants_activity_footer_image_view;
      ImageView plusUpsellTakeoverXpVariantsActivityFooterImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpVariantsActivityFooterImageView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The arguments follow the
      // constructor's parameter order, which matches the lookup order above.
      return new PlusUpsellTakeoverVariantsActivityBinding((LinearLayout) rootView, plusUpsellTakeoverXpVariantsActivityCloseButton, plusUpsellTakeoverXpVariantsActivityTitleTextView, plusUpsellTakeoverXpVariantsActivity2xHeaderImageView, plusUpsellTakeoverXpVariantsActivityHeaderTextView, plusUpsellTakeoverXpVariantsActivityDescriptionTextView, plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView, plusUpsellTakeoverXpVariantsActivityPriceBenefitView, plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView, plusUpsellTakeoverXpVariantsUpsellPricingView, plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer, plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions, plusUpsellTakeoverXpVariantsFamilyVariantTerms, plusUpsellTakeoverXpVariantsActivitySubscribeButton, plusUpsellTakeoverXpVariantsActivityFooterImageView);
    }
    // Only a break reaches this line. getResourceName turns the integer id into its
    // package:type/name form, which follows the fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
