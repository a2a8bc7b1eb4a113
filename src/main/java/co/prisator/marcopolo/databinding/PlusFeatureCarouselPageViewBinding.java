/*
 * Binds the plus_feature_carousel_page_view layout: a ConstraintLayout root with a title TextView
 * and a description TextView. inflate produces the root, attaches it only on request and hands it
 * to bind. bind looks up the description first and then the title, and builds the binding only
 * when both exist.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PlusFeatureCarouselPageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView plusFeatureCarouselPageDescriptionTextView;

  @NonNull
  public final TextView plusFeatureCarouselPageTitleTextView;

  private PlusFeatureCarouselPageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView plusFeatureCarouselPageDescriptionTextView,
      @NonNull TextView plusFeatureCarouselPageTitleTextView) {
    this.rootView = rootView;
    this.plusFeatureCarouselPageDescriptionTextView = plusFeatureCarouselPageDescriptionTextView;
    this.plusFeatureCarouselPageTitleTextView = plusFeatureCarouselPageTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFeatureCarouselPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFeatureCarouselPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. Attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.plus_feature_carousel_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFeatureCarouselPageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.plus_feature_carousel_page_description_text_view;
      // The description is checked before the title, so if both are missing the exception names
      // the description id.
      TextView plusFeatureCarouselPageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusFeatureCarouselPageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.plus_feature_carousel_page_title_text_view;
      TextView plusFeatureCarouselPageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusFeatureCarouselPageTitleTextView == null) {
        break missingId;
      }

      // Reached only when both lookups are non-null. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new PlusFeatureCarouselPageViewBinding((ConstraintLayout) rootView,
          plusFeatureCarouselPageDescriptionTextView, plusFeatureCarouselPageTitleTextView);
    }
    // id holds the lookup that broke out. getResourceName expands it to the full resource name and
    // throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
