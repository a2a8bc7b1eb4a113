/*
 * Wraps the inflated family_group_activity_overlay view, keeping only its LinearLayout root and no
 * child references. inflate creates the view, adds it to parent if asked, and passes it to bind,
 * which checks for null and casts.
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

public final class FamilyGroupActivityOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FamilyGroupActivityOverlayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyGroupActivityOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyGroupActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_group_activity_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyGroupActivityOverlayBinding bind(@NonNull View rootView) {
    // With no child lookups that can fail, this null check is the only missing-view error bind
    // raises. Its message is the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new FamilyGroupActivityOverlayBinding((LinearLayout) rootView);
  }
}
