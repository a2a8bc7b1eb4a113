/*
 * Mirrors selection changes into the chips field: it adds a chip when a user is selected and
 * removes it when the user is deselected. It then forwards the change to the outer selection
 * listener if one is set.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.annotation.NonNull;

import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.utils.DevUtils;

class GroupSelectUsersView$3 implements RecyclerAdapterSelectionHandler.SelectionListener<User> {
  final GroupSelectUsersView usersView;

  GroupSelectUsersView$3(GroupSelectUsersView usersView) {
    this.usersView = usersView;
  }

  public void onItemSelectionChange(@NonNull User user, boolean selected)
  {
    DevUtils.AssertMainThread();
    if (selected) {
      this.usersView._chipsView.addObject(user);
    } else {
      this.usersView._chipsView.removeObject(user);
    }
    // The outer listener is optional; while it is null, only the chips are updated.
    if (this.usersView._selectionListener != null)
    {
      this.usersView._selectionListener.onItemSelectionChange(user, selected);
    }
  }
}
