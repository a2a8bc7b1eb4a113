/*
 * Binds the views of the background_audio_takeover layout to typed final fields, so callers reach
 * each child without their own lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up ten child views by ID in a fixed order, casts the root to
 * ConstraintLayout and hands everything to the private constructor. Each field is set once there,
 * so a returned binding always holds all ten views. If any lookup fails, no binding is created and
 * bind throws instead.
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

public final class BackgroundAudioTakeoverBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; the public fields are its descendants,
   * found in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The benefit views are declared one, three, two, and bind looks them up in that same order,
   * which decides which ID is reported when several are missing.
   */
  @NonNull
  public final SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitOne;

  @NonNull
  public final SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitThree;

  @NonNull
  public final SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitTwo;

  @NonNull
  public final LinearLayout backgroundAudioTakeoverBenefitsContainer;

  @NonNull
  public final EmphasizedTextView backgroundAudioTakeoverBranding;

  @NonNull
  public final ImageButton backgroundAudioTakeoverCloseButton;

  @NonNull
  public final ImageView backgroundAudioTakeoverHeaderImage;

  @NonNull
  public final UpsellPricingView backgroundAudioTakeoverPricingView;

  @NonNull
  public final MarcoPoloPlusButton backgroundAudioTakeoverPurchaseButton;

  @NonNull
  public final TextView backgroundAudioTakeoverTitle;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null; the
   * argument order must match the call at the end of bind.
   */
  private BackgroundAudioTakeoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitOne,
      @NonNull SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitThree,
      @NonNull SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitTwo,
      @NonNull LinearLayout backgroundAudioTakeoverBenefitsContainer,
      @NonNull EmphasizedTextView backgroundAudioTakeoverBranding,
      @NonNull ImageButton backgroundAudioTakeoverCloseButton,
      @NonNull ImageView backgroundAudioTakeoverHeaderImage,
      @NonNull UpsellPricingView backgroundAudioTakeoverPricingView,
      @NonNull MarcoPoloPlusButton backgroundAudioTakeoverPurchaseButton,
      @NonNull TextView backgroundAudioTakeoverTitle) {
    this.rootView = rootView;
    this.backgroundAudioTakeoverBenefitOne = backgroundAudioTakeoverBenefitOne;
    this.backgroundAudioTakeoverBenefitThree = backgroundAudioTakeoverBenefitThree;
    this.backgroundAudioTakeoverBenefitTwo = backgroundAudioTakeoverBenefitTwo;
    this.backgroundAudioTakeoverBenefitsContainer = backgroundAudioTakeoverBenefitsContainer;
    this.backgroundAudioTakeoverBranding = backgroundAudioTakeoverBranding;
    this.backgroundAudioTakeoverCloseButton = backgroundAudioTakeoverCloseButton;
    this.backgroundAudioTakeoverHeaderImage = backgroundAudioTakeoverHeaderImage;
    this.backgroundAudioTakeoverPricingView = backgroundAudioTakeoverPricingView;
    this.backgroundAudioTakeoverPurchaseButton = backgroundAudioTakeoverPurchaseButton;
    this.backgroundAudioTakeoverTitle = backgroundAudioTakeoverTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BackgroundAudioTakeoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static BackgroundAudioTakeoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately below; passing parent still lets the inflater
    // build layout params of the kind that parent uses.
    View root = inflater.inflate(R.layout.background_audio_takeover, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if a view is missing the root is already in parent
      // when the exception leaves this method.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundAudioTakeoverBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view,
    // so the code after the block knows which one to name; reaching the return means all ten were
    // found.
    missingId: {
      id = R.id.background_audio_takeover_benefit_one;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // returns null when no view has the ID; the result is cast to the declared type, so a
      // different view type under this ID throws ClassCastException instead.
      SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitOne = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverBenefitOne == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_benefit_three;
      SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitThree = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverBenefitThree == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_benefit_two;
      SubscriptionPlanBenefitView backgroundAudioTakeoverBenefitTwo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverBenefitTwo == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_benefits_container;
      LinearLayout backgroundAudioTakeoverBenefitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverBenefitsContainer == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_branding;
      EmphasizedTextView backgroundAudioTakeoverBranding = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverBranding == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_close_button;
      ImageButton backgroundAudioTakeoverCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverCloseButton == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_header_image;
      ImageView backgroundAudioTakeoverHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverHeaderImage == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_pricing_view;
      UpsellPricingView backgroundAudioTakeoverPricingView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverPricingView == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_purchase_button;
      MarcoPoloPlusButton backgroundAudioTakeoverPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverPurchaseButton == null) {
        break missingId;
      }

      id = R.id.background_audio_takeover_title;
      TextView backgroundAudioTakeoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudioTakeoverTitle == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new BackgroundAudioTakeoverBinding((ConstraintLayout) rootView,
          backgroundAudioTakeoverBenefitOne, backgroundAudioTakeoverBenefitThree,
          backgroundAudioTakeoverBenefitTwo, backgroundAudioTakeoverBenefitsContainer,
          backgroundAudioTakeoverBranding, backgroundAudioTakeoverCloseButton,
          backgroundAudioTakeoverHeaderImage, backgroundAudioTakeoverPricingView,
          backgroundAudioTakeoverPurchaseButton, backgroundAudioTakeoverTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, e.g.
    // co.prisator.marcopolo:id/background_audio_takeover_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only benefit_three is absent, benefit_one passes, id is left at
    // R.id.background_audio_takeover_benefit_three, and that resource name ends the exception
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
