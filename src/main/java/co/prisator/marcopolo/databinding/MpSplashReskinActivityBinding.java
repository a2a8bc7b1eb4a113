/*
 * Binds the mp_splash_reskin_activity layout, whose LinearLayout root holds a single required
 * ImageView, the splash logo. Both inflate overloads end in bind. bind finds the logo under the
 * given root and throws NullPointerException naming its id when it is absent.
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

public final class MpSplashReskinActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mpSplashLogo;

  /**
   * Called only from bind, after the logo lookup has succeeded.
   */
  private MpSplashReskinActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mpSplashLogo) {
    this.rootView = rootView;
    this.mpSplashLogo = mpSplashLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MpSplashReskinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MpSplashReskinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.mp_splash_reskin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MpSplashReskinActivityBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports mp_splash_logo.
    missingViewId: {
      id = R.id.mp_splash_logo;
      ImageView mpSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (mpSplashLogo == null) {
        break missingViewId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MpSplashReskinActivityBinding((LinearLayout) rootView, mpSplashLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
