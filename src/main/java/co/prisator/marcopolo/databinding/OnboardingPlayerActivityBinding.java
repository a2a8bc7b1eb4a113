/*
 * Binds the onboarding_player_activity layout, a FrameLayout root holding one
 * FragmentContainerView, so callers get that container as a typed field. inflate builds the tree
 * and calls bind. bind looks the container up and throws a NullPointerException naming its id if
 * it is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class OnboardingPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView onboardingPlayerFragment;

  private OnboardingPlayerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView onboardingPlayerFragment) {
    this.rootView = rootView;
    this.onboardingPlayerFragment = onboardingPlayerFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false uses it only for layout params; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.onboarding_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPlayerActivityBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled break can only leave id as onboarding_player_fragment, so
    // that is the only name the error can report.
    missingId: {
      id = R.id.onboarding_player_fragment;
      FragmentContainerView onboardingPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerFragment == null) {
        break missingId;
      }

      return new OnboardingPlayerActivityBinding((FrameLayout) rootView, onboardingPlayerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
