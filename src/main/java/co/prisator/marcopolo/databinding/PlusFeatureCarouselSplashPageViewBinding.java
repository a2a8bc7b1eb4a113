/*
 * Binds the plus_feature_carousel_splash_page_view layout: a ConstraintLayout root with an
 * ImageView and a title TextView. inflate inflates the root without attaching, adds it to parent
 * only on request and passes it to bind. bind resolves the image and then the title, and throws a
 * NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PlusFeatureCarouselSplashPageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView plusFeatureCarouselSplashPageImageView;

  @NonNull
  public final TextView plusFeatureCarouselSplashPageTitleTextView;

  private PlusFeatureCarouselSplashPageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView plusFeatureCarouselSplashPageImageView,
      @NonNull TextView plusFeatureCarouselSplashPageTitleTextView) {
    this.rootView = rootView;
    this.plusFeatureCarouselSplashPageImageView = plusFeatureCarouselSplashPageImageView;
    this.plusFeatureCarouselSplashPageTitleTextView = plusFeatureCarouselSplashPageTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFeatureCarouselSplashPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFeatureCarouselSplashPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call fails at addView below, because the
    // inflater itself is never asked to attach.
    View root = inflater.inflate(R.layout.plus_feature_carousel_splash_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFeatureCarouselSplashPageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.plus_feature_carousel_splash_page_image_view;
      // A view found under this id must be an ImageView or a subclass. Otherwise the assignment
      // throws ClassCastException instead of reaching the null check.
      ImageView plusFeatureCarouselSplashPageImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusFeatureCarouselSplashPageImageView == null) {
        break missingId;
      }

      id = R.id.plus_feature_carousel_splash_page_title_text_view;
      TextView plusFeatureCarouselSplashPageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusFeatureCarouselSplashPageTitleTextView == null) {
        break missingId;
      }

      // Reached only when both children were found. The root cast assumes the layout's root is a
      // ConstraintLayout.
      return new PlusFeatureCarouselSplashPageViewBinding((ConstraintLayout) rootView,
          plusFeatureCarouselSplashPageImageView, plusFeatureCarouselSplashPageTitleTextView);
    }
    // For example, if the image is found but the title is not, id is
    // R.id.plus_feature_carousel_splash_page_title_text_view here, and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
