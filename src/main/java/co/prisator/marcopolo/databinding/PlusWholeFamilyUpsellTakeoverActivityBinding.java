/*
 * Holds typed references to the children of one inflated layout, so callers can reach them without
 * their own ID lookups. Instances come only from bind, and both inflate overloads end there.
 * Inflate builds the view tree from the layout resource; bind then finds each required child by ID
 * under the root and passes them all to the private constructor. Every field is final and set
 * once, so a binding stays tied to the tree it was built from. If any required child is absent,
 * bind throws rather than return a partial binding, and the root must be a ConstraintLayout for
 * its cast to succeed.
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
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class PlusWholeFamilyUpsellTakeoverActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four fields share the SubscriptionPlanBenefitView type (add people, free trial, price and
   * speed). Only the ID each was found under in bind tells them apart, so swapping those IDs in
   * the layout would silently swap these fields without any error.
   */
  @NonNull
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView;

  @NonNull
  public final LinearLayout plusUpsellTakeoverXpWholeFamilyActivityBenefitsLayout;

  @NonNull
  public final ImageButton plusUpsellTakeoverXpWholeFamilyActivityCloseButton;

  @NonNull
  public final TextView plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView;

  @NonNull
  public final LinearLayout plusUpsellTakeoverXpWholeFamilyActivityFooter;

  @NonNull
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView;

  @NonNull
  public final ImageView plusUpsellTakeoverXpWholeFamilyActivityImageView;

  @NonNull
  public final LinearLayout plusUpsellTakeoverXpWholeFamilyActivityIndividualBenefitViews;

  @NonNull
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView;

  @NonNull
  public final SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView;

  /**
   * The generic lookup in bind is assigned straight to this custom button type. If the layout
   * declares a different class under this ID, bind fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final MarcoPoloPlusButton plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton;

  @NonNull
  public final LinearLayout plusUpsellTakeoverXpWholeFamilyActivityTitleLayout;

  @NonNull
  public final EmphasizedTextView plusUpsellTakeoverXpWholeFamilyActivityTitleTextView;

  @NonNull
  public final TextView plusUpsellTakeoverXpWholeFamilyActivityTosTextview;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned non-null.
   */
  private PlusWholeFamilyUpsellTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView,
      @NonNull LinearLayout plusUpsellTakeoverXpWholeFamilyActivityBenefitsLayout,
      @NonNull ImageButton plusUpsellTakeoverXpWholeFamilyActivityCloseButton,
      @NonNull TextView plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView,
      @NonNull LinearLayout plusUpsellTakeoverXpWholeFamilyActivityFooter,
      @NonNull SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView,
      @NonNull ImageView plusUpsellTakeoverXpWholeFamilyActivityImageView,
      @NonNull LinearLayout plusUpsellTakeoverXpWholeFamilyActivityIndividualBenefitViews,
      @NonNull SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView,
      @NonNull SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView,
      @NonNull MarcoPoloPlusButton plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton,
      @NonNull LinearLayout plusUpsellTakeoverXpWholeFamilyActivityTitleLayout,
      @NonNull EmphasizedTextView plusUpsellTakeoverXpWholeFamilyActivityTitleTextView,
      @NonNull TextView plusUpsellTakeoverXpWholeFamilyActivityTosTextview) {
    this.rootView = rootView;
    this.plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView = plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView;
    this.plusUpsellTakeoverXpWholeFamilyActivityBenefitsLayout = plusUpsellTakeoverXpWholeFamilyActivityBenefitsLayout;
    this.plusUpsellTakeoverXpWholeFamilyActivityCloseButton = plusUpsellTakeoverXpWholeFamilyActivityCloseButton;
    this.plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView = plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView;
    this.plusUpsellTakeoverXpWholeFamilyActivityFooter = plusUpsellTakeoverXpWholeFamilyActivityFooter;
    this.plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView = plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView;
    this.plusUpsellTakeoverXpWholeFamilyActivityImageView = plusUpsellTakeoverXpWholeFamilyActivityImageView;
    this.plusUpsellTakeoverXpWholeFamilyActivityIndividualBenefitViews = plusUpsellTakeoverXpWholeFamilyActivityIndividualBenefitViews;
    this.plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView = plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView;
    this.plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView = plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView;
    this.plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton = plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton;
    this.plusUpsellTakeoverXpWholeFamilyActivityTitleLayout = plusUpsellTakeoverXpWholeFamilyActivityTitleLayout;
    this.plusUpsellTakeoverXpWholeFamilyActivityTitleTextView = plusUpsellTakeoverXpWholeFamilyActivityTitleTextView;
    this.plusUpsellTakeoverXpWholeFamilyActivityTosTextview = plusUpsellTakeoverXpWholeFamilyActivityTosTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind cast to ConstraintLayout. The bound children appear on
    // screen only once this root is shown or attached.
    return rootView;
  }

  @NonNull
  public static PlusWholeFamilyUpsellTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing,
    // so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusWholeFamilyUpsellTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so inflate returns the new root,
    // which bind needs, rather than the parent. The parent is still passed so that the root's
    // layout params are created for that container's type.
    View root = inflater.inflate(R.layout.plus_whole_family_upsell_takeover_activity, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. A missing view therefore throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PlusWholeFamilyUpsellTakeoverActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so at any break id holds the ID just searched for. The
    // checks run in field order, so when several views are missing only the earliest one is
    // reported.
    missingId: {
      id = R.id.plus_upsell_takeover_xp_whole_family_activity_add_people_benefit_view;
      // findChildViewById searches under rootView and returns null, not an exception, when nothing
      // matches. That null is what the check below turns into a break.
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_benefits_layout;
      LinearLayout plusUpsellTakeoverXpWholeFamilyActivityBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_close_button;
      ImageButton plusUpsellTakeoverXpWholeFamilyActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_description_text_view;
      TextView plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_footer;
      LinearLayout plusUpsellTakeoverXpWholeFamilyActivityFooter = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityFooter == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_free_trial_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_image_view;
      ImageView plusUpsellTakeoverXpWholeFamilyActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityImageView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_individual_benefit_views;
      LinearLayout plusUpsellTakeoverXpWholeFamilyActivityIndividualBenefitViews = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityIndividualBenefitViews == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_price_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_speed_benefit_view;
      SubscriptionPlanBenefitView plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_subscribe_button;
      MarcoPoloPlusButton plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_title_layout;
      LinearLayout plusUpsellTakeoverXpWholeFamilyActivityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityTitleLayout == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_title_text_view;
      EmphasizedTextView plusUpsellTakeoverXpWholeFamilyActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.plus_upsell_takeover_xp_whole_family_activity_tos_textview;
      TextView plusUpsellTakeoverXpWholeFamilyActivityTosTextview = ViewBindings.findChildViewById(rootView, id);
      if (plusUpsellTakeoverXpWholeFamilyActivityTosTextview == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws a ClassCastException if
      // the layout's root element is not a ConstraintLayout.
      return new PlusWholeFamilyUpsellTakeoverActivityBinding((ConstraintLayout) rootView,
          plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView,
          plusUpsellTakeoverXpWholeFamilyActivityBenefitsLayout,
          plusUpsellTakeoverXpWholeFamilyActivityCloseButton,
          plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView,
          plusUpsellTakeoverXpWholeFamilyActivityFooter,
          plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView,
          plusUpsellTakeoverXpWholeFamilyActivityImageView,
          plusUpsellTakeoverXpWholeFamilyActivityIndividualBenefitViews,
          plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView,
          plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView,
          plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton,
          plusUpsellTakeoverXpWholeFamilyActivityTitleLayout,
          plusUpsellTakeoverXpWholeFamilyActivityTitleTextView,
          plusUpsellTakeoverXpWholeFamilyActivityTosTextview);
    }
    // Reached only through a break. For example, if the add-people view and the benefits layout
    // are found but the close button is not, the break happens at its check with id set to the
    // close button's ID, and later views are never looked up. getResourceName turns that integer
    // into the readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it. The message carries the
    // resource name rather than the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
