/*
 * Binds slider_upsell_overlay_view to the fields of one object. The layout is a ConstraintLayout
 * holding a title, a subtitle, pricing and plan texts, a bullet separator, a terms text, a
 * MarcoPoloPlusButton and a SimpleDraweeView image. Both inflate overloads end in bind, which
 * looks up the eight children in a fixed order and returns a binding only when every one is found.
 * The first missing ID stops the search and is put in the exception message, so a returned binding
 * never holds a null field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SliderUpsellOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bulletSeparator;

  @NonNull
  public final TextView planOptionsTextView;

  @NonNull
  public final TextView pricingBenefitTextView;

  /**
   * The view under subscribe_button must be a MarcoPoloPlusButton, since the lookup's result is
   * cast to this type when assigned in bind.
   */
  @NonNull
  public final MarcoPoloPlusButton subscribeButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView termsAndConditionsTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Likewise, the view under upsell_image_view must be a Fresco SimpleDraweeView for bind to
   * succeed.
   */
  @NonNull
  public final SimpleDraweeView upsellImageView;

  private SliderUpsellOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bulletSeparator, @NonNull TextView planOptionsTextView,
      @NonNull TextView pricingBenefitTextView, @NonNull MarcoPoloPlusButton subscribeButton,
      @NonNull TextView subtitleTextView, @NonNull TextView termsAndConditionsTextView,
      @NonNull TextView titleTextView, @NonNull SimpleDraweeView upsellImageView) {
    this.rootView = rootView;
    this.bulletSeparator = bulletSeparator;
    this.planOptionsTextView = planOptionsTextView;
    this.pricingBenefitTextView = pricingBenefitTextView;
    this.subscribeButton = subscribeButton;
    this.subtitleTextView = subtitleTextView;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.titleTextView = titleTextView;
    this.upsellImageView = upsellImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderUpsellOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderUpsellOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters to the inflater. The root is attached only through
    // addView below, when attachToParent is true.
    View root = inflater.inflate(R.layout.slider_upsell_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderUpsellOverlayViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups follow field order, bullet separator first and image last, and that order decides
      // which ID a failure reports.
      id = R.id.bullet_separator;
      TextView bulletSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bulletSeparator == null) {
        break missingId;
      }

      id = R.id.plan_options_text_view;
      TextView planOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (planOptionsTextView == null) {
        break missingId;
      }

      id = R.id.pricing_benefit_text_view;
      TextView pricingBenefitTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricingBenefitTextView == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      MarcoPoloPlusButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text_view;
      TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.upsell_image_view;
      SimpleDraweeView upsellImageView = ViewBindings.findChildViewById(rootView, id);
      if (upsellImageView == null) {
        break missingId;
      }

      // All eight locals are non-null here. The constructor only stores them, and the root cast
      // requires a ConstraintLayout.
      return new SliderUpsellOverlayViewBinding((ConstraintLayout) rootView, bulletSeparator,
          planOptionsTextView, pricingBenefitTextView, subscribeButton, subtitleTextView,
          termsAndConditionsTextView, titleTextView, upsellImageView);
    }
    // If only the terms text and the image were absent, the search stops at
    // terms_and_conditions_text_view and that name goes into the exception. The image is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
