/*
 * Binds a LinearLayout that holds one image and one text view, both found by id. Either inflate
 * overload builds the tree and hands its root to bind. bind looks up the image first and then the
 * text, and either returns the binding or throws naming the first id not found.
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

public final class StorageHubControlButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView controlButtonImageview;

    @NonNull
    public final TextView controlButtonTextview;

    private StorageHubControlButtonBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView controlButtonImageview, @NonNull TextView controlButtonTextview) {
        this.rootView = rootView;
        this.controlButtonImageview = controlButtonImageview;
        this.controlButtonTextview = controlButtonTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageHubControlButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must place the returned root in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageHubControlButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the layout's root is returned rather than the parent; parent only
        // shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.storage_hub_control_button, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageHubControlButtonBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Breaking out skips the return and reaches the throw, with id naming the failed lookup.
        missingId: {
            id = R.id.control_button_imageview;
            // Searches only inside rootView's children, and returns null when the id is absent or
            // rootView is not a ViewGroup.
            ImageView controlButtonImageview = ViewBindings.findChildViewById(rootView, id);
            if (controlButtonImageview == null) {
                break missingId;
            }

            id = R.id.control_button_textview;
            TextView controlButtonTextview = ViewBindings.findChildViewById(rootView, id);
            if (controlButtonTextview == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new StorageHubControlButtonBinding((LinearLayout) rootView,
                    controlButtonImageview, controlButtonTextview);
        }
        // Converts the int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
