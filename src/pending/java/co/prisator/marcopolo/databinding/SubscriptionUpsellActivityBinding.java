/*
 * Holds typed references to the views of the subscription upsell layout: the close and subscribe
 * buttons, an image, title and terms text, two benefit rows, two benefit containers, a footer, a
 * learn-more area and a see-plan-options label. inflate loads the layout and passes its root to
 * bind. bind looks up every required child by ID and either builds the binding or throws naming
 * the first view it could not find. Callers then use the public fields directly, or getRoot for
 * the whole tree.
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

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionUpsell.SubscriptionPlanBenefitView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

/**
 * Instances never change: every field is final and set once in the constructor. When built by
 * bind, each field is a view found inside rootView.
 */
public final class SubscriptionUpsellActivityBinding {
  /**
   * The layout root. bind casts the inflated view to ConstraintLayout, so a layout with another
   * root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton subscriptionUpsellActivityCloseButton;

  /**
   * One of two LinearLayout containers, one per plan kind as named; this class only exposes them
   * and adds no children.
   */
  @NonNull
  public final LinearLayout subscriptionUpsellActivityFamilyBenefitViews;

  /**
   * The free-trial row and the price row share the SubscriptionPlanBenefitView type and differ
   * only by their layout IDs.
   */
  @NonNull
  public final SubscriptionPlanBenefitView subscriptionUpsellActivityFreeTrialBenefitView;

  @NonNull
  public final ImageView subscriptionUpsellActivityImageView;

  @NonNull
  public final LinearLayout subscriptionUpsellActivityIndividualBenefitViews;

  @NonNull
  public final SubscriptionPlanBenefitView subscriptionUpsellActivityPriceBenefitView;

  @NonNull
  public final MarcoPoloPlusButton subscriptionUpsellActivitySubscribeButton;

  @NonNull
  public final EmphasizedTextView subscriptionUpsellActivityTitleTextView;

  @NonNull
  public final TextView subscriptionUpsellActivityTosTextview;

  @NonNull
  public final EmphasizedTextView subscriptionUpsellFamilyPlansUpsellTextView;

  @NonNull
  public final LinearLayout subscriptionUpsellFooter;

  @NonNull
  public final LinearLayout subscriptionUpsellLearnMoreLayout;

  @NonNull
  public final TextView subscriptionUpsellSeePlanOptionsTextView;

