/*
 * Binds the subscription_plan_option_benefit_view layout, whose LinearLayout root holds a benefit
 * text view and a dot image. The inflate overloads inflate the layout and call bind. bind finds
 * both children by id and builds the binding, or throws naming the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionPlanOptionBenefitViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView benefitTextView;

    @NonNull
    public final ImageView dotImageView;

    private SubscriptionPlanOptionBenefitViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView benefitTextView, @NonNull ImageView dotImageView) {
        this.rootView = rootView;
        this.benefitTextView = benefitTextView;
        this.dotImageView = dotImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionPlanOptionBenefitViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPlanOptionBenefitViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, and a given parent
        // only supplies layout params. Attaching is done by addView when requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.subscription_plan_option_benefit_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPlanOptionBenefitViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // benefit_text_view is checked before dot_image_view, so if both are absent the exception
        // names benefit_text_view.
        missingId: {
            id = R.id.benefit_text_view;
            TextView benefitTextView = ViewBindings.findChildViewById(rootView, id);
            if (benefitTextView == null) {
                break missingId;
            }

            id = R.id.dot_image_view;
            ImageView dotImageView = ViewBindings.findChildViewById(rootView, id);
            if (dotImageView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which throws ClassCastException if the layout's
            // root is some other view type.
            return new SubscriptionPlanOptionBenefitViewBinding((LinearLayout) rootView, benefitTextView, dotImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
