/*
 * Holds direct references to the ten child views of a winback offer discount layout whose root is
 * a ConstraintLayout. Both inflate overloads funnel into bind, which can also be called on a view
 * tree that already exists. bind looks up each child by resource ID and constructs the binding
 * only when every lookup succeeds; otherwise it throws naming the first missing ID. The fields are
 * final and set once in the private constructor, so a binding keeps pointing at the views found
 * when bind ran.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.growth.UpsellPricingView;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

/**
 * Access the views through the public fields instead of calling findViewById again; getRoot
 * returns the layout root.
 */
public final class WinbackOfferDiscountFragmentBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot. It is typed ConstraintLayout because bind casts the
   * view it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmphasizedTextView brandingTextView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView discountLineTextView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingDiscountIndicator;

  @NonNull
  public final UpsellPricingView pricingView;

  @NonNull
  public final MarcoPoloPlusButton purchaseButton;

  @NonNull
  public final LinearLayout slantedDiscountContainerView;

  private WinbackOfferDiscountFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmphasizedTextView brandingTextView, @NonNull ImageButton closeButton,
      @NonNull TextView descriptionTextView, @NonNull TextView discountLineTextView,
      @NonNull TextView headlineTextView, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingDiscountIndicator, @NonNull UpsellPricingView pricingView,
      @NonNull MarcoPoloPlusButton purchaseButton,
      @NonNull LinearLayout slantedDiscountContainerView) {
    this.rootView = rootView;
    this.brandingTextView = brandingTextView;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.discountLineTextView = discountLineTextView;
    this.headlineTextView = headlineTextView;
    this.imageView = imageView;
    this.loadingDiscountIndicator = loadingDiscountIndicator;
    this.pricingView = pricingView;
    this.purchaseButton = purchaseButton;
    this.slantedDiscountContainerView = slantedDiscountContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinbackOfferDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root that the caller must add to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinbackOfferDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the inflated layout rather
    // than the parent, which bind needs as its root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.winback_offer_discount_fragment, parent, false);
    // If attachToParent is true but parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinbackOfferDiscountFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break out of the labeled block leaves
    // the ID of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.branding_text_view;
      // ViewBindings.findChildViewById searches beneath rootView. Lookups run in field order, and
      // the first null stops the checks, so later views are not examined.
      EmphasizedTextView brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.discount_line_text_view;
      TextView discountLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountLineTextView == null) {
        break missingId;
      }

      id = R.id.headline_text_view;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_discount_indicator;
      ProgressBar loadingDiscountIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingDiscountIndicator == null) {
        break missingId;
      }

      id = R.id.pricing_view;
      UpsellPricingView pricingView = ViewBindings.findChildViewById(rootView, id);
      if (pricingView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      MarcoPoloPlusButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.slanted_discount_container_view;
      LinearLayout slantedDiscountContainerView = ViewBindings.findChildViewById(rootView, id);
      if (slantedDiscountContainerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child was found.
      return new WinbackOfferDiscountFragmentBinding((ConstraintLayout) rootView, brandingTextView,
          closeButton, descriptionTextView, discountLineTextView, headlineTextView, imageView,
          loadingDiscountIndicator, pricingView, purchaseButton, slantedDiscountContainerView);
    }
    // Converts the numeric ID into its resource name so the message is readable. getResourceName
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, keeps callers from ever holding a binding with
    // missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
