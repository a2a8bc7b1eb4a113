/*
 * Binds signup_rainbow_view and exposes only its LinearLayout root. No child views are looked up
 * or held, so the object serves to inflate the layout and hand back the root through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class SignupRainbowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SignupRainbowViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupRainbowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupRainbowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the root stays detached until the optional
    // addView below.
    View root = inflater.inflate(R.layout.signup_rainbow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupRainbowViewBinding bind(@NonNull View rootView) {
    // Keeps a null root from being stored, since casting null would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SignupRainbowViewBinding((LinearLayout) rootView);
  }
}
