/*
 * Binds the stay_on_top_while_loading_cell layout, which exposes no child views, so the binding
 * holds only the FrameLayout root. Both inflate overloads end in bind, which rejects a null root
 * with a NullPointerException and casts any other root to FrameLayout.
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

public final class StayOnTopWhileLoadingCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StayOnTopWhileLoadingCellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StayOnTopWhileLoadingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StayOnTopWhileLoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stay_on_top_while_loading_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StayOnTopWhileLoadingCellBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to look up, the cast is the only check on the layout: a root of another
    // type throws ClassCastException here.
    return new StayOnTopWhileLoadingCellBinding((FrameLayout) rootView);
  }
}
