/*
 * A listener of type b_2.a_2 that hands each item click to the list view's sectioned adapter,
 * along with the clicked view and its position.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.lucasr.twowayview.b_2;

class GroupSelectUsersListView$5
  implements b_2.a_2
{
  final GroupSelectUsersListView listView;

  GroupSelectUsersListView$5(GroupSelectUsersListView listView) {
    this.listView = listView;
  }

  public void onItemClick(RecyclerView parent, View view, int position, long id)
  {
    this.listView._adapter.deliverClickEvent(view, position);
  }
}
