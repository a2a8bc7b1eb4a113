/*
 * Binds an activity layout with a LinearLayout root that holds a toolbar and a fragment container.
 * inflate loads the layout and passes its root to bind, which looks up the container and then the
 * toolbar by id and builds the binding only when both are found. Otherwise it throws naming the
 * first missing id, the container before the toolbar.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FirstUserExperienceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView firstUserExperienceFragmentContainer;

  @NonNull
  public final Toolbar firstUserExperienceToolbar;

  private FirstUserExperienceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView firstUserExperienceFragmentContainer,
      @NonNull Toolbar firstUserExperienceToolbar) {
    this.rootView = rootView;
    this.firstUserExperienceFragmentContainer = firstUserExperienceFragmentContainer;
    this.firstUserExperienceToolbar = firstUserExperienceToolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstUserExperienceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstUserExperienceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not the parent; attachToParent
    // true needs a non-null parent, which supplies layout params and then receives the view.
    View root = inflater.inflate(R.layout.first_user_experience_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstUserExperienceActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_user_experience_fragment_container;
      FragmentContainerView firstUserExperienceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstUserExperienceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.first_user_experience_toolbar;
      Toolbar firstUserExperienceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (firstUserExperienceToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after both children were found.
      return new FirstUserExperienceActivityBinding((LinearLayout) rootView,
          firstUserExperienceFragmentContainer, firstUserExperienceToolbar);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
