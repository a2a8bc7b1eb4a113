/*
 * Wraps the group add-people activity layout: a FrameLayout root that wraps a single
 * GroupSelectUsersView. inflate passes the new view to bind, which either returns the binding or
 * throws NullPointerException naming the missing id.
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
import co.prisator.marcopolo.ui.screens.groups.create.GroupSelectUsersView;

public final class GroupAddPeopleActivityViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GroupSelectUsersView groupAddPeopleSelectUsers;

  private GroupAddPeopleActivityViewBinding(@NonNull FrameLayout rootView,
      @NonNull GroupSelectUsersView groupAddPeopleSelectUsers) {
    this.rootView = rootView;
    this.groupAddPeopleSelectUsers = groupAddPeopleSelectUsers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAddPeopleActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAddPeopleActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by addView below when
    // attachToParent is true, and then parent must be non-null or a NullPointerException follows.
    View root = inflater.inflate(R.layout.group_add_people_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAddPeopleActivityViewBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required child, so a break here always reports
    // R.id.group_add_people_select_users.
    missingId: {
      id = R.id.group_add_people_select_users;
      GroupSelectUsersView groupAddPeopleSelectUsers = ViewBindings.findChildViewById(rootView, id);
      if (groupAddPeopleSelectUsers == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the view is not a FrameLayout.
      return new GroupAddPeopleActivityViewBinding((FrameLayout) rootView, groupAddPeopleSelectUsers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
