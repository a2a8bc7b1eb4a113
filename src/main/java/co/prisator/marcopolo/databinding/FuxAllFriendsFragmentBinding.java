/*
 * Binds the fux_all_friends_fragment layout, whose only required child is a FuxAllFriendsList. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds the list by ID, casts
 * the root to FrameLayout and stores both; if the list is missing, bind throws instead of
 * returning.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.fux.FuxAllFriendsList;

public final class FuxAllFriendsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FuxAllFriendsList fuxAllFriendsFragmentUserList;

  private FuxAllFriendsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FuxAllFriendsList fuxAllFriendsFragmentUserList) {
    this.rootView = rootView;
    this.fuxAllFriendsFragmentUserList = fuxAllFriendsFragmentUserList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only supplies layout params; attachToParent true needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fux_all_friends_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllFriendsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fux_all_friends_fragment_user_list;
      // findChildViewById returns null when nothing matches. Because of the typed assignment, a
      // view of another class under this ID fails with ClassCastException instead of reaching the
      // null check.
      FuxAllFriendsList fuxAllFriendsFragmentUserList = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsFragmentUserList == null) {
        break missingId;
      }

      return new FuxAllFriendsFragmentBinding((FrameLayout) rootView, fuxAllFriendsFragmentUserList);
    }
    // With only one lookup, id can only name fux_all_friends_fragment_user_list here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
