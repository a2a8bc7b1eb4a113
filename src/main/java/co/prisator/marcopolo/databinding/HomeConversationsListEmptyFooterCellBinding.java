/*
 * Binds the home_conversations_list_empty_footer_cell layout, which exposes nothing but its
 * FrameLayout root, so bind only checks for null and casts.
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

public final class HomeConversationsListEmptyFooterCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Takes the root alone, since there are no child fields to fill.
   */
  private HomeConversationsListEmptyFooterCellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConversationsListEmptyFooterCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConversationsListEmptyFooterCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless. With attachToParent true, the root is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.home_conversations_list_empty_footer_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConversationsListEmptyFooterCellBinding bind(@NonNull View rootView) {
    // Explicit null check, because no lookup would fail first. A root that is not a FrameLayout
    // instead throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeConversationsListEmptyFooterCellBinding((FrameLayout) rootView);
  }
}
