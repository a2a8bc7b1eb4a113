/*
 * Binds a dialog layout whose LinearLayout root holds a description, a title and two text views
 * named as positive and negative buttons. Both inflate overloads build the tree and pass its root
 * to bind. bind looks up the four views in a fixed order: description, negative, positive, then
 * title. It returns a binding only when all four are found, and otherwise throws with the first
 * missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubDeleteDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView storageHubDeleteDialogDescriptionTextview;

    /**
     * Held as a TextView, so only TextView methods are reachable through this field without a
     * cast.
     */
    @NonNull
    public final TextView storageHubDeleteDialogNegativeButton;

    @NonNull
    public final TextView storageHubDeleteDialogPositiveButton;

    @NonNull
    public final TextView storageHubDeleteDialogTitleTextview;

    /**
     * Only bind calls this, after all four lookups have returned views.
     */
    private StorageHubDeleteDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView storageHubDeleteDialogDescriptionTextview,
            @NonNull TextView storageHubDeleteDialogNegativeButton,
            @NonNull TextView storageHubDeleteDialogPositiveButton,
            @NonNull TextView storageHubDeleteDialogTitleTextview) {
        this.rootView = rootView;
        this.storageHubDeleteDialogDescriptionTextview = storageHubDeleteDialogDescriptionTextview;
        this.storageHubDeleteDialogNegativeButton = storageHubDeleteDialogNegativeButton;
        this.storageHubDeleteDialogPositiveButton = storageHubDeleteDialogPositiveButton;
        this.storageHubDeleteDialogTitleTextview = storageHubDeleteDialogTitleTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageHubDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageHubDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the dialog's own root comes back rather than parent;
        // passing parent still lets its layout parameters match.
        View root = inflater.inflate(R.layout.storage_hub_delete_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageHubDeleteDialogBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Any break leaves the block without returning, so control reaches the throw after it with
        // id set.
        missingId: {
            id = R.id.storage_hub_delete_dialog_description_textview;
            // Returns null if no child of rootView has this id, or if rootView is not a ViewGroup.
            TextView storageHubDeleteDialogDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
            if (storageHubDeleteDialogDescriptionTextview == null) {
                break missingId;
            }

            id = R.id.storage_hub_delete_dialog_negative_button;
            TextView storageHubDeleteDialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
            if (storageHubDeleteDialogNegativeButton == null) {
                break missingId;
            }

            // Lookup order fixes which id is reported. If both buttons are absent, the negative
            // button's id is reported, because its lookup runs first.
            id = R.id.storage_hub_delete_dialog_positive_button;
            TextView storageHubDeleteDialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
            if (storageHubDeleteDialogPositiveButton == null) {
                break missingId;
            }

            id = R.id.storage_hub_delete_dialog_title_textview;
            TextView storageHubDeleteDialogTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (storageHubDeleteDialogTitleTextview == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new StorageHubDeleteDialogBinding((LinearLayout) rootView,
                    storageHubDeleteDialogDescriptionTextview, storageHubDeleteDialogNegativeButton,
                    storageHubDeleteDialogPositiveButton, storageHubDeleteDialogTitleTextview);
        }
        // Converts the id to its resource name, so the message names the view rather than printing
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
