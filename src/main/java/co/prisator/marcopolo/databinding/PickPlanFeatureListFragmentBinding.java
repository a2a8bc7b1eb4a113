/*
 * Binds the pick_plan_feature_list_fragment layout: a ConstraintLayout root with eight required
 * children. Five of them are project view classes or framework widgets, one is a bare View, and
 * the segmented_control child is wrapped in its own nested binding. Inflation flows through the
 * three-argument inflate into bind. bind resolves the children in a fixed order, hands
 * segmented_control's view to SubscriptionPlanOptionsSegmentedControlBinding.bind, and constructs
 * this binding only after every lookup has succeeded. If a child is missing, bind throws and names
 * the first missing ID instead of returning a partial binding.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.growth.UpsellPricingView;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class PickPlanFeatureListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmphasizedTextView activityBrandingTextView;

  @NonNull
  public final ImageButton activityCloseButton;

  @NonNull
  public final FragmentContainerView diffableFragmentContainer;

  @NonNull
  public final View footerShadow;

  @NonNull
  public final TextView plusHeaderTextView;

  @NonNull
  public final MarcoPoloPlusButton purchaseButton;

  /**
   * Holds the nested binding object, not the raw view; the view itself is reachable through that
   * binding.
   */
  @NonNull
  public final SubscriptionPlanOptionsSegmentedControlBinding segmentedControl;

  @NonNull
  public final UpsellPricingView upsellPricingView;

  private PickPlanFeatureListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmphasizedTextView activityBrandingTextView,
      @NonNull ImageButton activityCloseButton,
      @NonNull FragmentContainerView diffableFragmentContainer, @NonNull View footerShadow,
      @NonNull TextView plusHeaderTextView, @NonNull MarcoPoloPlusButton purchaseButton,
      @NonNull SubscriptionPlanOptionsSegmentedControlBinding segmentedControl,
      @NonNull UpsellPricingView upsellPricingView) {
    this.rootView = rootView;
    this.activityBrandingTextView = activityBrandingTextView;
    this.activityCloseButton = activityCloseButton;
    this.diffableFragmentContainer = diffableFragmentContainer;
    this.footerShadow = footerShadow;
    this.plusHeaderTextView = plusHeaderTextView;
    this.purchaseButton = purchaseButton;
    this.segmentedControl = segmentedControl;
    this.upsellPricingView = upsellPricingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickPlanFeatureListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the returned root has no parent and no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickPlanFeatureListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here. Attaching happens in the next step, so
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.pick_plan_feature_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickPlanFeatureListFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.activity_branding_text_view;
      // findChildViewById is generic and returns whatever View has this ID. If the view found is
      // not an EmphasizedTextView, the assignment throws ClassCastException rather than reaching
      // the missing-view branch.
      EmphasizedTextView activityBrandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityBrandingTextView == null) {
        break missingId;
      }

      id = R.id.activity_close_button;
      ImageButton activityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCloseButton == null) {
        break missingId;
      }

      id = R.id.diffable_fragment_container;
      FragmentContainerView diffableFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (diffableFragmentContainer == null) {
        break missingId;
      }

      id = R.id.footer_shadow;
      // Declared as plain View, so any view type under footer_shadow is accepted.
      View footerShadow = ViewBindings.findChildViewById(rootView, id);
      if (footerShadow == null) {
        break missingId;
      }

      id = R.id.plus_header_text_view;
      TextView plusHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusHeaderTextView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      MarcoPoloPlusButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      // Kept as a plain View because it is not stored directly; only the binding built from it in
      // the next step is stored.
      View segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }
      // The nested bind runs before upsell_pricing_view is looked up. Any exception it raises for
      // the segmented control's own children therefore surfaces first and does not pass through
      // the missing-view branch below.
      SubscriptionPlanOptionsSegmentedControlBinding segmentedControlBinding = SubscriptionPlanOptionsSegmentedControlBinding.bind(segmentedControl);

      id = R.id.upsell_pricing_view;
      UpsellPricingView upsellPricingView = ViewBindings.findChildViewById(rootView, id);
      if (upsellPricingView == null) {
        break missingId;
      }

      return new PickPlanFeatureListFragmentBinding((ConstraintLayout) rootView,
          activityBrandingTextView, activityCloseButton, diffableFragmentContainer, footerShadow,
          plusHeaderTextView, purchaseButton, segmentedControlBinding, upsellPricingView);
    }
    // Reached only by a break. For example, if the first six lookups succeed and segmented_control
    // is missing, id equals R.id.segmented_control and the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
