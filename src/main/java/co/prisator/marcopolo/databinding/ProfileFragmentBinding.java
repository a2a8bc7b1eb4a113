/*
 * Binds the profile_fragment layout to typed fields: a title TextView, an appcompat Toolbar and a
 * UserSettingsList, all under a ConstraintLayout root. inflate builds the views detached and
 * passes the root to bind, attaching it to the parent only on request. bind finds each child by ID
 * in a fixed order and either builds the holder or throws naming the first one absent. The holder
 * stores references only, and filling the title or list is up to its owner.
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

public final class ProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView profileFragmentTitleTextview;

  /**
   * androidx.appcompat Toolbar; the view under profile_fragment_toolbar must be that class or a
   * subclass.
   */
  @NonNull
  public final Toolbar profileFragmentToolbar;

  /**
   * UserSettingsList comes from the user settings screen package, and the view under
   * profile_list_view must be of that type.
   */
  @NonNull
  public final UserSettingsList profileListView;

  private ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileFragmentTitleTextview, @NonNull Toolbar profileFragmentToolbar,
      @NonNull UserSettingsList profileListView) {
    this.rootView = rootView;
    this.profileFragmentTitleTextview = profileFragmentTitleTextview;
    this.profileFragmentToolbar = profileFragmentToolbar;
    this.profileListView = profileListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params without attaching it, so bind gets the
    // fragment root itself.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      // A null parent here throws; callers asking for attachment must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: with both title and toolbar missing, only
    // profile_fragment_title_textview is reported.
    missingId: {
      id = R.id.profile_fragment_title_textview;
      TextView profileFragmentTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTitleTextview == null) {
        break missingId;
      }

      id = R.id.profile_fragment_toolbar;
      Toolbar profileFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.profile_list_view;
      UserSettingsList profileListView = ViewBindings.findChildViewById(rootView, id);
      if (profileListView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails this cast.
      return new ProfileFragmentBinding((ConstraintLayout) rootView, profileFragmentTitleTextview,
          profileFragmentToolbar, profileListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the missing ID's resource name, so a renamed or deleted view in
    // profile_fragment shows up as soon as the layout is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
