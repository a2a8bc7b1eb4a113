/*
 * Gives typed access to the views of the plus_offer_variants_activity layout. The inflate
 * overloads build the view tree from that layout, attach it to a parent when asked, and hand its
 * root to bind. bind looks up fourteen child views by id in a fixed order and passes them, with
 * the root, to the private constructor. That constructor runs only after every lookup succeeds, so
 * an existing instance never holds a null field, and a missing view surfaces as a
 * NullPointerException naming its resource id. Callers read views through the public final fields
 * and the root through getRoot.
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

/**
 * Holds one final reference per id-bearing view plus the root. The references are set once in the
 * constructor and never reassigned, so they keep pointing at the views found when bind ran, even
 * if the tree is changed later.
 */
public final class PlusOfferVariantsActivityBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the supplied root to this type before storing
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton subscriptionOfferVariantsXpActivityCloseButton;

  @NonNull
  public final EmphasizedTextView subscriptionOfferVariantsXpActivityDescriptionTextView;

  @NonNull
  public final LinearLayout subscriptionOfferVariantsXpActivityFooter;

  @NonNull
  public final ImageView subscriptionOfferVariantsXpActivityFooterImageView;

  /**
   * One of two SubscriptionPlanBenefitView fields; this one and the price benefit view are
   * separate children found under distinct ids.
   */
  @NonNull
  public final SubscriptionPlanBenefitView subscriptionOfferVariantsXpActivityFreeTrialBenefitView;

  @NonNull
  public final TextView subscriptionOfferVariantsXpActivityHeaderTextView;

  /**
   * Typed as LinearLayout, like the footer, layout and learn-more fields. The lookup in bind casts
   * to this type, so changing the layout element's class requires changing the field type here
   * too.
   */
  @NonNull
  public final LinearLayout subscriptionOfferVariantsXpActivityIndividualBenefitViews;

  @NonNull
  public final LinearLayout subscriptionOfferVariantsXpActivityLayout;

  @NonNull
  public final LinearLayout subscriptionOfferVariantsXpActivityLearnMoreLayout;

  @NonNull
  public final SubscriptionPlanBenefitView subscriptionOfferVariantsXpActivityPriceBenefitView;

  @NonNull
  public final TextView subscriptionOfferVariantsXpActivitySeePlanOptionsTextView;

  /**
   * The lookup in bind casts to this app view class, as it does for the EmphasizedTextView fields.
   * The element under each id must be of that class or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MarcoPoloPlusButton subscriptionOfferVariantsXpActivitySubscribeButton;

  @NonNull
  public final EmphasizedTextView subscriptionOfferVariantsXpActivityTitleTextView;

  @NonNull
  public final TextView subscriptionOfferVariantsXpActivityTosTextView;

  /**
   * Private so that instances come only from bind, which ensures all fifteen arguments are
   * non-null before calling it.
   */
  private PlusOfferVariantsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton subscriptionOfferVariantsXpActivityCloseButton,
      @NonNull EmphasizedTextView subscriptionOfferVariantsXpActivityDescriptionTextView,
      @NonNull LinearLayout subscriptionOfferVariantsXpActivityFooter,
      @NonNull ImageView subscriptionOfferVariantsXpActivityFooterImageView,
      @NonNull SubscriptionPlanBenefitView subscriptionOfferVariantsXpActivityFreeTrialBenefitView,
      @NonNull TextView subscriptionOfferVariantsXpActivityHeaderTextView,
      @NonNull LinearLayout subscriptionOfferVariantsXpActivityIndividualBenefitViews,
      @NonNull LinearLayout subscriptionOfferVariantsXpActivityLayout,
      @NonNull LinearLayout subscriptionOfferVariantsXpActivityLearnMoreLayout,
      @NonNull SubscriptionPlanBenefitView subscriptionOfferVariantsXpActivityPriceBenefitView,
      @NonNull TextView subscriptionOfferVariantsXpActivitySeePlanOptionsTextView,
      @NonNull MarcoPoloPlusButton subscriptionOfferVariantsXpActivitySubscribeButton,
      @NonNull EmphasizedTextView subscriptionOfferVariantsXpActivityTitleTextView,
      @NonNull TextView subscriptionOfferVariantsXpActivityTosTextView) {
    // Only stores the arguments; no lookups or checks happen here, so the non-null guarantee rests
    // entirely on bind.
    this.rootView = rootView;
    this.subscriptionOfferVariantsXpActivityCloseButton = subscriptionOfferVariantsXpActivityCloseButton;
    this.subscriptionOfferVariantsXpActivityDescriptionTextView = subscriptionOfferVariantsXpActivityDescriptionTextView;
    this.subscriptionOfferVariantsXpActivityFooter = subscriptionOfferVariantsXpActivityFooter;
    this.subscriptionOfferVariantsXpActivityFooterImageView = subscriptionOfferVariantsXpActivityFooterImageView;
    this.subscriptionOfferVariantsXpActivityFreeTrialBenefitView = subscriptionOfferVariantsXpActivityFreeTrialBenefitView;
    this.subscriptionOfferVariantsXpActivityHeaderTextView = subscriptionOfferVariantsXpActivityHeaderTextView;
    this.subscriptionOfferVariantsXpActivityIndividualBenefitViews = subscriptionOfferVariantsXpActivityIndividualBenefitViews;
    this.subscriptionOfferVariantsXpActivityLayout = subscriptionOfferVariantsXpActivityLayout;
    this.subscriptionOfferVariantsXpActivityLearnMoreLayout = subscriptionOfferVariantsXpActivityLearnMoreLayout;
    this.subscriptionOfferVariantsXpActivityPriceBenefitView = subscriptionOfferVariantsXpActivityPriceBenefitView;
    this.subscriptionOfferVariantsXpActivitySeePlanOptionsTextView = subscriptionOfferVariantsXpActivitySeePlanOptionsTextView;
    this.subscriptionOfferVariantsXpActivitySubscribeButton = subscriptionOfferVariantsXpActivitySubscribeButton;
    this.subscriptionOfferVariantsXpActivityTitleTextView = subscriptionOfferVariantsXpActivityTitleTextView;
    this.subscriptionOfferVariantsXpActivityTosTextView = subscriptionOfferVariantsXpActivityTosTextView;
  }

  /**
   * Returns the same root object on every call, typed as ConstraintLayout through a covariant
   * override of the ViewBinding method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent and false builds a standalone tree: nothing is attached, and no
   * parent-derived layout params are applied.
   */
  @NonNull
  public static PlusOfferVariantsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusOfferVariantsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still handed to the inflater so it can generate layout params for the root.
    // Passing false makes inflate return the layout's own root instead of the parent, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.plus_offer_variants_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root in both cases, whether or not it was attached.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a ConstraintLayout holding all
   * fourteen ids below it. Lookups run in the order written, and the first one that returns null
   * decides which id the exception reports; later ids are not checked. For example, if both the
   * footer and the tos text view are absent, the message names the footer, because it is looked up
   * third.
   */
  @NonNull
  public static PlusOfferVariantsActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's id.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when
      // nothing matches; the type of the result comes from the assignment target.
      id = R.id.subscription_offer_variants_xp_activity_close_button;
      ImageButton subscriptionOfferVariantsXpActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_description_text_view;
      EmphasizedTextView subscriptionOfferVariantsXpActivityDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_footer;
      LinearLayout subscriptionOfferVariantsXpActivityFooter = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityFooter == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_footer_image_view;
      ImageView subscriptionOfferVariantsXpActivityFooterImageView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityFooterImageView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_free_trial_benefit_view;
      SubscriptionPlanBenefitView subscriptionOfferVariantsXpActivityFreeTrialBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityFreeTrialBenefitView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_header_text_view;
      TextView subscriptionOfferVariantsXpActivityHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_individual_benefit_views;
      LinearLayout subscriptionOfferVariantsXpActivityIndividualBenefitViews = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityIndividualBenefitViews == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_layout;
      LinearLayout subscriptionOfferVariantsXpActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityLayout == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_learn_more_layout;
      LinearLayout subscriptionOfferVariantsXpActivityLearnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityLearnMoreLayout == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_price_benefit_view;
      SubscriptionPlanBenefitView subscriptionOfferVariantsXpActivityPriceBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityPriceBenefitView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_see_plan_options_text_view;
      TextView subscriptionOfferVariantsXpActivitySeePlanOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivitySeePlanOptionsTextView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_subscribe_button;
      MarcoPoloPlusButton subscriptionOfferVariantsXpActivitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_title_text_view;
      EmphasizedTextView subscriptionOfferVariantsXpActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_variants_xp_activity_tos_text_view;
      TextView subscriptionOfferVariantsXpActivityTosTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferVariantsXpActivityTosTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast throws a ClassCastException
      // if the root is not a ConstraintLayout.
      return new PlusOfferVariantsActivityBinding((ConstraintLayout) rootView,
          subscriptionOfferVariantsXpActivityCloseButton,
          subscriptionOfferVariantsXpActivityDescriptionTextView,
          subscriptionOfferVariantsXpActivityFooter,
          subscriptionOfferVariantsXpActivityFooterImageView,
          subscriptionOfferVariantsXpActivityFreeTrialBenefitView,
          subscriptionOfferVariantsXpActivityHeaderTextView,
          subscriptionOfferVariantsXpActivityIndividualBenefitViews,
          subscriptionOfferVariantsXpActivityLayout,
          subscriptionOfferVariantsXpActivityLearnMoreLayout,
          subscriptionOfferVariantsXpActivityPriceBenefitView,
          subscriptionOfferVariantsXpActivitySeePlanOptionsTextView,
          subscriptionOfferVariantsXpActivitySubscribeButton,
          subscriptionOfferVariantsXpActivityTitleTextView,
          subscriptionOfferVariantsXpActivityTosTextView);
    }
    // Turns the numeric id into its resource name, such as
    // "co.prisator.marcopolo:id/subscription_offer_variants_xp_activity_tos_text_view", so the
    // message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null annotation on bind's return true for
    // every call that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
