/*
 * Wraps the winback_banner_view layout: a FrameLayout root holding an arrow ImageView and
 * description and title TextViews, exposed as public final fields. inflate builds the view tree
 * and then hands it to bind. bind looks up each child by ID and fails fast when one is missing, so
 * a constructed binding never holds a null view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

@SuppressWarnings("unused")
public final class WinbackBannerViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView winbackBannerViewArrowIconImageView;

    @NonNull
    public final TextView winbackBannerViewDescriptionTextView;

    @NonNull
    public final TextView winbackBannerViewTitleTextView;

    private WinbackBannerViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView winbackBannerViewArrowIconImageView,
            @NonNull TextView winbackBannerViewDescriptionTextView,
            @NonNull TextView winbackBannerViewTitleTextView) {
        this.rootView = rootView;
        this.winbackBannerViewArrowIconImageView = winbackBannerViewArrowIconImageView;
        this.winbackBannerViewDescriptionTextView = winbackBannerViewDescriptionTextView;
        this.winbackBannerViewTitleTextView = winbackBannerViewTitleTextView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WinbackBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WinbackBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the parent's layout params apply; when attachToParent is
        // true the parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.winback_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WinbackBannerViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the view currently being looked up, so after a break it still names the
        // one that was not found.
        int id;
        // Labelled block: each failed lookup breaks out to the error path below instead of nesting
        // ifs, and only a complete set of views reaches the return inside it.
        missingId: {
            // Lookups run in the order arrow, description, title, so when several views are
            // missing the first of these in that order is the one reported.
            id = R.id.winback_banner_view_arrow_icon_image_view;
            ImageView winbackBannerViewArrowIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (winbackBannerViewArrowIconImageView == null) {
                break missingId;
            }

            id = R.id.winback_banner_view_description_text_view;
            TextView winbackBannerViewDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (winbackBannerViewDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.winback_banner_view_title_text_view;
            TextView winbackBannerViewTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (winbackBannerViewTitleTextView == null) {
                break missingId;
            }

            // The cast assumes the root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new WinbackBannerViewBinding((FrameLayout) rootView, winbackBannerViewArrowIconImageView,
                    winbackBannerViewDescriptionTextView, winbackBannerViewTitleTextView);
        }
        // Reports the full resource name, e.g.
        // "co.prisator.marcopolo:id/winback_banner_view_title_text_view".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
