/*
 * Binds the subscription paid tier view layout, a ConstraintLayout root with an image view and
 * four text views, to typed fields. inflate builds the tree from
 * R.layout.subscription_paid_tier_view and passes its root to bind. bind looks up the five
 * children by ID in a fixed order, then reuses the root itself for paidTierViewRootLayout. It
 * either returns an instance with every field set or throws on the first missing child.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionPaidTierViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paidTierViewCheckmarkImageView;

  @NonNull
  public final TextView paidTierViewDescriptionTextView;

  @NonNull
  public final TextView paidTierViewMonthlyPriceTextView;

  @NonNull
  public final TextView paidTierViewNameTextView;

  @NonNull
  public final TextView paidTierViewPriceTextView;

  /**
   * Holds the same object as rootView, not a separate child, so getRoot() and this field always
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout paidTierViewRootLayout;

  /**
   * Private; bind passes rootView twice, once as the root and once as paidTierViewRootLayout.
   */
  private SubscriptionPaidTierViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView paidTierViewCheckmarkImageView,
      @NonNull TextView paidTierViewDescriptionTextView,
      @NonNull TextView paidTierViewMonthlyPriceTextView, @NonNull TextView paidTierViewNameTextView,
      @NonNull TextView paidTierViewPriceTextView, @NonNull ConstraintLayout paidTierViewRootLayout) {
    this.rootView = rootView;
    this.paidTierViewCheckmarkImageView = paidTierViewCheckmarkImageView;
    this.paidTierViewDescriptionTextView = paidTierViewDescriptionTextView;
    this.paidTierViewMonthlyPriceTextView = paidTierViewMonthlyPriceTextView;
    this.paidTierViewNameTextView = paidTierViewNameTextView;
    this.paidTierViewPriceTextView = paidTierViewPriceTextView;
    this.paidTierViewRootLayout = paidTierViewRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPaidTierViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false during inflation. A given parent only supplies layout parameters,
   * and the root is attached afterwards through addView. attachToParent true with a null parent
   * makes addView throw NullPointerException.
   */
  @NonNull
  public static SubscriptionPaidTierViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_paid_tier_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPaidTierViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its ID.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // failed lookup. Only the first of the five lookups to fail is reported.
    missingId: {
      id = R.id.paid_tier_view_checkmark_image_view;
      ImageView paidTierViewCheckmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (paidTierViewCheckmarkImageView == null) {
        break missingId;
      }

      id = R.id.paid_tier_view_description_text_view;
      TextView paidTierViewDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (paidTierViewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.paid_tier_view_monthly_price_text_view;
      TextView paidTierViewMonthlyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (paidTierViewMonthlyPriceTextView == null) {
        break missingId;
      }

      id = R.id.paid_tier_view_name_text_view;
      TextView paidTierViewNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (paidTierViewNameTextView == null) {
        break missingId;
      }

      id = R.id.paid_tier_view_price_text_view;
      TextView paidTierViewPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (paidTierViewPriceTextView == null) {
        break missingId;
      }

      // The root layout is not looked up by ID but taken from the root view itself. If the root is
      // not a ConstraintLayout, this cast throws ClassCastException before the constructor is
      // reached.
      ConstraintLayout paidTierViewRootLayout = (ConstraintLayout) rootView;

      // Both arguments come from the same rootView cast, so the binding's root and
      // paidTierViewRootLayout are identical.
      return new SubscriptionPaidTierViewBinding((ConstraintLayout) rootView,
          paidTierViewCheckmarkImageView, paidTierViewDescriptionTextView,
          paidTierViewMonthlyPriceTextView, paidTierViewNameTextView, paidTierViewPriceTextView,
          paidTierViewRootLayout);
    }
    // For example, if only the monthly price text view is absent, id holds
    // R.id.paid_tier_view_monthly_price_text_view and the message ends with a name of the form
    // package:id/paid_tier_view_monthly_price_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
