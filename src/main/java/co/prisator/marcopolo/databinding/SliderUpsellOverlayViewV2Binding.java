/*
 * Wraps the slider upsell overlay layout in an object with typed references to its root
 * ConstraintLayout and eight child views, so callers use fields instead of repeated view lookups.
 * Both inflate overloads lead into bind. bind looks up each child by resource id in a fixed order.
 * It either builds the binding from all eight views or throws an exception naming the first id it
 * could not find. The fields are final and are set once in the private constructor, so a binding
 * exists only after every view has been found.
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

public final class SliderUpsellOverlayViewV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bulletSeparator;

  @NonNull
  public final TextView planOptionsTextView;

  @NonNull
  public final TextView pricingBenefitTextView;

  /**
   * The type is checked when the lookup result is assigned in bind, so a view of another class
   * under this id throws a ClassCastException there.
   */
  @NonNull
  public final MarcoPoloPlusButton subscribeButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView termsAndConditionsTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final SimpleDraweeView upsellImageView;

  /**
   * Private, so instances come only from bind, which passes a view it has already found for every
   * argument; nothing is null-checked here.
   */
  private SliderUpsellOverlayViewV2Binding(@NonNull ConstraintLayout rootView,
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

  /**
   * With no parent, the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static SliderUpsellOverlayViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderUpsellOverlayViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the returned view is the layout's own root rather than
    // the parent; parent is used only to build layout params, and the view is added by hand below.
    View root = inflater.inflate(R.layout.slider_upsell_overlay_view_v2, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderUpsellOverlayViewV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the id that failed.
    // For example, if subscribe_button is absent, id equals R.id.subscribe_button and the four
    // lookups after it never run.
    missingId: {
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

      // Throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new SliderUpsellOverlayViewV2Binding((ConstraintLayout) rootView, bulletSeparator,
          planOptionsTextView, pricingBenefitTextView, subscribeButton, subtitleTextView,
          termsAndConditionsTextView, titleTextView, upsellImageView);
    }
    // Reached only through a break; it turns the failing integer id into its resource name so the
    // message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
