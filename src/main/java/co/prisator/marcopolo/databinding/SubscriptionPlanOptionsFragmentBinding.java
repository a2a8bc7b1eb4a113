/*
 * Binds the subscription_plan_options_fragment layout and exposes its close button, header,
 * footer, fragment container, purchase button, upsell pricing view and a nested binding for a
 * segmented control. bind resolves the children in order. The segmented control is found as a
 * plain View and handed to SubscriptionPlanOptionsSegmentedControlBinding.bind, so this binding
 * also gives typed access to that control's buttons and labels. A child absent from either layout
 * ends in a NullPointerException naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public final class SubscriptionPlanOptionsFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout footerView;

    @NonNull
    public final TextView headerTextView;

    /**
     * A FragmentContainerView; this binding only holds the reference and adds no fragment to it.
     */
    @NonNull
    public final FragmentContainerView planOptionsContainerView;

    @NonNull
    public final MarcoPoloPlusButton purchaseButton;

    /**
     * Holds a nested binding rather than a view, and its getRoot is the view found under
     * R.id.segmented_control.
     */
    @NonNull
    public final SubscriptionPlanOptionsSegmentedControlBinding segmentedControl;

    @NonNull
    public final UpsellPricingView upsellPricingView;

    private SubscriptionPlanOptionsFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton closeButton, @NonNull LinearLayout footerView,
            @NonNull TextView headerTextView,
            @NonNull FragmentContainerView planOptionsContainerView,
            @NonNull MarcoPoloPlusButton purchaseButton,
            @NonNull SubscriptionPlanOptionsSegmentedControlBinding segmentedControl,
            @NonNull UpsellPricingView upsellPricingView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.footerView = footerView;
        this.headerTextView = headerTextView;
        this.planOptionsContainerView = planOptionsContainerView;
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
    public static SubscriptionPlanOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPlanOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, and any parent is used
        // only for layout params. Attaching, when asked, uses addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.subscription_plan_options_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPlanOptionsFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.footer_view;
            LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.header_text_view;
            TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }

            id = R.id.plan_options_container_view;
            FragmentContainerView planOptionsContainerView = ViewBindings.findChildViewById(rootView, id);
            if (planOptionsContainerView == null) {
                break missingId;
            }

            id = R.id.purchase_button;
            MarcoPoloPlusButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            id = R.id.segmented_control;
            // Looked up as a plain View because the field holds a binding, not a widget.
            View segmentedControl = ViewBindings.findChildViewById(rootView, id);
            if (segmentedControl == null) {
                break missingId;
            }
            // The nested bind runs its own lookups. If a child such as annual_button is absent, it
            // throws from there naming that child, and this method's error path below is never
            // reached. It runs before upsell_pricing_view is looked up, so an absent segmented
            // child is reported first.
            SubscriptionPlanOptionsSegmentedControlBinding binding_segmentedControl = SubscriptionPlanOptionsSegmentedControlBinding.bind(segmentedControl);

            id = R.id.upsell_pricing_view;
            UpsellPricingView upsellPricingView = ViewBindings.findChildViewById(rootView, id);
            if (upsellPricingView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root is not a ConstraintLayout.
            return new SubscriptionPlanOptionsFragmentBinding((ConstraintLayout) rootView, closeButton, footerView, headerTextView, planOptionsContainerView, purchaseButton, binding_segmentedControl, upsellPricingView);
        }
        // Only this method's own seven lookups reach here. For example, with close_button present
        // and footer_view absent, id is R.id.footer_view and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
