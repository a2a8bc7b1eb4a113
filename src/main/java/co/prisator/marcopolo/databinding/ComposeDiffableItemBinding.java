/*
 * Wraps the compose_diffable_item layout, whose root is itself a ComposeView. bind therefore
 * performs no child lookup, and rootView and conversationsListCellRoot refer to the same object.
 * Both inflate overloads still route through bind so the null and type checks apply.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class ComposeDiffableItemBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * Same instance as rootView, exposed under the layout's ID name.
   */
  @NonNull
  public final ComposeView conversationsListCellRoot;

  private ComposeDiffableItemBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView conversationsListCellRoot) {
    this.rootView = rootView;
    this.conversationsListCellRoot = conversationsListCellRoot;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeDiffableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeDiffableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_diffable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeDiffableItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and be stored; here it fails at once
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout root is not a ComposeView.
    ComposeView conversationsListCellRoot = (ComposeView) rootView;

    return new ComposeDiffableItemBinding((ComposeView) rootView, conversationsListCellRoot);
  }
}
