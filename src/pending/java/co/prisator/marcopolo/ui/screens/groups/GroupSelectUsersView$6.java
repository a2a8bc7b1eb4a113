/*
 * Handles a loaded user list by selecting each user in the list view's selection handler, one call
 * per user in list order. An empty list selects nothing.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.annotation.NonNull;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.User;

import java.util.Iterator;
import java.util.List;

class GroupSelectUsersView$6 extends TaskResult<List<User>> {
  final GroupSelectUsersView usersView;

  GroupSelectUsersView$6(GroupSelectUsersView usersView) {
    this.usersView = usersView;
  }

  public void onResult(@NonNull List<User> result)
  {
    Iterator iterator = result.iterator();
    while (iterator.hasNext())
    {
      User user = (User)iterator.next();
      this.usersView._usersList.getSelectionHandler().selectItem(user);
    }
  }
}
