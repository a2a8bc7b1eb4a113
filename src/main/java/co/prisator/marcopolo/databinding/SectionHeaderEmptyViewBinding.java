/*
 * Wraps the section_header_empty_view layout, whose FrameLayout root has no children referenced by
 * id, so the binding carries only the root. The inflate overloads inflate the layout, may add it
 * to a parent, and pass the root to bind, which wraps it after a null check.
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

public final class SectionHeaderEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SectionHeaderEmptyViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout itself comes back; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.section_header_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderEmptyViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is reported directly under
    // the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new SectionHeaderEmptyViewBinding((FrameLayout) rootView);
  }
}
