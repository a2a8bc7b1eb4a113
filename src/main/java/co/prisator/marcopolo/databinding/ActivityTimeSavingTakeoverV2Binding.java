/*
 * Binds the views of the activity_time_saving_takeover_v2 layout to typed public fields, with
 * seven required views. Compared with the v1 binding, it has a description text view and no
 * benefit views. inflate parses the layout, attaches it to the parent only when asked, and hands
 * the root to bind. bind resolves each id in order and throws a NullPointerException that names
 * the first id it cannot find. bind casts the root to ConstraintLayout, so any other root type
 * fails.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class ActivityTimeSavingTakeoverV2Binding implements ViewBinding {
  /**
   * Returned by getRoot, and always the same view that was passed to bind.
   */
  private final ConstraintLayout rootView;

  public final EmphasizedTextView brandingTextView;

  public final ImageButton closeButton;

  public final TextView descriptionTextView;

  public final TextView headerTextView;

  public final TextView pricingTextView;

  public final TextView termsAndConditionsTextView;

  public final MarcoPoloPlusButton upsellButton;

  /**
   * Reached only from bind once all seven views were found, so every field is non-null.
   */
  private ActivityTimeSavingTakeoverV2Binding(ConstraintLayout rootView,
      EmphasizedTextView brandingTextView, ImageButton closeButton, TextView descriptionTextView,
      TextView headerTextView, TextView pricingTextView, TextView termsAndConditionsTextView,
      MarcoPoloPlusButton upsellButton) {
    this.rootView = rootView;
    this.brandingTextView = brandingTextView;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.headerTextView = headerTextView;
    this.pricingTextView = pricingTextView;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.upsellButton = upsellButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSavingTakeoverV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSavingTakeoverV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the inflated root is what gets returned and
    // bound.
    View root = inflater.inflate(R.layout.activity_time_saving_takeover_v2, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSavingTakeoverV2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.branding_text_view;
      // The lookups run in field order, so an absent branding_text_view is reported even if later
      // views are also missing.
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

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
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

      id = R.id.upsell_button;
      MarcoPoloPlusButton upsellButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, which throws ClassCastException for any other
      // root type.
      return new ActivityTimeSavingTakeoverV2Binding((ConstraintLayout) rootView, brandingTextView,
          closeButton, descriptionTextView, headerTextView, pricingTextView, termsAndConditionsTextView,
          upsellButton);
    }
    // Resolves the id to its full resource name, e.g.
    // "co.prisator.marcopolo:id/description_text_view". Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name of the first missing view, and no
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
