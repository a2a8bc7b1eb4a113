/*
 * Binds a progress dialog layout: a ConstraintLayout root with a title, a description and a
 * ProgressBar, each found by id. Both inflate overloads build the tree and pass its root to bind.
 * bind looks the views up in a fixed order and returns a binding only when every view is found.
 * Otherwise it throws, naming the first absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubDownloadProgressDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView storageHubDownloadProgressDescription;

    @NonNull
    public final ProgressBar storageHubDownloadProgressIndicator;

    @NonNull
    public final TextView storageHubDownloadProgressTitle;

    /**
     * Only bind calls this, after every lookup has returned a view.
     */
    private StorageHubDownloadProgressDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView storageHubDownloadProgressDescription,
            @NonNull ProgressBar storageHubDownloadProgressIndicator,
            @NonNull TextView storageHubDownloadProgressTitle) {
        this.rootView = rootView;
        this.storageHubDownloadProgressDescription = storageHubDownloadProgressDescription;
        this.storageHubDownloadProgressIndicator = storageHubDownloadProgressIndicator;
        this.storageHubDownloadProgressTitle = storageHubDownloadProgressTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageHubDownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is returned unattached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageHubDownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so it returns the layout's root and not parent;
        // attaching happens by hand below.
        View root = inflater.inflate(R.layout.storage_hub_download_progress_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageHubDownloadProgressDialogBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // A break from here skips the return and reaches the throw, with id holding the failed
        // lookup.
        missingId: {
            id = R.id.storage_hub_download_progress_description;
            TextView storageHubDownloadProgressDescription = ViewBindings.findChildViewById(rootView, id);
            if (storageHubDownloadProgressDescription == null) {
                break missingId;
            }

            id = R.id.storage_hub_download_progress_indicator;
            // Returns null if no child of rootView has this id, for instance if the layout lacks
            // the progress indicator.
            ProgressBar storageHubDownloadProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (storageHubDownloadProgressIndicator == null) {
                break missingId;
            }

            id = R.id.storage_hub_download_progress_title;
            TextView storageHubDownloadProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (storageHubDownloadProgressTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new StorageHubDownloadProgressDialogBinding((ConstraintLayout) rootView,
                    storageHubDownloadProgressDescription, storageHubDownloadProgressIndicator,
                    storageHubDownloadProgressTitle);
        }
        // Converts id into its full resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
