/*
 * Ties one tooltip layout's child views to typed fields: a title, subtitle, close icon, review and
 * secondary buttons, a pointer image, a trash alert icon, a guideline, a barrier and an inner
 * content layout. Both inflate overloads build the view tree and hand its root to bind. bind looks
 * up each required child in a fixed order, and the first lookup that returns null ends the search
 * with an exception naming that id. Only when all lookups succeed is a binding built. Its final
 * fields then hold those views, and root and getRoot() refer to the same ConstraintLayout.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageEvergreenTooltipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline arrowGuideline;

    @NonNull
    public final ImageButton closeIcon;

    /**
     * A ConstraintLayout Barrier is a View subclass, so it is found by id like the other children
     * even though it draws nothing.
     */
    @NonNull
    public final Barrier contentBottomBarrier;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button reviewButton;

    /**
     * The same object as rootView, obtained by a cast in bind rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ImageView stickyPointer;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView trashAlertIcon;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
     */
    private StorageEvergreenTooltipBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline arrowGuideline, @NonNull ImageButton closeIcon,
            @NonNull Barrier contentBottomBarrier, @NonNull ConstraintLayout contentLayout,
            @NonNull Button reviewButton, @NonNull ConstraintLayout root,
            @NonNull Button secondaryButton, @NonNull ImageView stickyPointer,
            @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
            @NonNull ImageView trashAlertIcon) {
        this.rootView = rootView;
        this.arrowGuideline = arrowGuideline;
        this.closeIcon = closeIcon;
        this.contentBottomBarrier = contentBottomBarrier;
        this.contentLayout = contentLayout;
        this.reviewButton = reviewButton;
        this.root = root;
        this.secondaryButton = secondaryButton;
        this.stickyPointer = stickyPointer;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
        this.trashAlertIcon = trashAlertIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorageEvergreenTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no parent layout parameters until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageEvergreenTooltipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so the inflater returns the layout's root, not the parent;
        // parent is passed only so layout parameters match it.
        View root = inflater.inflate(R.layout.storage_evergreen_tooltip, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageEvergreenTooltipBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Every break jumps past the return to the throw after this block; id then holds the
        // lookup that failed.
        missingId: {
            id = R.id.arrow_guideline;
            // Searches the children of rootView, returning null if none has this id or if rootView
            // is not a ViewGroup.
            Guideline arrowGuideline = ViewBindings.findChildViewById(rootView, id);
            if (arrowGuideline == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.content_bottom_barrier;
            Barrier contentBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBottomBarrier == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.review_button;
            Button reviewButton = ViewBindings.findChildViewById(rootView, id);
            if (reviewButton == null) {
                break missingId;
            }

            // Throws ClassCastException, not the missing-view error, if the layout root is not a
            // ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // Lookup order decides the message when several views are absent. If both
            // secondary_button and trash_alert_icon are missing, only secondary_button is
            // reported.
            id = R.id.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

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

            id = R.id.trash_alert_icon;
            ImageView trashAlertIcon = ViewBindings.findChildViewById(rootView, id);
            if (trashAlertIcon == null) {
                break missingId;
            }

            return new StorageEvergreenTooltipBinding((ConstraintLayout) rootView, arrowGuideline,
                    closeIcon, contentBottomBarrier, contentLayout, reviewButton, root,
                    secondaryButton, stickyPointer, subtitleTextView, titleTextView, trashAlertIcon);
        }
        // Converts the int id to its full resource name so the message names the view instead of
        // printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
