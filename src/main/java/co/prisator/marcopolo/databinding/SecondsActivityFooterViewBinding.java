/*
 * Gives typed access to the seconds_activity_footer_view layout: three tab TextViews and a
 * ConstraintLayout Group, all under a ConstraintLayout root. inflate builds the tree and passes it
 * to bind. bind looks the four views up by ID in the order camera_tab, photo_tab,
 * state_options_container_view, text_tab, and throws naming the first one not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsActivityFooterViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cameraTab;

    @NonNull
    public final TextView photoTab;

    /**
     * A ConstraintLayout Group is a helper rather than a parent view: its visibility is applied to
     * each view it references.
     */
    @NonNull
    public final Group stateOptionsContainerView;

    @NonNull
    public final TextView textTab;

    private SecondsActivityFooterViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cameraTab, @NonNull TextView photoTab,
            @NonNull Group stateOptionsContainerView, @NonNull TextView textTab) {
        this.rootView = rootView;
        this.cameraTab = cameraTab;
        this.photoTab = photoTab;
        this.stateOptionsContainerView = stateOptionsContainerView;
        this.textTab = textTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondsActivityFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params during inflation; the view is added to
     * it only when attachToParent is true, which then needs parent to be non-null.
     */
    @NonNull
    public static SecondsActivityFooterViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.seconds_activity_footer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondsActivityFooterViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups are nested, so each runs only after the previous one found its view; for
        // example, with photo_tab absent, id stays R.id.photo_tab and state_options_container_view
        // and text_tab are never searched.
        missingId: {
            id = R.id.camera_tab;
            TextView cameraTab = ViewBindings.findChildViewById(rootView, id);
            if (cameraTab != null) {
                id = R.id.photo_tab;
                TextView photoTab = ViewBindings.findChildViewById(rootView, id);
                if (photoTab != null) {
                    id = R.id.state_options_container_view;
                    Group stateOptionsContainerView = ViewBindings.findChildViewById(rootView, id);
                    if (stateOptionsContainerView != null) {
                        id = R.id.text_tab;
                        TextView textTab = ViewBindings.findChildViewById(rootView, id);
                        if (textTab != null) {
                            // The cast requires the root to be a ConstraintLayout.
                            return new SecondsActivityFooterViewBinding((ConstraintLayout) rootView, cameraTab, photoTab, stateOptionsContainerView, textTab);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
