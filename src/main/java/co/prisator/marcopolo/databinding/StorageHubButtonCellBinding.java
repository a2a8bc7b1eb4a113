/*
 * Gives typed access to a single ComposeView held in a FrameLayout cell. inflate builds the tree
 * and passes its root to bind. bind either finds the ComposeView by id or throws naming the
 * missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubButtonCellBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ComposeView composeView;

    private StorageHubButtonCellBinding(@NonNull FrameLayout rootView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageHubButtonCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageHubButtonCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the cell's own root is returned. When attachToParent is
        // true, the root is added by hand and parent must be non-null.
        View root = inflater.inflate(R.layout.storage_hub_button_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageHubButtonCellBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // A break jumps past the return to the throw below.
        missingId: {
            id = R.id.compose_view;
            // The search covers only rootView's children, and gives null if the id is absent.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // If the layout root is not a FrameLayout, the cast throws ClassCastException.
            return new StorageHubButtonCellBinding((FrameLayout) rootView, composeView);
        }
        // Converts id to its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
