/*
 * Gives typed access to the views of the plus_feature_list_takeover_activity layout so callers
 * avoid repeated lookups. Both inflate methods end in bind, and callers may also pass an already
 * inflated root straight to bind. bind finds each of the seventeen child views by ID and only then
 * builds the binding; otherwise it throws, naming the first ID it could not find. Each field is
 * final and set once by the private constructor, so a binding stays tied to the one view tree it
 * was built from.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.growth.UpsellPricingView;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

public final class PlusFeatureListTakeoverActivityBinding implements ViewBinding {
    /**
     * Layout root given to bind and returned by getRoot. It has the ConstraintLayout type because
     * bind casts the root to it; the public fields below are views found under this root by ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and only bind can reach the constructor, which runs after all
     * lookups succeed, so none of these references can be null.
     */
    @NonNull
    public final EmphasizedTextView activityBrandingTextView;

    @NonNull
    public final ImageButton activityCloseButton;

    @NonNull
    public final TextView activityOfferTitleTextView;

    @NonNull
    public final MarcoPoloPlusButton activitySubscribeButton;

    @NonNull
    public final Guideline brandingHorizontalGuideline;

    @NonNull
    public final ScrollView contentScrollView;

    @NonNull
    public final ImageView familyImageView;

    @NonNull
    public final RecyclerView featuresRecyclerView;

    @NonNull
    public final Guideline freeHeaderGuideline;

    @NonNull
    public final TextView freeRowHeaderTextView;

    @NonNull
    public final Guideline innerVerticalStartGuideline;

    @NonNull
    public final Guideline outerVerticalEndGuideline;

    @NonNull
    public final Guideline outerVerticalStartGuideline;

    @NonNull
    public final Guideline plusHeaderGuideline;

    @NonNull
    public final TextView plusRowHeaderTextView;

    @NonNull
    public final UpsellPricingView pricingView;

    /**
     * A separate ConstraintLayout found by ID under the root, not the root itself.
     */
    @NonNull
    public final ConstraintLayout scrollConstraintLayout;

    /**
     * Private so that bind is the only way in, which keeps the non-null guarantee on every field.
     */
    private PlusFeatureListTakeoverActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmphasizedTextView activityBrandingTextView,
            @NonNull ImageButton activityCloseButton, @NonNull TextView activityOfferTitleTextView,
            @NonNull MarcoPoloPlusButton activitySubscribeButton,
            @NonNull Guideline brandingHorizontalGuideline, @NonNull ScrollView contentScrollView,
            @NonNull ImageView familyImageView, @NonNull RecyclerView featuresRecyclerView,
            @NonNull Guideline freeHeaderGuideline, @NonNull TextView freeRowHeaderTextView,
            @NonNull Guideline innerVerticalStartGuideline,
            @NonNull Guideline outerVerticalEndGuideline,
            @NonNull Guideline outerVerticalStartGuideline, @NonNull Guideline plusHeaderGuideline,
            @NonNull TextView plusRowHeaderTextView, @NonNull UpsellPricingView pricingView,
            @NonNull ConstraintLayout scrollConstraintLayout) {
        this.rootView = rootView;
        this.activityBrandingTextView = activityBrandingTextView;
        this.activityCloseButton = activityCloseButton;
        this.activityOfferTitleTextView = activityOfferTitleTextView;
        this.activitySubscribeButton = activitySubscribeButton;
        this.brandingHorizontalGuideline = brandingHorizontalGuideline;
        this.contentScrollView = contentScrollView;
        this.familyImageView = familyImageView;
        this.featuresRecyclerView = featuresRecyclerView;
        this.freeHeaderGuideline = freeHeaderGuideline;
        this.freeRowHeaderTextView = freeRowHeaderTextView;
        this.innerVerticalStartGuideline = innerVerticalStartGuideline;
        this.outerVerticalEndGuideline = outerVerticalEndGuideline;
        this.outerVerticalStartGuideline = outerVerticalStartGuideline;
        this.plusHeaderGuideline = plusHeaderGuideline;
        this.plusRowHeaderTextView = plusRowHeaderTextView;
        this.pricingView = pricingView;
        this.scrollConstraintLayout = scrollConstraintLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlusFeatureListTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent nothing is attached, and the root view gets no layout parameters from a
        // parent; the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlusFeatureListTakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed on purpose: the parent only supplies layout parameters, and attaching is
        // done below with addView, so this call returns the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.plus_feature_list_takeover_activity, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The new tree goes through the same lookups as a caller-supplied root, so a layout
        // lacking a required view fails here.
        return bind(root);
    }

    @NonNull
    public static PlusFeatureListTakeoverActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every failed lookup breaks out of this labelled block while id still holds that view's
        // ID. The success path returns from inside the block, so the code after it runs only when
        // a view is missing.
        missingId: {
            // The ID is stored before each lookup so the failure path reports the right one.
            // Example: if activity_close_button is absent, the first check passes, id is
            // overwritten with R.id.activity_close_button, and the break leaves it there.
            id = R.id.activity_branding_text_view;
            // Lookups run in this fixed order and stop at the first miss, so if several views are
            // absent only the earliest is reported. A view with a matching ID but a different
            // class fails the assignment cast with ClassCastException, not null.
            EmphasizedTextView activityBrandingTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityBrandingTextView == null) {
                break missingId;
            }

            id = R.id.activity_close_button;
            ImageButton activityCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (activityCloseButton == null) {
                break missingId;
            }

            id = R.id.activity_offer_title_text_view;
            TextView activityOfferTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityOfferTitleTextView == null) {
                break missingId;
            }

            id = R.id.activity_subscribe_button;
            MarcoPoloPlusButton activitySubscribeButton = ViewBindings.findChildViewById(rootView, id);
            if (activitySubscribeButton == null) {
                break missingId;
            }

            id = R.id.branding_horizontal_guideline;
            Guideline brandingHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (brandingHorizontalGuideline == null) {
                break missingId;
            }

            id = R.id.content_scroll_view;
            ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.family_image_view;
            ImageView familyImageView = ViewBindings.findChildViewById(rootView, id);
            if (familyImageView == null) {
                break missingId;
            }

            id = R.id.features_recycler_view;
            RecyclerView featuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (featuresRecyclerView == null) {
                break missingId;
            }

            id = R.id.free_header_guideline;
            Guideline freeHeaderGuideline = ViewBindings.findChildViewById(rootView, id);
            if (freeHeaderGuideline == null) {
                break missingId;
            }

            id = R.id.free_row_header_text_view;
            TextView freeRowHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (freeRowHeaderTextView == null) {
                break missingId;
            }

            id = R.id.inner_vertical_start_guideline;
            Guideline innerVerticalStartGuideline = ViewBindings.findChildViewById(rootView, id);
            if (innerVerticalStartGuideline == null) {
                break missingId;
            }

            id = R.id.outer_vertical_end_guideline;
            Guideline outerVerticalEndGuideline = ViewBindings.findChildViewById(rootView, id);
            if (outerVerticalEndGuideline == null) {
                break missingId;
            }

            id = R.id.outer_vertical_start_guideline;
            Guideline outerVerticalStartGuideline = ViewBindings.findChildViewById(rootView, id);
            if (outerVerticalStartGuideline == null) {
                break missingId;
            }

            id = R.id.plus_header_guideline;
            Guideline plusHeaderGuideline = ViewBindings.findChildViewById(rootView, id);
            if (plusHeaderGuideline == null) {
                break missingId;
            }

            id = R.id.plus_row_header_text_view;
            TextView plusRowHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (plusRowHeaderTextView == null) {
                break missingId;
            }

            id = R.id.pricing_view;
            UpsellPricingView pricingView = ViewBindings.findChildViewById(rootView, id);
            if (pricingView == null) {
                break missingId;
            }

            id = R.id.scroll_constraint_layout;
            ConstraintLayout scrollConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollConstraintLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the supplied root is not a ConstraintLayout,
            // even when every child lookup above succeeded.
            return new PlusFeatureListTakeoverActivityBinding((ConstraintLayout) rootView, activityBrandingTextView, activityCloseButton, activityOfferTitleTextView, activitySubscribeButton, brandingHorizontalGuideline, contentScrollView, familyImageView, featuresRecyclerView, freeHeaderGuideline, freeRowHeaderTextView, innerVerticalStartGuideline, outerVerticalEndGuideline, outerVerticalStartGuideline, plusHeaderGuideline, plusRowHeaderTextView, pricingView, scrollConstraintLayout);
        }
        // getResourceName turns the numeric ID into its package:type/name form, for example
        // co.prisator.marcopolo:id/pricing_view, so the message names the view rather than a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
