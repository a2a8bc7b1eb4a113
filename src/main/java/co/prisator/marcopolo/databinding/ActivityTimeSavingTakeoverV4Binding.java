/*
 * Binds the views of layout activity_time_saving_takeover_v4 to typed final fields. The inflate
 * methods inflate that layout and pass the tree to bind. bind looks up eight required descendants
 * by id and fails with the name of the first one absent. Otherwise it returns a holder whose
 * getRoot gives the top ConstraintLayout. bind can also be called on a tree inflated elsewhere.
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
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class ActivityTimeSavingTakeoverV4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmphasizedTextView brandingTextView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView pricingTextView;

  @NonNull
  public final TextView termsAndConditionsTextView;

  @NonNull
  public final MarcoPoloPlusButton upsellButton;

  /**
   * Private, so an instance is built only once bind has found all eight views, which keeps every
   * non-null field filled.
   */
  private ActivityTimeSavingTakeoverV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull EmphasizedTextView brandingTextView, @NonNull ImageButton closeButton,
      @NonNull TextView descriptionTextView, @NonNull TextView headerTextView,
      @NonNull ImageView imageView, @NonNull TextView pricingTextView,
      @NonNull TextView termsAndConditionsTextView, @NonNull MarcoPoloPlusButton upsellButton) {
    this.rootView = rootView;
    this.brandingTextView = brandingTextView;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.headerTextView = headerTextView;
    this.imageView = imageView;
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
  public static ActivityTimeSavingTakeoverV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and is returned detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSavingTakeoverV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by the explicit addView below. If attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_time_saving_takeover_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSavingTakeoverV4Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found; only the first failure in this order is reported.
    missingId: {
      id = R.id.branding_text_view;
      // The search covers rootView's descendants, not rootView itself. A view with this id but a
      // different class throws ClassCastException on assignment rather than being reported
      // missing.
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

      // This lookup comes after header_text_view and before pricing_text_view, so a layout lacking
      // both image_view and pricing_text_view is reported as missing image_view.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // The cast assumes the layout's top view is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityTimeSavingTakeoverV4Binding((ConstraintLayout) rootView, brandingTextView,
          closeButton, descriptionTextView, headerTextView, imageView, pricingTextView,
          termsAndConditionsTextView, upsellButton);
    }
    // getResourceName turns the stored int into its "package:id/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
