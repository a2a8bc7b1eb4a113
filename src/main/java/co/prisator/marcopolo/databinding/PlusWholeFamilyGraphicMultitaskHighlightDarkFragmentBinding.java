/*
 * Gives typed, non-null access to ten child views of one inflated layout: four
 * SubscriptionPlanBenefitView rows, a header image, a title, a pricing view, a purchase button, a
 * close button and an EmphasizedTextView. Both inflate overloads create the layout and pass its
 * root to bind. bind looks up each child by id in a fixed order, stops at the first one it cannot
 * find and throws with that id's resource name. When every lookup succeeds, bind builds the object
 * through the private constructor, so every field refers to a view in the same tree that getRoot
 * returns.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitFour;

  @NonNull
  public final SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitOne;

  @NonNull
  public final SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitThree;

  @NonNull
  public final SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitTwo;

  @NonNull
  public final EmphasizedTextView wholeFamilyGraphicMultitaskHighlightBranding;

  @NonNull
  public final ImageButton wholeFamilyGraphicMultitaskHighlightCloseButton;

  @NonNull
  public final ImageView wholeFamilyGraphicMultitaskHighlightHeaderImage;

  @NonNull
  public final UpsellPricingView wholeFamilyGraphicMultitaskHighlightPricingView;

  @NonNull
  public final MarcoPoloPlusButton wholeFamilyGraphicMultitaskHighlightPurchaseButton;

  @NonNull
  public final TextView wholeFamilyGraphicMultitaskHighlightTitle;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded;
   * it just stores the references and checks nothing itself.
   */
  private PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitFour,
      @NonNull SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitOne,
      @NonNull SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitThree,
      @NonNull SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitTwo,
      @NonNull EmphasizedTextView wholeFamilyGraphicMultitaskHighlightBranding,
      @NonNull ImageButton wholeFamilyGraphicMultitaskHighlightCloseButton,
      @NonNull ImageView wholeFamilyGraphicMultitaskHighlightHeaderImage,
      @NonNull UpsellPricingView wholeFamilyGraphicMultitaskHighlightPricingView,
      @NonNull MarcoPoloPlusButton wholeFamilyGraphicMultitaskHighlightPurchaseButton,
      @NonNull TextView wholeFamilyGraphicMultitaskHighlightTitle) {
    this.rootView = rootView;
    this.wholeFamilyGraphicMultitaskHighlightBenefitFour = wholeFamilyGraphicMultitaskHighlightBenefitFour;
    this.wholeFamilyGraphicMultitaskHighlightBenefitOne = wholeFamilyGraphicMultitaskHighlightBenefitOne;
    this.wholeFamilyGraphicMultitaskHighlightBenefitThree = wholeFamilyGraphicMultitaskHighlightBenefitThree;
    this.wholeFamilyGraphicMultitaskHighlightBenefitTwo = wholeFamilyGraphicMultitaskHighlightBenefitTwo;
    this.wholeFamilyGraphicMultitaskHighlightBranding = wholeFamilyGraphicMultitaskHighlightBranding;
    this.wholeFamilyGraphicMultitaskHighlightCloseButton = wholeFamilyGraphicMultitaskHighlightCloseButton;
    this.wholeFamilyGraphicMultitaskHighlightHeaderImage = wholeFamilyGraphicMultitaskHighlightHeaderImage;
    this.wholeFamilyGraphicMultitaskHighlightPricingView = wholeFamilyGraphicMultitaskHighlightPricingView;
    this.wholeFamilyGraphicMultitaskHighlightPurchaseButton = wholeFamilyGraphicMultitaskHighlightPurchaseButton;
    this.wholeFamilyGraphicMultitaskHighlightTitle = wholeFamilyGraphicMultitaskHighlightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build the root's layout params from
   * and attaches it nowhere; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout params while attachToRoot stays false; attaching, when
    // requested, is done explicitly below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.plus_whole_family_graphic_multitask_highlight_dark_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout missing a required id throws here, possibly after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all ten ids; the root itself must be a
   * ConstraintLayout, or the cast in the final return throws ClassCastException after every lookup
   * has passed.
   */
  @NonNull
  public static PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding bind(
      @NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, leaving id set to
    // the view that was not found for the error message after the block.
    missingId: {
      id = R.id.whole_family_graphic_multitask_highlight_benefit_four;
      // findChildViewById searches the root's descendants, not the root itself, and its generic
      // result is cast to the declared type at this assignment, so a view of another class under
      // this id fails here with ClassCastException.
      SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitFour = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightBenefitFour == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_benefit_one;
      SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitOne = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightBenefitOne == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_benefit_three;
      SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitThree = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightBenefitThree == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_benefit_two;
      SubscriptionPlanBenefitView wholeFamilyGraphicMultitaskHighlightBenefitTwo = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightBenefitTwo == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_branding;
      EmphasizedTextView wholeFamilyGraphicMultitaskHighlightBranding = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightBranding == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_close_button;
      ImageButton wholeFamilyGraphicMultitaskHighlightCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightCloseButton == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_header_image;
      ImageView wholeFamilyGraphicMultitaskHighlightHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightHeaderImage == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_pricing_view;
      UpsellPricingView wholeFamilyGraphicMultitaskHighlightPricingView = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightPricingView == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_purchase_button;
      MarcoPoloPlusButton wholeFamilyGraphicMultitaskHighlightPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightPurchaseButton == null) {
        break missingId;
      }

      id = R.id.whole_family_graphic_multitask_highlight_title;
      TextView wholeFamilyGraphicMultitaskHighlightTitle = ViewBindings.findChildViewById(rootView, id);
      if (wholeFamilyGraphicMultitaskHighlightTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which is what upholds the @NonNull
      // fields.
      return new PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding((ConstraintLayout) rootView, wholeFamilyGraphicMultitaskHighlightBenefitFour, wholeFamilyGraphicMultitaskHighlightBenefitOne, wholeFamilyGraphicMultitaskHighlightBenefitThree, wholeFamilyGraphicMultitaskHighlightBenefitTwo, wholeFamilyGraphicMultitaskHighlightBranding, wholeFamilyGraphicMultitaskHighlightCloseButton, wholeFamilyGraphicMultitaskHighlightHeaderImage, wholeFamilyGraphicMultitaskHighlightPricingView, wholeFamilyGraphicMultitaskHighlightPurchaseButton, wholeFamilyGraphicMultitaskHighlightTitle);
    }
    // Example: if benefit_four is found but benefit_one is not, id still holds benefit_one's id at
    // the break, so the message ends with that id's full resource name in package:type/entry form;
    // only the first missing view in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
