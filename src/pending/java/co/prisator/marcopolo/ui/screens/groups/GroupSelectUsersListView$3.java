/*
 * A header factory that builds a new header cell with the activity on each request. It sets that
 * cell's text from a string resource read through the stored context.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;

class GroupSelectUsersListView$3 extends RecyclerAdapterSection.HeaderFactory {
  final GroupSelectUsersListView listView;
  final FragmentActivity activity;
  final Context context;

  GroupSelectUsersListView$3(GroupSelectUsersListView listView, FragmentActivity activity, Context context) {
    this.listView = listView;
    this.activity = activity;
    this.context = context;
  }

  public View onCreateHeaderView()
  {
    GroupSelectUsersHeaderCell headerCell = new GroupSelectUsersHeaderCell(this.activity);
    // The text is set right after construction, because the header cell itself carries no label.
    headerCell.getTextView().setText(this.context.getString(2131099963));
    return headerCell;
  }
}
