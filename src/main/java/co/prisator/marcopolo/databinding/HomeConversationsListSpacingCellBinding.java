/*
 * Wraps the spacing cell layout, whose FrameLayout root has no child views to bind, so the binding
 * holds only that root. inflate ends in bind as in the other bindings.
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

public final class HomeConversationsListSpacingCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HomeConversationsListSpacingCellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConversationsListSpacingCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConversationsListSpacingCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_conversations_list_spacing_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConversationsListSpacingCellBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view path, so a null rootView is the only input
    // rejected here before the FrameLayout cast; a root of another type fails the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeConversationsListSpacingCellBinding((FrameLayout) rootView);
  }
}
