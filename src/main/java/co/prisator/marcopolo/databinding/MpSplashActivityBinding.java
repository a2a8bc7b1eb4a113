/*
 * Binds the splash layout, a ConstraintLayout root holding a horizontal guideline, a logo image
 * and a title text, to typed fields. inflate builds the tree from R.layout.mp_splash_activity and
 * hands it to bind. bind looks the three views up in that order and throws naming the first one
 * absent; otherwise it calls the private constructor.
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

public final class MpSplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views and draws nothing, yet it is bound like any other child
   * and must be present for bind to succeed.
   */
  @NonNull
  public final Guideline mpSplashHorizontalGuideline;

  @NonNull
  public final ImageView mpSplashLogo;

  @NonNull
  public final TextView mpSplashTitleText;

  private MpSplashActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline mpSplashHorizontalGuideline, @NonNull ImageView mpSplashLogo,
      @NonNull TextView mpSplashTitleText) {
    this.rootView = rootView;
    this.mpSplashHorizontalGuideline = mpSplashHorizontalGuideline;
    this.mpSplashLogo = mpSplashLogo;
    this.mpSplashTitleText = mpSplashTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MpSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MpSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the splash root, whatever parent
    // is given.
    View root = inflater.inflate(R.layout.mp_splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MpSplashActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mp_splash_horizontal_guideline;
      // If a view exists under this ID but is not a Guideline, the assignment throws
      // ClassCastException rather than the missing-view exception.
      Guideline mpSplashHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mpSplashHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.mp_splash_logo;
      ImageView mpSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (mpSplashLogo == null) {
        break missingId;
      }

      id = R.id.mp_splash_title_text;
      TextView mpSplashTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mpSplashTitleText == null) {
        break missingId;
      }

      return new MpSplashActivityBinding((ConstraintLayout) rootView, mpSplashHorizontalGuideline,
          mpSplashLogo, mpSplashTitleText);
    }
    // Reached only by a break, with id still holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
