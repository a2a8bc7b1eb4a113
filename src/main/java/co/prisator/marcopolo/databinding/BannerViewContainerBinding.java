/*
 * Wraps the banner_view_container layout, whose only bound view is its ConstraintLayout root; the
 * inflate overloads build that view and bind wraps it without looking up any children.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class BannerViewContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BannerViewContainerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewContainerBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is the only explicit error path, and
    // its message names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view passed in is not a ConstraintLayout.
    return new BannerViewContainerBinding((ConstraintLayout) rootView);
  }
}
