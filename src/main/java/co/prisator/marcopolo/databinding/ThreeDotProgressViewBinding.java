/*
 * Binds three_dot_progress_view, a LinearLayout root holding three ImageViews numbered one to
 * three. bind finds them in that order and throws naming the first missing id. Both inflate
 * overloads finish through bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ThreeDotProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewThreeDotImage1;

  @NonNull
  public final ImageView viewThreeDotImage2;

  @NonNull
  public final ImageView viewThreeDotImage3;

  /**
   * Private; instances come only from bind.
   */
  private ThreeDotProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewThreeDotImage1, @NonNull ImageView viewThreeDotImage2,
      @NonNull ImageView viewThreeDotImage3) {
    this.rootView = rootView;
    this.viewThreeDotImage1 = viewThreeDotImage1;
    this.viewThreeDotImage2 = viewThreeDotImage2;
    this.viewThreeDotImage3 = viewThreeDotImage3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeDotProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeDotProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root because attachToRoot is false; the parent, if given,
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.three_dot_progress_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeDotProgressViewBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup reachable after a break.
    int id;
    missingId: {
      // Example: with image1 and image2 present but image3 absent, the third check breaks with id
      // set to R.id.view_three_dot_image3, which the error then names.
      id = R.id.view_three_dot_image1;
      ImageView viewThreeDotImage1 = ViewBindings.findChildViewById(rootView, id);
      if (viewThreeDotImage1 == null) {
        break missingId;
      }

      id = R.id.view_three_dot_image2;
      ImageView viewThreeDotImage2 = ViewBindings.findChildViewById(rootView, id);
      if (viewThreeDotImage2 == null) {
        break missingId;
      }

      id = R.id.view_three_dot_image3;
      ImageView viewThreeDotImage3 = ViewBindings.findChildViewById(rootView, id);
      if (viewThreeDotImage3 == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new ThreeDotProgressViewBinding((LinearLayout) rootView, viewThreeDotImage1,
          viewThreeDotImage2, viewThreeDotImage3);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
