/*
 * Wraps one inflated subscription_plan_benefit_view layout and gives typed references to its five
 * child views and the root ConstraintLayout. Both inflate overloads end in bind, which looks up
 * each child by id once and passes them all to the private constructor. As a result, every
 * instance is fully populated, and later reads are plain field accesses with no further lookups.
 * If any child is absent, bind throws rather than return a partial binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionPlanBenefitViewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
     * than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier subscriptionPlanBenefitBarrier;

    @NonNull
    public final TextView subscriptionPlanBenefitDotView;

    @NonNull
    public final ImageView subscriptionPlanBenefitImageView;

    @NonNull
    public final ProgressBar subscriptionPlanBenefitLoadingIndicator;

    @NonNull
    public final TextView subscriptionPlanBenefitTextView;

    private SubscriptionPlanBenefitViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier subscriptionPlanBenefitBarrier,
            @NonNull TextView subscriptionPlanBenefitDotView,
            @NonNull ImageView subscriptionPlanBenefitImageView,
            @NonNull ProgressBar subscriptionPlanBenefitLoadingIndicator,
            @NonNull TextView subscriptionPlanBenefitTextView) {
        this.rootView = rootView;
        this.subscriptionPlanBenefitBarrier = subscriptionPlanBenefitBarrier;
        this.subscriptionPlanBenefitDotView = subscriptionPlanBenefitDotView;
        this.subscriptionPlanBenefitImageView = subscriptionPlanBenefitImageView;
        this.subscriptionPlanBenefitLoadingIndicator = subscriptionPlanBenefitLoadingIndicator;
        this.subscriptionPlanBenefitTextView = subscriptionPlanBenefitTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionPlanBenefitViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view comes back detached and no parent supplies its layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPlanBenefitViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so inflate returns the layout's
        // own root rather than the parent. A given parent still supplies the layout params, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.subscription_plan_benefit_view, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPlanBenefitViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // The labelled block lets a failed lookup jump straight to the error path below, and only
        // the final return leaves the method normally. Lookups run in the order listed, so the
        // first absent view stops the search and is the one reported.
        missingId: {
            id = R.id.subscription_plan_benefit_barrier;
            Barrier subscriptionPlanBenefitBarrier = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPlanBenefitBarrier == null) {
                break missingId;
            }

            id = R.id.subscription_plan_benefit_dot_view;
            TextView subscriptionPlanBenefitDotView = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPlanBenefitDotView == null) {
                break missingId;
            }

            id = R.id.subscription_plan_benefit_image_view;
            ImageView subscriptionPlanBenefitImageView = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPlanBenefitImageView == null) {
                break missingId;
            }

            id = R.id.subscription_plan_benefit_loading_indicator;
            ProgressBar subscriptionPlanBenefitLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPlanBenefitLoadingIndicator == null) {
                break missingId;
            }

            id = R.id.subscription_plan_benefit_text_view;
            TextView subscriptionPlanBenefitTextView = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPlanBenefitTextView == null) {
                break missingId;
            }

            // Runs only after all five children were found; the cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new SubscriptionPlanBenefitViewBinding((ConstraintLayout) rootView, subscriptionPlanBenefitBarrier, subscriptionPlanBenefitDotView, subscriptionPlanBenefitImageView, subscriptionPlanBenefitLoadingIndicator, subscriptionPlanBenefitTextView);
        }
        // Reached only through break, with id still holding the failed lookup. For example, if the
        // image view is absent, id is R.id.subscription_plan_benefit_image_view and the message
        // ends with its full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
