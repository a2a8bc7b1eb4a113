/*
 * Holds direct references to the title text view, toolbar and UserSettingsList of a
 * user_profile_fragment layout, so callers avoid repeated ID lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds the three children, casts the root to
 * ConstraintLayout and calls the private constructor.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.userSettings.settings.UserSettingsList;

public final class UserProfileFragmentBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns the same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView userProfileFragmentTitleTextview;

  @NonNull
  public final Toolbar userProfileFragmentToolbar;

  @NonNull
  public final UserSettingsList userProfileListView;

  private UserProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userProfileFragmentTitleTextview, @NonNull Toolbar userProfileFragmentToolbar,
      @NonNull UserSettingsList userProfileListView) {
    this.rootView = rootView;
    this.userProfileFragmentTitleTextview = userProfileFragmentTitleTextview;
    this.userProfileFragmentToolbar = userProfileFragmentToolbar;
    this.userProfileListView = userProfileListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attachToRoot to false lets the parent shape the root's
    // layout params, and still returns the inflated root rather than the parent; the add is done
    // below only on request.
    View root = inflater.inflate(R.layout.user_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the first view not
    // found. For example, if only the toolbar is absent, the title check passes and the error
    // names the toolbar ID.
    missingId: {
      id = R.id.user_profile_fragment_title_textview;
      TextView userProfileFragmentTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (userProfileFragmentTitleTextview == null) {
        break missingId;
      }

      id = R.id.user_profile_fragment_toolbar;
      Toolbar userProfileFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userProfileFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.user_profile_list_view;
      UserSettingsList userProfileListView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new UserProfileFragmentBinding((ConstraintLayout) rootView,
          userProfileFragmentTitleTextview, userProfileFragmentToolbar, userProfileListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
