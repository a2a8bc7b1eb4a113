/*
 * Binds the second_thumbnail_view layout differently from the bindings with their own root.
 * inflate adds the layout's views straight into a caller-supplied parent and then binds against
 * that parent, so getRoot returns the parent itself rather than a view from the layout. bind looks
 * up two CardViews, a FrameLayout, an ImageView and a TextView by ID, and throws naming the first
 * absent one.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondThumbnailViewBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever view was handed to bind; no cast is made, so any
     * View type is accepted.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView cardContent;

    @NonNull
    public final CardView cardInnerBorder;

    @NonNull
    public final FrameLayout frameBorder;

    @NonNull
    public final ImageView imageThumbnail;

    @NonNull
    public final TextView textCard;

    private SecondThumbnailViewBinding(@NonNull View rootView, @NonNull CardView cardContent,
            @NonNull CardView cardInnerBorder, @NonNull FrameLayout frameBorder,
            @NonNull ImageView imageThumbnail, @NonNull TextView textCard) {
        this.rootView = rootView;
        this.cardContent = cardContent;
        this.cardInnerBorder = cardInnerBorder;
        this.frameBorder = frameBorder;
        this.imageThumbnail = imageThumbnail;
        this.textCard = textCard;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only this two-argument form exists, and there is no detached inflate, because the layout is
     * placed inside parent.
     */
    @NonNull
    public static SecondThumbnailViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required; a null parent is rejected here with an exception named after it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument LayoutInflater.inflate attaches the inflated views to parent, so they
        // become children of parent.
        inflater.inflate(R.layout.second_thumbnail_view, parent);
        // parent, not an inflated view, is bound, so the lookups search everything under parent,
        // including any views it already held.
        return bind(parent);
    }

    @NonNull
    public static SecondThumbnailViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardContent;
            CardView cardContent = ViewBindings.findChildViewById(rootView, id);
            if (cardContent != null) {
                id = R.id.cardInnerBorder;
                CardView cardInnerBorder = ViewBindings.findChildViewById(rootView, id);
                if (cardInnerBorder != null) {
                    id = R.id.frameBorder;
                    FrameLayout frameBorder = ViewBindings.findChildViewById(rootView, id);
                    if (frameBorder != null) {
                        id = R.id.imageThumbnail;
                        ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
                        if (imageThumbnail != null) {
                            id = R.id.textCard;
                            TextView textCard = ViewBindings.findChildViewById(rootView, id);
                            if (textCard != null) {
                                return new SecondThumbnailViewBinding(rootView, cardContent, cardInnerBorder, frameBorder, imageThumbnail, textCard);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
