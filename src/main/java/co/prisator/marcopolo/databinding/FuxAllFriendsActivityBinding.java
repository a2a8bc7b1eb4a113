/*
 * Binds the fux_all_friends_activity layout, a ConstraintLayout root holding a
 * FuxAllFriendsToolbarWithSearch and a FuxAllFriendsList found by id. inflate creates the tree and
 * passes its root to bind. bind resolves the toolbar first, then the list, and throws on the first
 * one missing; the binding only stores the references.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.fux.FuxAllFriendsList;
import co.prisator.marcopolo.ui.screens.fux.FuxAllFriendsToolbarWithSearch;

public final class FuxAllFriendsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FuxAllFriendsToolbarWithSearch fuxAllFriendsActivityToolbar;

  @NonNull
  public final FuxAllFriendsList fuxAllFriendsActivityUserList;

  private FuxAllFriendsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FuxAllFriendsToolbarWithSearch fuxAllFriendsActivityToolbar,
      @NonNull FuxAllFriendsList fuxAllFriendsActivityUserList) {
    this.rootView = rootView;
    this.fuxAllFriendsActivityToolbar = fuxAllFriendsActivityToolbar;
    this.fuxAllFriendsActivityUserList = fuxAllFriendsActivityUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllFriendsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllFriendsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind must receive the inflated root, not the parent, so attachment is left to addView below.
    View root = inflater.inflate(R.layout.fux_all_friends_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllFriendsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fux_all_friends_activity_toolbar;
      // The assignment casts the found view to FuxAllFriendsToolbarWithSearch, so a view of
      // another class under this id throws ClassCastException instead of the missing-view error.
      FuxAllFriendsToolbarWithSearch fuxAllFriendsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsActivityToolbar == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_activity_user_list;
      FuxAllFriendsList fuxAllFriendsActivityUserList = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsActivityUserList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FuxAllFriendsActivityBinding((ConstraintLayout) rootView,
          fuxAllFriendsActivityToolbar, fuxAllFriendsActivityUserList);
    }
    // id holds whichever lookup failed; for example, it is the list's id when the toolbar was
    // found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
