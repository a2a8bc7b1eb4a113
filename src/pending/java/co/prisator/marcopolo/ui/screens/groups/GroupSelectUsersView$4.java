/*
 * A scroll listener that hides the chips field's keyboard as soon as the list starts being
 * dragged. Scroll offsets are ignored.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.v7.widget.RecyclerView;

import co.prisator.marcopolo.utils.ActivityUtils;

class GroupSelectUsersView$4 extends RecyclerView.k {
  final GroupSelectUsersView usersView;

  GroupSelectUsersView$4(GroupSelectUsersView usersView) {
    this.usersView = usersView;
  }

  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
  }

  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    // 1: the user started dragging the list
    if (newState == 1) {
      ActivityUtils.hideKeyboard(this.usersView._chipsView);
    }
  }
}
