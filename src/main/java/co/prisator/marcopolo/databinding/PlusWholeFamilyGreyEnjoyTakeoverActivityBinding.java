/*
 * Wraps the inflated upsell takeover screen layout and exposes its twelve required child views as
 * typed, non-null fields. Both inflate methods load the layout and pass the root to bind. bind
 * looks up each child by id in a fixed order. If every lookup succeeds, it passes the views to the
 * private constructor. If one fails, it throws at once, naming the first id that was not found.
 * Callers keep the returned object and read the fields directly; the object holds no other state.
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
import co.prisator.marcopolo.ui.growth.UpsellPricingView;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

/**
 * Every view field is final and set only by the constructor, which bind calls only after all
 * twelve lookups return non-null, so no field needs a null check. A layout that drops or renames
 * one of these ids makes bind throw instead of producing a partial object.
 */
public final class PlusWholeFamilyGreyEnjoyTakeoverActivityBinding implements ViewBinding {
  /**
   * This is the layout root itself, not a child found by id; bind gets it by casting the view it
   * was given, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is looked up first, so when it is missing it is the only view reported, even if
   * others are missing too.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * This is one of three SubscriptionPlanBenefitView fields; each is looked up by its own id in
   * bind, so swapping two of those ids in the layout would swap which field holds which view,
   * without any error.
   */
  @NonNull
  public final SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview;

  @NonNull
  public final LinearLayout plusWholeFamilyGreyEnjoyTakeoverActivityBenefitsLayout;

  @NonNull
  public final ImageButton plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton;

  @NonNull
  public final LinearLayout plusWholeFamilyGreyEnjoyTakeoverActivityFooter;

  @NonNull
  public final SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview;

  @NonNull
  public final TextView plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView;

  @NonNull
  public final ImageView plusWholeFamilyGreyEnjoyTakeoverActivityImageView;

  @NonNull
  public final SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview;

  @NonNull
  public final MarcoPoloPlusButton plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton;

  @NonNull
  public final EmphasizedTextView plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView;

  /**
   * Its id, upsell_pricing_view, is the only one here without the screen-specific prefix. It is
   * checked last, so it is reported missing only when the other eleven views were all found.
   */
  @NonNull
  public final UpsellPricingView upsellPricingView;

  /**
   * The constructor is private, so bind is the only way to build an instance, which keeps the
   * non-null guarantee on every field.
   */
  private PlusWholeFamilyGreyEnjoyTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview,
      @NonNull LinearLayout plusWholeFamilyGreyEnjoyTakeoverActivityBenefitsLayout,
      @NonNull ImageButton plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton,
      @NonNull LinearLayout plusWholeFamilyGreyEnjoyTakeoverActivityFooter,
      @NonNull SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview,
      @NonNull TextView plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView,
      @NonNull ImageView plusWholeFamilyGreyEnjoyTakeoverActivityImageView,
      @NonNull SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview,
      @NonNull MarcoPoloPlusButton plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton,
      @NonNull EmphasizedTextView plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView,
      @NonNull UpsellPricingView upsellPricingView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview = plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityBenefitsLayout = plusWholeFamilyGreyEnjoyTakeoverActivityBenefitsLayout;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton = plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityFooter = plusWholeFamilyGreyEnjoyTakeoverActivityFooter;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview = plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView = plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityImageView = plusWholeFamilyGreyEnjoyTakeoverActivityImageView;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview = plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview;
    this.plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton = plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton;
    this.plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView = plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView;
    this.upsellPricingView = upsellPricingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes get no LayoutParams from the inflater, so
   * whoever later adds getRoot() to a container decides its sizing.
   */
  @NonNull
  public static PlusWholeFamilyGreyEnjoyTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusWholeFamilyGreyEnjoyTakeoverActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams, but attachment is
    // left to the next step. Inflating with attach set to true would return the parent instead of
    // the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.plus_whole_family_grey_enjoy_takeover_activity, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails; the root is appended
    // after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any view whose subtree holds these ids, not only on one from inflate, for
   * example a view already placed in a hierarchy.
   */
  @NonNull
  public static PlusWholeFamilyGreyEnjoyTakeoverActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline;
      // findChildViewById searches below rootView and returns null when the id is absent. The
      // result is cast to the declared type at the assignment, so a view with the right id but a
      // different class fails here with ClassCastException rather than being reported as missing.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_add_people_benefit_textview;
      SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_benefits_layout;
      LinearLayout plusWholeFamilyGreyEnjoyTakeoverActivityBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_close_button;
      ImageButton plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_footer;
      LinearLayout plusWholeFamilyGreyEnjoyTakeoverActivityFooter = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityFooter == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_free_trial_benefit_textview;
      SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_header_text_view;
      TextView plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_image_view;
      ImageView plusWholeFamilyGreyEnjoyTakeoverActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityImageView == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_pricing_benefit_textview;
      SubscriptionPlanBenefitView plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_subscribe_button;
      MarcoPoloPlusButton plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton == null) {
        break missingId;
      }

      id = R.id.plus_whole_family_grey_enjoy_takeover_activity_title_text_view;
      EmphasizedTextView plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.upsell_pricing_view;
      UpsellPricingView upsellPricingView = ViewBindings.findChildViewById(rootView, id);
      if (upsellPricingView == null) {
        break missingId;
      }

      // The code reaches this point only when all twelve lookups succeeded. The root must really
      // be a ConstraintLayout, or this cast throws ClassCastException.
      return new PlusWholeFamilyGreyEnjoyTakeoverActivityBinding((ConstraintLayout) rootView, guideline,
          plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview,
          plusWholeFamilyGreyEnjoyTakeoverActivityBenefitsLayout,
          plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton,
          plusWholeFamilyGreyEnjoyTakeoverActivityFooter,
          plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview,
          plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView,
          plusWholeFamilyGreyEnjoyTakeoverActivityImageView,
          plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview,
          plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton,
          plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView, upsellPricingView);
    }
    // id still holds the value from the failing lookup. For example, if the close button is
    // missing, the lookups stop at that id, and getResourceName turns it into
    // package:id/plus_whole_family_grey_enjoy_takeover_activity_close_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException that carries the resource name.
    // Nothing here catches it, so it propagates to whoever called bind or either inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
