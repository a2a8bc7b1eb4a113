/*
 * Binds the date cell of the broadcast interaction list, whose layout is a single TextView with no
 * children. `bind` only checks for null and casts the root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class BroadcastInteractionDateCellBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BroadcastInteractionDateCellBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInteractionDateCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInteractionDateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.broadcast_interaction_date_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInteractionDateCellBinding bind(@NonNull View rootView) {
    // Explicit null check: a null root throws NullPointerException with message "rootView" instead
    // of reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that isn't a TextView throws ClassCastException here.
    return new BroadcastInteractionDateCellBinding((TextView) rootView);
  }
}
