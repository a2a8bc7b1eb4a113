/*
 * Wraps the intermediate splash layout in a holder with a LinearLayout root and four required
 * children: an action Button, description and title TextViews, and a Lottie LottieAnimationView
 * for the image. inflate creates the views from the layout resource and passes the root to bind.
 * bind finds each child by id in a fixed order and builds the holder only when every lookup
 * succeeds. If a child is missing, it throws a NullPointerException naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class IntermediateSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button intermediateSplashButton;

  @NonNull
  public final TextView intermediateSplashDescription;

  @NonNull
  public final LottieAnimationView intermediateSplashImage;

  @NonNull
  public final TextView intermediateSplashTitle;

  private IntermediateSplashBinding(@NonNull LinearLayout rootView,
      @NonNull Button intermediateSplashButton, @NonNull TextView intermediateSplashDescription,
      @NonNull LottieAnimationView intermediateSplashImage,
      @NonNull TextView intermediateSplashTitle) {
    this.rootView = rootView;
    this.intermediateSplashButton = intermediateSplashButton;
    this.intermediateSplashDescription = intermediateSplashDescription;
    this.intermediateSplashImage = intermediateSplashImage;
    this.intermediateSplashTitle = intermediateSplashTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntermediateSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntermediateSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the root's layout parameters. The addView
    // below attaches it, and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.intermediate_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntermediateSplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order is button, description, image, title. For example, with only the title missing,
    // the first three lookups succeed and the break leaves id equal to
    // R.id.intermediate_splash_title.
    missingId: {
      id = R.id.intermediate_splash_button;
      Button intermediateSplashButton = ViewBindings.findChildViewById(rootView, id);
      if (intermediateSplashButton == null) {
        break missingId;
      }

      id = R.id.intermediate_splash_description;
      TextView intermediateSplashDescription = ViewBindings.findChildViewById(rootView, id);
      if (intermediateSplashDescription == null) {
        break missingId;
      }

      id = R.id.intermediate_splash_image;
      // The image view must be a LottieAnimationView, or a subclass of it; another view type under
      // this id fails with ClassCastException on assignment.
      LottieAnimationView intermediateSplashImage = ViewBindings.findChildViewById(rootView, id);
      if (intermediateSplashImage == null) {
        break missingId;
      }

      id = R.id.intermediate_splash_title;
      TextView intermediateSplashTitle = ViewBindings.findChildViewById(rootView, id);
      if (intermediateSplashTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the type that getRoot
      // returns.
      return new IntermediateSplashBinding((LinearLayout) rootView, intermediateSplashButton,
          intermediateSplashDescription, intermediateSplashImage, intermediateSplashTitle);
    }
    // id is whatever was assigned just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
