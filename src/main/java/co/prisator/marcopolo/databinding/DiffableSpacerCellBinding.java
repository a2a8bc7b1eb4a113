/*
 * Binds the diffable_spacer_cell layout, whose root is its only view. bind does no child lookups
 * and stores the same View object as both rootView and view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class DiffableSpacerCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View view;

  private DiffableSpacerCellBinding(@NonNull View rootView, @NonNull View view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiffableSpacerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiffableSpacerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater keeps root as the spacer itself.
    View root = inflater.inflate(R.layout.diffable_spacer_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiffableSpacerCellBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass straight into the constructor, since no lookup
    // touches it; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View view = rootView;

    return new DiffableSpacerCellBinding(rootView, view);
  }
}
