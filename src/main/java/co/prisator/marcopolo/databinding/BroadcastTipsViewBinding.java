/*
 * Binds the broadcast_tips_view layout: a title, three tip texts, a collapse button and a center
 * guideline under a ConstraintLayout root. It is used on its own through inflate and also, as
 * BroadcastShareLinkActivityBinding.bind shows, on an included view through bind. bind looks up
 * all six ids and throws NullPointerException naming the first missing one.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class BroadcastTipsViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A layout-only helper, still required by bind just like the visible views.
     */
    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final ImageView collapseButton;

    /**
     * Only the first tip uses the app's EmphasizedTextView; the other two are plain TextViews, so
     * tip_text_1 must be declared with that class.
     */
    @NonNull
    public final EmphasizedTextView tipText1;

    @NonNull
    public final TextView tipText2;

    @NonNull
    public final TextView tipText3;

    @NonNull
    public final TextView titleText;

    private BroadcastTipsViewBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull Guideline centerGuideline, @NonNull ImageView collapseButton,
                                     @NonNull EmphasizedTextView tipText1, @NonNull TextView tipText2,
                                     @NonNull TextView tipText3, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.centerGuideline = centerGuideline;
        this.collapseButton = collapseButton;
        this.tipText1 = tipText1;
        this.tipText2 = tipText2;
        this.tipText3 = tipText3;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BroadcastTipsViewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflate, so the returned view is this layout's root, which bind then casts.
        View root = inflater.inflate(R.layout.broadcast_tips_view, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastTipsViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by its resource name.
        int id;
        // Six lookups run in field order, and the first null breaks out to the throw with id at
        // that view. When this runs as the nested bind of the share link screen, a missing child
        // here aborts that outer bind too.
        missingId: {
            id = R.id.center_guideline;
            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = R.id.collapse_button;
            ImageView collapseButton = ViewBindings.findChildViewById(rootView, id);
            if (collapseButton == null) {
                break missingId;
            }

            id = R.id.tip_text_1;
            EmphasizedTextView tipText1 = ViewBindings.findChildViewById(rootView, id);
            if (tipText1 == null) {
                break missingId;
            }

            id = R.id.tip_text_2;
            TextView tipText2 = ViewBindings.findChildViewById(rootView, id);
            if (tipText2 == null) {
                break missingId;
            }

            id = R.id.tip_text_3;
            TextView tipText3 = ViewBindings.findChildViewById(rootView, id);
            if (tipText3 == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root, or the included view handed in by an
            // outer binding, is not a ConstraintLayout.
            return new BroadcastTipsViewBinding((ConstraintLayout) rootView, centerGuideline,
                    collapseButton, tipText1, tipText2, tipText3, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
