/*
 * Wraps the single_fragment_activity layout, whose root is itself the FragmentContainerView, so
 * the binding needs no child lookup and its root and its one public field refer to the same view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import co.prisator.marcopolo.R;

public final class SingleFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private SingleFragmentActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand only when attachToParent is true; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.single_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFragmentActivityBinding bind(@NonNull View rootView) {
    // An explicit runtime check despite the annotation, so a null root fails here with the message
    // rootView rather than at a later cast or call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the container; the cast throws ClassCastException if
    // the layout root is of another type.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new SingleFragmentActivityBinding((FragmentContainerView) rootView,
        fragmentContainerView);
  }
}
