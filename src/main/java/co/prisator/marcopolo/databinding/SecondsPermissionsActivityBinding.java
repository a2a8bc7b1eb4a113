/*
 * Wraps a layout whose FrameLayout root has no bound children, so the binding exposes only that
 * root. Both inflate methods inflate without attaching, optionally add the view to the parent and
 * finish in bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class SecondsPermissionsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SecondsPermissionsActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPermissionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPermissionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. An attachToParent of true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.seconds_permissions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPermissionsActivityBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because there is no child lookup that would fail first.
    // The cast below then requires the root to be a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SecondsPermissionsActivityBinding((FrameLayout) rootView);
  }
}
