/*
 * Holds typed references to the views of the upsell_pricing_view layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads inflate that layout and hand its root to
 * bind. bind looks up ten child views by id in a fixed order and builds the instance only when all
 * are found; otherwise it throws a NullPointerException naming the first missing id. Every field
 * is final and set once by the private constructor, and getRoot returns the top-level
 * ConstraintLayout for placing in a view hierarchy.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UpsellPricingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView howToCancelDotTextView;

  @NonNull
  public final TextView howToCancelTextView;

  @NonNull
  public final LinearLayout loadingContainerView;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id rather than containing
   * them, so changing its visibility changes the visibility of the views it refers to.
   */
  @NonNull
  public final Group nonLoadingContainerView;

  @NonNull
  public final LinearLayout optionsContainerView;

  @NonNull
  public final TextView planOptionsDotTextView;

  @NonNull
  public final TextView planOptionsTextView;

  @NonNull
  public final LinearLayout pricingContainerView;

  @NonNull
  public final TextView pricingTextView;

  @NonNull
  public final TextView termsAndConditionsTextView;

  /**
   * Private, so bind is the only way to get an instance, and it passes a found, non-null view for
   * every parameter.
   */
  private UpsellPricingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView howToCancelDotTextView, @NonNull TextView howToCancelTextView,
      @NonNull LinearLayout loadingContainerView, @NonNull Group nonLoadingContainerView,
      @NonNull LinearLayout optionsContainerView, @NonNull TextView planOptionsDotTextView,
      @NonNull TextView planOptionsTextView, @NonNull LinearLayout pricingContainerView,
      @NonNull TextView pricingTextView, @NonNull TextView termsAndConditionsTextView) {
    this.rootView = rootView;
    this.howToCancelDotTextView = howToCancelDotTextView;
    this.howToCancelTextView = howToCancelTextView;
    this.loadingContainerView = loadingContainerView;
    this.nonLoadingContainerView = nonLoadingContainerView;
    this.optionsContainerView = optionsContainerView;
    this.planOptionsDotTextView = planOptionsDotTextView;
    this.planOptionsTextView = planOptionsTextView;
    this.pricingContainerView = pricingContainerView;
    this.pricingTextView = pricingTextView;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellPricingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent type to build
    // LayoutParams from, and the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpsellPricingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build LayoutParams that
    // match the parent's type, while attaching is left to the addView call below; attachToParent
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.upsell_pricing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static UpsellPricingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so at a break id names exactly the view that was
    // not found; lookups run in field order, so if several views are missing only the first in
    // this order is reported.
    missingId: {
      id = R.id.how_to_cancel_dot_text_view;
      TextView howToCancelDotTextView = ViewBindings.findChildViewById(rootView, id);
      if (howToCancelDotTextView == null) {
        break missingId;
      }

      id = R.id.how_to_cancel_text_view;
      TextView howToCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (howToCancelTextView == null) {
        break missingId;
      }

      id = R.id.loading_container_view;
      LinearLayout loadingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView == null) {
        break missingId;
      }

      id = R.id.non_loading_container_view;
      Group nonLoadingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (nonLoadingContainerView == null) {
        break missingId;
      }

      id = R.id.options_container_view;
      LinearLayout optionsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainerView == null) {
        break missingId;
      }

      id = R.id.plan_options_dot_text_view;
      TextView planOptionsDotTextView = ViewBindings.findChildViewById(rootView, id);
      if (planOptionsDotTextView == null) {
        break missingId;
      }

      id = R.id.plan_options_text_view;
      TextView planOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (planOptionsTextView == null) {
        break missingId;
      }

      id = R.id.pricing_container_view;
      LinearLayout pricingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (pricingContainerView == null) {
        break missingId;
      }

      id = R.id.pricing_text_view;
      TextView pricingTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricingTextView == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text_view;
      TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new UpsellPricingViewBinding((ConstraintLayout) rootView, howToCancelDotTextView,
          howToCancelTextView, loadingContainerView, nonLoadingContainerView, optionsContainerView,
          planOptionsDotTextView, planOptionsTextView, pricingContainerView, pricingTextView,
          termsAndConditionsTextView);
    }
    // getResourceName returns the full "package:type/entry" name, so a missing pricing_text_view
    // gives a message ending in ":id/pricing_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
