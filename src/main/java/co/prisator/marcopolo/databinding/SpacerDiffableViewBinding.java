/*
 * Wraps the inflated spacer_diffable_view layout so callers get a typed handle to it. Both inflate
 * overloads build the view tree and pass its root to bind. bind does no child lookups: it stores
 * that one root in both fields, and getRoot returns it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class SpacerDiffableViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View spacerView;

  private SpacerDiffableViewBinding(@NonNull View rootView, @NonNull View spacerView) {
    this.rootView = rootView;
    this.spacerView = spacerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacerDiffableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacerDiffableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout parameters apply to the root without
    // attaching it; attaching happens in the next step only when requested.
    View root = inflater.inflate(R.layout.spacer_diffable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacerDiffableViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the spacer.
    View spacerView = rootView;

    return new SpacerDiffableViewBinding(
        rootView, spacerView);
  }
}
