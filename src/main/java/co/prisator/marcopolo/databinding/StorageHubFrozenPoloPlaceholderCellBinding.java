/*
 * Wraps an inflated placeholder-cell layout and exposes only its root view, since no child views
 * are bound. Both inflate overloads end in bind, which checks the root and stores it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class StorageHubFrozenPoloPlaceholderCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private StorageHubFrozenPoloPlaceholderCellBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubFrozenPoloPlaceholderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubFrozenPoloPlaceholderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params
    // without attaching it. Attaching happens by hand only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.storage_hub_frozen_polo_placeholder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubFrozenPoloPlaceholderCellBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this fails fast with a message that names
    // the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StorageHubFrozenPoloPlaceholderCellBinding(rootView);
  }
}
