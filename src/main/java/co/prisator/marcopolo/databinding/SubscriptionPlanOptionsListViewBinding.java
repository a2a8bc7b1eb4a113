/*
 * Binds the subscription_plan_options_list_view layout, whose root is itself a RecyclerView. bind
 * therefore does no child lookup, and rootView and recyclerView both refer to that same root
 * object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class SubscriptionPlanOptionsListViewBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private SubscriptionPlanOptionsListViewBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionPlanOptionsListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPlanOptionsListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.subscription_plan_options_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPlanOptionsListViewBinding bind(@NonNull View rootView) {
        // Without this check a null would pass both casts, since casting null succeeds, and
        // produce a binding holding nulls.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a RecyclerView; no id is involved, so there
        // is no missing-view error path.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new SubscriptionPlanOptionsListViewBinding((RecyclerView) rootView, recyclerView);
    }
}
