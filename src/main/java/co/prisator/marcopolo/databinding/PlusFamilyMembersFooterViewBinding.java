/*
 * Binds the plus_family_members_footer_view layout, whose root is a FrameLayout with no children
 * tracked by the binding. inflate builds the view, attaches it to parent only on request, and
 * passes it to bind, which rejects null and casts the root.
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

public final class PlusFamilyMembersFooterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PlusFamilyMembersFooterViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFamilyMembersFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFamilyMembersFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards. A null parent with attachToParent true
    // therefore fails at addView rather than inside the inflater.
    View root = inflater.inflate(R.layout.plus_family_members_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFamilyMembersFooterViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlusFamilyMembersFooterViewBinding((FrameLayout) rootView);
  }
}
