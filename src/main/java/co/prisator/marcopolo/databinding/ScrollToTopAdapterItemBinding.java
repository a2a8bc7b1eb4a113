/*
 * Wraps the scroll_to_top_adapter_item layout, whose root is a ConstraintLayout with no child
 * views bound by ID, so the binding holds only that root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class ScrollToTopAdapterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ScrollToTopAdapterItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollToTopAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollToTopAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent provide layout params; addView then attaches only on
        // request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.scroll_to_top_adapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollToTopAdapterItemBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this null check is the only validation, giving a named
        // exception instead of storing a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a ConstraintLayout makes this cast throw.
        return new ScrollToTopAdapterItemBinding((ConstraintLayout) rootView);
    }
}
