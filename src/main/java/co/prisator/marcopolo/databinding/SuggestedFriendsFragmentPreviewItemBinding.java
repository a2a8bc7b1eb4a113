/*
 * Wraps the suggested_friends_fragment_preview_item layout, whose root is a LinearLayout with no
 * child views bound by ID, so the binding holds only that root. Callers either inflate through one
 * of the two inflate methods or bind an existing view, and both paths end in bind, which does the
 * null check and the cast.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

@SuppressWarnings("unused")
public final class SuggestedFriendsFragmentPreviewItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private SuggestedFriendsFragmentPreviewItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestedFriendsFragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuggestedFriendsFragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here still lets the parent supply layout params, while attaching is done
        // separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.suggested_friends_fragment_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuggestedFriendsFragmentPreviewItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with ClassCastException.
        return new SuggestedFriendsFragmentPreviewItemBinding((LinearLayout) rootView);
    }
}
