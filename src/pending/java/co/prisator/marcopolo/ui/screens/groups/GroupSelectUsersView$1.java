/*
 * Turns the removal of a user chip into deselecting that same user in the list view's selection
 * handler.
 */
package co.prisator.marcopolo.ui.screens.groups;

import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.chips.ChipsTextView;

class GroupSelectUsersView$1 implements ChipsTextView.ItemRemovedListener<User> {
  final GroupSelectUsersView usersView;

  GroupSelectUsersView$1(GroupSelectUsersView usersView) {
    this.usersView = usersView;
  }

  public void itemRemoved(User user)
  {
    this.usersView._usersList.getSelectionHandler().deselectItem(user);
  }
}
