/*
 * Connects the plus_offer_activity layout to typed references for its root ConstraintLayout and
 * twenty named descendant views, so callers reach each view through a final field instead of
 * repeated lookups. Both inflate overloads parse the layout and hand the new tree to bind, and a
 * caller that already holds an inflated tree can call bind directly. bind looks up every required
 * id in a fixed order and builds the binding only once all of them are found, so every field of a
 * returned instance refers to a view in that tree. If any id is absent, no instance is built and
 * an exception names the first missing resource.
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

public final class PlusOfferActivityBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which declares ConstraintLayout rather than View so
   * callers can use the constraint layout's API without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton subscriptionOfferActivityCloseButton;

  @NonNull
  public final SubscriptionPlanBenefitView subscriptionOfferActivityFamilyBenefitThree;

  @NonNull
  public final SubscriptionPlanBenefitView subscriptionOfferActivityFamilyBenefitTwo;

  @NonNull
  public final LinearLayout subscriptionOfferActivityFamilyBenefitViews;

  @NonNull
  public final SubscriptionPlanBenefitView subscriptionOfferActivityFamilyFreeTrialBenefitView;

  @NonNull
  public final SubscriptionPlanBenefitView subscriptionOfferActivityFreeTrialBenefitView;

  @NonNull
  public final ImageView subscriptionOfferActivityImageView;

  @NonNull
  public final LinearLayout subscriptionOfferActivityIndividualBenefitViews;

  @NonNull
  public final LinearLayout subscriptionOfferActivityLayout;

  @NonNull
  public final SubscriptionPlanBenefitView subscriptionOfferActivityPriceBenefitView;

  @NonNull
  public final MarcoPoloPlusButton subscriptionOfferActivitySubscribeButton;

  @NonNull
  public final EmphasizedTextView subscriptionOfferActivityTitleTextView;

  @NonNull
  public final TextView subscriptionOfferActivityTosDot;

  @NonNull
  public final TextView subscriptionOfferActivityTosTextView;

  @NonNull
  public final LinearLayout subscriptionOfferFamilyLearnMoreLayout;

  /**
   * Typed as plain View, so whatever widget class carries this id is accepted, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View subscriptionOfferFamilyPlansUpsellFooter;

  @NonNull
  public final EmphasizedTextView subscriptionOfferFamilyPlansUpsellTextView;

  @NonNull
  public final LinearLayout subscriptionOfferFooter;

  @NonNull
  public final LinearLayout subscriptionOfferLearnMoreLayout;

  @NonNull
  public final TextView subscriptionOfferSeePlanOptionsTextView;

  private PlusOfferActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton subscriptionOfferActivityCloseButton,
      @NonNull SubscriptionPlanBenefitView subscriptionOfferActivityFamilyBenefitThree,
      @NonNull SubscriptionPlanBenefitView subscriptionOfferActivityFamilyBenefitTwo,
      @NonNull LinearLayout subscriptionOfferActivityFamilyBenefitViews,
      @NonNull SubscriptionPlanBenefitView subscriptionOfferActivityFamilyFreeTrialBenefitView,
      @NonNull SubscriptionPlanBenefitView subscriptionOfferActivityFreeTrialBenefitView,
      @NonNull ImageView subscriptionOfferActivityImageView,
      @NonNull LinearLayout subscriptionOfferActivityIndividualBenefitViews,
      @NonNull LinearLayout subscriptionOfferActivityLayout,
      @NonNull SubscriptionPlanBenefitView subscriptionOfferActivityPriceBenefitView,
      @NonNull MarcoPoloPlusButton subscriptionOfferActivitySubscribeButton,
      @NonNull EmphasizedTextView subscriptionOfferActivityTitleTextView,
      @NonNull TextView subscriptionOfferActivityTosDot,
      @NonNull TextView subscriptionOfferActivityTosTextView,
      @NonNull LinearLayout subscriptionOfferFamilyLearnMoreLayout,
      @NonNull View subscriptionOfferFamilyPlansUpsellFooter,
      @NonNull EmphasizedTextView subscriptionOfferFamilyPlansUpsellTextView,
      @NonNull LinearLayout subscriptionOfferFooter,
      @NonNull LinearLayout subscriptionOfferLearnMoreLayout,
      @NonNull TextView subscriptionOfferSeePlanOptionsTextView) {
    this.rootView = rootView;
    this.subscriptionOfferActivityCloseButton = subscriptionOfferActivityCloseButton;
    this.subscriptionOfferActivityFamilyBenefitThree = subscriptionOfferActivityFamilyBenefitThree;
    this.subscriptionOfferActivityFamilyBenefitTwo = subscriptionOfferActivityFamilyBenefitTwo;
    this.subscriptionOfferActivityFamilyBenefitViews = subscriptionOfferActivityFamilyBenefitViews;
    this.subscriptionOfferActivityFamilyFreeTrialBenefitView = subscriptionOfferActivityFamilyFreeTrialBenefitView;
    this.subscriptionOfferActivityFreeTrialBenefitView = subscriptionOfferActivityFreeTrialBenefitView;
    this.subscriptionOfferActivityImageView = subscriptionOfferActivityImageView;
    this.subscriptionOfferActivityIndividualBenefitViews = subscriptionOfferActivityIndividualBenefitViews;
    this.subscriptionOfferActivityLayout = subscriptionOfferActivityLayout;
    this.subscriptionOfferActivityPriceBenefitView = subscriptionOfferActivityPriceBenefitView;
    this.subscriptionOfferActivitySubscribeButton = subscriptionOfferActivitySubscribeButton;
    this.subscriptionOfferActivityTitleTextView = subscriptionOfferActivityTitleTextView;
    this.subscriptionOfferActivityTosDot = subscriptionOfferActivityTosDot;
    this.subscriptionOfferActivityTosTextView = subscriptionOfferActivityTosTextView;
    this.subscriptionOfferFamilyLearnMoreLayout = subscriptionOfferFamilyLearnMoreLayout;
    this.subscriptionOfferFamilyPlansUpsellFooter = subscriptionOfferFamilyPlansUpsellFooter;
    this.subscriptionOfferFamilyPlansUpsellTextView = subscriptionOfferFamilyPlansUpsellTextView;
    this.subscriptionOfferFooter = subscriptionOfferFooter;
    this.subscriptionOfferLearnMoreLayout = subscriptionOfferLearnMoreLayout;
    this.subscriptionOfferSeePlanOptionsTextView = subscriptionOfferSeePlanOptionsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, which after inflate is the freshly inflated
    // layout root.
    return rootView;
  }

  @NonNull
  public static PlusOfferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no container to build layout params from the
    // layout root's attributes. Use the three-argument overload when those params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusOfferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that suit that parent's type. The
    // false flag keeps it from attaching, so this call returns the layout root itself rather than
    // the parent, and attachment is left to the flag check below.
    View root = inflater.inflate(R.layout.plus_offer_activity, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so both paths resolve the
    // same set of views.
    return bind(root);
  }

  @NonNull
  public static PlusOfferActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // The block ends in a return, so the code after it runs only when a break missingId fires.
    // Each step stores the resource id in id before the lookup, which means id still holds the
    // failing resource when the break runs.
    missingId: {
      id = R.id.subscription_offer_activity_close_button;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and yields null when no descendant carries the id.
      ImageButton subscriptionOfferActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityCloseButton == null) {
        break missingId;
      }

      // Example: if the close button is found but no descendant has
      // subscription_offer_activity_family_benefit_three, id holds that resource at the break. The
      // error then names it, and no later ids are checked.
      id = R.id.subscription_offer_activity_family_benefit_three;
      SubscriptionPlanBenefitView subscriptionOfferActivityFamilyBenefitThree = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityFamilyBenefitThree == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_family_benefit_two;
      SubscriptionPlanBenefitView subscriptionOfferActivityFamilyBenefitTwo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityFamilyBenefitTwo == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_family_benefit_views;
      LinearLayout subscriptionOfferActivityFamilyBenefitViews = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityFamilyBenefitViews == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_family_free_trial_benefit_view;
      SubscriptionPlanBenefitView subscriptionOfferActivityFamilyFreeTrialBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityFamilyFreeTrialBenefitView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_free_trial_benefit_view;
      SubscriptionPlanBenefitView subscriptionOfferActivityFreeTrialBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityFreeTrialBenefitView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_image_view;
      ImageView subscriptionOfferActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityImageView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_individual_benefit_views;
      LinearLayout subscriptionOfferActivityIndividualBenefitViews = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityIndividualBenefitViews == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_layout;
      LinearLayout subscriptionOfferActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityLayout == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_price_benefit_view;
      SubscriptionPlanBenefitView subscriptionOfferActivityPriceBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityPriceBenefitView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_subscribe_button;
      MarcoPoloPlusButton subscriptionOfferActivitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_title_text_view;
      EmphasizedTextView subscriptionOfferActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_tos_dot;
      TextView subscriptionOfferActivityTosDot = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityTosDot == null) {
        break missingId;
      }

      id = R.id.subscription_offer_activity_tos_text_view;
      TextView subscriptionOfferActivityTosTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferActivityTosTextView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_family_learn_more_layout;
      LinearLayout subscriptionOfferFamilyLearnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferFamilyLearnMoreLayout == null) {
        break missingId;
      }

      id = R.id.subscription_offer_family_plans_upsell_footer;
      View subscriptionOfferFamilyPlansUpsellFooter = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferFamilyPlansUpsellFooter == null) {
        break missingId;
      }

      id = R.id.subscription_offer_family_plans_upsell_text_view;
      EmphasizedTextView subscriptionOfferFamilyPlansUpsellTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferFamilyPlansUpsellTextView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_footer;
      LinearLayout subscriptionOfferFooter = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferFooter == null) {
        break missingId;
      }

      id = R.id.subscription_offer_learn_more_layout;
      LinearLayout subscriptionOfferLearnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferLearnMoreLayout == null) {
        break missingId;
      }

      id = R.id.subscription_offer_see_plan_options_text_view;
      TextView subscriptionOfferSeePlanOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferSeePlanOptionsTextView == null) {
        break missingId;
      }

      // All twenty lookups have succeeded by this point. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout, and that check happens only here, after every
      // lookup.
      return new PlusOfferActivityBinding((ConstraintLayout) rootView,
          subscriptionOfferActivityCloseButton, subscriptionOfferActivityFamilyBenefitThree,
          subscriptionOfferActivityFamilyBenefitTwo, subscriptionOfferActivityFamilyBenefitViews,
          subscriptionOfferActivityFamilyFreeTrialBenefitView,
          subscriptionOfferActivityFreeTrialBenefitView, subscriptionOfferActivityImageView,
          subscriptionOfferActivityIndividualBenefitViews, subscriptionOfferActivityLayout,
          subscriptionOfferActivityPriceBenefitView, subscriptionOfferActivitySubscribeButton,
          subscriptionOfferActivityTitleTextView, subscriptionOfferActivityTosDot,
          subscriptionOfferActivityTosTextView, subscriptionOfferFamilyLearnMoreLayout,
          subscriptionOfferFamilyPlansUpsellFooter, subscriptionOfferFamilyPlansUpsellTextView,
          subscriptionOfferFooter, subscriptionOfferLearnMoreLayout,
          subscriptionOfferSeePlanOptionsTextView);
    }
    // getResourceName turns the integer id back into its full package:type/entry name for the
    // message. The local variable can reuse the label's name because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends with the resource name
    // found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
