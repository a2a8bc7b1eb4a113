/*
 * Gives typed access to the five views of one plus_feature_list_takeover_row layout: a description
 * text, two check images and two guidelines. Inflation goes through bind just as for the activity
 * binding, and the binding is built only if all five views are found.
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

public final class PlusFeatureListTakeoverRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All five fields are set once, only after bind has found them, so they are never null.
     */
    @NonNull
    public final TextView benefitDescriptionTextView;

    @NonNull
    public final ImageView freeCheckboxImageView;

    @NonNull
    public final Guideline outerVerticalEndGuideline;

    @NonNull
    public final Guideline outerVerticalStartGuideline;

    @NonNull
    public final ImageView plusCheckboxImageView;

    /**
     * Reachable only from bind, which passes non-null views.
     */
    private PlusFeatureListTakeoverRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView benefitDescriptionTextView, @NonNull ImageView freeCheckboxImageView,
            @NonNull Guideline outerVerticalEndGuideline,
            @NonNull Guideline outerVerticalStartGuideline,
            @NonNull ImageView plusCheckboxImageView) {
        this.rootView = rootView;
        this.benefitDescriptionTextView = benefitDescriptionTextView;
        this.freeCheckboxImageView = freeCheckboxImageView;
        this.outerVerticalEndGuideline = outerVerticalEndGuideline;
        this.outerVerticalStartGuideline = outerVerticalStartGuideline;
        this.plusCheckboxImageView = plusCheckboxImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlusFeatureListTakeoverRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the row is neither attached nor given parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlusFeatureListTakeoverRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below so this call returns the row's own root. Inside a
        // RecyclerView adapter, attachToParent is normally false, because the list adds the row
        // itself.
        View root = inflater.inflate(R.layout.plus_feature_list_takeover_row, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlusFeatureListTakeoverRowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id keeps the last ID tried, so a break reports the first missing view in the fixed order
        // below. The ID is converted to its resource name only on failure.
        missingId: {
            id = R.id.benefit_description_text_view;
            TextView benefitDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (benefitDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.free_checkbox_image_view;
            ImageView freeCheckboxImageView = ViewBindings.findChildViewById(rootView, id);
            if (freeCheckboxImageView == null) {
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

            id = R.id.plus_checkbox_image_view;
            ImageView plusCheckboxImageView = ViewBindings.findChildViewById(rootView, id);
            if (plusCheckboxImageView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new PlusFeatureListTakeoverRowBinding((ConstraintLayout) rootView, benefitDescriptionTextView, freeCheckboxImageView, outerVerticalEndGuideline, outerVerticalStartGuideline, plusCheckboxImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing row view surfaces as a NullPointerException whose message names the resource,
        // for example co.prisator.marcopolo:id/free_checkbox_image_view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
