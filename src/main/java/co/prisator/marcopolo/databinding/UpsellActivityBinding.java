/*
 * Wraps the upsell_activity layout, whose root is a FragmentContainerView with no child views
 * bound. bind therefore only checks and casts the root, and getRoot returns that container.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class UpsellActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private UpsellActivityBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false. The inflater never attaches, so addView is
   * the only attach point.
   */
  @NonNull
  public static UpsellActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upsell_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpsellActivityBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only validation of the input, and it
    // reports a null root with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FragmentContainerView throws ClassCastException here.
    return new UpsellActivityBinding((FragmentContainerView) rootView);
  }
}
