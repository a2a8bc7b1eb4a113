/*
 * Passes each change of the chips field's search text to updateQuery, which rebuilds both section
 * queries from that text.
 */
package co.prisator.marcopolo.ui.screens.groups;

import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.chips.ChipsTextView;

class GroupSelectUsersView$2 implements ChipsTextView.SearchTextListener<User> {
  final GroupSelectUsersView usersView;

  GroupSelectUsersView$2(GroupSelectUsersView usersView) {
    this.usersView = usersView;
  }

  public void searchTextChanged(String text)
  {
    this.usersView.updateQuery(text);
  }
}
