/*
 * Connects the plus_tour_page_view layout to its ConstraintLayout root plus a Guideline, a
 * TextView and an ImageView. It follows the same inflate-then-bind path: bind finds each id among
 * the root's descendants in order and throws, naming the first one missing, instead of returning a
 * partial binding.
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

public final class PlusTourPageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although it is only a layout guide, it is still a required lookup: a layout without this id
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView plusTourDescriptionTextView;

  @NonNull
  public final ImageView plusTourPageImageView;

  /**
   * Private, so instances come only from bind with all three views resolved.
   */
  private PlusTourPageViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull TextView plusTourDescriptionTextView, @NonNull ImageView plusTourPageImageView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.plusTourDescriptionTextView = plusTourDescriptionTextView;
    this.plusTourPageImageView = plusTourPageImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusTourPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusTourPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params. Attaching happens only through the
    // flag check below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.plus_tour_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusTourPageViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // Example: if guideline and the description text view are found but plus_tour_page_image_view
    // is not, id holds R.id.plus_tour_page_image_view at the break and the message names that
    // resource.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.plus_tour_description_text_view;
      TextView plusTourDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTourDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.plus_tour_page_image_view;
      ImageView plusTourPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusTourPageImageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups succeed, and the
      // cast fails with ClassCastException for any other root type.
      return new PlusTourPageViewBinding((ConstraintLayout) rootView, guideline,
          plusTourDescriptionTextView, plusTourPageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
