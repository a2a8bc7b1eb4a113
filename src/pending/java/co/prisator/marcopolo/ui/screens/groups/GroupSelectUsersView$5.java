/*
 * Handles the loaded map of conversations for non-contact users. It stores the map in the list
 * view, then calls notifyChanges on the user DAO so the sections can redraw rows with the new
 * conversation titles.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.annotation.NonNull;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import java.util.Map;

class GroupSelectUsersView$5 extends TaskResult<Map<User, Conversation>> {
  final GroupSelectUsersView usersView;

  GroupSelectUsersView$5(GroupSelectUsersView usersView) {
    this.usersView = usersView;
  }

  public void onResult(@NonNull Map<User, Conversation> result)
  {
    this.usersView._usersList.setNonContactConversations(result);
    // Storing the map alone redraws nothing, so the notification must come after it.
    CommonDaoManager.getInstance().getUserDao().notifyChanges();
  }
}
