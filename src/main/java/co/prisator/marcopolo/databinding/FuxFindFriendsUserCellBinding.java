/*
 * Wraps the two-view fux_find_friends_user_cell layout: a UserImageView icon and a name TextView
 * under a ConstraintLayout root. inflate builds the view tree and hands it to bind. bind finds the
 * icon and then the name, and throws an exception naming the first one that is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class FuxFindFriendsUserCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the app's own UserImageView type, so the view under this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final UserImageView fuxFindFriendsUserCellIcon;

  @NonNull
  public final TextView fuxFindFriendsUserCellName;

  private FuxFindFriendsUserCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserImageView fuxFindFriendsUserCellIcon,
      @NonNull TextView fuxFindFriendsUserCellName) {
    this.rootView = rootView;
    this.fuxFindFriendsUserCellIcon = fuxFindFriendsUserCellIcon;
    this.fuxFindFriendsUserCellName = fuxFindFriendsUserCellName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxFindFriendsUserCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the cell is not attached and receives no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxFindFriendsUserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fux_find_friends_user_cell, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxFindFriendsUserCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.fux_find_friends_user_cell_icon;
      UserImageView fuxFindFriendsUserCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (fuxFindFriendsUserCellIcon == null) {
        break missingId;
      }

      id = R.id.fux_find_friends_user_cell_name;
      TextView fuxFindFriendsUserCellName = ViewBindings.findChildViewById(rootView, id);
      if (fuxFindFriendsUserCellName == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of any type other than ConstraintLayout throws
      // ClassCastException here.
      return new FuxFindFriendsUserCellBinding((ConstraintLayout) rootView,
          fuxFindFriendsUserCellIcon, fuxFindFriendsUserCellName);
    }
    // If the icon is present but the name is not, id holds R.id.fux_find_friends_user_cell_name
    // here, and the message ends with ":id/fux_find_friends_user_cell_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
