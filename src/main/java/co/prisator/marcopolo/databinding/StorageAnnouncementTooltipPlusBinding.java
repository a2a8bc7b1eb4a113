/*
 * Ties one tooltip layout's child views to typed fields: the title and subtitle text, a close
 * icon, a learn-more button, a pointer image, a guideline and an inner content layout. Callers can
 * then use these views without their own id lookups. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each required child by id and either returns a filled
 * binding or throws, naming the first id it could not find. The fields are final, and root and
 * getRoot() refer to the same ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageAnnouncementTooltipPlusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline arrowGuideline;

    @NonNull
    public final ImageButton closeIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button learnMoreButton;

    /**
     * Holds the same object as the private rootView, cast in bind; no id lookup is made for it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView stickyPointer;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Only bind calls this, after every lookup has returned a view.
     */
    private StorageAnnouncementTooltipPlusBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline arrowGuideline, @NonNull ImageButton closeIcon,
            @NonNull ConstraintLayout contentLayout, @NonNull Button learnMoreButton,
            @NonNull ConstraintLayout root, @NonNull ImageView stickyPointer,
            @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.arrowGuideline = arrowGuideline;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.learnMoreButton = learnMoreButton;
        this.root = root;
        this.stickyPointer = stickyPointer;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageAnnouncementTooltipPlusBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageAnnouncementTooltipPlusBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because it would then return the parent instead
        // of the layout's root; attaching is done by hand below. Passing parent still lets the
        // root's layout parameters be built for that parent.
        View root = inflater.inflate(R.layout.storage_announcement_tooltip_plus, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageAnnouncementTooltipPlusBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // A break skips the return below and falls through to the throw, with id still set to the
        // failed lookup.
        missingId: {
            id = R.id.arrow_guideline;
            // findChildViewById searches only inside rootView's children, and returns null if the
            // id is absent or rootView is not a ViewGroup.
            Guideline arrowGuideline = ViewBindings.findChildViewById(rootView, id);
            if (arrowGuideline == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.learn_more_button;
            Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreButton == null) {
                break missingId;
            }

            // If the layout root is not a ConstraintLayout, this throws ClassCastException rather
            // than the missing-view error.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.sticky_pointer;
            ImageView stickyPointer = ViewBindings.findChildViewById(rootView, id);
            if (stickyPointer == null) {
                break missingId;
            }

            id = R.id.subtitle_text_view;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new StorageAnnouncementTooltipPlusBinding((ConstraintLayout) rootView,
                    arrowGuideline, closeIcon, contentLayout, learnMoreButton, root, stickyPointer,
                    subtitleTextView, titleTextView);
        }
        // getResourceName turns the int id into its full resource name, so the message shows the
        // name of, for example, sticky_pointer instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
