/*
 * Binds the subscription_plan_options_list_fragment layout, a ConstraintLayout root wrapping a
 * single SubscriptionPlanOptionsListView. The inflate overloads inflate the layout and pass it to
 * bind. bind finds the list view by id and wraps both, or throws a NullPointerException naming
 * list_view if it is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListView;

public final class SubscriptionPlanOptionsListFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SubscriptionPlanOptionsListView listView;

    private SubscriptionPlanOptionsListFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull SubscriptionPlanOptionsListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionPlanOptionsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPlanOptionsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, and attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.subscription_plan_options_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPlanOptionsListFragmentBinding bind(@NonNull View rootView) {
        // The lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.list_view;
            // findChildViewById searches below the root, so list_view may sit at any depth inside
            // it.
            SubscriptionPlanOptionsListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Casting throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new SubscriptionPlanOptionsListFragmentBinding((ConstraintLayout) rootView, listView);
        }
        // There is one lookup, so id here is always R.id.list_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
