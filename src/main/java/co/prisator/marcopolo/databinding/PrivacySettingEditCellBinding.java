/*
 * Wraps a layout whose ConstraintLayout root has no child views exposed by this binding. bind
 * therefore checks only that it received a view and casts it, with no id lookups and no
 * missing-view errors.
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

public final class PrivacySettingEditCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PrivacySettingEditCellBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingEditCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingEditCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_setting_edit_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingEditCellBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null passed from Java fails here with the message
    // "rootView" instead of inside the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view is accepted, but unless it is a ConstraintLayout this cast throws
    // ClassCastException.
    return new PrivacySettingEditCellBinding((ConstraintLayout) rootView);
  }
}
