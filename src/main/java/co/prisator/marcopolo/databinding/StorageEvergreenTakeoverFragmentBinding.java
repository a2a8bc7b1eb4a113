/*
 * Wraps the root of a layout whose binding holds no child views, only its FrameLayout root.
 * inflate builds the tree and passes it to bind, which checks for null and casts the root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class StorageEvergreenTakeoverFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private StorageEvergreenTakeoverFragmentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageEvergreenTakeoverFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageEvergreenTakeoverFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the layout's own FrameLayout comes back rather than
        // the parent. attachToParent true then needs a non-null parent.
        View root = inflater.inflate(R.layout.storage_evergreen_takeover_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageEvergreenTakeoverFragmentBinding bind(@NonNull View rootView) {
        // bind makes no id lookups here that would otherwise fail on a null view, so null is
        // rejected explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new StorageEvergreenTakeoverFragmentBinding((FrameLayout) rootView);
    }
}
