/*
 * Binds the subscription_plan_option_cell layout: a ConstraintLayout root holding a nested main
 * content ConstraintLayout, a LinearLayout benefits container, a checkmark image, and text views
 * for name, pricing, pricing description, savings and a free-trial ribbon. Inflation goes through
 * bind, which resolves all eight children by id in a fixed order. It builds the binding only when
 * every one is found, and the first absent one is named in a NullPointerException. The binding
 * only holds references and sets no text or visibility itself.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionPlanOptionCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Exposed as a LinearLayout, so callers can add child views to it directly; nothing in this
     * binding fills it.
     */
    @NonNull
    public final LinearLayout benefitsContainer;

    @NonNull
    public final ImageView checkmarkImageView;

    @NonNull
    public final TextView freeTrialRibbonTextView;

    /**
     * A second ConstraintLayout, distinct from rootView, which bind finds by its own id inside the
     * root.
     */
    @NonNull
    public final ConstraintLayout mainContentLayout;

    @NonNull
    public final TextView planNameTextView;

    @NonNull
    public final TextView pricingDescriptionTextView;

    @NonNull
    public final TextView pricingTextView;

    @NonNull
    public final TextView saveTextView;

    private SubscriptionPlanOptionCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout benefitsContainer, @NonNull ImageView checkmarkImageView,
            @NonNull TextView freeTrialRibbonTextView,
            @NonNull ConstraintLayout mainContentLayout, @NonNull TextView planNameTextView,
            @NonNull TextView pricingDescriptionTextView, @NonNull TextView pricingTextView,
            @NonNull TextView saveTextView) {
        this.rootView = rootView;
        this.benefitsContainer = benefitsContainer;
        this.checkmarkImageView = checkmarkImageView;
        this.freeTrialRibbonTextView = freeTrialRibbonTextView;
        this.mainContentLayout = mainContentLayout;
        this.planNameTextView = planNameTextView;
        this.pricingDescriptionTextView = pricingDescriptionTextView;
        this.pricingTextView = pricingTextView;
        this.saveTextView = saveTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionPlanOptionCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the view comes back detached, and the root element's
        // layout params from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPlanOptionCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the cell's root. When
        // attachToParent is true, parent.addView needs a non-null parent.
        View root = inflater.inflate(R.layout.subscription_plan_option_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPlanOptionCellBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // findChildViewById searches below the root's direct children too, so a view nested inside
        // mainContentLayout is found as well as a direct child.
        missingId: {
            id = R.id.benefits_container;
            LinearLayout benefitsContainer = ViewBindings.findChildViewById(rootView, id);
            if (benefitsContainer == null) {
                break missingId;
            }

            id = R.id.checkmark_image_view;
            ImageView checkmarkImageView = ViewBindings.findChildViewById(rootView, id);
            if (checkmarkImageView == null) {
                break missingId;
            }

            id = R.id.free_trial_ribbon_text_view;
            TextView freeTrialRibbonTextView = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialRibbonTextView == null) {
                break missingId;
            }

            id = R.id.main_content_layout;
            ConstraintLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainContentLayout == null) {
                break missingId;
            }

            id = R.id.plan_name_text_view;
            TextView planNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (planNameTextView == null) {
                break missingId;
            }

            id = R.id.pricing_description_text_view;
            TextView pricingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (pricingDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.pricing_text_view;
            TextView pricingTextView = ViewBindings.findChildViewById(rootView, id);
            if (pricingTextView == null) {
                break missingId;
            }

            id = R.id.save_text_view;
            TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
            if (saveTextView == null) {
                break missingId;
            }

            // Only reached when all eight are non-null; the root cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new SubscriptionPlanOptionCellBinding((ConstraintLayout) rootView, benefitsContainer, checkmarkImageView, freeTrialRibbonTextView, mainContentLayout, planNameTextView, pricingDescriptionTextView, pricingTextView, saveTextView);
        }
        // id still holds the failed lookup. If only save_text_view is absent, all seven earlier
        // lookups succeed, id is R.id.save_text_view, and the message ends with that view's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