  /**
   * Takes the root and thirteen children as found by bind. Nothing is checked here, so building an
   * instance directly bypasses the missing-view check that bind performs.
   */
  public SubscriptionUpsellActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton subscriptionUpsellActivityCloseButton,
      @NonNull LinearLayout subscriptionUpsellActivityFamilyBenefitViews,
      @NonNull SubscriptionPlanBenefitView subscriptionUpsellActivityFreeTrialBenefitView,
      @NonNull ImageView subscriptionUpsellActivityImageView,
      @NonNull LinearLayout subscriptionUpsellActivityIndividualBenefitViews,
      @NonNull SubscriptionPlanBenefitView subscriptionUpsellActivityPriceBenefitView,
      @NonNull MarcoPoloPlusButton subscriptionUpsellActivitySubscribeButton,
      @NonNull EmphasizedTextView subscriptionUpsellActivityTitleTextView,
      @NonNull TextView subscriptionUpsellActivityTosTextview,
      @NonNull EmphasizedTextView subscriptionUpsellFamilyPlansUpsellTextView,
      @NonNull LinearLayout subscriptionUpsellFooter,
      @NonNull LinearLayout subscriptionUpsellLearnMoreLayout,
      @NonNull TextView subscriptionUpsellSeePlanOptionsTextView) {
    this.rootView = rootView;
    this.subscriptionUpsellActivityCloseButton = subscriptionUpsellActivityCloseButton;
    this.subscriptionUpsellActivityFamilyBenefitViews = subscriptionUpsellActivityFamilyBenefitViews;
    this.subscriptionUpsellActivityFreeTrialBenefitView = subscriptionUpsellActivityFreeTrialBenefitView;
    this.subscriptionUpsellActivityImageView = subscriptionUpsellActivityImageView;
    this.subscriptionUpsellActivityIndividualBenefitViews = subscriptionUpsellActivityIndividualBenefitViews;
    this.subscriptionUpsellActivityPriceBenefitView = subscriptionUpsellActivityPriceBenefitView;
    this.subscriptionUpsellActivitySubscribeButton = subscriptionUpsellActivitySubscribeButton;
    this.subscriptionUpsellActivityTitleTextView = subscriptionUpsellActivityTitleTextView;
    this.subscriptionUpsellActivityTosTextview = subscriptionUpsellActivityTosTextview;
    this.subscriptionUpsellFamilyPlansUpsellTextView = subscriptionUpsellFamilyPlansUpsellTextView;
    this.subscriptionUpsellFooter = subscriptionUpsellFooter;
    this.subscriptionUpsellLearnMoreLayout = subscriptionUpsellLearnMoreLayout;
    this.subscriptionUpsellSeePlanOptionsTextView = subscriptionUpsellSeePlanOptionsTextView;
  }

  /**
   * Returns the same ConstraintLayout object that bind received, for use as a content view or to
   * add to a container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionUpsellActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionUpsellActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attaching off and added by hand only when asked. This keeps the
    // returned View as the layout root, not the parent, which the cast in bind needs.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.subscription_upsell_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionUpsellActivityBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it names the view that was being sought.
    int id;
    // Lookups run in a fixed order and the first missing one ends the search, so only that one is
    // reported. For example, with both the footer and the learn-more layout absent, the message
    // names subscription_upsell_footer, which is checked first.
    missingId: {
      id = R.id.subscription_upsell_activity_close_button;
      // findViewById searches the whole subtree under rootView, so these views may sit at any
      // depth, not only as direct children.
      ImageButton subscriptionUpsellActivityCloseButton = rootView.findViewById(id);
      if (subscriptionUpsellActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_family_benefit_views;
      LinearLayout subscriptionUpsellActivityFamilyBenefitViews = rootView.findViewById(id);
      if (subscriptionUpsellActivityFamilyBenefitViews == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_free_trial_benefit_view;
      // The result is cast to the declared view type on assignment. If the view with this ID has
      // another type, a ClassCastException is thrown here rather than the missing-view error.
      SubscriptionPlanBenefitView subscriptionUpsellActivityFreeTrialBenefitView = rootView.findViewById(id);
      if (subscriptionUpsellActivityFreeTrialBenefitView == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_image_view;
      ImageView subscriptionUpsellActivityImageView = rootView.findViewById(id);
      if (subscriptionUpsellActivityImageView == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_individual_benefit_views;
      LinearLayout subscriptionUpsellActivityIndividualBenefitViews = rootView.findViewById(id);
      if (subscriptionUpsellActivityIndividualBenefitViews == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_price_benefit_view;
      SubscriptionPlanBenefitView subscriptionUpsellActivityPriceBenefitView = rootView.findViewById(id);
      if (subscriptionUpsellActivityPriceBenefitView == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_subscribe_button;
      MarcoPoloPlusButton subscriptionUpsellActivitySubscribeButton = rootView.findViewById(id);
      if (subscriptionUpsellActivitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_title_text_view;
      EmphasizedTextView subscriptionUpsellActivityTitleTextView = rootView.findViewById(id);
      if (subscriptionUpsellActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_activity_tos_textview;
      TextView subscriptionUpsellActivityTosTextview = rootView.findViewById(id);
      if (subscriptionUpsellActivityTosTextview == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_family_plans_upsell_text_view;
      EmphasizedTextView subscriptionUpsellFamilyPlansUpsellTextView = rootView.findViewById(id);
      if (subscriptionUpsellFamilyPlansUpsellTextView == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_footer;
      LinearLayout subscriptionUpsellFooter = rootView.findViewById(id);
      if (subscriptionUpsellFooter == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_learn_more_layout;
      LinearLayout subscriptionUpsellLearnMoreLayout = rootView.findViewById(id);
      if (subscriptionUpsellLearnMoreLayout == null) {
        break missingId;
      }

      id = R.id.subscription_upsell_see_plan_options_text_view;
      TextView subscriptionUpsellSeePlanOptionsTextView = rootView.findViewById(id);
      if (subscriptionUpsellSeePlanOptionsTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The root cast comes last, after every
      // lookup has succeeded.
      return new SubscriptionUpsellActivityBinding((ConstraintLayout) rootView,
          subscriptionUpsellActivityCloseButton, subscriptionUpsellActivityFamilyBenefitViews,
          subscriptionUpsellActivityFreeTrialBenefitView, subscriptionUpsellActivityImageView,
          subscriptionUpsellActivityIndividualBenefitViews,
          subscriptionUpsellActivityPriceBenefitView, subscriptionUpsellActivitySubscribeButton,
          subscriptionUpsellActivityTitleTextView, subscriptionUpsellActivityTosTextview,
          subscriptionUpsellFamilyPlansUpsellTextView, subscriptionUpsellFooter,
          subscriptionUpsellLearnMoreLayout, subscriptionUpsellSeePlanOptionsTextView);
    }
    // getResourceName turns the failed ID into its resource name for the message; it throws
    // Resources.NotFoundException itself if these resources don't know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
