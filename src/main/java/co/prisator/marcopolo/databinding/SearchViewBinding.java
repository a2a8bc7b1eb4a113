/*
 * Gives typed access to the search_view layout: an ImageButton and an EditText under a
 * ConstraintLayout root. The static inflate methods build the tree and pass its root to bind,
 * which finds both views by ID or throws, naming the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SearchViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton searchViewClear;

    @NonNull
    public final EditText searchViewEditText;

    private SearchViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton searchViewClear, @NonNull EditText searchViewEditText) {
        this.rootView = rootView;
        this.searchViewClear = searchViewClear;
        this.searchViewEditText = searchViewEditText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the view detached and inflated without a parent, so the root's XML layout params are
     * not applied until the caller adds it to a container.
     */
    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchViewBinding bind(@NonNull View rootView) {
        int id;
        // search_view_clear is checked first; if it is missing, the EditText is never looked up
        // and the message names search_view_clear.
        missingId: {
            id = R.id.search_view_clear;
            ImageButton searchViewClear = ViewBindings.findChildViewById(rootView, id);
            if (searchViewClear != null) {
                id = R.id.search_view_edit_text;
                EditText searchViewEditText = ViewBindings.findChildViewById(rootView, id);
                if (searchViewEditText != null) {
                    // rootView must be a ConstraintLayout for this cast to succeed.
                    return new SearchViewBinding((ConstraintLayout) rootView, searchViewClear, searchViewEditText);
                }
            }
        }
        // Converts the failing numeric ID to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
