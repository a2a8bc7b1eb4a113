/*
 * Binds the subscription_plan_options_segmented_control layout: a ConstraintLayout root holding an
 * annual and a monthly Button, a TextView for each, and a background ImageView. bind resolves all
 * five by id in order and builds the binding, or throws naming the first that is absent. Besides
 * this file's inflate overloads, SubscriptionPlanOptionsFragmentBinding.bind calls bind on the
 * view it finds under R.id.segmented_control. A failure here therefore surfaces while binding that
 * fragment layout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionPlanOptionsSegmentedControlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The annual Button and the annualItem TextView are kept as separate fields, and this binding
     * sets no listeners on either.
     */
    @NonNull
    public final Button annualButton;

    @NonNull
    public final TextView annualItem;

    @NonNull
    public final ImageView backgroundView;

    @NonNull
    public final Button monthlyButton;

    @NonNull
    public final TextView monthlyItem;

    private SubscriptionPlanOptionsSegmentedControlBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button annualButton, @NonNull TextView annualItem,
            @NonNull ImageView backgroundView, @NonNull Button monthlyButton,
            @NonNull TextView monthlyItem) {
        this.rootView = rootView;
        this.annualButton = annualButton;
        this.annualItem = annualItem;
        this.backgroundView = backgroundView;
        this.monthlyButton = monthlyButton;
        this.monthlyItem = monthlyItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionPlanOptionsSegmentedControlBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPlanOptionsSegmentedControlBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the control's own root, and with attachToParent true the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.subscription_plan_options_segmented_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPlanOptionsSegmentedControlBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // The first null lookup breaks out with id set to that view's id, and later views are not
        // checked.
        missingId: {
            id = R.id.annual_button;
            Button annualButton = ViewBindings.findChildViewById(rootView, id);
            if (annualButton == null) {
                break missingId;
            }

            id = R.id.annual_item;
            TextView annualItem = ViewBindings.findChildViewById(rootView, id);
            if (annualItem == null) {
                break missingId;
            }

            id = R.id.background_view;
            ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.monthly_button;
            Button monthlyButton = ViewBindings.findChildViewById(rootView, id);
            if (monthlyButton == null) {
                break missingId;
            }

            id = R.id.monthly_item;
            TextView monthlyItem = ViewBindings.findChildViewById(rootView, id);
            if (monthlyItem == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root is not a ConstraintLayout. This
            // matters when a caller passes in a view found elsewhere, as the fragment binding
            // does.
            return new SubscriptionPlanOptionsSegmentedControlBinding((ConstraintLayout) rootView, annualButton, annualItem, backgroundView, monthlyButton, monthlyItem);
        }
        // For example, if only monthly_item is absent, four lookups succeed, id is
        // R.id.monthly_item, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
